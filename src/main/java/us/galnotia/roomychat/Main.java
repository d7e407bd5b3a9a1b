/*
 * Runs a chat-rooms plug-in: onEnable copies the default config.yml if none exists, reads its
 * settings into public static fields, and refills roomControl with the saved rooms, default rooms
 * and each player's last room. applySettings then sets the log level and adds or removes the
 * global and world rooms, before the chat command and listener are hooked up and an optional
 * version check runs. saveSettings, called on disable and by reload, writes the static fields and
 * roomControl's contents back to config.yml.
 */
package us.galnotia.roomychat;

import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static Boolean global;
	public static Boolean global_default;
	public static Boolean world_rooms;
	public static Boolean world_switching;
	public static Boolean update_check;
	public static Boolean new_version = false;
	public static String on_join;
	public static String default_prefix;
	public static String default_description;
	public static String logging_level;
	public static String update_url;
	public static Integer max_limit;
	public static Integer default_limit;
	public static String pluginVersion;
	private static Logger logger;
	
	@Override
	public void onEnable() {
		// Runs before the first getConfig call so that, on a first start, the settings below are
		// read from the copied file.
		saveDefaultConfig();
		pluginVersion = getDescription().getVersion();
		// checkForUpdate is static and logs through this field, so it must be set before that
		// call.
		logger = getLogger();
		global = getConfig().getBoolean("global");
		global_default = getConfig().getBoolean("global_default");
		world_rooms = getConfig().getBoolean("world_rooms");
		world_switching = getConfig().getBoolean("world_switching");
		update_check = getConfig().getBoolean("update_check");
		on_join = getConfig().getString("on_join");
		default_prefix = getConfig().getString("default_prefix");
		default_description = getConfig().getString("default_description");
		logging_level = getConfig().getString("logging_level");
		update_url = getConfig().getString("update_url");
		max_limit = getConfig().getInt("max_limit");
		default_limit = getConfig().getInt("default_limit");
		// rooms, default rooms and last rooms that the last stop or reload saved
		ConfigurationSection rooms = getConfig().getConfigurationSection("rooms");
		if (rooms != null) {
			for (String name : rooms.getKeys(false)) {
				// Saved rooms load before applySettings, so a saved global or world room keeps its
				// limit, prefix and description instead of being recreated.
				roomControl.addRoom(name, rooms.getInt(name + ".limit"), rooms.getString(name + ".prefix"), rooms.getString(name + ".description"));
			}
		}
		for (String name : getConfig().getStringList("default_rooms")) {
			roomControl.addDefaultRoom(name);
		}
		ConfigurationSection lastRooms = getConfig().getConfigurationSection("last_rooms");
		if (lastRooms != null) {
			for (String uuid : lastRooms.getKeys(false)) {
				roomControl.getLastRooms().put(UUID.fromString(uuid), lastRooms.getString(uuid));
			}
		}
		applySettings();
		getCommand("chat").setExecutor(new CommandChat(this));
		getServer().getPluginManager().registerEvents(new ChatListener(), this);
		if (update_check) {
			checkForUpdate();
			if (new_version)
				getLogger().info("A new version of RoomyChat is available!");
		}
	}
	
	@Override
	public void onDisable() {
		saveSettings();
	}
	
	/**
	 * Writes the in-memory settings out and reapplies them; config.yml is not reread, so edits
	 * made to the file while the server runs are overwritten.
	 */
	public void reload() {
		saveSettings();
		applySettings();
	}
	
	// writes the settings, the rooms, the default rooms and the last rooms to config.yml
	private void saveSettings() {
		getConfig().set("global", global);
		getConfig().set("global_default", global_default);
		getConfig().set("world_rooms", world_rooms);
		getConfig().set("world_switching", world_switching);
		getConfig().set("update_check", update_check);
		getConfig().set("on_join", on_join);
		getConfig().set("default_prefix", default_prefix);
		getConfig().set("default_description", default_description);
		getConfig().set("logging_level", logging_level);
		getConfig().set("max_limit", max_limit);
		getConfig().set("default_limit", default_limit);
		// Clearing the section first drops rooms that no longer exist, since the loop below only
		// adds or overwrites keys.
		getConfig().set("rooms", null);
		for (room r : roomControl.getRooms()) {
			getConfig().set("rooms." + r.getName() + ".limit", r.getLimit());
			getConfig().set("rooms." + r.getName() + ".prefix", r.getRawPrefix());
			getConfig().set("rooms." + r.getName() + ".description", r.getRawDescription());
		}
		getConfig().set("default_rooms", roomControl.getDefaultRooms());
		for (Map.Entry<UUID, String> lastRoom : roomControl.getLastRooms().entrySet()) {
			getConfig().set("last_rooms." + lastRoom.getKey(), lastRoom.getValue());
		}
		saveConfig();
	}
	
	// applies logging_level, and creates or removes the global and world rooms to match global and world_rooms
	private void applySettings() {
		try {
			// Level.parse takes a name such as FINE or a number; anything else falls back to INFO.
			getLogger().setLevel(Level.parse(logging_level));
		} catch (IllegalArgumentException e) {
			getLogger().setLevel(Level.INFO);
			getLogger().warning("logging_level " + logging_level + " is no logging level, using INFO.");
		}
		matchRoom("global", global);
		for (String name : roomControl.getWorldRooms()) {
			matchRoom(name, world_rooms);
		}
	}
	
	// global and world rooms are unlimited
	private void matchRoom(String name, Boolean wanted) {
		// For example, with world_rooms true and no room named world, that room is added with
		// limit 0; with false, an existing one is removed; otherwise nothing changes.
		if (wanted && !roomControl.exists(name)) {
			roomControl.addRoom(name);
			roomControl.setRoomLimit(name, 0);
		} else if (!wanted && roomControl.exists(name)) {
			roomControl.removeRoom(name);
		}
	}
	
	// turns & colour codes into § ones
	public static String format(String text) {
		// For example, &aHi becomes §aHi.
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	// reads the newest version, as plain text, from update_url
	public static void checkForUpdate() {
		try (Scanner in = new Scanner(new URL(update_url).openStream(), "UTF-8")) {
			// Only the first line is read, and any text other than pluginVersion counts as new:
			// remote 1.4 against local 1.3 gives true, as would 1.2.
			new_version = !in.nextLine().trim().equals(pluginVersion);
		} catch (Exception e) {
			// A bad URL, a network error and an empty reply all end here.
			new_version = false;
			logger.warning("Could not check for updates at " + update_url + ": " + e);
		}
	}
}
