/*
 * Drives the chest menus by slot clicks, then checks the saved config and the title of what is
 * open. /crop gui opens the main menu; its slots switch settings in place or open a crop value
 * menu or the Settings menu, which leads on to sub-menus. title gives null when the player has
 * nothing open, which the tests use to tell where a click led, for example slot 0 closing the main
 * menu but returning from the others.
 */
package me.sayhi.net.cropclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuTest {
	@TempDir
	File plugins;
	StandIn server;

	@BeforeEach
	void start() throws Exception {
		server = new StandIn(plugins);
		server.run("join Steve op");
	}

	String title() {
		return server.player("Steve").getOpenInventory() == null ? null : server.player("Steve").getOpenInventory().getTitle();
	}

	@Test
	void mainMenuSwitchesSettingsAndOpensTheOthers() {
		// Slots 40, 31, 39 and 41 each turn off one of the four settings checked below.
		server.run("cmd Steve /crop gui", "click Steve 40", "click Steve 31", "click Steve 39", "click Steve 41");
		for (String key : List.of("Activated", "Activated-Dispenser", "Activated-Update-Message-Player", "Activated-Update-Message-Console")) {
			assertFalse(server.file("config.yml").getBoolean(key), key);
		}
		// Once the plug-in is off, slot 40 shows wool named Deactivated.
		assertTrue(server.run("open Steve").contains("40: 1 WOOL:14 \"\u00A7cDeactivated\""));

		// Slot 36 flips the mode; switching to Vanilla also rewrites the wheat seeds value to 3
		// and the potato percent to 10, and switching back sets the percent to 33.
		server.run("click Steve 36");
		assertEquals("Vanilla", server.file("config.yml").getString("Settings.Mode"));
		assertEquals(3, server.file("config.yml").getInt("Crops-Value.Wheat-Seeds"));
		assertEquals(10, server.file("config.yml").getInt("Crops-Value.Poison-Potato-Percent"));
		server.run("click Steve 36");
		assertEquals("CropClick", server.file("config.yml").getString("Settings.Mode"));
		assertEquals(33, server.file("config.yml").getInt("Crops-Value.Poison-Potato-Percent"));

		// Each pair is a main menu slot and the crop whose value menu it opens, titled CropClick
		// plus the crop name.
		String[][] crops = { { "10", "Wheat" }, { "19", "Wheat-Seeds" }, { "11", "Beetroot" }, { "20", "Beetroot-Seeds" },
				{ "12", "Potato" }, { "13", "Carrot" }, { "14", "Netherwart" }, { "21", "Poison-Potato" } };
		for (String[] crop : crops) {
			server.run("cmd Steve /crop gui", "click Steve " + crop[0]);
			assertEquals("CropClick " + crop[1], title());
		}
		server.run("cmd Steve /crop gui", "click Steve 44");
		assertEquals("Settings", title());
		server.run("cmd Steve /crop gui", "click Steve 0");
		assertEquals(null, title());
	}

	@Test
	void cropValueMenuStepsTheValueWithinItsBounds() {
		// In the wheat value menu, slots 2 and 1 raise the value, here from 1 to 12.
		server.run("cmd Steve /crop gui", "click Steve 10", "click Steve 2", "click Steve 1");
		assertEquals(12, server.file("config.yml").getInt("Crops-Value.Wheat"));
		// Slots 7 and 6 lower it, and three clicks from 12 stop at 0 instead of going negative.
		server.run("click Steve 7", "click Steve 7", "click Steve 6");
		assertEquals(0, server.file("config.yml").getInt("Crops-Value.Wheat"));
		server.run("click Steve 4");
		assertFalse(server.file("config.yml").getBoolean("Activated-Crops.Wheat"));
		server.run("click Steve 0");
		assertEquals("CropClick GUI", title());

		// A container of the player's own whose title holds the menu word is no crop menu.
		Inventory loot = Bukkit.createInventory(null, 9, "My CropClick Loot");
		ItemStack named = new ItemStack(Material.BOOK);
		ItemMeta meta = named.getItemMeta();
		meta.setDisplayName("Notes");
		named.setItemMeta(meta);
		loot.setItem(0, named);
		server.player("Steve").openInventory(loot);
		server.run("click Steve 0");
		assertEquals(null, server.config().get("Activated-Crops.My Loot"));

		server.run("cmd Steve /crop gui", "click Steve 21");
		for (int i = 0; i < 10; i++) {
			server.run("click Steve 2");
		}
		assertEquals(93, server.file("config.yml").getInt("Crops-Value.Poison-Potato-Percent"));
		for (int i = 0; i < 10; i++) {
			server.run("click Steve 1");
		}
		// The potato percent stops at 100 however many raising clicks follow.
		assertEquals(100, server.file("config.yml").getInt("Crops-Value.Poison-Potato-Percent"));
	}

	@Test
	void settingsSubMenusChangeTheirSettings() throws Exception {
		// Settings slot 10 opens the click settings, where 2, 4 and 6 flip left click on and jump
		// and right click off.
		server.run("cmd Steve /crop gui", "click Steve 44", "click Steve 10", "click Steve 2", "click Steve 4", "click Steve 6");
		assertTrue(server.file("config.yml").getBoolean("Settings.Can-Left-Click"));
		assertFalse(server.file("config.yml").getBoolean("Settings.Can-Jump-On"));
		assertFalse(server.file("config.yml").getBoolean("Settings.Can-Right-Click"));
		server.run("click Steve 0");
		assertEquals("Settings", title());

		// Without the reward plug-ins, slots 12 and 14 only answer with a message.
		assertTrue(server.run("click Steve 12").contains("[Steve] You must have the mcmmo plugin installed to change these settings."));
		assertTrue(server.run("click Steve 14").contains("[Steve] You must have the jobs plugin installed to change these settings."));

		// Slot 16 opens particles page 1, where 26 adds FLAME and 48 and 50 raise amount and
		// offset by one each from their defaults, to 11 and 2.
		server.run("click Steve 16", "click Steve 26", "click Steve 48", "click Steve 50");
		assertEquals("Particles Settings Page 1", title());
		assertEquals(List.of("FLAME"), server.file("config.yml").getStringList("Settings.Particles.Active"));
		assertEquals(11, server.file("config.yml").getInt("Settings.Particles.Amount"));
		assertEquals(2, server.file("config.yml").getInt("Settings.Particles.Offset"));
		server.run("click Steve 49");
		assertEquals("Particles Settings Page 2", title());
		// The clicks 45, 28 and 0 end on sounds page 1 with one active sound.
		server.run("click Steve 45", "click Steve 28", "click Steve 0");
		assertEquals("Sounds Settings Page 1", title());
		assertEquals(1, server.file("config.yml").getStringList("Settings.Sounds.Active").size());
		server.run("click Steve 49");
		assertEquals("Sounds Settings Page 2", title());

		server.run("click Steve 45", "click Steve 30");
		// The permissions menu lists the potato-percent click node.
		assertTrue(server.run("open Steve").contains("\u00A77cropclick.click.potato-percent"));
		server.run("click Steve 0");
		assertEquals(List.of("cropclick.*"), server.file("config.yml").getStringList("Settings.Permissions.Active"));

		// These clicks end with the menu's user on the Enabled list and the newly joined player on
		// Disabled.
		server.run("join Alex", "click Steve 49", "click Steve 32", "click Steve 1");
		assertEquals(List.of("Steve"), server.file("config.yml").getStringList("Settings.Toggle.Enabled"));
		assertEquals(List.of("Alex"), server.file("config.yml").getStringList("Settings.Toggle.Disabled"));

		// A 1.12.2 server with both flags set opens the reward menus: the first ends at XP 19, and
		// the second at XP 15, money 11 and points 0.
		server = new StandIn(new File(plugins, "with"), "1.12.2", true, true);
		server.run("join Steve op", "cmd Steve /crop gui", "click Steve 44", "click Steve 12", "click Steve 2", "click Steve 6");
		assertEquals(19, server.file("config.yml").getInt("Settings.MCMMO.XP"));
		server.run("click Steve 8", "click Steve 14", "click Steve 2", "click Steve 11", "click Steve 24");
		assertEquals(15, server.file("config.yml").getDouble("Settings.Jobs.XP"));
		assertEquals(11, server.file("config.yml").getDouble("Settings.Jobs.Money"));
		assertEquals(0, server.file("config.yml").getDouble("Settings.Jobs.Points"));
		server.run("click Steve 0");
		assertEquals("Settings", title());
	}

	@Test
	void namesADropFromTheNextChatLine() {
		// Settings slot 34 opens the names menu; each pair is a slot and the key under
		// Settings.Names that it sets.
		String[][] drops = { { "10", "Wheat" }, { "19", "Wheat-Seeds" }, { "11", "Beetroot" }, { "20", "Beetroot-Seeds" },
				{ "12", "Potato" }, { "21", "Poison-Potato-Percent" }, { "13", "Carrot" }, { "14", "Netherwart" } };
		for (String[] drop : drops) {
			String printed = server.run("cmd Steve /crop gui", "click Steve 44", "click Steve 34", "click Steve " + drop[0]);
			assertTrue(printed.contains("[Steve] Type the name in the chat"), printed);
			// The player's next chat line becomes the name, saved as typed with its & code.
			server.run("chat Steve &6" + drop[1] + " Drop");
			assertEquals("&6" + drop[1] + " Drop", server.file("config.yml").getString("Settings.Names." + drop[1]), drop[1]);
		}
		// Slot 12 of the names menu shows the potato item.
		assertTrue(server.run("cmd Steve /crop gui", "click Steve 44", "click Steve 34", "open Steve").contains("12: 1 POTATO_ITEM"));

		// Each player's pick waits for that player's own next line.
		server.run("join Alex op", "cmd Steve /crop gui", "click Steve 44", "click Steve 34", "click Steve 10");
		// Both players pick before either chats, and each line still goes to its own speaker's
		// pick: wheat for the first, carrot for the second.
		server.run("cmd Alex /crop gui", "click Alex 44", "click Alex 34", "click Alex 13", "chat Steve Steve's", "chat Alex Alex's");
		assertEquals("Steve's", server.file("config.yml").getString("Settings.Names.Wheat"));
		assertEquals("Alex's", server.file("config.yml").getString("Settings.Names.Carrot"));

		server.run("cmd Steve /crop gui", "click Steve 44", "click Steve 34", "click Steve 10");
		// Typing cancel drops the pending pick without saving, and the next line prints as
		// ordinary chat.
		assertTrue(server.run("chat Steve cancel").contains("[Steve] You have canceled the name change."));
		assertEquals("Steve's", server.file("config.yml").getString("Settings.Names.Wheat"));
		assertTrue(server.run("chat Steve hello").contains("<Steve> hello"));

		server.run("cmd Steve /crop gui", "click Steve 44", "click Steve 34");
		// Slot 39 of the names menu prints the colour code list.
		assertTrue(server.run("click Steve 39").contains("[Steve] &9 : BLUE"));
	}
}
