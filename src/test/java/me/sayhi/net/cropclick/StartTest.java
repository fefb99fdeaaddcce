package me.sayhi.net.cropclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.sayhi.net.cropclick.api.VersionCheckerAPI;

class StartTest {
	@TempDir
	File plugins;

	@Test
	void enablesOnASupportedServerAndRefusesAnOldOne() throws Exception {
		// 1.7.10 is expected to enable: it writes both default files and registers listeners.
		StandIn server = new StandIn(plugins, "1.7.10", false, false);
		assertTrue(new File(plugins, "CropClick/config.yml").isFile());
		assertTrue(new File(plugins, "CropClick/autofarm.yml").isFile());
		assertTrue(Bukkit.getPluginManager().getHandlerCount() > 0);
		// A working command shows the plug-in is enabled; it answers that it is already activated.
		assertTrue(server.run("join Steve", "cmd Steve /crop activate").contains("The plugin is already activated."));
		// A separate folder, so this server starts from fresh files.
		new StandIn(new File(plugins, "new"), "1.20.1", false, false);
		assertTrue(JavaPlugin.getPlugin(Main.class).isEnabled());

		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			new StandIn(new File(plugins, "old"), "1.6.4", false, false);
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString().contains("[CropClick] This version is not supported."));
		// A refused start must leave the plug-in disabled and no event handlers registered.
		assertFalse(JavaPlugin.getPlugin(Main.class).isEnabled());
		assertEquals(0, Bukkit.getPluginManager().getHandlerCount());
	}

	@Test
	void movesOldSettingsToTheirNewKeys() throws Exception {
		File config = new File(plugins, "CropClick/config.yml");
		config.getParentFile().mkdirs();
		// Writes a config in the old flat layout, with the old Procent spelling, before the
		// plug-in first starts.
		Files.writeString(config.toPath(), String.join("\n", "Wheat: 3", "Wheat-Seeds: 5", "Beetroot: 6", "Beetroot-Seeds: 7",
				"Carrot: 8", "Potato: 9", "Poison-Potato-Procent: 12", "Netherwart: 11", "Use-With-Right: false",
				"Use-With-Left: true", "Use-With-Jump: false", "Extra-Drop-Setting: Vanilla",
				"Activated-Crops:", "  Poison-Potato-Procent: false", ""));

		StandIn server = new StandIn(plugins);
		YamlConfiguration moved = server.file("config.yml");

		// Values move under Crops-Value, Procent becomes Percent, Use-With-* become Settings.Can-*
		// and Extra-Drop-Setting becomes Settings.Mode.
		assertEquals(3, moved.getInt("Crops-Value.Wheat"));
		assertEquals(5, moved.getInt("Crops-Value.Wheat-Seeds"));
		assertEquals(7, moved.getInt("Crops-Value.Beetroot-Seeds"));
		assertEquals(9, moved.getInt("Crops-Value.Potato"));
		assertEquals(12, moved.getInt("Crops-Value.Poison-Potato-Percent"));
		assertEquals(11, moved.getInt("Crops-Value.Netherwart"));
		assertFalse(moved.getBoolean("Settings.Can-Right-Click"));
		assertTrue(moved.getBoolean("Settings.Can-Left-Click"));
		assertFalse(moved.getBoolean("Settings.Can-Jump-On"));
		assertEquals("Vanilla", moved.getString("Settings.Mode"));
		// Compared with Boolean.FALSE instead of getBoolean, so a missing key, which getBoolean
		// would also read as false, fails.
		assertEquals(Boolean.FALSE, moved.get("Activated-Crops.Poison-Potato-Percent"));
		// No old key may survive, at the top level or nested; each key serves as its own failure
		// message.
		for (String old : List.of("Wheat", "Carrot", "Poison-Potato-Procent", "Use-With-Right", "Extra-Drop-Setting",
				"Activated-Crops.Poison-Potato-Procent", "Crops-Value.Poison-Potato-Procent")) {
			assertNull(moved.get(old), old);
		}
	}

	@Test
	void tellsTheConsoleAndAnOperatorWhetherAnUpdateCouldBeFound() throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Built with its own stream: the start-up check has already printed its connection error
		// by the time the constructor returns.
		new standin.StandInServer(plugins, "1.12.2", false, false, new PrintStream(printed, true));
		assertTrue(printed.toString().contains("[CropClick] Checking for updates...\n[CropClick] ERROR: Cloud not connect with Spigot"));

		// The join does not wait for the request: here it goes to a proxy that never answers, until
		// the read times out.
		StandIn server = new StandIn(plugins);
		// Port 0 picks any free port; the socket takes connections but never replies, so an HTTPS
		// request through this proxy hangs until its read times out.
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("https.proxyHost", "localhost");
			System.setProperty("https.proxyPort", String.valueOf(silent.getLocalPort()));
			String said = server.run("join Steve op");
			// Nothing is addressed to Steve right after the join, so the check must run in the
			// background.
			assertFalse(said.contains("[Steve]"), said);
			// Polls at most 200 times, every 50 ms (about 10 seconds), adding new output until the
			// message to Steve appears.
			for (int wait = 0; wait < 200 && !said.contains("[Steve]"); wait++) {
				Thread.sleep(50);
				said += server.run();
			}
			assertTrue(said.contains("[Steve] [CropClick] ERROR: Cloud not connect with Spigot"), said);
		} finally {
			// Cleared in finally so the proxy settings do not reach later tests in the same JVM.
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
		}
		// A player who joins without op gets no update message.
		assertFalse(server.run("join Alex").contains("[Alex]"));

		// With the per-player option off, even an operator gets nothing.
		JavaPlugin.getPlugin(Main.class).getConfig().set("Activated-Update-Message-Player", false);
		assertFalse(server.run("join Notch op").contains("[Notch]"));
	}

	@Test
	void comparesVersionsNumberByNumber() {
		// Parts are compared as numbers: 10 > 9 although "10" sorts before "9" as text. A missing
		// part counts as 0, so 1.2 equals 1.2.0.
		assertTrue(VersionCheckerAPI.VERSION_SCHEME_DECIMAL.compare("1.2.10", "1.2.9") > 0);
		assertEquals(0, VersionCheckerAPI.VERSION_SCHEME_DECIMAL.compare("1.2", "1.2.0"));
		assertTrue(VersionCheckerAPI.VERSION_SCHEME_DECIMAL.compare("1.9", "2.0") < 0);
	}

	@Test
	void putsANewPlayerInTheEnabledListAndSavesBothFilesOnDisable() throws Exception {
		StandIn server = new StandIn(plugins);
		server.run("join Steve", "join Alex");
		// Each new player is added to Settings.Toggle.Enabled in join order, and the list is
		// already saved to disk.
		assertEquals(List.of("Steve", "Alex"), server.file("config.yml").getStringList("Settings.Toggle.Enabled"));

		// The change is made only in memory, so the file reads 6 only if stopping the server makes
		// the plug-in save config.yml.
		JavaPlugin.getPlugin(Main.class).getConfig().set("Crops-Value.Wheat", 6);
		server.server.stop();
		assertEquals(6, server.file("config.yml").getInt("Crops-Value.Wheat"));
		// autofarm.yml is saved on stop as well, with no chests counted.
		assertEquals(0, server.file("autofarm.yml").getInt("AmountOfChests"));
	}
}
