// Stand-in of the Bukkit server, not the real one: it loads one plug-in (a jar or a class folder)
// and reads console lines that act as players; README.md lists the lines it takes.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	// a plug-in sees the JDK and this API; its own classes come from its own jar, fresh at every load
	private static final ClassLoader API = new ClassLoader(ClassLoader.getPlatformClassLoader()) {
		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			if (!name.startsWith("org.bukkit."))
				throw new ClassNotFoundException(name);
			return Server.class.getClassLoader().loadClass(name);
		}
	};

	private final File folder;
	private final PrintStream out;
	private final List<World> worlds = List.of(new World("world"), new World("world_nether"), new World("world_the_end"));
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Set<String>> permissions = new HashMap<String, Set<String>>();
	private final PluginManager pluginManager = new PluginManager();
	private JavaPlugin plugin;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	// reads the plug-in's plugin.yml, creates its main class, registers its commands and enables it
	@SuppressWarnings("unchecked")
	public void load(File path) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { path.toURI().toURL() }, API);
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		String name = yml.get("name").toString();
		String version = yml.get("version").toString();
		for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet()) {
			Command command = new Command(entry.getKey(), (String) entry.getValue().get("usage"));
			commands.put(command.getName(), command);
			for (Object alias : (List<Object>) entry.getValue().getOrDefault("aliases", List.of()))
				commands.put(alias.toString(), command);
		}
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		plugin = (JavaPlugin) loader.loadClass(yml.get("main").toString()).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(version), new File(folder, "plugins/" + name), logger, commands);
		logger.info("Enabling " + name + " v" + version);
		// Only onEnable is called; Bukkit calls a plug-in's onLoad before enabling it, and this
		// stub's JavaPlugin has no onLoad.
		plugin.onEnable();
	}

	// acts on one console line; false once the server has stopped
	public boolean handle(String line) throws Exception {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "":
			break;
		case "stop":
			plugin.onDisable();
			return false;
		case "join":
			Player joined = new Player(words[1], world(words.length > 2 ? words[2] : "world"), permissions(words[1]), out);
			players.put(words[1], joined);
			pluginManager.callEvent(new PlayerJoinEvent(joined));
			break;
		case "quit":
			// A quit for a name that is not online fires the event with a null player, which
			// Bukkit never does.
			pluginManager.callEvent(new PlayerQuitEvent(players.remove(words[1])));
			break;
		case "world":
			Player moved = players.get(words[1]);
			World from = moved.getWorld();
			moved.setWorld(world(words[2]));
			pluginManager.callEvent(new PlayerChangedWorldEvent(moved, from));
			break;
		case "perm":
			permissions(words[1]).add(words[2]);
			break;
		default:
			Player player = players.get(words[0]);
			String text = line.trim().substring(words[0].length()).trim();
			if (player == null)
				out.println("No player " + words[0] + " is online.");
			else if (text.startsWith("/"))
				command(player, text.substring(1).split(" +"));
			else
				chat(player, text);
		}
		return true;
	}

	private World world(String name) {
		return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElseThrow();
	}

	// a player's permissions are kept by name, as a permissions plug-in does
	private Set<String> permissions(String name) {
		return permissions.computeIfAbsent(name, key -> new HashSet<String>());
	}

	private void command(Player player, String[] words) {
		Command command = commands.get(words[0].toLowerCase());
		if (command == null)
			player.sendMessage("Unknown command.");
		else if (!command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length)))
			player.sendMessage(command.getUsage().replace("<command>", words[0]));
	}

	// as the real server: the event's format, with the sender's name and the message, to each recipient left
	private void chat(Player player, String text) throws Exception {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text, new LinkedHashSet<Player>(players.values()));
		pluginManager.callEvent(event);
		// Unlike CraftBukkit, which also logs each chat line to the console, this stub only sends
		// it to the recipients.
		for (Player recipient : event.getRecipients())
			recipient.sendMessage(String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		Server server = new Server(new File("."), out);
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		while (true) {
			String line = in.readLine();
			try {
				if (!server.handle(line == null ? "stop" : line))
					return;
			} catch (Exception e) {
				e.printStackTrace(out);
			}
		}
	}
}
