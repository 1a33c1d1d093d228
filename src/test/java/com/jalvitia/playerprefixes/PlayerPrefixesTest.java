/*
 * Drives the plug-in through the stub server: start builds a fresh Server over a temporary plugins
 * folder and joins Steve, run feeds command lines through a fake sender, and each test checks
 * display names or the replies gathered in said.
 */
package com.jalvitia.playerprefixes;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class PlayerPrefixesTest {

	static final String USE = "playerprefix.use";
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	/**
	 * Every reply any run sender gets, in order; refusals counts them.
	 */
	final List<String> said = new ArrayList<>();
	Server server;
	Player steve;

	@Before
	public void start() throws Exception {
		server = new Server(plugins.getRoot());
		steve = server.join("Steve");
	}

	// Runs lines as a sender with these permissions.
	void run(String permissions, String... lines) {
		CommandSender sender = new CommandSender() {
			public boolean hasPermission(String name) {
				// A substring test on the space-separated list, so USE plus a space plus another
				// name grants both, and the empty string grants none of them.
				return permissions.contains(name);
			}

			public void sendMessage(String message) {
				said.add(message);
			}
		};
		for (String line : lines) server.dispatch(sender, line);
	}

	@Test
	public void prefixChangesAndDisablePrefixRestoresName() {
		run(USE, "prefix steve &c[Admin]");
		assertEquals("§c[Admin]§rSteve", steve.getDisplayName());
		run(USE, "prefix Steve &a[VIP]");
		assertEquals("§a[VIP]§r§rSteve", steve.getDisplayName());
		run(USE, "disableprefix Steve");
		assertEquals("§rSteve", steve.getDisplayName());
	}

	@Test
	public void reloadRereadsConfig() throws Exception {
		Files.writeString(plugins.getRoot().toPath().resolve("PlayerPrefixes/config.yml"), "Alex.prefix: '&a[VIP]'");
		run(USE + " playerprefix.reload", "prefix reload");
		assertEquals("§a[VIP]§rAlex", server.join("Alex").getDisplayName());
	}

	@Test
	public void joinPutsStoredPrefixBeforeName() throws Exception {
		run(USE, "prefix Steve &c[Admin]");
		// Rebuilds the server on the same folder, so Steve rejoins and the prefix seen next can
		// only come from the saved config.
		start();
		assertEquals("§c[Admin]§rSteve", steve.getDisplayName());
		run(USE, "disableprefix Steve");
		start();
		assertEquals("Steve", steve.getDisplayName());
	}

	@Test
	public void refusals() {
		run("", "prefix Steve x", "disableprefix Steve");
		run(USE, "prefix reload", "prefix", "prefix Steve", "prefix Alex x", "prefix Steve STEVE");
		// Each line is answered, none in green as a success is.
		assertEquals(7, said.stream().filter(message -> !message.startsWith("§a")).count());
	}
}
