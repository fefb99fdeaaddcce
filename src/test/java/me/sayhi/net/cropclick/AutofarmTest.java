/*
 * Drives the autofarm flow through StandIn: a stick named Selector registers chests, crops,
 * dispensers and shulker boxes under ids in autofarm.yml, a Linker stick or /crop link ties a
 * dispenser to a crop and a container, and firing the dispenser harvests into that container. Each
 * test starts from a fresh server with one op player and one block of each kind on a row at y 64,
 * so x alone names the block: chest 1, grown wheat 2, dispenser 3, shulker box 4. run returns all
 * printed output, which the tests search, and server.file reads the saved YAML back.
 */
package me.sayhi.net.cropclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.ShulkerBox;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.sayhi.net.cropclick.api.CropClickApi;

class AutofarmTest {
	/**
	 * JUnit gives each test a new temporary folder, used as the plugins folder, so no test sees
	 * another's saved files.
	 */
	@TempDir
	File plugins;
	StandIn server;

	@BeforeEach
	void start() throws Exception {
		server = new StandIn(plugins);
		// The trailing 7 is the crop's age, the grown state that a dispenser harvest needs.
		server.run("join Steve op", "block 1 64 1 CHEST", "block 2 64 1 CROPS 7", "block 3 64 1 DISPENSER",
				"block 4 64 1 PURPLE_SHULKER_BOX");
	}

	/** Selects the chest, the crop, the dispenser and the shulker box: each gets id 1. */
	String selectAll() {
		// Breaking while holding the Selector stick registers the block instead of destroying it;
		// ids are counted per kind, which is why all four come out as 1.
		return server.run("hand Steve STICK 1 Selector", "break Steve 1 64 1", "break Steve 2 64 1", "break Steve 3 64 1",
				"break Steve 4 64 1");
	}

	Inventory container(int x) {
		var state = Bukkit.getWorld("world").getBlockAt(x, 64, 1).getState();
		// Only chests and shulker boxes are read through this helper.
		return state instanceof Chest ? ((Chest) state).getInventory() : ((ShulkerBox) state).getInventory();
	}

	@Test
	void givesTheSticks() {
		// With an empty inventory the two commands fill slots 0 and 1 in the order given.
		server.run("cmd Steve /crop selector", "cmd Steve /crop linker");
		assertEquals("Selector", server.player("Steve").getInventory().getItem(0).getItemMeta().getDisplayName());
		assertEquals("Linker", server.player("Steve").getInventory().getItem(1).getItemMeta().getDisplayName());
	}

	@Test
	void selectorRegistersBlocksAndReusesFreedIds() {
		String printed = selectAll();
		for (String type : List.of("Chest", "Crop", "Dispenser", "Shulker")) {
			assertTrue(printed.contains("[Steve] You have just added the " + type + " with the id: 1"), printed);
		}
		// Splitting gives one more piece than there are markers, hence the minus one: all four
		// breaks must be cancelled so the blocks stay.
		assertEquals(4, printed.split("\\(cancelled\\)").length - 1);
		YamlConfiguration autofarm = server.file("autofarm.yml");
		// The count already reads 2 after one shulker box, as AmountOfChests does in the API test
		// further down.
		assertEquals(2, autofarm.getInt("AmountOfShulkers"));
		assertEquals(3, autofarm.getInt("Dispenser.1.X"));
		assertEquals(2, autofarm.getInt("Crops.1.X"));
		// The chest still standing confirms the selector's break was cancelled.
		assertEquals(Material.CHEST, Bukkit.getWorld("world").getBlockAt(1, 64, 1).getType());

		// Breaking an already registered block with the selector prints its kind and id instead of
		// registering it a second time.
		assertTrue(server.run("break Steve 1 64 1").contains("[Steve] Chest[1]"));
		// While id 1 is taken, the next chest gets id 2.
		assertTrue(server.run("block 5 64 1 CHEST", "break Steve 5 64 1").contains("with the id: 2"));

		// With an empty hand the break unregisters the chest and frees id 1, so the next chest
		// reuses 1 instead of taking 3.
		assertTrue(server.run("hand Steve AIR", "break Steve 1 64 1").contains("You just removed the Chest [1]"));
		assertTrue(server.run("hand Steve STICK 1 Selector", "block 6 64 1 CHEST", "break Steve 6 64 1").contains("with the id: 1"));
	}

	@Test
	void linkerLinksSelectedBlocks() {
		// The linker refuses a block that was never selected.
		assertTrue(server.run("hand Steve STICK 1 Linker", "break Steve 1 64 1")
				.contains("[Steve] Use the tool you get from /crop selector and try to select it first before linking."));
		selectAll();
		// Linking order here is container, then crop, then dispenser, and the links are stored
		// under the dispenser's id.
		String printed = server.run("hand Steve STICK 1 Linker", "break Steve 1 64 1", "break Steve 2 64 1", "break Steve 3 64 1");
		assertTrue(printed.contains("[Steve] You have successfully linked the dispenser."), printed);
		assertEquals(1, server.file("autofarm.yml").getInt("Dispenser.1.Linked.Chest.X"));
		assertEquals(2, server.file("autofarm.yml").getInt("Dispenser.1.Linked.Crop.X"));

		// Linking the shulker box replaces the Chest entry with a Shulker one, so a dispenser
		// holds one container link at a time.
		server.run("break Steve 4 64 1", "break Steve 2 64 1", "break Steve 3 64 1");
		assertEquals(4, server.file("autofarm.yml").getInt("Dispenser.1.Linked.Shulker.X"));
		assertNull(server.file("autofarm.yml").get("Dispenser.1.Linked.Chest"));
	}

	@Test
	void linksUnlinksAndRemovesByCommand() {
		selectAll();
		// The link form is container word, container id, crop id, dispenser id; each of these
		// three calls uses an id 9 that was never handed out, in a different position, to reach
		// each check's own message.
		assertTrue(server.run("cmd Steve /crop link Chest 9 1 1").contains("[Steve] The Chest does not exist."));
		assertTrue(server.run("cmd Steve /crop link Chest 1 9 1").contains("[Steve] The Crop does not exist."));
		assertTrue(server.run("cmd Steve /crop link Shulker 1 1 9").contains("[Steve] The dispenser does not exist."));
		assertTrue(server.run("cmd Steve /crop link Shulker 1 1 1").contains("[Steve] You have successfully linked the dispenser."));
		assertEquals(4, server.file("autofarm.yml").getInt("Dispenser.1.Linked.Shulker.X"));

		assertTrue(server.run("cmd Steve /crop unlink 1").contains("[Steve] You have successfully unlinked the dispenser."));
		// A second unlink finds no link and reports that instead of succeeding again.
		assertTrue(server.run("cmd Steve /crop unlink 1").contains("because it is already unliked."));

		// Each kind is removed once with success and then a second time with the not-exist
		// message; the command takes the kind in lower case.
		for (String type : List.of("chest", "crop", "dispenser", "shulker")) {
			assertTrue(server.run("cmd Steve /crop remove " + type + " 1").contains("You just removed the"), type);
			assertTrue(server.run("cmd Steve /crop remove " + type + " 1").contains("you tried to remove does not exist."), type);
		}
		assertNull(server.file("autofarm.yml").get("Shulkers.1"));
	}

	@Test
	void linksByTheFormThatHelpGivesOnOlderVersions() throws Exception {
		// Each pair is a server version and the link form its help gives: on 1.10.2 the three ids
		// alone, on 1.11.2 with the Chest word; no shulker box is placed on these servers.
		for (String[] form : new String[][] {{"1.10.2", "/crop link 1 1 1"}, {"1.11.2", "/crop link Chest 1 1 1"}}) {
			// A sub-folder per version keeps the two servers' files apart.
			server = new StandIn(new File(plugins, form[0]), form[0], false, false);
			server.run("join Steve op", "block 1 64 1 CHEST", "block 2 64 1 CROPS 7", "block 3 64 1 DISPENSER");
			selectAll();
			assertTrue(server.run("cmd Steve " + form[1]).contains("You have successfully linked the dispenser."), form[0]);
		}
	}

	@Test
	void removingByCommandFreesTheIdAndKeepsTheOthers() {
		selectAll();
		// Dispensers at 5 and 6 get ids 2 and 3; the link ties chest 1, crop 1 and dispenser 3
		// (the one at 6); removing dispenser 1 frees that id without renumbering the others, so
		// firing 6 still harvests into the chest, then 7 takes the freed id 1 and 8 takes 4.
		server.run("block 5 64 1 DISPENSER", "block 6 64 1 DISPENSER", "block 7 64 1 DISPENSER", "block 8 64 1 DISPENSER",
				"break Steve 5 64 1", "break Steve 6 64 1", "cmd Steve /crop link Chest 1 1 3", "cmd Steve /crop remove dispenser 1",
				"dispense 6 64 1");
		assertEquals(1, StandIn.count(container(1), Material.WHEAT));
		assertTrue(server.run("break Steve 7 64 1").contains("with the id: 1"));
		assertTrue(server.run("break Steve 8 64 1").contains("with the id: 4"));
	}

	@Test
	void breakingARegisteredBlockRemovesItAndItsLinks() {
		selectAll();
		// Linking first shows that breaking the crop also drops the dispenser's whole Linked
		// entry.
		server.run("cmd Steve /crop link Chest 1 1 1", "hand Steve AIR");
		assertTrue(server.run("break Steve 2 64 1").contains("[Steve] You just removed the Crop [1]"));
		assertNull(server.file("autofarm.yml").get("Crops.1"));
		assertNull(server.file("autofarm.yml").get("Dispenser.1.Linked"));
	}

	@Test
	void aFiredDispenserHarvestsItsCropIntoTheLinkedContainer() {
		selectAll();
		// Settings are changed on the live config between runs; seeds are turned off so only wheat
		// reaches the chest.
		server.config().set("Settings.Names.Wheat", "&aFarmed");
		server.config().set("Crops-Value.Wheat", 3);
		server.config().set("Activated-Crops.Wheat-Seeds", false);
		server.run("cmd Steve /crop link Chest 1 1 1", "dispense 3 64 1");
		// A wheat value of 3 lands exactly three wheat, named with the & code turned into the
		// section sign, and the crop is replanted at age 0.
		assertEquals(3, StandIn.count(container(1), Material.WHEAT));
		assertEquals("\u00A7aFarmed", container(1).getItem(0).getItemMeta().getDisplayName());
		assertEquals(0, Bukkit.getWorld("world").getBlockAt(2, 64, 1).getData());

		// Firing again at the replanted age-0 crop adds nothing.
		server.run("dispense 3 64 1");
		assertEquals(3, StandIn.count(container(1), Material.WHEAT));

		// The harvested kind ends as one stack of its own; other items and empty slots stay as they are.
		ItemStack farmed = container(1).getItem(0);
		container(1).setItem(2, new ItemStack(Material.POTATO_ITEM, 4));
		// A poison percent of 0 keeps poisonous potatoes out, so the potato count is exact.
		server.config().set("Crops-Value.Poison-Potato-Percent", 0);
		server.run("block 2 64 1 POTATO 7", "dispense 3 64 1");
		// The four harvested potatoes and the four placed in slot 2 end as one stack of 8 in slot
		// 1, the first free slot, and the wheat in slot 0 is untouched.
		assertEquals(new ItemStack(Material.POTATO_ITEM, 8), container(1).getItem(1));
		container(1).setContents(new ItemStack[] {new ItemStack(Material.POTATO_ITEM, 4), farmed});
		server.run("block 2 64 1 POTATO 7", "dispense 3 64 1");
		// With the potatoes first, the merged stack stays in slot 0 and the named wheat keeps slot
		// 1.
		assertEquals(new ItemStack(Material.POTATO_ITEM, 8), container(1).getItem(0));
		assertEquals(farmed, container(1).getItem(1));

		// After relinking to the shulker box, whose id is also 1, the next three wheat go into it.
		server.run("cmd Steve /crop unlink 1", "cmd Steve /crop link Shulker 1 1 1", "block 2 64 1 CROPS 7", "dispense 3 64 1");
		assertEquals(3, StandIn.count(container(4), Material.WHEAT));

		// A crop value of 0 rolls 0: no crop, but the seeds still go in.
		server.config().set("Crops-Value.Wheat", 0);
		server.config().set("Crops-Value.Wheat-Seeds", 10);
		server.config().set("Activated-Crops.Wheat-Seeds", true);
		// Eight harvests give the seed roll several chances while the wheat count stays at the
		// earlier 3.
		for (int i = 0; i < 8; i++)
			server.run("block 2 64 1 CROPS 7", "dispense 3 64 1");
		assertEquals(3, StandIn.count(container(4), Material.WHEAT));
		assertTrue(StandIn.count(container(4), Material.SEEDS) > 0);

		container(4).setContents(new ItemStack[0]);
		// Full stacks of sticks in all 27 slots leave no room, so the dispenser leaves the crop
		// grown at age 7.
		container(4).addItem(new ItemStack(Material.STICK, 64 * 27));
		server.run("block 2 64 1 CROPS 7", "dispense 3 64 1");
		assertEquals(7, Bukkit.getWorld("world").getBlockAt(2, 64, 1).getData());

		// Once unlinked, the dispenser no longer harvests.
		server.run("cmd Steve /crop unlink 1", "dispense 3 64 1");
		assertEquals(7, Bukkit.getWorld("world").getBlockAt(2, 64, 1).getData());
	}

	@Test
	void answersOtherPluginsFromTheLiveFiles() {
		selectAll();
		server.run("cmd Steve /crop link Chest 1 1 1");
		// The API reads the same live files the commands wrote, so no reload sits between the link
		// and the queries.
		CropClickApi api = new CropClickApi();
		Location crop = new Location(Bukkit.getWorld("world"), 2, 64, 1);
		assertTrue(api.working());
		assertTrue(api.existsInAutoFarm("Crops", crop));
		assertTrue(api.existsInAutoFarm("Dispenser", new Location(Bukkit.getWorld("world"), 3, 64, 1)));
		// Chests is not a section the selector writes, so this lookup is false.
		assertFalse(api.existsInAutoFarm("Chests", crop));
		assertEquals(crop, api.getByID("Crops", 1));
		assertNull(api.getByID("Crops", 5));
		// getByLocation gives the id as an Integer followed by the coordinates as Doubles, so the
		// expected list must use exactly those types.
		assertEquals(List.of(1, 2.0, 64.0, 1.0), api.getByLocation("Crops", crop));
		// Link checks use the singular link keys Crop and Chest, unlike the plural section names
		// above.
		assertTrue(api.isLinkedToDispenser("Crop", crop));
		assertFalse(api.isLinkedToDispenser("Chest", crop));
		assertEquals(2, api.getAutoFarmConfig("AmountOfChests"));
		// Neither reward plug-in is present on this server.
		assertFalse(api.jobsAcitve() || api.mcMMOAcitve());

		assertTrue(api.changeConfig("Crops-Value.Carrot", 9));
		assertEquals(9, api.getConfig("Crops-Value.Carrot"));
		assertEquals(9, server.file("config.yml").getInt("Crops-Value.Carrot"));
		// The older API class in the parent package still writes through to config.yml.
		me.sayhi.net.cropclick.CropClickApi older = new me.sayhi.net.cropclick.CropClickApi();
		older.change("Activated", false);
		assertEquals(false, older.get("Activated"));
		// Checked for presence first, because getBoolean on a missing key also yields false.
		assertNotNull(server.file("config.yml").get("Activated"));
		assertFalse(server.file("config.yml").getBoolean("Activated"));
	}
}
