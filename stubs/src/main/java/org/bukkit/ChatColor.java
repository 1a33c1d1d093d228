// Stand-in, not Bukkit.
package org.bukkit;

public enum ChatColor {
	RED, GREEN, RESET;

	public String toString() {
		return "\u00a7" + "car".charAt(ordinal());
	}

	// "&c[Admin]" gives "§c[Admin]".
	public static String translateAlternateColorCodes(char altChar, String text) {
		// Unlike Bukkit, this keeps the code letter's case.
		return text.replaceAll("\\Q" + altChar + "\\E(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
