// Stand-in, not Bukkit.
package org.bukkit.plugin.java;

import java.nio.file.*;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	public static class Config extends LinkedHashMap<String, Object> {

		public String getString(String path) {
			// Paths are flat keys here; Bukkit splits them at dots into nested sections.
			return Objects.toString(get(path), null);
		}

		public void set(String path, Object value) {
			put(path, value);
		}
	}

	private Server server;
	private Path file;
	private Config config = new Config();

	public final void init(Server server, Path file) {
		this.server = server;
		this.file = file;
	}

	public abstract void onEnable();

	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

	public Server getServer() {
		return server;
	}

	public Config getConfig() {
		// Empty until reloadConfig; Bukkit loads the file on first call.
		return config;
	}

	public void saveDefaultConfig() {
		try {
			Files.createDirectories(file.getParent());
			if (Files.notExists(file)) Files.copy(getClass().getResourceAsStream("/config.yml"), file);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void reloadConfig() {
		try {
			config = Objects.requireNonNullElse(new Yaml().loadAs(Files.readString(file), Config.class), new Config());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void saveConfig() {
		try {
			Files.writeString(file, new Yaml().dumpAsMap(config));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
