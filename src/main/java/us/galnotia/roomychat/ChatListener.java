package us.galnotia.roomychat;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ChatListener implements Listener {
	
	// a player speaks to their main room alone, behind its prefix; chat comes off the main thread, so it reads the rooms under roomControl's lock
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		synchronized (roomControl.class) {
			ArrayList<String> main = roomControl.getMain(event.getPlayer());
			// Recipients are emptied before the null check, so a player with no main room reaches
			// nobody, not even themselves.
			event.getRecipients().clear();
			if (main == null) {
				event.getPlayer().sendMessage(Main.format("&cYou're not chatting in any rooms yet. Add a room with /chat join {chatroom}."));
				return;
			}
			// getMain lists the name first and the prefix second. The lock keeps the room from
			// being removed between these reads, so getRoomPlayers finds it.
			event.getRecipients().addAll(roomControl.getRoomPlayers(main.get(0)));
			// The prefix goes before the format, and the format's %1$s name and %2$s message
			// placeholders stay as they are.
			event.setFormat(Main.format(main.get(1)) + " " + event.getFormat());
		}
	}
	
	// joins the default rooms and global, then chats in the room that on_join names
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		for (String name : roomControl.getDefaultRooms()) {
			roomControl.addPlayerToRoom(player, name);
		}
		if (Main.global && Main.global_default)
			roomControl.addPlayerToRoom(player, "global");
		String main = "global";
		if (Main.on_join.equals("world"))
			main = player.getWorld().getName();
		else if (Main.on_join.equals("last_room"))
			main = roomControl.getLastRooms().get(player.getUniqueId());
		// A room that no longer exists is skipped: the player keeps their other rooms but has no
		// main room.
		if (roomControl.exists(main)) {
			roomControl.addPlayerToRoom(player, main);
			roomControl.setMain(player, main);
		}
	}
	
	// players switch rooms when switching worlds
	@EventHandler
	public void onWorldChange(PlayerChangedWorldEvent event) {
		if (Main.world_rooms && Main.world_switching) {
			Player player = event.getPlayer();
			String name = player.getWorld().getName();
			// Leaving the old world's room also clears the main room when it was that room. A new
			// world without a room then leaves the player with none.
			roomControl.removePlayerFromRoom(player, event.getFrom().getName());
			if (roomControl.exists(name)) {
				roomControl.addPlayerToRoom(player, name);
				roomControl.setMain(player, name);
			}
		}
	}
	
	// keeps the main room as the last room, and leaves every room
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		ArrayList<String> main = roomControl.getMain(player);
		if (main != null)
			roomControl.getLastRooms().put(player.getUniqueId(), main.get(0));
		// getPlayerRooms builds a new list, so removing rooms does not disturb this loop. Each
		// removal also drops a matching main room.
		for (String name : roomControl.getPlayerRooms(player)) {
			roomControl.removePlayerFromRoom(player, name);
		}
	}
}
