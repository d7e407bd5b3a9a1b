/*
 * The /chat command is driven through each of its subcommands, checking the replies and what other
 * players see. Each check runs on a fresh server with the default settings and a new data folder,
 * so no state passes between checks. The checks cover permissions, limits and the reasons for
 * refusal, as well as room creation and deletion, the main room, default rooms, config options and
 * reload.
 */
package us.galnotia.roomychat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandChatTest extends ServerTest {
	
	@Test
	void startCreatesConfigAndGlobalAndWorldRooms() throws Exception {
		assertTrue(config().exists());
		String out = run("join a", "perm a chat.join.allow.*", "a /chat rooms");
		// The count may be 1 or 0 depending on whether a is already in that room after logging in.
		for (String room : new String[] { "global", "world", "world_nether", "world_the_end" })
			assertTrue(out.contains("[a] §f[§a1§f/§dU§f]§6 - §3" + room + ":§e A chat room") || out.contains("[a] §f[§a0§f/§dU§f]§6 - §3" + room + ":§e A chat room"), room);
	}
	
	@Test
	void chatShowsMainRoomThenNoMainRoomThenNoRoom() throws Exception {
		run("join a", "perm a chat.create", "perm a chat.join.allow.*", "a /chat create lobby", "a /chat join lobby");
		// Joining a room makes it the main room, and /c reaches the same command.
		assertTrue(run("a /c").contains("[a] §6You're chatting in room: §blobby"));
		assertTrue(run("a /chat leave lobby").contains("[a] §6You left §blobby"));
		String out = run("a /chat");
		// Leaving the main room leaves a in global but with no main room, which /chat tells apart
		// from having no room at all.
		assertTrue(out.contains("§3global:§e A chat room") && out.contains("You're not chatting in a room for some reason"));
		run("a /chat leave global");
		assertTrue(run("a /chat").contains("[a] §cYou're not chatting in any rooms yet."));
	}
	
	@Test
	void helpFollowsPermissions() throws Exception {
		run("join a");
		assertFalse(run("a /chat help").contains("§bcreate"));
		run("perm a chat.create");
		assertTrue(run("a /chat help").contains("§bcreate"));
	}
	
	@Test
	void createAndDeleteNeedPermissionAndDeletingTakesTheRoomFromItsPlayers() throws Exception {
		run("join a");
		assertTrue(run("a /chat create lobby").contains("don't have permission"));
		run("perm a chat.create", "perm a chat.delete", "perm a chat.join.allow.*");
		assertTrue(run("a /chat create lobby").contains("§6Room §blobby§6 successfully created!"));
		assertTrue(run("a /chat create lobby").contains("Room already exists!"));
		run("a /chat join lobby");
		// Removing lobby also drops it as a's main room, so /chat neither lists it nor names a
		// main room.
		assertTrue(run("a /chat remove lobby").contains("successfully removed"));
		String out = run("a /chat");
		assertFalse(out.contains("lobby"));
		assertTrue(out.contains("You're not chatting in a room for some reason"));
		assertTrue(run("a /chat delete lobby").contains("doesn't exist!"));
	}
	
	@Test
	void joinFollowsPermissionsAndLimitAndTellsTheRoom() throws Exception {
		run("join a", "join b", "join c", "perm a chat.create", "perm a chat.setlimit.*", "a /chat create lobby", "a /chat setlimit lobby 2");
		run("perm a chat.join.allow.lobby", "perm b chat.join.allow.*", "perm c chat.join.allow.*", "perm c chat.join.deny.lobby");
		// The deny permission beats c's allow.*, and c is told the room does not exist rather than
		// that it is barred.
		assertTrue(run("c /chat join lobby").contains("[c] §cSorry, that room doesn't exist"));
		run("a /chat join lobby");
		String out = run("b /chat join lobby");
		assertTrue(out.contains("[a] §bb§6 has joined §blobby§6!") && out.contains("[b] §bb§6 has joined §blobby§6!"));
		assertTrue(run("b /chat join lobby").contains("already joined"));
		// With a limit of 1 and a already inside, "full" has 1 chatter of 1, so c is turned away
		// and the list shows it in red.
		run("perm a chat.join.allow.full", "a /chat create full", "a /chat setlimit full 1", "a /chat join full");
		assertTrue(run("c /chat join full").contains("[c] §cSorry, but that room is full!"));
		assertTrue(run("a /chat rooms").contains("[a] §f[§c1§f/§c1§f]§6 - §cfull"));
	}
	
	@Test
	void leaveIsRefusedWithDenyPermission() throws Exception {
		run("join a", "perm a chat.leave.deny.global");
		assertTrue(run("a /chat leave global").contains("don't have permission to leave"));
	}
	
	@Test
	void setAndShortcutPickTheMainRoom() throws Exception {
		run("join a", "perm a chat.join.allow.*");
		assertTrue(run("a /chat set world").contains("[a] §6You're now chatting in §bworld"));
		assertTrue(run("a /chat world_nether").contains("[a] §6You're now chatting in §bworld_nether"));
		assertTrue(run("a /chat").contains("You're chatting in room: §bworld_nether"));
		assertTrue(run("a /chat bogus").contains("[a] /chat [help|"));
	}
	
	@Test
	void defaultRoomsNeedPermission() throws Exception {
		run("join a");
		assertTrue(run("a /chat adddef world").contains("don't have permission to set defaults"));
		run("perm a chat.adddef");
		assertTrue(run("a /chat adddef world").contains("[a] §bworld§6 is now a default room."));
		assertTrue(run("a /chat remdef world").contains("[a] §bworld§6 is no longer a default room."));
	}
	
	@Test
	void prefixDescriptionAndLimitFollowTheRoom() throws Exception {
		run("join a", "join b", "perm a chat.create", "perm a chat.setprefix.lobby", "perm a chat.setd.lobby", "perm a chat.setlimit.*", "perm a chat.join.allow.*", "perm b chat.join.allow.*");
		run("a /chat create lobby", "a /chat setprefix lobby &a[$room $num/$limit]", "a /chat setd lobby $num of $limit in $room");
		// The asked limit of 100 is cut to 50, as the reply shows, and that 50 then fills $limit
		// below.
		assertTrue(run("a /chat setlimit lobby 100").contains("§blobby§6 now has the limit: §b50"));
		run("a /chat join lobby");
		assertTrue(run("a /chat").contains("§3lobby:§e 1 of 50 in lobby"));
		run("b /chat join lobby");
		// The prefix fills in two chatters against that limit, giving "lobby 2/50", and a receives
		// b's line.
		assertTrue(run("b hi").contains("[a] §a[lobby 2/50] <b> hi"));
		// The limits of the global and world rooms cannot be changed, even with setlimit.*.
		assertTrue(run("a /chat setlimit global 5").contains("you change the limit of that room"));
		assertTrue(run("a /chat setlimit world 5").contains("you change the limit of that room"));
		assertTrue(run("a /chat setlimit lobby x").contains("didn't enter a number"));
		// b has no setprefix permission at all; a's was granted only for lobby.
		assertTrue(run("b /chat setprefix lobby x").contains("don't have permission to set prefixes"));
	}
	
	@Test
	void configShowsAndChangesEveryOptionAndRefusesBadValues() throws Exception {
		run("join a", "perm a chat.config");
		String[][] options = { { "global", "false" }, { "global_default", "false" }, { "world_rooms", "false" }, { "world_switching", "false" },
				{ "on_join", "world" }, { "max_limit", "20" }, { "default_limit", "5" }, { "default_prefix", "&e[$room]" },
				{ "default_description", "Talk" }, { "logging_level", "WARNING" } };
		for (String[] option : options) {
			// Each option is set and then read back, so a value that is accepted but not stored
			// fails here.
			assertTrue(run("a /chat config " + option[0] + " " + option[1]).contains("now set to"), option[0]);
			assertTrue(run("a /chat config " + option[0]).contains(option[1]), option[0]);
		}
		run("a /chat config update_check false");
		assertTrue(run("a /chat config update_check").contains("Update checker is turned §3off"));
		assertTrue(run("a /chat config version").contains("§6RoomyChat plugin version is: §b1.0"));
		assertTrue(run("a /chat config global maybe").contains("the only acceptable values are"));
		assertTrue(run("a /chat config on_join nowhere").contains("the only acceptable values are"));
		assertTrue(run("a /chat config max_limit ten").contains("only numbers are acceptable"));
		// The rejected "ten" leaves max_limit at the 20 set in the loop.
		assertTrue(run("a /chat config max_limit").contains("§b20"));
	}
	
	@Test
	void reloadMatchesGlobalAndWorldRoomsToTheSettings() throws Exception {
		run("join a", "perm a chat.config", "perm a chat.join.allow.*");
		run("a /chat config global false", "a /chat config world_rooms false", "a /chat reload");
		String out = run("a /chat rooms");
		// The "world" text also covers world_nether and world_the_end, so every world room must be
		// gone after reload.
		assertFalse(out.contains("global") || out.contains("world"));
		run("a /chat config global true", "a /chat reload");
		assertTrue(run("a /chat rooms").contains("§3global"));
		run("join b");
		// b never received chat.config, so reload is refused.
		assertTrue(run("b /chat reload").contains("don't have permission to reload"));
	}
}
