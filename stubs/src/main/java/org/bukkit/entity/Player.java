// Stand-in of a Bukkit player, not the real API: what it is told is printed as "[NAME] message".
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final UUID uuid;
	private final PrintStream out;
	private final Set<String> permissions;
	private World world;

	public Player(String name, World world, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.world = world;
		this.permissions = permissions;
		this.out = out;
	}

	public String getDisplayName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	// "a.b.*" grants every permission under "a.b.", as a permissions plug-in does
	@Override
	public boolean hasPermission(String permission) {
		for (String granted : permissions)
			if (granted.equals(permission) || granted.endsWith(".*") && permission.startsWith(granted.substring(0, granted.length() - 1)))
				return true;
		return false;
	}
}
