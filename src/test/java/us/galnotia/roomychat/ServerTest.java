package us.galnotia.roomychat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

// starts the plug-in from the test class path in the stand-in server, with a temporary data folder
abstract class ServerTest {
	@TempDir
	File folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;
	
	@BeforeEach
	void start() throws Exception {
		// A new server for each test. Output goes to a buffer that is flushed on each line.
		server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
		// The plug-in is loaded from the compiled main classes, so they must be built first.
		server.load(new File("target/classes"));
	}
	
	// runs console lines and returns what was printed since the last run
	String run(String... lines) throws Exception {
		for (String line : lines)
			server.handle(line);
		String printed = output.toString(StandardCharsets.UTF_8);
		// Emptied so each call returns only its own lines.
		output.reset();
		return printed;
	}
	
	File config() {
		// The plug-in's config inside the test folder; restartWith edits it between stop and
		// start.
		return new File(folder, "plugins/RoomyChat/config.yml");
	}
}
