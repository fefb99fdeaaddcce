/*
 * Runs the /crop sub-commands from players and the console through StandIn, checking both the chat
 * reply and what is saved in config.yml. Each test starts with two players joined, neither of them
 * op, and permission checks stay off until a test fills Settings.Permissions.Active, the list of
 * nodes the gate looks at. Replies are matched as substrings of all printed output; player lines
 * carry the name in brackets, console lines carry none.
 */
package me.sayhi.net.cropclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTest {
	@TempDir
	File plugins;
	StandIn server;

	@BeforeEach
	void start() throws Exception {
		server = new StandIn(plugins);
		server.run("join Steve", "join Alex");
	}

	@Test
	void activatesAndDeactivates() {
		// The default config starts activated, so activate only says so.
		assertTrue(server.run("cmd Steve /crop activate").contains("[Steve] The plugin is already activated."));
		// The console form has no slash, and its reply has no player prefix.
		assertTrue(server.run("console crop deactivate").contains("You have deactivated the plugin."));
		assertFalse(server.file("config.yml").getBoolean("Activated"));
		assertTrue(server.run("cmd Steve /crop deactivate").contains("[Steve] The plugin is already deactivated."));
		assertTrue(server.run("cmd Steve /crop activate").contains("[Steve] You have activated the plugin."));
		assertTrue(server.file("config.yml").getBoolean("Activated"));
	}

	@Test
	void resetsAndReloads() throws Exception {
		server.run("cmd Steve /crop set wheat 9", "cmd Steve /crop deactivate");
		server.config().set("Activated-Crops.Netherwart", false);
		// Reset restores every value changed above: wheat back to 1, the plug-in active,
		// netherwart on again and left click off.
		assertTrue(server.run("cmd Steve /crop reset").contains("[Steve] You have reset to the default settings."));
		assertEquals(1, server.file("config.yml").getInt("Crops-Value.Wheat"));
		assertTrue(server.file("config.yml").getBoolean("Activated"));
		assertTrue(server.file("config.yml").getBoolean("Activated-Crops.Netherwart"));
		assertFalse(server.file("config.yml").getBoolean("Settings.Can-Left-Click"));

		File config = new File(plugins, "CropClick/config.yml");
		// Both files are edited on disk behind the plug-in, and reload has to pick up both: the
		// new wheat value and a crop saved as id 1.
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("Wheat: 1", "Wheat: 7"));
		// One crop with id 1 and the count at 2, the same shape the selector writes.
		Files.writeString(new File(plugins, "CropClick/autofarm.yml").toPath(), "AmountOfCrops: 2\nCrops:\n  '1': {X: 5, Y: 6, Z: 7}\n");
		assertTrue(server.run("cmd Steve /crop reload").contains("[Steve] You have just reloaded the plugin."));
		assertEquals(7, server.config().getInt("Crops-Value.Wheat"));
		assertTrue(server.run("cmd Steve /crop remove crop 1").contains("You just removed the Crops 1"));
	}

	@Test
	void setsADropValue() {
		// The drop name is given in lower case and echoed in title case; poison-potato maps to the
		// Poison-Potato-Percent key.
		assertTrue(server.run("cmd Steve /crop set wheat-seeds 5").contains("[Steve] You have set the Wheat-Seeds drop value to 5"));
		assertEquals(5, server.file("config.yml").getInt("Crops-Value.Wheat-Seeds"));
		server.run("cmd Steve /crop set poison-potato 20");
		assertEquals(20, server.file("config.yml").getInt("Crops-Value.Poison-Potato-Percent"));
		// A negative or non-numeric value is refused, and the carrot value stays at its default of
		// 4.
		assertTrue(server.run("cmd Steve /crop set carrot -1").contains("[Steve] You can not set it as a negative number."));
		assertTrue(server.run("cmd Steve /crop set carrot lots").contains("[Steve] You need the right format."));
		assertEquals(4, server.file("config.yml").getInt("Crops-Value.Carrot"));
	}

	@Test
	void togglesAPlayer() {
		// The first toggle puts the player on the Disabled list; the second moves them to Enabled
		// instead of only taking them off.
		assertTrue(server.run("cmd Steve /crop toggle").contains("[Steve] You have disabled the plugin for yourself."));
		assertEquals(List.of("Steve"), server.file("config.yml").getStringList("Settings.Toggle.Disabled"));
		assertTrue(server.run("cmd Steve /crop toggle Alex").contains("[Steve] You have disabled the plugin for Alex."));
		assertTrue(server.run("cmd Steve /crop toggle").contains("[Steve] You have enabled the plugin for yourself."));
		assertEquals(List.of("Steve"), server.file("config.yml").getStringList("Settings.Toggle.Enabled"));
		assertTrue(server.run("console crop toggle Alex").contains("You have enabled the plugin for Alex."));
	}

	@Test
	void opensTheMenusAndRunsTheHelpBooks() {
		// The open line prints the title of whatever the player has open.
		assertTrue(server.run("cmd Steve /crop gui", "open Steve").contains("open: CropClick GUI"));
		String help = server.run("cmd Steve /crop help", "open Steve");
		assertTrue(help.contains("open: \u00A7eCropClick Help Menu"), help);
		// The menu listing shows each item as slot, amount, material and quoted name; slot 12
		// holds the help book.
		assertTrue(help.contains("12: 1 BOOK \"\u00A7e/crop help\""), help);

		server.run("cmd Steve /crop deactivate", "cmd Steve /crop help");
		// A help entry runs its command when clicked: slot 0 activates the plug-in and closes the
		// menu, 4 and 3 print usages, and a click at 50, outside the entries, only closes the
		// menu.
		assertTrue(server.run("click Steve 0").contains("[Steve] You have activated the plugin."));
		assertTrue(server.run("open Steve").contains("Steve has nothing open"));
		server.run("cmd Steve /crop help");
		assertTrue(server.run("click Steve 4").contains("[Steve] Usage: Command: /crop unlink <Dispenser[ID]>"));
		server.run("cmd Steve /crop help");
		assertTrue(server.run("click Steve 3").contains("/crop link <Chest/Shulker> <Chest[ID]/Shulker[ID]> <Crop[ID]> <Dispenser[ID]>"));
		server.run("cmd Steve /crop help", "click Steve 50");
		assertTrue(server.run("open Steve").contains("Steve has nothing open"));
	}

	@Test
	void answersWrongWordsAndChecksPermissions() {
		assertTrue(server.run("cmd Steve /crop").contains("[Steve] Do /crop help if you need help."));
		// Both no arguments and six arguments fall through to the help hint.
		assertTrue(server.run("cmd Steve /crop a b c d e f").contains("[Steve] Do /crop help if you need help."));

		// With only set and toggle listed, set is refused with its node named, toggle prints
		// nothing at all, and activate, not listed, still runs.
		server.config().set("Settings.Permissions.Active", List.of("cropclick.set", "cropclick.toggle"));
		assertTrue(server.run("cmd Steve /crop set wheat 3").contains(
				"[Steve] You need to have the permission cropclick.set or cropclick.* or be op to use this command."));
		assertEquals("", server.run("cmd Steve /crop toggle"));
		assertTrue(server.run("cmd Steve /crop activate").contains("already activated"));
		// cropclick.* passes the check for a listed node.
		assertTrue(server.run("perm Steve cropclick.*", "cmd Steve /crop set wheat 3").contains("drop value to 3"));

		server.config().set("Settings.Permissions.Active", List.of("cropclick.*", "cropclick.activate", "cropclick.deactivate",
				"cropclick.gui", "cropclick.link", "cropclick.unlink", "cropclick.remove", "cropclick.reload", "cropclick.reset",
				"cropclick.set", "cropclick.wand", "cropclick.help", "cropclick.toggle", "cropclick.toggle.other"));
		// With every node listed, a player holding none gets the general refusal; one cropclick
		// node such as help moves the refusal to the command's own node.
		assertTrue(server.run("cmd Alex /crop activate").contains(
				"[Alex] You need to have the permission cropclick.* or another kind of cropclick permission or be op to use this command."));
		assertTrue(server.run("perm Alex cropclick.help", "cmd Alex /crop activate").contains(
				"[Alex] You need to have the permission cropclick.activate or cropclick.* or be op to use this command."));
		// The refused commands leave no inventory open.
		assertNull(server.player("Alex").getOpenInventory());
		// A node that only the word itself checks passes the gate.
		assertTrue(server.run("join Bob", "perm Bob cropclick.toggle.other", "cmd Bob /crop toggle Alex").contains(
				"[Bob] You have disabled the plugin for Alex."));
		// cropclick.linker, absent from the active list, still gets the linker stick into slot 0.
		server.run("join Eve", "perm Eve cropclick.linker", "cmd Eve /crop linker");
		assertNotNull(server.player("Eve").getInventory().getItem(0));
	}

	@Test
	void completesEachWord() {
		// Only options that start with the typed text are returned.
		assertEquals("[reload, remove, reset]", server.run("tab Steve /crop re").trim());
		assertEquals("[wheat, wheat-seeds]", server.run("tab Steve /crop set whe").trim());
		assertEquals("[Chest, Shulker]", server.run("tab Steve /crop link ").trim());
		// Once the container word is chosen, each later position suggests its own id placeholder.
		assertEquals("[<Shulker[ID]>]", server.run("tab Steve /crop link Shulker ").trim());
		assertEquals("[<Crop[ID]>]", server.run("tab Steve /crop link Shulker 1 ").trim());
		assertEquals("[<Dispenser[ID]>]", server.run("tab Steve /crop link Shulker 1 1 ").trim());
		assertEquals("[chest, crop, dispenser, shulker]", server.run("tab Steve /crop remove ").trim());
		assertEquals("[Alex, Steve]", server.run("tab Steve /crop toggle ").trim());
		assertEquals("[Steve]", server.run("tab Steve /crop toggle St").trim());
		// Player names match the typed start without regard to case.
		assertEquals("[Steve]", server.run("tab Steve /crop toggle st").trim());
		// A drop value position suggests 0.
		assertEquals("[0]", server.run("tab Steve /crop set wheat ").trim());
	}
}
