// Stand-in, not Bukkit.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {

	static Server server;

	// Names ignore case.
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}
}
