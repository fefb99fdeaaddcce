/*
 * Harvests fully grown crops when a player right-clicks them with the main hand, replants the
 * block and puts a config-driven, partly random amount of produce into the player's inventory.
 * FarmCropEvent_1_13 reads the plugin's config on every click: a global "Activated" switch, a
 * per-crop "Activated-Crops" toggle and "Crops-Value" amounts. Version checks on the server string
 * captured at construction choose between modern and legacy materials. On 1.13/1.14 some drops are
 * then passed to fixedStacking, which merges all stacks of that material in the inventory.
 */
package me.sayhi.net.cropclik.api.v1_13;

import java.util.Random;

import me.sayhi.net.cropclick.Main;
import me.sayhi.net.api.UMaterial;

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

public class FarmCropEvent_1_13 implements Listener{

	/**
	 * Set once in the constructor; every branch below is a substring test on it, so a server
	 * string containing none of "1.12", "1.13" or "1.14" always takes the trailing else branches.
	 */
	String version;

	public FarmCropEvent_1_13() {
		this.version = Bukkit.getVersion();
	}

	@EventHandler		
	public void onPlayerClickCropEvent(PlayerInteractEvent e) { 
		try {
			Plugin plugin = Main.getPlugin(Main.class);
			EquipmentSlot equpied = null;
			// The hand is only queried on those versions; elsewhere equpied stays null and the
			// click is handled as a main-hand click.
			if (this.version.contains("1.12") || this.version.contains("1.13") || this.version.contains("1.14")) {
				equpied = e.getHand();	
			}

			// PlayerInteractEvent can fire once per hand, so off-hand events are ignored and one
			// click harvests at most once.
			if (equpied == null || equpied.toString().equals("HAND")) {

				if (plugin.getConfig().getBoolean("Activated")) {

					if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
						// Legacy data byte used as the crop age; carrots, potatoes and wheat are
						// harvested only at 7, beetroot and nether wart only at 3.
						byte age = e.getClickedBlock().getData();

						// Numeric ids are the legacy block ids of the crops
						if (e.getClickedBlock().getType() != UMaterial.CROPS.getMaterial() && e.getClickedBlock().getType().getId() != 59) {

							if (e.getClickedBlock().getType() == Material.CARROT) {
								if (plugin.getConfig().getBoolean("Activated-Crops.Carrot")) {
									if (age == (byte)7) {

										// Setting the same type again replaces the grown block, so
										// the crop is replanted rather than broken.
										e.getClickedBlock().setType(Material.CARROT);
										Random r = new Random();

										int carrot = plugin.getConfig().getInt("Crops-Value.Carrot");

										int randCarrot = 0;

										if (carrot >= 1) {
											// nextInt(carrot) yields 0 to carrot-1, e.g. Carrot =
											// 4 gives 0 to 3 carrots, and a roll of 0 gives
											// nothing; the >= 1 guard stops nextInt from throwing
											// on 0 or a negative value.
											randCarrot = r.nextInt(carrot);
										}

										if (carrot >= 1) {
											if (randCarrot >= 1) {

												if (this.version.contains("1.13") || this.version.contains("1.14")) {

													e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.CARROT_ITEM.getMaterial(), randCarrot) });
													// The name must match the material's enum name,
													// since fixedStacking resolves it with
													// Material.getMaterial.
													fixedStacking(e.getPlayer(), "CARROT_ITEM");

												} else {
													e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.CARROT_ITEM.getMaterial(), randCarrot) });	
												}
												e.getPlayer().updateInventory();
											}
										}
									}
								}

							} else if (e.getClickedBlock().getType() == UMaterial.POTATOES.getMaterial() || e.getClickedBlock().getType().getId() == 142) {
								if (plugin.getConfig().getBoolean("Activated-Crops.Potato")) {
									if (age == (byte)7) {

										if (this.version.contains("1.13") || this.version.contains("1.14")) {
											e.getClickedBlock().setType(Material.POTATO);
										} else {
											e.getClickedBlock().setType(UMaterial.POTATOES.getMaterial());
										}

										Random r = new Random();
										int posion = plugin.getConfig().getInt("Crops-Value.Poison-Potato-Procent");
										int potato = plugin.getConfig().getInt("Crops-Value.Potato");
										int chance = 0;
										if (potato >= 1) {
											chance = r.nextInt(potato);
										}

										// Integer arithmetic: Potato = 5 and percent 20 gives cal
										// = 1, so only a roll of 0 out of 0 to 4 yields a poison
										// potato, one in five; Potato = 3 and 20 gives 60/100 = 0,
										// so no poison ever drops.
										int cal = potato * posion / 100;
										if (plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Procent")) {
											if (chance < cal) {
												// A poison roll replaces the normal drop with
												// exactly one poisonous potato.
												e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.POISONOUS_POTATO.getMaterial(), 1) });
												e.getPlayer().updateInventory();	
											} else {
												if (potato >= 1) {
													if (this.version.contains("1.13") || this.version.contains("1.14")) {
														e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.POTATO_ITEM.getMaterial(), chance) });
														fixedStacking(e.getPlayer(), "POTATO_ITEM");
													} else {
														e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.POTATO_ITEM.getMaterial(), chance) });
														e.getPlayer().updateInventory();
													}
												}
											}
										} else {
											// With the poison toggle off, chance items are given
											// directly, so a roll of 0 creates a zero-amount
											// stack.
											if (this.version.contains("1.13") || this.version.contains("1.14")) {
												e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.POTATO_ITEM.getMaterial(), chance) });
											} else {
												e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.POTATO_ITEM.getMaterial(), chance) });
												e.getPlayer().updateInventory();
											}
										}
									}
								}

							} else if (e.getClickedBlock().getType() == UMaterial.BEETROOT.getMaterial() || e.getClickedBlock().getType().getId() == 207) {
								if (plugin.getConfig().getBoolean("Activated-Crops.Beetroot")) {
									if (age == (byte)3) {
										if (this.version.contains("1.13") || this.version.contains("1.14")) {
											e.getClickedBlock().setType(Material.getMaterial(207));	
										} else {
											e.getClickedBlock().setType(UMaterial.BEETROOT.getMaterial());
										}

										Random r = new Random();
										int numSeeds = plugin.getConfig().getInt("Crops-Value.Beetroot-Seeds");
										int beetroot = plugin.getConfig().getInt("Crops-Value.Beetroot");

										int randSeeds = 0;

										if (numSeeds >= 1) {
											randSeeds = r.nextInt(numSeeds);	
										}

										// Seeds are rolled and toggled separately from the
										// beetroot itself, which is always given the fixed
										// configured count, not a random one.
										if (plugin.getConfig().getBoolean("Activated-Crops.Beetroot-Seeds")) {
											if (numSeeds >= 1) {
												if (randSeeds >= 1) {
													if (this.version.contains("1.13") || this.version.contains("1.14")) {
														e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(Material.BEETROOT_SEEDS, randSeeds) });	
													} else {
														e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.BEETROOT_SEEDS.getMaterial(), randSeeds) });	
														e.getPlayer().updateInventory();
													}

												}
											}
										}

										if (this.version.contains("1.13") || this.version.contains("1.14")) {
											e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(Material.BEETROOT, beetroot) });
										} else {
											e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(Material.BEETROOT, beetroot) });
										}
									}
								}

							} else if (e.getClickedBlock().getType() == UMaterial.NETHER_WART.getMaterial() || e.getClickedBlock().getType().getId() == 115) {
								if (plugin.getConfig().getBoolean("Activated-Crops.Netherwart")) {
									if (age == (byte)3) {
										if (this.version.contains("1.13") || this.version.contains("1.14")) {
											e.getClickedBlock().setType(Material.getMaterial(115));	
										} else {
											e.getClickedBlock().setType(UMaterial.NETHER_WART.getMaterial());
										}

										// Nether wart gives the fixed configured count with no
										// randomness, and nothing when the value is below 1.
										int netherwart = plugin.getConfig().getInt("Crops-Value.Netherwart");
										if (netherwart >= 1) {
											e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(Material.getMaterial(372), netherwart) });
											e.getPlayer().updateInventory();
										}
									}
								}
							}
						} else {	
							// Reached when the block is UMaterial.CROPS's material or has id 59;
							// this path uses the Wheat config keys.
							if (plugin.getConfig().getBoolean("Activated-Crops.Wheat")) {
								if (age == (byte)7) {
									if (this.version.contains("1.13") || this.version.contains("1.14")) {
										e.getClickedBlock().setType(Material.CROPS);	
									} else {
										e.getClickedBlock().setType(UMaterial.CROPS.getMaterial());
									}
									Random r = new Random();
									int numSeeds = plugin.getConfig().getInt("Crops-Value.Wheat-Seeds");
									int wheat = plugin.getConfig().getInt("Crops-Value.Wheat");

									int randSeeds = 0;

									if (numSeeds >= 1) {
										randSeeds = r.nextInt(numSeeds);											
									}

									if (plugin.getConfig().getBoolean("Activated-Crops.Wheat-Seeds")) {
										if (numSeeds >= 1) {
											if (randSeeds >= 1) {

												// Checked before the 1.13/1.14 test, so 1.12 adds
												// seeds without stack merging or an inventory
												// refresh.
												if (this.version.contains("1.12")) {

													e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(Material.SEEDS, randSeeds) });

												} else if (this.version.contains("1.13") || this.version.contains("1.14")) {

													e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.WHEAT_SEEDS.getMaterial(), randSeeds) });
													fixedStacking(e.getPlayer(), "SEEDS");

												} else {
													e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(Material.SEEDS, randSeeds) });
													e.getPlayer().updateInventory();		
												}
											}
										}
									}

									// Wheat is always the fixed configured amount, added after any
									// seeds.
									e.getPlayer().getInventory().addItem(new ItemStack[] { new ItemStack(UMaterial.WHEAT.getMaterial(), wheat) });
									e.getPlayer().updateInventory();
								}
							}
						}
					}
				}

			}
		} catch(Exception e1) {
			// Any exception, such as an unresolved material, silently ends handling of this click.
			return;
		}
	}

	// Counts the items of the given type and puts them back into the inventory
	public void fixedStacking(Player p, String type) {
		// Any exception here leaves the inventory as it is at that point and is swallowed.
		try {
			int amount = 0;

			// Only storage contents are counted, so armour and off-hand slots are neither summed
			// nor removed.
			for (ItemStack item : p.getInventory().getStorageContents()) {
				// The name is compared ignoring case, so type must be a Material enum name for
				// getMaterial to resolve it. Empty slots are skipped.
				if (item != null && item.getType().name().equalsIgnoreCase(type)) {
					amount += item.getAmount();
				}
			}

			// All stacks are removed before re-adding, so the total is not counted twice; addItem
			// then splits the single large stack into stacks of the maximum size.
			p.getInventory().remove(Material.getMaterial(type));
			// If the inventory is full, addItem returns the leftover items and this code does not
			// use them, so they are not put back.
			p.getInventory().addItem(new ItemStack[] { new ItemStack(Material.getMaterial(type), amount) });

		} catch (Exception ee) {
			return;
		}
	}

}
