/*
 * Each check drives the plug-in through console lines and reads what players were told, where
 * "[name]" marks the player who received a line. Most checks end by restarting the server on the
 * same data folder, so saved rooms and settings carry over. The lines checked are the chat format,
 * world changes, last rooms and update checks.
 */
package us.galnotia.roomychat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class ChatListenerTest extends ServerTest {
	
	/**
	 * JUnit runs the inherited start() first, so every check begins with a running server, an op
	 * holding every admin permission and a room named lobby.
	 */
	@BeforeEach
	void admin() throws Exception {
		run("join op", "perm op chat.create", "perm op chat.delete", "perm op chat.config", "perm op chat.adddef", "perm op chat.setprefix.*", "perm op chat.setd.*", "perm op chat.setlimit.*",
				"perm op chat.join.allow.*", "op /chat create lobby");
	}
	
	@Test
	void chatReachesTheMainRoomAloneBehindItsPrefix() throws Exception {
		run("join a", "join b", "join c", "perm a chat.join.allow.*", "perm b chat.join.allow.*", "a /chat join lobby", "b /chat join lobby");
		String out = run("a hello");
		// Both a and b have lobby as their main room, so both get a's line behind the lobby
		// prefix; c sits only in global and gets nothing.
		assertTrue(out.contains("[a] §7[lobby] <a> hello") && out.contains("[b] §7[lobby] <a> hello"));
		assertFalse(out.contains("[c]"));
		// Leaving global leaves c with no room and so no main room, so onChat clears the
		// recipients and warns c instead.
		out = run("c /chat leave global", "c hello");
		assertTrue(out.contains("[c] §cYou're not chatting in any rooms yet. Add a room with /chat join {chatroom}."));
		assertFalse(out.contains("<c> hello"));
	}
	
	// chat comes off the main thread, while commands change the rooms on it
	@Test
	void chatWhileRoomsChangeOnTheMainThread() throws Exception {
		run("join a", "perm a chat.join.allow.*");
		// The chat thread cannot fail the check itself, so it hands its exception back here.
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		Thread chat = new Thread(() -> {
			try {
				for (int i = 0; i < 2000; i++)
					run("a hello");
			} catch (Exception e) {
				failure.set(e);
			}
		});
		chat.start();
		// Deleting lobby also drops it as a's main room, so each pass moves a between no main room
		// and lobby while chat reads it.
		while (chat.isAlive())
			run("op /chat delete lobby", "op /chat create lobby", "a /chat set lobby");
		assertNull(failure.get());
	}
	
	@Test
	void logInJoinsDefaultRoomsGlobalAndTheOnJoinRoom() throws Exception {
		assertTrue(run("join a", "a /chat").contains("You're chatting in room: §bglobal"));
		// With lobby a default room, global_default off and on_join set to world, a player logging
		// in to world_nether gets lobby and that world's room but not global.
		run("op /chat adddef lobby", "op /chat config global_default false", "op /chat config on_join world");
		String out = run("join b world_nether", "b /chat");
		assertTrue(out.contains("You're chatting in room: §bworld_nether") && out.contains("§3lobby:"));
		assertFalse(out.contains("§3global:"));
	}
	
	@Test
	void worldChangeSwitchesWorldRooms() throws Exception {
		run("op /chat config on_join world", "join a");
		// The "§3world:" text cannot match world_nether's line, so its absence shows a left the
		// room of the world it came from.
		String out = run("world a world_nether", "a /chat");
		assertTrue(out.contains("You're chatting in room: §bworld_nether"));
		assertFalse(out.contains("§3world:"));
	}
	
	@Test
	void logInPutsThePlayerBackInTheirLastRoomWhileItExists() throws Exception {
		run("op /chat config on_join last_room", "join a", "perm a chat.join.allow.*", "a /chat set lobby", "quit a");
		// A count of zero in lobby shows that quitting left every room while the last room was
		// still kept.
		assertTrue(run("op /chat rooms").contains("[op] §f[§a0§f/§610§f]§6 - §3lobby"));
		assertTrue(run("join a", "a /chat").contains("You're chatting in room: §blobby"));
		run("quit a", "op /chat delete lobby");
		// The last room still names lobby, but exists() fails, so no main room is set even though
		// a is back in global.
		assertTrue(run("join a", "a /chat").contains("You're not chatting in a room for some reason"));
	}
	
	@Test
	void restartKeepsRoomsDefaultRoomsAndSettings() throws Exception {
		run("op /chat setprefix lobby &a[$room $num/$limit]", "op /chat setd lobby Lobby", "op /chat setlimit lobby 20", "op /chat adddef lobby", "op /chat config default_limit 7", "stop");
		start();
		String out = run("join a", "a /chat");
		assertTrue(out.contains("§f[§a1§f/§620§f]§6 - §3lobby:§e Lobby"));
		// The new server knows no earlier players or permissions, so op must join and be granted
		// them again.
		run("join op", "perm op chat.config", "perm op chat.join.allow.*");
		assertTrue(run("op /chat config default_limit").contains("§b7"));
		// The prefix fills in two chatters, a and op, against the saved limit of 20, giving "lobby
		// 2/20".
		assertTrue(run("op /chat lobby", "op hi").contains("[a] §a[lobby 2/20] <op> hi"));
	}
	
	@Test
	void updateCheckComparesTheServedVersion() throws Exception {
		String[] version = { "1.1" };
		// Port 0 lets the system pick a free port; the version sits in an array so the handler
		// sees the change made later.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/version.txt", exchange -> {
			byte[] body = version[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		try {
			assertTrue(restartWith("http://127.0.0.1:" + http.getAddress().getPort() + "/version.txt").contains("[INFO] [RoomyChat] A new version of RoomyChat is available!"));
			assertTrue(run("op /chat config update_check").contains("New version of RoomyChat available!"));
			// Serving the plug-in's own version of 1.0 turns the answer back to up-to-date.
			version[0] = "1.0";
			assertTrue(run("op /chat config update_check").contains("RoomyChat is up-to-date!"));
		} finally {
			http.stop(0);
		}
	}
	
	@Test
	void loggingLevelSilencesTheLogAfterReload() throws Exception {
		// Nothing answers at this URL, as the warning checked next shows.
		restartWith("http://127.0.0.1:1/version.txt");
		assertTrue(run("op /chat config update_check").contains("[WARNING] [RoomyChat] Could not check for updates"));
		run("op /chat config logging_level OFF", "op /chat reload");
		assertFalse(run("op /chat config update_check").contains("[WARNING]"));
		// An unknown level is reported and replaced by INFO, so the warnings come back.
		assertTrue(run("op /chat config logging_level bogus", "op /chat reload").contains("[WARNING] [RoomyChat] logging_level bogus is no logging level, using INFO."));
		assertTrue(run("op /chat config update_check").contains("[WARNING] [RoomyChat] Could not check for updates"));
	}
	
	// restarts with update_check on, reading the version from the given URL; returns what the start printed
	private String restartWith(String url) throws Exception {
		run("stop");
		// The replacements only take effect if the saved config holds these exact texts; otherwise
		// the restart keeps update checking off.
		String config = Files.readString(config().toPath());
		Files.writeString(config().toPath(), config.replace("update_check: false", "update_check: true").replace("http://localhost:8080/version.txt", url));
		start();
		// start() writes into the same buffer that run() drains, so this result also holds the
		// start-up log.
		return run("join op", "perm op chat.config");
	}
}
