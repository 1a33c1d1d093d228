// Stand-in, not Bukkit: the Minecraft server and its plugin manager.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
	private final JavaPlugin plugin;

	public Server(File plugins) throws Exception {
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(this, plugins.toPath().resolve(yml.get("name") + "/config.yml"));
		Bukkit.server = this;
		plugin.onEnable();
	}

	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored here; Bukkit ties each listener to its plug-in.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public Player join(String name) throws Exception {
		Player player = new Player(name);
		players.put(name.toLowerCase(), player);
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Every @EventHandler method is called with a join event whatever its parameter
				// type, unlike Bukkit, which dispatches by the event type a handler takes.
				if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, new PlayerJoinEvent(player));
			}
		}
		return player;
	}

	// Hands the plug-in the commands its plugin.yml declares.
	public void dispatch(CommandSender sender, String line) {
		String[] args = line.trim().split(" +");
		if (((Map<?, ?>) yml.get("commands")).containsKey(args[0].toLowerCase())) {
			plugin.onCommand(sender, new Command(args[0]), args[0], Arrays.copyOfRange(args, 1, args.length));
		} else {
			sender.sendMessage("Unknown command.");
		}
	}

	// Reads the console lines that the README lists.
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
			String line = in.nextLine();
			String[] typed = line.split(": ", 2);
			Player player = Bukkit.getPlayer(typed[0]);
			if (line.startsWith("join ")) {
				server.join(line.substring(5));
			} else if (line.equals("list")) {
				for (Player online : server.players.values()) System.out.println(online.getName() + " " + online.getDisplayName());
			} else if (player != null && typed.length > 1) {
				server.dispatch(player, typed[1]);
			} else {
				server.dispatch(new CommandSender(), line);
			}
		}
	}
}
