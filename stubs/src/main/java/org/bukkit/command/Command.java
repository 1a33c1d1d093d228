// Stand-in, not Bukkit.
package org.bukkit.command;

public record Command(String getName) {
}
