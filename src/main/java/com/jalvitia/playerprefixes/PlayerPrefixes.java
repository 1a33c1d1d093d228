/*
 * A Bukkit plugin that keeps a chat prefix for each player in the plugin config under
 * "<name>.prefix" and "<name>.oldName". /prefix applies it to the player's display name,
 * /disableprefix restores the stored display name, and a join listener applies it again. The
 * config is loaded on enable, and the commands save and reload it around their edits. Ampersand
 * codes are translated to section color codes only when display names and messages are built.
 */
package com.jalvitia.playerprefixes;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerPrefixes extends JavaPlugin implements Listener {

	// In enable, we enable the configuration.
	public void onEnable() {
		// saveDefaultConfig writes the bundled config.yml only when no file exists, and
		// reloadConfig then reads the file from disk.
		saveDefaultConfig();
		reloadConfig();
		// The plugin registers itself as the listener, so onJoin receives join events.
		getServer().getPluginManager().registerEvents(this, this);
	}

	/**
	 * Joins the arguments from index num onward with single spaces, for example
	 * ["Steve","&a[VIP]","Pro"] with num 1 gives "&a[VIP] Pro". When num is at or past the end, it
	 * returns "".
	 */
	public String getArgs(String[] arguments, int num) {
		StringBuilder sb = new StringBuilder();
		for (int i = num; i < arguments.length; i++) {
			sb.append(arguments[i]).append(" ");
		}
		return sb.toString().trim();
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("prefix")) {
			if (!sender.hasPermission("playerprefix.use")) {
				sender.sendMessage(ChatColor.RED + "(!) Insufficient Permission!");
				return true;
			}

			if (args.length == 0) {
				sender.sendMessage("Please specify a player to exeute this command upon along with a prefix to go with it.");
				return true;
			}

			// This check comes before the player lookup, so a player named "reload" or
			// "reloadConfig" cannot be given a prefix.
			if (args[0].equalsIgnoreCase("reloadConfig") || args[0].equalsIgnoreCase("reload")) {
				if (!sender.hasPermission("playerprefix.reload")) {
					sender.sendMessage(ChatColor.RED + "(!) Insufficient Permission!");
					return true;
				}

				reloadConfig();
				sender.sendMessage(ChatColor.GREEN + "(!) Configuration Reloaded!!");
				return true;
			}

			if (args.length == 1) {
				sender.sendMessage("Please specify a prefix to set.");
				return true;
			}

			Player target = Bukkit.getPlayer(args[0]);

			if (target == null) {
				sender.sendMessage(ChatColor.RED + "Player not found! The player must be online!");
				return true;
			}

			String set = getArgs(args, 1);

			// Rejects a prefix whose translated text equals the player's name, ignoring case.
			if (ChatColor.translateAlternateColorCodes('&', set).equalsIgnoreCase(target.getName())) {
				sender.sendMessage(ChatColor.RED + "(!) That's already their name!");
				return true;
			}	

			// The previous prefix, read before the new one is stored
			String prefix = getConfig().getString(target.getName() + ".prefix");

			// The prefix is stored with its raw & codes, and each reader translates it.
			getConfig().set(target.getName() + ".prefix", set);
			saveConfig();	
			reloadConfig();

			if (getConfig().getString(target.getName() + ".oldName") == null) {
				getConfig().set(target.getName() + ".oldName", target.getName());	
				saveConfig();
			}

			// Every occurrence of the previous prefix, translated to § codes, is removed. With no stored
			// prefix, the display name is kept as it is.
			String nameBefore = prefix == null ? target.getDisplayName() : target.getDisplayName().replace(ChatColor.translateAlternateColorCodes('&', prefix), "");

			// Storing the display name without the prefix lets disableprefix restore it later.
			getConfig().set(target.getName() + ".oldName", nameBefore);	
			saveConfig();

			target.setDisplayName(ChatColor.translateAlternateColorCodes('&', nameBefore));
			// RESET stops the prefix colors from carrying into the name, for example "&c[Admin]"
			// and "Steve" give "§c[Admin]§rSteve".
			target.setDisplayName(ChatColor.translateAlternateColorCodes('&', set + ChatColor.RESET + target.getDisplayName()));

			saveConfig();

			sender.sendMessage(ChatColor.GREEN + "Set " + target.getName() + "'s prefix to " + ChatColor.translateAlternateColorCodes('&', set) + ChatColor.GREEN + "!");


		}

		if (cmd.getName().equalsIgnoreCase("disableprefix")) {

			if (!sender.hasPermission("playerprefix.use")) {
				sender.sendMessage(ChatColor.RED + "(!) Insufficient Permission!");
				return true;
			}

			if (args.length == 0) {
				sender.sendMessage("Please specify a player.");
				return true;
			}

			Player target = Bukkit.getPlayer(args[0]);

			if (target == null) {
				sender.sendMessage(ChatColor.RED + "Player not found! The player must be online!");
				return true;
			}

			reloadConfig();

			// With no stored oldName, the account name becomes the name to restore.
			if (getConfig().getString(target.getName() + ".oldName") == null) {
				getConfig().set(target.getName() + ".oldName", target.getName());	
				saveConfig();
			}

			String oldName = getConfig().getString(target.getName() + ".oldName");

			target.setDisplayName(ChatColor.translateAlternateColorCodes('&', oldName));

			// An empty prefix, rather than a removed key, is skipped by onJoin's isEmpty check.
			getConfig().set(target.getName() + ".prefix", "");	
			saveConfig();

			sender.sendMessage(ChatColor.GREEN + "Disabled " + target.getName() + "'s prefix!");

			return true;
		}

		// Returning true for every command means Bukkit never shows the command's usage text.
		return true;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {

		// This reads the config already in memory and does not reload it from disk.
		String prefix = getConfig().getString(e.getPlayer().getName() + ".prefix");

		if (prefix == null || prefix.isEmpty()) return;
		e.getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&', prefix + ChatColor.RESET + e.getPlayer().getDisplayName()));

	}

}
