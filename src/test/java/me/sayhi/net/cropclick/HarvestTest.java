/*
 * Checks hand harvesting: a grown crop is broken, its drops go into the player's inventory and it
 * is replanted at age 0, under the modes, values, names, switches and permissions in config.yml.
 * The harvest helper places a crop at 1 64 1, acts on it and asserts the replant every time, so
 * any refused harvest fails inside the helper. Drops are counted in the one joined player's
 * inventory with StandIn.count. Settings are changed on the live config between runs, and each
 * change takes effect on the next harvest.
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
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.sayhi.net.cropclick.events.FarmCropEvent;

class HarvestTest {
	@TempDir
	File plugins;
	StandIn server;

	@BeforeEach
	void start() throws Exception {
		server = new StandIn(plugins);
		server.run("join Steve");
	}

	Inventory inventory() {
		return server.player("Steve").getInventory();
	}

	/** Grows and harvests the crop at 1 64 1 a number of times; each time it must be planted again. */
	void harvest(String action, String block, int age, int times) {
		for (int i = 0; i < times; i++) {
			server.run("block 1 64 1 " + block + " " + age, action + " Steve 1 64 1");
			// Age 0 with the same block type means harvested and replanted; a refused harvest
			// keeps the given age and fails here, naming the block.
			assertEquals(0, Bukkit.getWorld("world").getBlockAt(1, 64, 1).getData(), block);
			assertEquals(block, Bukkit.getWorld("world").getBlockAt(1, 64, 1).getType().name());
		}
	}

	@Test
	void harvestsAndReplantsEachGrownCropByRightClickLeftClickOrJump() {
		// Left click is off by default, so the left-click runs need it turned on.
		server.config().set("Settings.Can-Left-Click", true);
		harvest("right", "CROPS", 7, 20);
		harvest("left", "CARROT", 7, 20);
		harvest("jump", "POTATO", 7, 20);
		// The ages passed differ by kind: 7 for wheat, carrot and potato, 3 for beetroot and
		// nether wart.
		harvest("right", "BEETROOT_BLOCK", 3, 20);
		harvest("right", "NETHER_WARTS", 3, 20);
		for (Material drop : List.of(Material.WHEAT, Material.CARROT_ITEM, Material.POTATO_ITEM, Material.BEETROOT, Material.NETHER_STALK)) {
			assertTrue(StandIn.count(inventory(), drop) > 0, drop.name());
		}
	}

	@Test
	void cropClickModeDropsByTheCropValues() {
		server.config().set("Crops-Value.Wheat", 1);
		server.config().set("Crops-Value.Wheat-Seeds", 3);
		server.config().set("Activated-Crops.Wheat-Seeds", false);
		// A value of 1 with seeds off gives exactly one wheat each time: ten harvests, ten wheat,
		// no seeds.
		harvest("right", "CROPS", 7, 10);
		assertEquals(10, StandIn.count(inventory(), Material.WHEAT));
		assertEquals(0, StandIn.count(inventory(), Material.SEEDS));

		server.config().set("Activated-Crops.Wheat-Seeds", true);
		harvest("right", "CROPS", 7, 20);
		int seeds = StandIn.count(inventory(), Material.SEEDS);
		// The bound of 40 is 20 harvests times 2, the highest roll below a seed value of 3.
		assertTrue(seeds > 0 && seeds <= 40, "seeds " + seeds);

		server.config().set("Crops-Value.Potato", 1);
		// A poison percent of 100 turns every potato poisonous: three harvests give three
		// poisonous potatoes and no plain ones.
		server.config().set("Crops-Value.Poison-Potato-Percent", 100);
		harvest("right", "POTATO", 7, 3);
		assertEquals(3, StandIn.count(inventory(), Material.POISONOUS_POTATO));
		assertEquals(0, StandIn.count(inventory(), Material.POTATO_ITEM));

		server.config().set("Activated-Crops.Poison-Potato-Percent", false);
		harvest("right", "POTATO", 7, 3);
		// With the percent switched off under Activated-Crops, no further poisonous potatoes come,
		// so the count stays at 3.
		assertEquals(3, StandIn.count(inventory(), Material.POISONOUS_POTATO));

		// The potato percent leaves other crops alone; a value of 0 rolls 0 and the harvest goes on.
		server.config().set("Crops-Value.Wheat", 3);
		inventory().clear();
		harvest("right", "CROPS", 7, 10);
		assertTrue(StandIn.count(inventory(), Material.WHEAT) > 0);
		// CropClick mode gives the roll once: below the crop value of 2, so at most one wheat.
		server.config().set("Crops-Value.Wheat", 2);
		// Each of the 20 single harvests starts from an empty inventory, so each roll is checked
		// on its own.
		for (int i = 0; i < 20; i++) {
			inventory().clear();
			harvest("right", "CROPS", 7, 1);
			assertTrue(StandIn.count(inventory(), Material.WHEAT) <= 1);
		}
		// The command also works without a slash; a beetroot value of 0 still lets the seeds drop.
		server.run("op Steve", "cmd Steve crop set beetroot 0", "cmd Steve crop set beetroot-seeds 5");
		harvest("right", "BEETROOT_BLOCK", 3, 10);
		assertTrue(StandIn.count(inventory(), Material.BEETROOT_SEEDS) > 0);
	}

	@Test
	void vanillaModeDropsTheVanillaCounts() {
		// The float is the roll, passed in so each case is fixed: for wheat, 0.15 gives 2 while
		// 0.4 and 0.71 give 1; beetroot at 0.7 gives 2, carrot at 0.1 gives 2, potato at 0.5 gives
		// 3 and nether wart at 0.9 gives 4.
		assertEquals(2, FarmCropEvent.onVanilliaMode(0.15F, "Wheat"));
		assertEquals(1, FarmCropEvent.onVanilliaMode(0.4F, "Wheat"));
		assertEquals(2, FarmCropEvent.onVanilliaMode(0.7F, "Beetroot"));
		assertEquals(1, FarmCropEvent.onVanilliaMode(0.71F, "Wheat"));
		assertEquals(2, FarmCropEvent.onVanilliaMode(0.1F, "Carrot"));
		assertEquals(3, FarmCropEvent.onVanilliaMode(0.5F, "Potato"));
		assertEquals(4, FarmCropEvent.onVanilliaMode(0.9F, "Netherwart"));

		// In Vanilla mode one wheat harvest gives 1 or 2 wheat and 1 or 2 seeds, and one nether
		// wart harvest gives 2 to 4.
		server.config().set("Settings.Mode", "Vanilla");
		harvest("right", "CROPS", 7, 1);
		int wheat = StandIn.count(inventory(), Material.WHEAT);
		int seeds = StandIn.count(inventory(), Material.SEEDS);
		assertTrue(wheat >= 1 && wheat <= 2 && seeds >= 1 && seeds <= 2, wheat + " wheat, " + seeds + " seeds");
		harvest("right", "NETHER_WARTS", 3, 1);
		int warts = StandIn.count(inventory(), Material.NETHER_STALK);
		assertTrue(warts >= 2 && warts <= 4, warts + " nether wart");
	}

	@Test
	void namesTheDropsWithColourCodes() {
		server.config().set("Crops-Value.Wheat", 1);
		server.config().set("Settings.Names.Wheat", "&6Golden Wheat");
		harvest("right", "CROPS", 7, 1);
		// The & code becomes the section sign in the item name; the first drop lands in slot 0.
		assertEquals("\u00A76Golden Wheat", inventory().getItem(0).getItemMeta().getDisplayName());
	}

	@Test
	void harvestsNothingWhenASettingOrPermissionSaysNo() {
		// An age-6 crop is not grown, so the click is left alone and the age stays.
		assertTrue(server.run("block 1 64 1 CROPS 6", "right Steve 1 64 1").contains("(not cancelled)"));
		assertEquals(6, Bukkit.getWorld("world").getBlockAt(1, 64, 1).getData());

		// Each of these alone must stop a harvest: the crop switched off, the plug-in off, the
		// player toggled off, right click off, or a required click node the player lacks.
		Runnable[] refusals = {
				() -> server.config().set("Activated-Crops.Wheat", false),
				() -> server.config().set("Activated", false),
				() -> server.run("cmd Steve /crop toggle"),
				() -> server.config().set("Settings.Can-Right-Click", false),
				() -> server.config().set("Settings.Permissions.Active", List.of("cropclick.click.wheat")) };
		for (Runnable refusal : refusals) {
			// Everything is reset to allowed before each case so only that one refusal counts; the
			// Enabled list undoes the toggle case.
			server.config().set("Activated-Crops.Wheat", true);
			server.config().set("Activated", true);
			server.config().set("Settings.Can-Right-Click", true);
			server.config().set("Settings.Permissions.Active", List.of());
			server.config().set("Settings.Toggle.Enabled", List.of("Steve"));
			refusal.run();
			server.run("block 1 64 1 CROPS 7", "right Steve 1 64 1");
			assertEquals(7, Bukkit.getWorld("world").getBlockAt(1, 64, 1).getData());
		}
		// A click with the off hand does not harvest.
		server.run("block 1 64 1 CROPS 7", "right Steve 1 64 1 offhand");
		assertEquals(7, Bukkit.getWorld("world").getBlockAt(1, 64, 1).getData());

		// Granting the click node lets the same harvest through.
		server.run("perm Steve cropclick.click.wheat", "block 1 64 1 CROPS 7", "right Steve 1 64 1");
		assertEquals(0, Bukkit.getWorld("world").getBlockAt(1, 64, 1).getData());
		assertTrue(StandIn.count(inventory(), Material.WHEAT) > 0);

		inventory().setContents(new ItemStack[0]);
		// 36 full stacks fill the whole player inventory, so the harvest is refused with a message
		// and the crop keeps age 7.
		inventory().addItem(new ItemStack(Material.STICK, 64 * 36));
		assertTrue(server.run("block 1 64 1 CROPS 7", "right Steve 1 64 1")
				.contains("[Steve] You need more place in your inventory to farm this crop."));
		assertEquals(7, Bukkit.getWorld("world").getBlockAt(1, 64, 1).getData());
	}

	@Test
	void cancelsALeftClickWithoutAStickAndAJumpOnFarmland() {
		server.config().set("Settings.Can-Left-Click", true);
		// A left click on an ungrown crop with an empty hand is cancelled, but with a stick in
		// hand it goes through; a jump on farmland is cancelled too.
		assertTrue(server.run("block 1 64 1 CROPS 3", "left Steve 1 64 1").contains("(cancelled)"));
		assertTrue(server.run("hand Steve STICK", "left Steve 1 64 1").contains("(not cancelled)"));
		assertTrue(server.run("block 2 63 1 SOIL", "jump Steve 2 63 1").contains("(cancelled)"));
	}

	@Test
	void rewardsWithMcmmoAndJobsAndPlaysParticlesAndSounds() throws Exception {
		// The same 1.12.2 server with both flags set as the menu test, where the reward settings
		// work; the rewards line prints what was granted.
		server = new StandIn(new File(plugins, "rewards"), "1.12.2", true, true);
		server.run("join Alex", "job Alex Farmer");
		server.config().set("Crops-Value.Potato", 1);
		server.config().set("Crops-Value.Poison-Potato-Percent", 0);
		server.config().set("Settings.Particles.Active", List.of("FLAME"));
		server.config().set("Settings.Sounds.Active", List.of("ENTITY_PLAYER_LEVELUP"));
		String printed = server.run("block 1 64 1 POTATO 7", "right Alex 1 64 1", "rewards Alex");
		assertTrue(printed.contains("[Alex] particle FLAME x10 offset 1.0"), printed);
		assertTrue(printed.contains("Jobs Alex: money 1.0, points 1.0, Farmer xp 5.0"), printed);
		assertTrue(printed.contains("mcMMO {Alex Herbalism=10.0}"), printed);
		// The sound arrives after the click, so the loop polls up to 100 times at 50 ms each,
		// appending whatever an empty run prints.
		for (int wait = 0; wait < 100 && !printed.contains("sound"); wait++) {
			Thread.sleep(50);
			printed += server.run();
		}
		assertTrue(printed.contains("[Alex] sound ENTITY_PLAYER_LEVELUP 1.0 1.0"), printed);
	}
}
