/*
 * Harvests grown crops on right-click when the global "Activated" flag and the crop's
 * "Activated-Crops" flag are both on. It sets the clicked block's type again and gives items based
 * on the crop's "Crops-Value" entries through addToPlayer. Wheat, carrots and potatoes count as
 * grown at data 7, and nether wart and beetroot at 3. Any exception is caught and ignored, so a
 * failing click gives nothing.
 */
package me.sayhi.net.cropclick.api;

import java.util.Random;

import me.sayhi.net.cropclick.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class FarmCropEvent implements Listener {

	/**
	 * Read once when the listener is created and reused by every version check.
	 */
	String version = Bukkit.getVersion();

	@EventHandler
	public void onPlayerClickCropEvent(PlayerInteractEvent e) {// Method for click

		try {
			final Plugin plugin = Main.getPlugin(Main.class);
			EquipmentSlot equpied = null;

			// The hand is read only when Main.versionChecker accepts the version; otherwise it
			// stays null and the click is treated as a main-hand click.
			if (Main.versionChecker(version, 12, 15))
				equpied = e.getHand();

			// Off-hand interactions fire their own event and are skipped here, so one click
			// harvests once.
			if (equpied == null || equpied.toString().equals("HAND")) {

				if (plugin.getConfig().getBoolean("Activated")) {

					if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {

						// The data byte is the crop's growth stage, compared with each crop's
						// fully grown value.
						byte age = e.getClickedBlock().getData();
						if (e.getClickedBlock().getType() == Material.CROPS
								|| e.getClickedBlock().getType().getId() == 59) {
							// Wheat

							if (plugin.getConfig().getBoolean("Activated-Crops.Wheat") && age == 7) {

								e.getClickedBlock().setType(Material.CROPS);

								Random r = new Random();
								int numSeeds = plugin.getConfig().getInt("Crops-Value.Wheat-Seeds");

								int wheat = plugin.getConfig().getInt("Crops-Value.Wheat");

								int randSeeds = 0;
								if (numSeeds >= 1) {
									// nextInt(n) returns 0 to n-1 and rejects n of zero, which is
									// why the guard is needed. A seed value of 3 gives 0, 1 or 2,
									// and seeds are added only for 1 or more; the wheat amount is
									// the fixed configured value.
									randSeeds = r.nextInt(numSeeds);
								}

								if (plugin.getConfig().getBoolean("Activated-Crops.Wheat-Seeds") && numSeeds >= 1
										&& randSeeds >= 1) {
									addToPlayer(e, randSeeds, Material.SEEDS);
								}
								addToPlayer(e, wheat, Material.WHEAT);

							}
						} else if (e.getClickedBlock().getType() == Material.CARROT) {
							// Carrot

							if (plugin.getConfig().getBoolean("Activated-Crops.Carrot") && age == 7) {
								e.getClickedBlock().setType(Material.CARROT);

								Random r = new Random();
								int carrot = plugin.getConfig().getInt("Crops-Value.Carrot");
								int randCarrot = 0;
								if (carrot >= 1) {
									// A carrot value of 4 gives 0 to 3 carrots, and none on a draw
									// of 0.
									randCarrot = r.nextInt(carrot);
								}
								if (carrot >= 1 && randCarrot >= 1) {
									addToPlayer(e, randCarrot, Material.CARROT_ITEM);
								}

							}

						} else if (e.getClickedBlock().getType() == Material.POTATO
								|| e.getClickedBlock().getType().getId() == 142) {
							// Potato

							if (plugin.getConfig().getBoolean("Activated-Crops.Potato") && age == 7) {
								e.getClickedBlock().setType(Material.POTATO);

								Random r = new Random();

								int posion = plugin.getConfig().getInt("Crops-Value.Poison-Potato-Procent");
								int chance = 0;
								int potato = plugin.getConfig().getInt("Crops-Value.Potato");
								if (potato >= 1) {
									chance = r.nextInt(potato);
								}
								// The poison cutoff is a percentage of the potato value, rounded
								// down. With potato 10 and 30 percent, cal is 3, so draws 0 to 2
								// (3 in 10) give one poisonous potato and any other draw gives
								// that many potatoes.
								int cal = (potato * posion) / 100;

								if (plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Procent")) {

									if (chance < cal) {
										addToPlayer(e, 1, Material.POISONOUS_POTATO);
									} else {
										if (potato >= 1) {
											addToPlayer(e, chance, Material.POTATO_ITEM);
										}
									}
								} else {
									addToPlayer(e, chance, Material.POTATO_ITEM);
								}
							}
						} else if (e.getClickedBlock().getType() == Material.NETHER_WARTS
								|| e.getClickedBlock().getType().getId() == 115) {
							// NetherWart

							if (plugin.getConfig().getBoolean("Activated-Crops.Netherwart") && age == 3) {
								e.getClickedBlock().setType(Material.getMaterial(115));

								int netherwart = plugin.getConfig().getInt("Crops-Value.Netherwart");
								if (netherwart >= 1) {
									// Nether wart always gives the configured amount, with no
									// random part.
									addToPlayer(e, netherwart, Material.getMaterial(372));
								}

							}
						} else if (e.getClickedBlock().getType().name().equals("BEETROOT")
								|| e.getClickedBlock().getType().getId() == 207) {
							// Beetroot

							if (plugin.getConfig().getBoolean("Activated-Crops.Beetroot") && age == 3) {
								e.getClickedBlock().setType(Material.getMaterial(207));

								Random r = new Random();
								int numSeeds = plugin.getConfig().getInt("Crops-Value.Beetroot-Seeds");
								int beetroot = plugin.getConfig().getInt("Crops-Value.Beetroot");
								int randSeeds = 0;

								if (numSeeds >= 1) {
									randSeeds = r.nextInt(numSeeds);
								}

								if (plugin.getConfig().getBoolean("Activated-Crops.Beetroot-Seeds") && numSeeds >= 1
										&& randSeeds >= 1) {
									addToPlayer(e, randSeeds, Material.BEETROOT_SEEDS);
								}

								addToPlayer(e, beetroot, Material.BEETROOT);
							}
						}
					}
				}
			}
		} catch (Exception e1) {

		}
	}

	/**
	 * Adds the stack, and for potatoes, carrots and wheat seeds runs fixedStacking before the
	 * client's inventory view is resynced.
	 */
	private void addToPlayer(PlayerInteractEvent e, int chance, Material add) {

		// What a full inventory has no room for drops at the player's feet.
		for (ItemStack left : e.getPlayer().getInventory().addItem(new ItemStack(add, chance)).values()) {
			e.getPlayer().getLocation().getWorld().dropItem(e.getPlayer().getLocation(), left);
		}

		if (add.equals(Material.POTATO_ITEM) || add.equals(Material.CARROT_ITEM) || add.equals(Material.SEEDS)) {
			fixedStacking(e.getPlayer(), add.name());
		}
		e.getPlayer().updateInventory();
	}

	public void fixedStacking(Player p, String name) {
		// Runs only when Main.versionChecker accepts the version, and walks only the storage
		// slots, which exclude armour and the off-hand.
		if (Main.versionChecker(version, 10, 15)) {
			String name2 = name;

			int amount = 0;
			for (ItemStack stack : p.getInventory().getStorageContents()) {
				// empty slots are null
				if (stack == null) {
					continue;
				}
				if (stack.getType().name().equalsIgnoreCase(name2)) {
					amount += stack.getAmount();
				}
				p.getInventory().remove(Material.getMaterial(name2));
				p.getInventory().addItem(new ItemStack(Material.getMaterial(name2), amount));
			}
		}
	}

}
