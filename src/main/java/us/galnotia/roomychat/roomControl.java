package us.galnotia.roomychat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;

// what changes the rooms holds this class's lock, as chat reads them off the main thread
public class roomControl {
	private static ArrayList<room> rooms = new ArrayList<room>();
	private static HashMap<Player, String> mainRooms = new HashMap<Player, String>();
	private static ArrayList<String> defaultRooms = new ArrayList<String>();
	private static HashMap<UUID, String> lastRooms = new HashMap<UUID, String>();
	
	/**
	 * Gives the first room with exactly this name, or null. A null name finds none.
	 */
	private static room getRoom(String name) {
		for (room r : rooms) {
			if (r.getName().equals(name))
				return r;
		}
		return null;
	}
	
	public static boolean exists(String name) {
		return getRoom(name) != null;
	}
	
	public static synchronized void addRoom(String name) {
		rooms.add(new room(name));
	}
	
	public static synchronized void addRoom(String name, Integer limit, String prefix, String description) {
		rooms.add(new room(name, limit, prefix, description));
	}
	
	// also takes the room from its players, from their main rooms and from the default rooms
	public static synchronized void removeRoom(String name) {
		// An unknown name removes nothing.
		rooms.remove(getRoom(name));
		// Anyone whose main room this was is left without one.
		mainRooms.values().removeIf(name::equals);
		defaultRooms.remove(name);
	}
	
	public static ArrayList<room> getRooms() {
		return rooms;
	}
	
	// name, prefix, description, limit, chatters, full
	public static ArrayList<String> getRoomInfo(String name) {
		room r = getRoom(name);
		// The name must exist, or this throws. Callers rely on the name at index 0 and the prefix
		// at index 1.
		return new ArrayList<String>(Arrays.asList(r.getName(), r.getPrefix(), r.getDescription(), r.getLimit().toString(), r.getChatters().toString(), String.valueOf(r.isFull())));
	}
	
	public static ArrayList<Player> getRoomPlayers(String name) {
		return getRoom(name).getPlayers();
	}
	
	public static synchronized void addPlayerToRoom(Player player, String name) {
		room r = getRoom(name);
		// A player is never listed twice in one room.
		if (r != null && !r.getPlayers().contains(player))
			r.addPlayer(player);
	}
	
	// a player who leaves their main room has no main room
	public static synchronized void removePlayerFromRoom(Player player, String name) {
		room r = getRoom(name);
		if (r != null && r.getPlayers().contains(player))
			r.removePlayer(player);
		// The two-argument remove drops the main room only when it is this room.
		mainRooms.remove(player, name);
	}
	
	public static ArrayList<String> getPlayerRooms(Player player) {
		// A fresh list, so callers may leave these rooms while looping over it.
		ArrayList<String> names = new ArrayList<String>();
		for (room r : rooms) {
			if (r.getPlayers().contains(player))
				names.add(r.getName());
		}
		return names;
	}
	
	public static synchronized void setMain(Player player, String name) {
		// Neither checks that the room exists nor adds the player to it; the listener's callers
		// add the player first.
		mainRooms.put(player, name);
	}
	
	// the main room's info, null when the player has none
	public static ArrayList<String> getMain(Player player) {
		String name = mainRooms.get(player);
		if (name == null)
			return null;
		return getRoomInfo(name);
	}
	
	public static void addDefaultRoom(String name) {
		// Keeps default room names unique.
		if (!defaultRooms.contains(name))
			defaultRooms.add(name);
	}
	
	public static void removeDefaultRoom(String name) {
		defaultRooms.remove(name);
	}
	
	public static ArrayList<String> getDefaultRooms() {
		// The live list, not a copy, so changes made through it reach this class.
		return defaultRooms;
	}
	
	// the room each player was chatting in when they last logged out
	public static HashMap<UUID, String> getLastRooms() {
		return lastRooms;
	}
	
	public static synchronized void setRoomPrefix(String name, String prefix) {
		// An unknown name throws a NullPointerException here and in the two setters below.
		getRoom(name).setPrefix(prefix);
	}
	
	public static synchronized void setRoomDescription(String name, String description) {
		getRoom(name).setDescription(description);
	}
	
	public static synchronized Integer setRoomLimit(String name, Integer limit) {
		return getRoom(name).setLimit(limit);
	}
	
	public static ArrayList<String> getWorldRooms() {
		ArrayList<String> names = new ArrayList<String>();
		// Each world room is named after its world.
		for (World world : Bukkit.getWorlds()) {
			names.add(world.getName());
		}
		return names;
	}
}
