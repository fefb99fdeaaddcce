/*
 * Harvests a ripe crop when a player clicks or steps on it, puts the crop back in place and adds
 * the drops straight to the player's inventory. onPlayerClickCropEvent filters the event by hand,
 * the global switch, a per-player toggle list, free inventory room and the allowed action kinds,
 * then finds the crop and checks optional permissions before calling responseOnClick.
 * responseOnClick works out amounts from a fixed random table in Vanilla mode, or from random
 * rolls bounded by Crops-Value settings otherwise, and addToPlayer names and adds the items.
 * defaultRun grants mcMMO and Jobs XP and plays configured particles and sounds. Every setting is
 * read from the plugin config on each event, so edits take effect without re-registering.
 */
package me.sayhi.net.cropclick.events;

import java.util.List;
import java.util.Random;

import me.sayhi.net.cropclick.Main;
import me.sayhi.net.cropclick.api.CropClickApi;
import me.sayhi.net.cropclick.api.CropJobsApi;
import me.sayhi.net.cropclick.api.CropMcmmoApi;
import com.cryptomorin.xseries.XParticle;
import com.cryptomorin.xseries.XSound;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class FarmCropEvent implements Listener {

	/**
	 * Looked up when the listener is constructed, so Main must already be loaded by then.
	 */
	Plugin plugin = JavaPlugin.getPlugin(Main.class);
	String version = Bukkit.getVersion();
	Random r = new Random();
	String wheat = "Wheat";
	String carrot = "Carrot";
	String potato = "Potato";
	String beetroot = "Beetroot";
	String netherwart = "Netherwart";
	Boolean run = false;

	@EventHandler
	public void onPlayerClickCropEvent(PlayerInteractEvent e) {
		try {
			EquipmentSlot equpied = null;
			// When this check is true the hand stays null and the hand test below passes;
			// otherwise only main-hand (HAND) events go on, so the second, off-hand event for the
			// same click does nothing.
			if (!Main.versionChecker(this.version, 0, 11)) {
				equpied = e.getHand();
			}
			if (((equpied == null) || (equpied.toString().equals("HAND")))) {
				if (this.plugin.getConfig().getBoolean("Activated")) {
					// Only players whose names are in Settings.Toggle.Enabled get auto-harvesting.
					if (this.plugin.getConfig().getStringList("Settings.Toggle.Enabled")
							.contains(e.getPlayer().getName())) {
						if (inventoryIsNotFilled(e.getPlayer())) {
							if (getUseCase(e)) {
								// Cancelling a physical action on farmland stops it being trampled
								// when the player jumps on it.
								if ((e.getAction() == Action.PHYSICAL)
										&& (e.getClickedBlock().getType() == Material.SOIL)) {
									e.setCancelled(true);
								}

								// Legacy block data holds the growth stage; the callers below pass
								// 7 as the ripe stage for wheat, carrot and potato, and 3 for
								// beetroot and nether wart.
								byte age = e.getClickedBlock().getData();
								List<String> permissions = this.plugin.getConfig()
										.getStringList("Settings.Permissions.Active");
								if ((e.getClickedBlock().getType() == Material.CROPS)
										|| (e.getClickedBlock().getType().getId() == 59)) {
									// Permission checks apply only when the crop's node is listed
									// in Settings.Permissions.Active; the player then needs
									// cropclick.*, cropclick.click.* or that node. If it is not
									// listed, every toggled player may harvest the crop. The same
									// pattern repeats for each crop.
									if (permissions.contains("cropclick.click.wheat")) {
										if ((e.getPlayer().hasPermission("cropclick.*"))
												|| (e.getPlayer().hasPermission("cropclick.click.*"))
												|| (e.getPlayer().hasPermission("cropclick.click.wheat"))) {
											responseOnClick(e, age, 7, Material.CROPS, this.wheat, Material.WHEAT,
													Material.SEEDS);
										}

									} else {
										responseOnClick(e, age, 7, Material.CROPS, this.wheat, Material.WHEAT,
												Material.SEEDS);
									}

								} else if (e.getClickedBlock().getType() == Material.CARROT) {
									if (permissions.contains("cropclick.click.carrot")) {
										if ((e.getPlayer().hasPermission("cropclick.*"))
												|| (e.getPlayer().hasPermission("cropclick.click.*"))
												|| (e.getPlayer().hasPermission("cropclick.click.carrot"))) {
											// Carrots pass no crop item and the carrot item as the
											// seed, so responseOnClick pays carrots out through
											// its seed and carrot branches.
											responseOnClick(e, age, 7, Material.CARROT, this.carrot, null,
													Material.CARROT_ITEM);
										}

									} else {
										responseOnClick(e, age, 7, Material.CARROT, this.carrot, null,
												Material.CARROT_ITEM);
									}

								} else if ((e.getClickedBlock().getType() == Material.POTATO)
										|| (e.getClickedBlock().getType().getId() == 142)) {
									if (permissions.contains("cropclick.click.potato")) {
										if ((e.getPlayer().hasPermission("cropclick.*"))
												|| (e.getPlayer().hasPermission("cropclick.click.*"))
												|| (e.getPlayer().hasPermission("cropclick.click.potato"))) {
											// The poisonous potato is passed as the seed only so
											// that addSeed is non-null; the potato branches hand
											// it out by name.
											responseOnClick(e, age, 7, Material.POTATO, this.potato,
													Material.POTATO_ITEM, Material.POISONOUS_POTATO);
										}

									} else {
										responseOnClick(e, age, 7, Material.POTATO, this.potato, Material.POTATO_ITEM,
												Material.POISONOUS_POTATO);
									}

								} else if ((e.getClickedBlock().getType().name().equals("BEETROOT"))
										|| (e.getClickedBlock().getType().getId() == 207)) {
									if (permissions.contains("cropclick.click.beetroot")) {
										if ((e.getPlayer().hasPermission("cropclick.*"))
												|| (e.getPlayer().hasPermission("cropclick.click.*"))
												|| (e.getPlayer().hasPermission("cropclick.click.beetroot"))) {
											responseOnClick(e, age, 3, Material.getMaterial(207), this.beetroot,
													Material.BEETROOT, Material.BEETROOT_SEEDS);
										}

									} else {
										responseOnClick(e, age, 3, Material.getMaterial(207), this.beetroot,
												Material.BEETROOT, Material.BEETROOT_SEEDS);
									}

								} else if ((e.getClickedBlock().getType() == Material.NETHER_WARTS)
										|| (e.getClickedBlock().getType().getId() == 115)) {
									if (permissions.contains("cropclick.click.netherwart")) {
										if ((e.getPlayer().hasPermission("cropclick.*"))
												|| (e.getPlayer().hasPermission("cropclick.click.*"))
												|| (e.getPlayer().hasPermission("cropclick.click.netherwart"))) {
											// Nether wart has no seed item, so the seed branches
											// in responseOnClick never run for it.
											responseOnClick(e, age, 3, Material.getMaterial(115), this.netherwart,
													Material.getMaterial(372), null);
										}
									} else {
										responseOnClick(e, age, 3, Material.getMaterial(115), this.netherwart,
												Material.getMaterial(372), null);
									}
								}
							}
						} else {
							e.getPlayer().sendMessage(ChatColor.GRAY
									+ "You need more place in your inventory to farm this crop.");
						}
					}
				}
			}
		} catch (Exception exception) {
		}
	}

	/**
	 * age is the clicked block's stage, max the ripe stage, set the block type put back, type the
	 * key used under Crops-Value, Activated-Crops and crop names, addCrop and addSeed the items to
	 * give (either may be null). Nothing happens unless Activated-Crops.<type> is true.
	 */
	private void responseOnClick(PlayerInteractEvent e, byte age, int max, Material set, String type, Material addCrop,
			Material addSeed) {
		List<String> permissions = this.plugin.getConfig().getStringList("Settings.Permissions.Active");
		if (this.plugin.getConfig().getBoolean("Activated-Crops." + type)) {
			// Runs before the ripeness check, so left-clicking an unripe crop is also cancelled
			// and it is not broken.
			activatedLeft(e);
			if (age == max) {
				// Setting the block to its own type resets its growth data, which replants the
				// crop at its first stage.
				e.getClickedBlock().setType(set);
				if (this.plugin.getConfig().getString("Settings.Mode").equals("Vanilla")) {
					defaultRun(e);
					if (type.equals(this.potato)) {
						// The roll is in [0, value); a poisonous potato comes when it falls below
						// value * percent / 100. Example: value 10, percent 20 gives threshold 2,
						// so rolls 0 and 1 give poison and 2 to 9 give potatoes. A value of 0 or
						// below makes nextInt throw, which the outer catch in
						// onPlayerClickCropEvent absorbs.
						int chance = this.r.nextInt(this.plugin.getConfig().getInt("Crops-Value." + type));
						if (chance >= this.plugin.getConfig().getInt("Crops-Value." + type)
								* this.plugin.getConfig().getInt("Crops-Value.Poison-Potato-Percent") / 100) {
							if (addCrop != null) {
								addToPlayer(e, onVanilliaMode(new Random().nextFloat(), type), addCrop);
							}
						} else if (permissions.contains("cropclick.click.potato-percent")) {
							if (((e.getPlayer().hasPermission("cropclick.*"))
									|| (e.getPlayer().hasPermission("cropclick.click.*"))
									|| (e.getPlayer().hasPermission("cropclick.click.potato-percent"))) && addSeed != null) {
								addToPlayer(e, 1, Material.POISONOUS_POTATO);
							}
						} else if (addSeed != null) {
							addToPlayer(e, 1, Material.POISONOUS_POTATO);
						}
					} else if (type.equals(this.carrot)) {
						// Carrots give addSeed, because their addCrop is null.
						addToPlayer(e, onVanilliaMode(new Random().nextFloat(), type), addSeed);
					} else {
						addToPlayer(e, onVanilliaMode(new Random().nextFloat(), type), addCrop);
					}
				} else {
					// Non-Vanilla modes, including CropClick.
					int crop = this.plugin.getConfig().getInt("Crops-Value." + type);
					// Roll is in [0, crop); a crop value below 1 rolls 0.
					int chance = crop >= 1 ? this.r.nextInt(crop) : 0;
					// addToPlayer also calls defaultRun on each non-zero payout, so XP and effects
					// can fire more than once for one harvest.
					if ((chance != 0) || (type.equals(this.potato))) {
						defaultRun(e);
					}
					int poison = this.plugin.getConfig().getInt("Crops-Value.Poison-Potato-Percent");
					// Potatoes are handled below.
					if (!type.equals(this.potato)) {
						// CropClick mode gives the crop once, in the branch below.
						if ((addCrop != null) && !(this.plugin.getConfig().getString("Settings.Mode").equals("CropClick"))) {
							addToPlayer(e, chance, addCrop);
						}
						if ((this.plugin.getConfig().getString("Settings.Mode").equals("CropClick")) && (addCrop != null)) {
							// With a crop value of 1 or less the roll is always 0, so wheat and
							// beetroot still give one item. Example: value 1 gives nextInt(1) = 0,
							// so 1 item.
							if ((type.equals(this.wheat)) && (chance == 0) && (1 >= crop)) {
								addToPlayer(e, 1, addCrop);
							} else if ((type.equals(this.beetroot)) && (chance == 0) && (1 >= crop)) {
								addToPlayer(e, 1, addCrop);
							} else {
								addToPlayer(e, chance, addCrop);
							}
						}
					}
					if ((type.equals(this.potato)) && (crop >= 1)) {
						if (this.plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Percent")) {
							// Same threshold as in Vanilla mode: crop 10 and poison 20 give poison
							// on rolls 0 and 1.
							if (chance < crop * poison / 100) {
								if (permissions.contains("cropclick.click.potato-percent")) {
									if ((e.getPlayer().hasPermission("cropclick.*"))
											|| (e.getPlayer().hasPermission("cropclick.click.*"))
											|| (e.getPlayer().hasPermission("cropclick.click.potato-percent"))) {
										addToPlayer(e, 1, Material.POISONOUS_POTATO);
									}
								} else {
									addToPlayer(e, 1, Material.POISONOUS_POTATO);
								}
							}
						}
					}
					if ((addSeed != null) && (!type.equals(this.potato))) {
						// Carrots reuse Crops-Value.Carrot as their seed bound, so their extra
						// carrots follow the same limit as the main roll.
						int numSeeds = this.plugin.getConfig().getInt("Crops-Value." + type + "-Seeds");
						if (type.equals(this.carrot)) {
							numSeeds = this.plugin.getConfig().getInt("Crops-Value." + type);
						}
						int randSeeds = 0;
						if (numSeeds >= 1) {
							randSeeds = this.r.nextInt(numSeeds);
						}
						// Carrots pay out on any roll of 1 or more even when
						// Activated-Crops.Carrot-Seeds is false. Example: numSeeds 4 rolls 0 to 3
						// items.
						if ((this.plugin.getConfig().getBoolean("Activated-Crops." + type + "-Seeds"))
								|| ((type.equals(this.carrot)) && (randSeeds >= 1))) {
							addToPlayer(e, randSeeds, addSeed);
						}
					} else if (type.equals(this.potato)) {
						// Potatoes use the main roll as their amount; a roll of 0 gives none.
						addToPlayer(e, chance, addCrop);
					}
				}
			}
		}
	}

	/**
	 * True at the first empty slot or any stack below its maximum size, even if it holds an item
	 * other than the crop, so the drops may still not all fit.
	 */
	public boolean inventoryIsNotFilled(Player player) {
		for (ItemStack item : player.getInventory().getContents()) {
			if (item == null) {
				return true;
			}
			if (item.getAmount() != item.getMaxStackSize()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Turns a uniform float into a drop count. For Netherwart, Carrot and Potato the thresholds
	 * 0.15, 0.4 and 0.7 give 2, 3, 3, and 4 above that. Other types give 2, 1, 2, 1. Example: 0.3
	 * for Wheat gives 1. nextFloat is below 1, so the final return 1 is reached only by values
	 * above 1.0.
	 */
	public static int onVanilliaMode(float chance, String type) {
		int r1 = 1;
		int r2 = 1;
		int r3 = 1;
		int r4 = 1;
		if ((type.equals("Netherwart")) || (type.equals("Carrot")) || (type.equals("Potato"))) {
			r1 = 2;
			r2 = 3;
			r3 = 3;
			r4 = 4;
		} else {
			r1 = 2;
			r3 = 2;
		}
		if (chance <= 0.15F) {
			return r1;
		}
		if (chance <= 0.4F) {
			return r2;
		}
		if (chance <= 0.7F) {
			return r3;
		}
		if (chance <= 1.0F) {
			return r4;
		}
		return 1;
	}

	private void activatedLeft(PlayerInteractEvent e) {
		// Left-clicking with anything but a stick is cancelled so the crop is not broken; holding
		// a stick lets normal breaking go through.
		if ((e.getAction() == Action.LEFT_CLICK_BLOCK)
				&& (e.getItem() == null || e.getItem().getType() != Material.STICK)) {
			e.setCancelled(true);
		}
	}

	/**
	 * Returns true only if the action is one of the kinds enabled in config; the branches add up
	 * to (right and right-click) or (left and left-click) or (jump and physical). Air clicks never
	 * match.
	 */
	private boolean getUseCase(PlayerInteractEvent e) {
		boolean right = this.plugin.getConfig().getBoolean("Settings.Can-Right-Click");
		boolean left = this.plugin.getConfig().getBoolean("Settings.Can-Left-Click");
		boolean jump = this.plugin.getConfig().getBoolean("Settings.Can-Jump-On");
		boolean rightf = e.getAction() == Action.RIGHT_CLICK_BLOCK;
		boolean leftf = e.getAction() == Action.LEFT_CLICK_BLOCK;
		boolean jumpf = e.getAction() == Action.PHYSICAL;
		if ((right) && (left) && (jump)) {
			if ((rightf) || (leftf) || (jumpf)) {
				return true;
			}
			return false;
		}
		if ((right) && (left)) {
			if ((rightf) || (leftf)) {
				return true;
			}
			return false;
		}
		if ((right) && (jump)) {
			if ((rightf) || (jumpf)) {
				return true;
			}
			return false;
		}
		if ((left) && (jump)) {
			if ((leftf) || (jumpf)) {
				return true;
			}
			return false;
		}
		if (right) {
			return rightf;
		}
		if (jump) {
			return jumpf;
		}
		if (left) {
			return leftf;
		}
		return false;
	}

	/**
	 * In Vanilla mode the given amount only has to be non-zero; amounts for wheat, nether wart and
	 * beetroot are rerolled from onVanilliaMode. Wheat seeds or wheat each give both items, and
	 * beetroot or its seeds give both beetroot items. Returns true only for a non-Vanilla payout;
	 * the calls shown ignore the result.
	 */
	private boolean addToPlayer(PlayerInteractEvent e, int chance, Material add) {
		if (this.plugin.getConfig().getString("Settings.Mode").equals("Vanilla")) {
			if (chance != 0) {
				if ((add.equals(Material.SEEDS)) || (add.equals(Material.WHEAT))) {
					e.getPlayer().getInventory()
							.addItem(new ItemStack[] {
									returnNamed(new ItemStack(Material.getMaterial(295),
											onVanilliaMode(new Random().nextFloat(), this.wheat)), "Wheat-Seeds") });

					e.getPlayer().getInventory()
							.addItem(new ItemStack[] {
									returnNamed(new ItemStack(Material.getMaterial(296),
											onVanilliaMode(new Random().nextFloat(), this.wheat)), "Wheat") });

					defaultRun(e);
				} else if (add.equals(Material.getMaterial(372))) {
					e.getPlayer().getInventory()
							.addItem(new ItemStack[] { returnNamed(
									new ItemStack(Material.getMaterial(372),
											onVanilliaMode(new Random().nextFloat(), this.netherwart)),
									"Netherwart") });
					defaultRun(e);
				} else if (!Main.versionChecker(0.0D, 8.9D)) {
					if ((add.equals(Material.BEETROOT)) || (add.equals(Material.BEETROOT_SEEDS))) {
						e.getPlayer().getInventory()
								.addItem(new ItemStack[] { returnNamed(
										new ItemStack(Material.BEETROOT,
												onVanilliaMode(new Random().nextFloat(), this.beetroot)),
										"Beetroot") });
						e.getPlayer().getInventory()
								.addItem(new ItemStack[] { returnNamed(new ItemStack(
										Material.BEETROOT_SEEDS,
										onVanilliaMode(new Random().nextFloat(), this.beetroot)),
										"Beetroot-Seeds") });
						defaultRun(e);
					} else {
						onFixedValueForName(e, chance, add);
						defaultRun(e);
					}
				} else {
					onFixedValueForName(e, chance, add);
					defaultRun(e);
				}
			}
		} else if (chance != 0) {
			// This path returns before updateInventory, so the client refresh runs only in Vanilla
			// mode or when nothing was given.
			cropMethodReturnForName(e, chance, add);
			defaultRun(e);
			return true;
		}
		e.getPlayer().updateInventory();

		return false;
	}

	/**
	 * Picks the Settings.Names key from the material name. The order matters: POISONOUS must come
	 * before POTAT, and BEETROOT_SEE before BEETROO and SEE, because the later substrings also
	 * match those names. Anything unmatched is named as Netherwart.
	 */
	private void cropMethodReturnForName(PlayerInteractEvent e, int chance, Material add) {
		if (add.name().contains("CARRO")) {
			e.getPlayer().getInventory().addItem(new ItemStack[] { returnNamed(new ItemStack(add, chance), "Carrot") });
		} else if (add.name().contains("POISONOUS")) {
			e.getPlayer().getInventory()
					.addItem(new ItemStack[] { returnNamed(new ItemStack(add, chance), "Poison-Potato-Percent") });
		} else if (add.name().contains("POTAT")) {
			e.getPlayer().getInventory().addItem(new ItemStack[] { returnNamed(new ItemStack(add, chance), "Potato") });
		} else if (add.name().contains("BEETROOT_SEE")) {
			e.getPlayer().getInventory()
					.addItem(new ItemStack[] { returnNamed(new ItemStack(add, chance), "Beetroot-Seeds") });
		} else if (add.name().contains("BEETROO")) {
			e.getPlayer().getInventory()
					.addItem(new ItemStack[] { returnNamed(new ItemStack(add, chance), "Beetroot") });
		} else if (add.name().contains("SEE")) {
			e.getPlayer().getInventory()
					.addItem(new ItemStack[] { returnNamed(new ItemStack(add, chance), "Wheat-Seeds") });
		} else if (add.name().contains("WHEA")) {
			e.getPlayer().getInventory().addItem(new ItemStack[] { returnNamed(new ItemStack(add, chance), "Wheat") });
		} else {
			e.getPlayer().getInventory().addItem(new ItemStack[] { returnNamed(new ItemStack(add, chance), "Netherwart") });
		}
	}

	/**
	 * Any material that is neither carrot nor poisonous is named with the Potato key.
	 */
	private void onFixedValueForName(PlayerInteractEvent e, int chance, Material add) {
		if (add.name().contains("CARRO")) {
			e.getPlayer().getInventory().addItem(new ItemStack[] { returnNamed(new ItemStack(add, chance), "Carrot") });
		} else if (add.name().contains("POISONOUS")) {
			e.getPlayer().getInventory()
					.addItem(new ItemStack[] { returnNamed(new ItemStack(add, chance), "Poison-Potato-Percent") });
		} else {
			e.getPlayer().getInventory().addItem(new ItemStack[] { returnNamed(new ItemStack(add, chance), "Potato") });
		}
	}

	/**
	 * Reads Settings.Names.<type> and turns &-codes into colours, so "&aFresh" shows as green
	 * text. A missing or empty name leaves the item's default name.
	 */
	private ItemStack returnNamed(ItemStack is, String type) {
		ItemMeta meta = is.getItemMeta();
		String rawName = this.plugin.getConfig().getString("Settings.Names." + type);
		String name = rawName == null ? null : ChatColor.translateAlternateColorCodes('&', rawName);
		if ((name != null) && (!name.equals(""))) {
			meta.setDisplayName(name);
			is.setItemMeta(meta);
		}
		return is;
	}

	/**
	 * Fires the harvest side effects: mcMMO XP set by Settings.MCMMO.XP and Jobs XP for the
	 * clicked block, each only when that plugin is active. Every entry in
	 * Settings.Particles.Active is spawned at the player's position using Amount and the same
	 * Offset on all three axes, and every entry in Settings.Sounds.Active is played.
	 */
	private void defaultRun(PlayerInteractEvent e) {
		this.run = true;
		if (new CropClickApi().mcMMOAcitve()) {
			new CropMcmmoApi().addXpMcMMO(e.getPlayer(), this.plugin.getConfig().getInt("Settings.MCMMO.XP"));
		}
		if (new CropClickApi().jobsAcitve()) {
			new CropJobsApi().addXp(e.getPlayer(), e.getClickedBlock());
		}
		if (!this.plugin.getConfig().getStringList("Settings.Particles.Active").isEmpty()) {
			for (String particle : this.plugin.getConfig().getStringList("Settings.Particles.Active")) {
				int offset = this.plugin.getConfig().getInt("Settings.Particles.Offset");
				e.getPlayer().spawnParticle(XParticle.getParticle(particle), e.getPlayer().getLocation().getX(),
						e.getPlayer().getLocation().getY(), e.getPlayer().getLocation().getZ(),
						this.plugin.getConfig().getInt("Settings.Particles.Amount"), offset, offset, offset);
			}
		}
		if (!this.plugin.getConfig().getStringList("Settings.Sounds.Active").isEmpty()) {
			for (String sound : this.plugin.getConfig().getStringList("Settings.Sounds.Active")) {
				XSound.playSoundFromString(e.getPlayer(), sound);
			}
		}
	}
}
