// Stand-in of Bukkit's static access to the server, not the real API.
package org.bukkit;

import java.util.List;

public final class Bukkit {
	static Server server;

	public static List<World> getWorlds() {
		return server.getWorlds();
	}
}
