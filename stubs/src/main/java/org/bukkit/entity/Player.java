// Stand-in, not Bukkit: a player who is not op.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final String name;
	private String displayName;

	public Player(String name) {
		this.name = displayName = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Always false; Bukkit would grant default-true permissions.
	 */
	public boolean hasPermission(String name) {
		return false;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
