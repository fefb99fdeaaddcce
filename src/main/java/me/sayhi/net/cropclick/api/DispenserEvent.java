/*
 * Harvests ripe crops linked to a registered dispenser whenever that dispenser fires, resetting
 * the crop block and putting the drops into a linked chest or shulker box. Breaking blocks while
 * holding a stick named Selector stores chests, crops, dispensers and shulker boxes under numeric
 * ids in the custom config. Breaking blocks with a stick named Linker records the player's picks,
 * and once a dispenser, a crop and a container are picked, the link is written under that
 * dispenser's entry. Breaking a stored block with any other item removes its entry and clears
 * links that point at it. Every lookup compares stored coordinates with locations in the world
 * named world and reads through the shared cfg field.
 */
package me.sayhi.net.cropclick.api;

import java.util.ArrayList;
import java.util.Random;

import me.sayhi.net.cropclick.Main;
import me.sayhi.net.cropclick.configs.AutoConfigManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.ShulkerBox;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * The three BlockBreakEvent handlers all see each break, and the held item decides which one acts:
 * onSelector needs the Selector stick, onLinker needs the Linker stick, and onUnlinker returns
 * when either stick is held.
 */
public class DispenserEvent implements Listener {

	/**
	 * Shared by every method. The handlers, and also onExists, getLoc, getReusedID and unLink,
	 * assign a new manager from the plugin. getID, add, setLink, linked and unlinkAuto read
	 * whatever was last assigned, so they must run after one of those assignments.
	 */
	AutoConfigManager cfg;
	/**
	 * Read once when the listener is built, and passed to Main.versionChecker in fixedStacking to
	 * decide whether stacks are merged.
	 */
	String version = Bukkit.getVersion();

	/**
	 * Acts only when both the Activated and Activated-Dispenser switches in the main config are
	 * true and the firing block is a dispenser. The dispense itself is never cancelled here;
	 * harvesting happens alongside it.
	 */
	@EventHandler
	private void onDispenser(BlockDispenseEvent e) {
		try {
			final Plugin plugin = Main.getPlugin(Main.class);
			cfg = new AutoConfigManager((Main) plugin);
			if (!plugin.getConfig().getBoolean("Activated") || !plugin.getConfig().getBoolean("Activated-Dispenser")) {
				return;
			}
			if (e.getBlock().getType() != Material.DISPENSER) {
				return;
			}
			// Crop location linked to this dispenser. It is null when no stored dispenser has
			// these coordinates, in which case the getBlock call below throws and the outer catch
			// ends the handler with no effect.
			Location b = getLoc(e.getBlock().getLocation(), "Crop");

			// Legacy data value, used as the growth stage. Wheat, carrot and potato must be at 7,
			// beetroot and nether wart at 3.
			int age = b.getBlock().getData();

			// Collecting System
			if (b.getBlock().getType() == Material.CROPS || b.getBlock().getType().getId() == 59) {
				// The seed count is drawn from 0 to Wheat-Seeds minus 1, so a setting of 3 yields
				// 0, 1 or 2, and a draw of 0 adds nothing. The wheat count is the configured value
				// on every harvest. returnLoc resets the crop before any item is added.
				if (plugin.getConfig().getBoolean("Activated-Crops.Wheat") && age == 7) {
					ArrayList<Location> loc = returnLoc(e, b, Material.CROPS);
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
								addToConatiner(loc.get(0), loc.get(1), randSeeds, Material.SEEDS);
							}
						}
					}
					addToConatiner(loc.get(0), loc.get(1), wheat, Material.WHEAT);
				}
			}
			else if(b.getBlock().getType() == Material.CARROT) {
				if (plugin.getConfig().getBoolean("Activated-Crops.Carrot") && age == 7) {
					ArrayList<Location> loc = returnLoc(e, b, Material.CARROT);
					Random r = new Random();
					int carrot = plugin.getConfig().getInt("Crops-Value.Carrot");
					int randCarrot = 0;
					// nextInt rejects a bound below 1, hence the guard. With Carrot set to 4, a
					// harvest gives 1 to 3 carrots or none. A setting of 1 always draws 0 and
					// never gives any.
					if (carrot >= 1) {
						randCarrot = r.nextInt(carrot);
						if (randCarrot >= 1) {
							addToConatiner(loc.get(0), loc.get(1), randCarrot, Material.CARROT_ITEM);
						}
					}
				}
			}
			else if (b.getBlock().getType() == Material.POTATO_ITEM || b.getBlock().getType().getId() == 142) {
				if (plugin.getConfig().getBoolean("Activated-Crops.Potato") && age == 7) {
					ArrayList<Location> loc = returnLoc(e, b, Material.getMaterial(142));
					Random r = new Random();
					int posion = plugin.getConfig().getInt("Crops-Value.Poison-Potato-Procent");
					int potato = plugin.getConfig().getInt("Crops-Value.Potato");
					int chance = 0;
					if (potato >= 1) {
						chance = r.nextInt(potato);
					}
					// cal is the poison threshold. With Potato 4 and Poison-Potato-Procent 25, cal
					// is 4*25/100 = 1, so a draw of 0 gives one poisonous potato and draws of 1 to
					// 3 give that many potatoes. Integer division rounds down: at 20 percent, cal
					// is 0 and poison never drops.
					int cal = (potato * posion) / 100;
					if (plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Procent")) {
						if (chance < cal) {
							addToConatiner(loc.get(0), loc.get(1), 1, Material.POISONOUS_POTATO);
						}
						else if (potato >= 1) {
							if (chance >= 1) {
								addToConatiner(loc.get(0), loc.get(1), chance, Material.POTATO_ITEM);
							}
						}
					}
					else {
						// With poison switched off, the raw draw is passed on, even when it is 0.
						addToConatiner(loc.get(0), loc.get(1), chance, Material.POTATO_ITEM);
					}
				}
			}
			else if (b.getBlock().getType().name().equals("BEETROOTS") || b.getBlock().getType().name().equals("BEETROOT_BLOCK")) {
				// Beetroot follows the wheat pattern: seeds come from a draw that skips 0 and is
				// not made when Beetroot-Seeds is below 1, while the beetroot count is fixed.
				if (plugin.getConfig().getBoolean("Activated-Crops.Beetroot") && age == 3) {
					ArrayList<Location> loc = returnLoc(e, b, Material.getMaterial(207));
					Random r = new Random();
					int numSeeds = plugin.getConfig().getInt("Crops-Value.Beetroot-Seeds");
					int beetroot = plugin.getConfig().getInt("Crops-Value.Beetroot");
					int randSeeds = 0;
					if (numSeeds >= 1) {
						randSeeds = r.nextInt(numSeeds);
					}
					if (plugin.getConfig().getBoolean("Activated-Crops.Beetroot-Seeds")) {
						if (numSeeds >= 1) {
							if (randSeeds >= 1) {
								addToConatiner(loc.get(0), loc.get(1), randSeeds, Material.BEETROOT_SEEDS);
							}
						}
					}
					addToConatiner(loc.get(0), loc.get(1), beetroot, Material.BEETROOT);
				}
			}
			else if (b.getBlock().getType() == Material.NETHER_WARTS || b.getBlock().getType().getId() == 115) {
				// Nether wart has no random part; the configured count is added whenever it is at
				// least 1.
				if (plugin.getConfig().getBoolean("Activated-Crops.Netherwart") && age == 3) {
					ArrayList<Location> loc = returnLoc(e, b, Material.getMaterial(115));
					int netherwart = plugin.getConfig().getInt("Crops-Value.Netherwart");
					if (netherwart >= 1) {
						addToConatiner(loc.get(0), loc.get(1), netherwart, Material.getMaterial(372));
					}
				}
			}
		} catch (Exception | NoClassDefFoundError e1) {}
	}

	/*
	 * Collectiong methodes
	 */
	private ArrayList<Location> returnLoc(BlockDispenseEvent e, Location b, Material m) {
		// Returns the dispenser's Chest link at index 0 and its Shulker link at index 1, the order
		// addToConatiner expects. It then sets the crop block to the given material, which resets
		// its data value and so its age. Since this is a setType and not a break, no
		// BlockBreakEvent fires and the crop stays registered.
		ArrayList<Location> list = new ArrayList<Location>();
		list.add(getLoc(e.getBlock().getLocation(), "Chest"));
		list.add(getLoc(e.getBlock().getLocation(), "Shulker"));
		b.getBlock().setType(m);
		return list;
	}

	/**
	 * The chest link wins: items go to the chest only if a chest stands at its stored spot,
	 * otherwise to a shulker box at the shulker spot, otherwise nowhere. For potatoes, carrots and
	 * seeds, the stacks are merged by fixedStacking and written back. Exceptions and
	 * NoClassDefFoundError are caught here, so the calling harvest continues.
	 */
	private void addToConatiner(Location loc, Location shulkerloc, int amount, Material set) {
		try {
			if (loc.getBlock().getType() == Material.CHEST) {
				Chest chest = (Chest) loc.getBlock().getState();
				chest.getInventory().addItem(new ItemStack(set, amount));
				if (set.equals(Material.POTATO_ITEM) || set.equals(Material.CARROT_ITEM) || set.equals(Material.SEEDS)) {
					chest.getInventory().setContents(fixedStacking(chest.getInventory(), set.name()).getContents());
				}
			}
			else if (shulkerloc.getBlock().getState() instanceof ShulkerBox) {
				ShulkerBox shulker = (ShulkerBox) shulkerloc.getBlock().getState();
				shulker.getInventory().addItem(new ItemStack(set, amount));
				if (set.equals(Material.POTATO_ITEM) || set.equals(Material.CARROT_ITEM) || set.equals(Material.SEEDS)) {
					shulker.getInventory().setContents(fixedStacking(shulker.getInventory(), set.name()).getContents());
				}
			}
		} catch (Exception | NoClassDefFoundError e) {}
	}

	/*
	 * Selector System starts here.
	 */

	@EventHandler
	private void onSelector(BlockBreakEvent e) {
		// The same registration flow serves all four block kinds. A counter of 0 (key absent) is
		// treated as 1, so ids start at 1 and id 0 is never issued. A block not yet stored takes
		// the lowest freed id from getReusedID. When none is free, the counter value becomes the
		// id and the counter rises by one. Example: an empty config gives chest id 1 and counter
		// 2; after chest 1 is removed, the next chest reuses id 1 and the counter stays 2.
		final Plugin plugin = Main.getPlugin(Main.class);
		cfg = new AutoConfigManager((Main) plugin);
		ItemStack is = e.getPlayer().getItemInHand();
		ItemStack item = returnStickCheck("Selector");
		if (!is.equals(item)) {
			return;
		}
		if (is.getItemMeta().getDisplayName().equals("Selector")) {
			if (e.getBlock().getType() == Material.CHEST) {
				int chests = cfg.getCustomConfig().getInt("AmountOfChests");
				if (chests == 0) {
					chests = 1;
				}
				if (!onExists(chests, e.getBlock().getLocation(), "Chests")) {
					int reusedID = getReusedID(chests, "Chests");
					if (reusedID == 0) {
						add(e, chests, "Chests");
						// The counter is raised only when a new id is taken, never on reuse, so
						// onExists keeps scanning every issued id.
						cfg.getCustomConfig().set("AmountOfChests", (1 + chests));
						cfg.saveCustomConfig();
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the chest with the id: " + ChatColor.YELLOW + chests);
					}
					else {
						add(e, reusedID, "Chests");
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the chest with the id: " + ChatColor.YELLOW + reusedID);
					}
				}
				else {
					// A block that is already stored is left as it is; the player is only shown
					// its id.
					e.getPlayer().sendMessage(ChatColor.GRAY + "Chest[" + ChatColor.YELLOW + getID(e.getBlock().getLocation(), "Chests", "AmountOfChests") + ChatColor.GRAY + "]");
				}
				// Cancelling keeps the clicked block in place, whether it was newly stored or
				// already known.
				e.setCancelled(true);
			}

			else if (getCrops(e)) {
				int crops = cfg.getCustomConfig().getInt("AmountOfCrops");
				if (crops == 0) {
					crops = 1;
				}
				if (!onExists(crops, e.getBlock().getLocation(), "Crops")) {
					int reusedID = getReusedID(crops, "Crops");
					if (reusedID == 0) {
						add(e, crops, "Crops");
						cfg.getCustomConfig().set("AmountOfCrops", (1 + crops));
						cfg.saveCustomConfig();
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the crop with the id: " + ChatColor.YELLOW + crops);
					}
					else {
						add(e, reusedID, "Crops");
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the crop with the id: " + ChatColor.YELLOW + reusedID);
					}
				}
				else {
					e.getPlayer().sendMessage(ChatColor.GRAY + "Crop[" + ChatColor.YELLOW + getID(e.getBlock().getLocation(), "Crops", "AmountOfCrops") + ChatColor.GRAY + "]");
				}
				e.setCancelled(true);
			}

			else if (e.getBlock().getType() == Material.DISPENSER) {
				int dispenser = cfg.getCustomConfig().getInt("AmountOfDispensers");
				if (dispenser == 0) {
					dispenser = 1;
				}
				if (!onExists(dispenser, e.getBlock().getLocation(), "Dispenser")) {
					int reusedID = getReusedID(dispenser, "Dispenser");
					if (reusedID == 0) {
						add(e, dispenser, "Dispenser");
						cfg.getCustomConfig().set("AmountOfDispensers", (1 + dispenser));
						cfg.saveCustomConfig();
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the dispenser with the id: " + ChatColor.YELLOW + dispenser);
					}
					else {
						add(e, reusedID, "Dispenser");
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the dispenser with the id: " + ChatColor.YELLOW + reusedID);
					}
				}
				else {
					e.getPlayer().sendMessage(ChatColor.GRAY + "Dispenser[" + ChatColor.YELLOW + getID(e.getBlock().getLocation(), "Dispenser", "AmountOfDispensers") + ChatColor.GRAY + "]");
				}
				e.setCancelled(true);
			}
			
			else if (e.getBlock().getState() instanceof ShulkerBox) {
				// Shulker boxes are recognised by their block state class rather than by material,
				// so every colour matches.
				int shulkers = cfg.getCustomConfig().getInt("AmountOfShulkers");
				if (shulkers ==0) {
					shulkers = 1;
				}
				if (!onExists(shulkers, e.getBlock().getLocation(), "Shulkers")) {
					int reusedID = getReusedID(shulkers, "Shulkers");
					if (reusedID == 0) {
						add(e, shulkers, "Shulkers");
						cfg.getCustomConfig().set("AmountOfShulkers", (1 + shulkers));
						cfg.saveCustomConfig();
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the shulker with the id: " + ChatColor.YELLOW + shulkers);	
					}
					else {
						add(e, reusedID, "Shulkers");
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the shulker with the id: " + ChatColor.YELLOW + reusedID);
					}
				}
				else {
					e.getPlayer().sendMessage(ChatColor.GRAY + "Shulker[" + ChatColor.YELLOW + getID(e.getBlock().getLocation(),"Shulkers", "AmountOfShulkers") + ChatColor.GRAY + "]");
				}
				e.setCancelled(true);
			}
		}
	}

	/*
	 * Dispenser linking with chest and crops starts here.
	 */

	@EventHandler
	private void onLinker(BlockBreakEvent e) {
		// Each matching break first stores the block's coordinates as the player's pick through
		// setLink, even for an unregistered block, but only registered blocks can complete a link.
		// A link is written once picks exist for a dispenser, a crop and a container, in any
		// order: unlinkAuto drops the dispenser's old link, then linked copies the picks. In the
		// crop and dispenser branches, a chest pick is preferred over a shulker pick.
		final Plugin plugin = Main.getPlugin(Main.class);
		cfg = new AutoConfigManager((Main) plugin);
		try {
			ItemStack is = e.getPlayer().getItemInHand();
			ItemStack item = returnStickCheck("Linker");
			if (!is.equals(item)) {
				return;
			}
			if (is.getItemMeta().getDisplayName().equals("Linker")) {
				if (e.getBlock().getType() == Material.CHEST) {
					// Select Chest
					setLink(e , "Chest");
					int chests = cfg.getCustomConfig().getInt("AmountOfChests");
					if (onExists(chests, e.getBlock().getLocation(), "Chests")) {
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have selected the chest.");
						// The checks test the parent pick paths. linked later replaces the whole
						// player section, so each new link needs three fresh picks.
						if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Crop") != null) {
							if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Dispenser") != null) {
								unlinkAuto(e);
								linked(e , "Chest");
							}							
						}
					}
					else {
							e.getPlayer().sendMessage(ChatColor.GRAY + "Use the tool you get from /crop selector and try to select it first before linking.");
					}
					e.setCancelled(true);
				}
				else if (getCrops(e)) {
					setLink(e, "Crop");
					int crops = cfg.getCustomConfig().getInt("AmountOfCrops");
					if (onExists(crops, e.getBlock().getLocation(), "Crops")) {
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have selected the crop.");
						if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Chest") != null) {
							if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Dispenser") != null) {
								unlinkAuto(e);
								linked(e , "Chest");
							}							
						}else if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Shulker") != null) {
							if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Dispenser") != null) {
								unlinkAuto(e);
								linked(e , "Shulker");
							}							
						}
					}
					else {
							e.getPlayer().sendMessage(ChatColor.GRAY + "Use the tool you get from /crop selector and try to select it first before linking.");
					}
					e.setCancelled(true);
				}
				else if (e.getBlock().getType() == Material.DISPENSER) {
					setLink(e , "Dispenser");
					int dispenser = cfg.getCustomConfig().getInt("AmountOfDispensers");
					if (onExists(dispenser, e.getBlock().getLocation(), "Dispenser")) {
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have selected the dispenser.");
						if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Chest") != null) {
							if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Crop") != null) {
								unlinkAuto(e);
								linked(e , "Chest");
							}							
						}else if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Shulker") != null) {
							if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Crop") != null) {
								unlinkAuto(e);
								linked(e , "Shulker");
							}							
						}
					}
					else {
							e.getPlayer().sendMessage(ChatColor.GRAY + "Use the tool you get from /crop selector and try to select it first before linking.");
					}
					e.setCancelled(true);
				}
				else if (e.getBlock().getState() instanceof ShulkerBox) {
					setLink(e , "Shulker");
					int Shulkers = cfg.getCustomConfig().getInt("AmountOfShulkers");
					if (onExists(Shulkers, e.getBlock().getLocation(), "Shulkers")) {
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have selected the Shulker.");
						if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Crop") != null) {
							if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Dispenser") != null) {
								unlinkAuto(e);
								linked(e , "Shulker");
							}							
						}
					}
					else {
							e.getPlayer().sendMessage(ChatColor.GRAY + "Use the tool you get from /crop selector and try to select it first before linking.");
					}
					e.setCancelled(true);
				}
			}
		} catch (Exception e1) {}
		
	}

	/*
	 * Unlinking system: registered blocks broken without the selector or linker are removed and unlinked.
	 */

	@EventHandler
	private void onUnlinker(BlockBreakEvent e) {
		// Runs for any break made without either stick. A stored chest, crop or shulker box loses
		// its entry, and unLink clears every dispenser link pointing at it. A stored dispenser
		// only loses its entry, which also drops its Linked section because that is stored beneath
		// it. The break is not cancelled, so the block is destroyed.
		final Plugin plugin = Main.getPlugin(Main.class);
		cfg = new AutoConfigManager((Main) plugin);
		ItemStack is = e.getPlayer().getItemInHand();
		ItemStack linker = returnStickCheck("Linker");
		ItemStack selector = returnStickCheck("Selector");
		if (is.equals(linker) || is.equals(selector)) {
			return;
		}
		if (e.getBlock().getType() == Material.CHEST) {
			int chests = cfg.getCustomConfig().getInt("AmountOfChests");
			if (onExists(chests, e.getBlock().getLocation(), "Chests")) {
				e.getPlayer().sendMessage(ChatColor.GRAY + "You just removed the chest [" + ChatColor.YELLOW + getID(e.getBlock().getLocation(), "Chests", "AmountOfChests") + ChatColor.GRAY + "]");
				// getID must run before the entry is set to null; once the section is gone, its
				// coordinates read as 0 and the lookup can no longer find this block.
				cfg.getCustomConfig().set("Chests." + getID(e.getBlock().getLocation(), "Chests", "AmountOfChests"), null);
				cfg.saveCustomConfig();
				unLink(e.getBlock().getLocation(), "Chest");
			}
		}

		else if (getCrops(e)) {
			int crops = cfg.getCustomConfig().getInt("AmountOfCrops");
			if (onExists(crops, e.getBlock().getLocation(), "Crops")) {
				e.getPlayer().sendMessage(ChatColor.GRAY + "You just removed the crop [" + ChatColor.YELLOW + getID(e.getBlock().getLocation(), "Crops", "AmountOfCrops") + ChatColor.GRAY + "]");
				cfg.getCustomConfig().set("Crops." + getID(e.getBlock().getLocation(), "Crops", "AmountOfCrops"), null);
				cfg.saveCustomConfig();
				unLink(e.getBlock().getLocation(), "Crop");
			}
		}

		else if (e.getBlock().getType() == Material.DISPENSER) {
			int dispenser = cfg.getCustomConfig().getInt("AmountOfDispensers");
			if (onExists(dispenser, e.getBlock().getLocation(), "Dispenser")) {
				e.getPlayer().sendMessage(ChatColor.GRAY + "You just removed the dispenser [" + ChatColor.YELLOW + getID(e.getBlock().getLocation(), "Dispenser", "AmountOfDispensers") + ChatColor.GRAY + "]");
				cfg.getCustomConfig().set("Dispenser." + getID(e.getBlock().getLocation(), "Dispenser", "AmountOfDispensers"), null);
				cfg.saveCustomConfig();
			}
		}
		else if (e.getBlock().getState() instanceof ShulkerBox) {
			int Shulkers = cfg.getCustomConfig().getInt("AmountOfShulkers");
			if (onExists(Shulkers, e.getBlock().getLocation(), "Shulkers")) {
				e.getPlayer().sendMessage(ChatColor.GRAY + "You just removed the shulker [" + ChatColor.YELLOW + getID(e.getBlock().getLocation(), "Shulkers", "AmountOfShulkers") + ChatColor.GRAY + "]");
				cfg.getCustomConfig().set("Shulkers." + getID(e.getBlock().getLocation(), "Shulkers", "AmountOfShulkers"), null);
				cfg.saveCustomConfig();
				unLink(e.getBlock().getLocation(), "Shulker");
			}
		}
	}

	/*
	 * Used methodes. Very important
	 */
	
	private void setLink(BlockBreakEvent e, String type) {
		// Stores the block's coordinates as the player's current pick, under the player name, the
		// type, a dot and then .X, .Y or .Z. linked and unlinkAuto build the same keys with the
		// same doubled dot, so any change to this path must be made in all three.
		cfg.getCustomConfig().set(e.getPlayer().getName() + "." + type + "." + ".X", e.getBlock().getLocation().getX());
		cfg.getCustomConfig().set(e.getPlayer().getName() + "." + type + "." + ".Y", e.getBlock().getLocation().getY());
		cfg.getCustomConfig().set(e.getPlayer().getName() + "." + type + "." + ".Z", e.getBlock().getLocation().getZ());
		cfg.saveCustomConfig();
	}
	
	/**
	 * Finds the dispenser the player picked from its stored coordinates and removes that
	 * dispenser's whole Linked section, so a dispenser keeps one container and one crop. It does
	 * not save itself; every call is followed by linked, whose save writes this change.
	 */
	private void unlinkAuto(BlockBreakEvent e) {
		int Dx = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".X");
		int Dy = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".Y");
		int Dz = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".Z");
		Location DispenserLoc = new Location(Bukkit.getWorld("world"), Dx, Dy, Dz);
		int DID = getID(DispenserLoc, "Dispenser", "AmountOfDispensers");
		cfg.getCustomConfig().set("Dispenser." + DID + ".Linked", null);
	}
	
	/**
	 * Copies the player's container pick of the given type and the crop pick into
	 * Dispenser.<id>.Linked, reading the stored doubles back as ints, and saves. It then replaces
	 * the player's whole section with an empty string, which discards all three picks. getLoc
	 * reads these Linked coordinates when the dispenser fires.
	 */
	private void linked(BlockBreakEvent e, String type) {
		int Dx = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".X");
		int Dy = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".Y");
		int Dz = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".Z");
		Location DispenserLoc = new Location(Bukkit.getWorld("world"), Dx, Dy, Dz);
		int DID = getID(DispenserLoc, "Dispenser", "AmountOfDispensers");
		cfg.getCustomConfig().set("Dispenser." + DID + ".Linked." + type + ".X", cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." +type+ "." + ".X"));
		cfg.getCustomConfig().set("Dispenser." + DID + ".Linked." + type + ".Y", cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." + type + "." + ".Y"));
		cfg.getCustomConfig().set("Dispenser." + DID + ".Linked." + type + ".Z", cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." + type + "." + ".Z"));
		cfg.getCustomConfig().set("Dispenser." + DID + ".Linked." + "Crop" + ".X", cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." + "Crop" +  "." + ".X"));
		cfg.getCustomConfig().set("Dispenser." + DID + ".Linked." + "Crop" + ".Y", cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." + "Crop" + "." + ".Y"));
		cfg.getCustomConfig().set("Dispenser." + DID + ".Linked." + "Crop" + ".Z", cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." + "Crop" + "." + ".Z"));
		cfg.saveCustomConfig();
		cfg.getCustomConfig().set(e.getPlayer().getName(), "");
		cfg.saveCustomConfig();
		e.getPlayer().sendMessage(ChatColor.GRAY + "You have successfully linked the dispenser.");
	}
	
	/**
	 * Writes a block's coordinates under <type>.<id>, the layout that onExists, getID and getLoc
	 * scan. The caller chooses the id and maintains the counter.
	 */
	private void add(BlockBreakEvent e, int id, String type) {
		cfg.getCustomConfig().set(type + "." + id + ".X", e.getBlock().getLocation().getX());
		cfg.getCustomConfig().set(type + "." + id + ".Y", e.getBlock().getLocation().getY());
		cfg.getCustomConfig().set(type + "." + id + ".Z", e.getBlock().getLocation().getZ());
		cfg.saveCustomConfig();
	}
	
	/**
	 * True for block types treated as crops: the enum constants, the names POTATO, BEETROOT and
	 * BEETROOT_BLOCK (the last ignoring case), and legacy id 115. All three break handlers use it
	 * to choose the crop branch, after testing for a chest.
	 */
	private boolean getCrops(BlockBreakEvent e) {
		if ((e.getBlock().getType() == Material.CARROT) || (e.getBlock().getType() == Material.CROPS) || (e.getBlock().getType() == Material.POTATO_ITEM) || e.getBlock().getType().name().equals("POTATO") || e.getBlock().getType().name().equals("BEETROOT") || e.getBlock().getType().name().equalsIgnoreCase("BEETROOT_BLOCK") || (e.getBlock().getType() == Material.NETHER_WARTS) || e.getBlock().getType().getId() == 115 ) {
			return true;
		}
		return false;
	}
	
	/**
	 * Builds a fresh single stick whose display name is the given text. The handlers compare the
	 * held item with it using equals, so only an item matching this template passes.
	 */
	private ItemStack returnStickCheck(String name) {
		ItemStack i = new ItemStack(Material.STICK);
		ItemMeta im = i.getItemMeta();
		im.setDisplayName(name);
		i.setItemMeta(im);
		return i;
	}
	
	/**
	 * Acts only when Main.versionChecker accepts the server version with 10 and 15; otherwise the
	 * inventory comes back untouched. Removing every stack of the material and adding the total
	 * back lets addItem fill stacks to their limit, so 30 and 40 carrots in two slots become
	 * stacks of 64 and 6. The same inventory object is returned.
	 */
	private Inventory fixedStacking(Inventory i, String type) {
		if (Main.versionChecker(version, 10, 15)) {
			int amount = 0;		
			// Counts the named material across the storage slots, skipping empty ones, then removes
			// it and adds the counted amount back once.
			for (ItemStack var : i.getStorageContents()) {
				if (var != null && var.getType().name().equalsIgnoreCase(type)) {
					amount += var.getAmount();
				}				
			}		
			i.remove(Material.getMaterial(type));
			i.addItem(new ItemStack(Material.getMaterial(type), amount));
			return i;
		}
		return i;
	}
	
	/**
	 * Scans dispenser ids 0 up to the counter minus 1. For each dispenser whose Linked <type>
	 * coordinates equal the removed block, it clears that dispenser's entire Linked section, crop
	 * and container together, and saves after each match. Several dispensers linked to one block
	 * are all cleared.
	 */
	private void unLink(Location loc, String type) {
		final Plugin plugin = Main.getPlugin(Main.class);
		cfg = new AutoConfigManager((Main) plugin);
		int amountOf = cfg.getCustomConfig().getInt("AmountOfDispensers");
		for (int n = 0; n < amountOf; n++) {
			int x = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".X");
			int y = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".Y");
			int z = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".Z");
			Location first = new Location(Bukkit.getWorld("world"), x, y, z);
			if (first.equals(loc)) {
				cfg.getCustomConfig().set("Dispenser." + n + ".Linked", null);
				cfg.saveCustomConfig();
			}
		}

	}

	/**
	 * Reports whether any id from 0 to nums minus 1 stores coordinates equal to the location.
	 * Callers pass the kind's counter, which onSelector keeps one above the highest id it has
	 * issued. The loop does not stop at the first match, but the result is the same.
	 */
	private boolean onExists(int nums, Location secound, String type) {
		final Plugin plugin = Main.getPlugin(Main.class);
		cfg = new AutoConfigManager((Main) plugin);
		boolean value = false;
		for (int n = 0; n < nums; n++) {
			int x = cfg.getCustomConfig().getInt(type + "." + n + ".X");
			int y = cfg.getCustomConfig().getInt(type + "." + n + ".Y");
			int z = cfg.getCustomConfig().getInt(type + "." + n + ".Z");
			// Stored coordinates are rebuilt in the world named world, so a block in any other
			// world never equals them.
			Location first = new Location(Bukkit.getWorld("world"), x, y, z);
			if (first.equals(secound)) {
				value = true;
			}
		}
		return value;
	}
	
	/**
	 * Finds the dispenser whose stored coordinates equal loc and returns its Linked <type>
	 * location, or null when no dispenser matches. A matched dispenser with no link of that type
	 * still returns a location, built from the 0 that getInt gives for absent keys.
	 */
	private Location getLoc(Location loc, String type) {
		final Plugin plugin = Main.getPlugin(Main.class);
		cfg = new AutoConfigManager((Main) plugin);
		int amountOf = cfg.getCustomConfig().getInt("AmountOfDispensers");
		for (int n = 0; n < amountOf; n++) {
			int x = cfg.getCustomConfig().getInt("Dispenser." + n + ".X");
			int y = cfg.getCustomConfig().getInt("Dispenser." + n + ".Y");
			int z = cfg.getCustomConfig().getInt("Dispenser." + n + ".Z");
			Location first = new Location(Bukkit.getWorld("world"), x, y, z);
			if (first.equals(loc)) {
				int xC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".X");
				int yC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".Y");
				int zC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".Z");
				Location c = new Location(Bukkit.getWorld("world"), xC, yC, zC);
				return c;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first id below the counter stored under AmountOf whose coordinates equal loc, or
	 * 0 when none does. Since onSelector never issues id 0, 0 serves as not found. It reads
	 * through cfg without assigning it.
	 */
	private int getID(Location loc, String type, String AmountOf) {
		int amountOf = cfg.getCustomConfig().getInt(AmountOf);
		for (int n = 0; n < amountOf; n++) {
				int x = cfg.getCustomConfig().getInt(type + "." + n + ".X");
				int y = cfg.getCustomConfig().getInt(type + "." + n + ".Y");
				int z = cfg.getCustomConfig().getInt(type + "." + n + ".Z");
				Location first = new Location(Bukkit.getWorld("world"), x, y, z);
				if (first.equals(loc)) {
					return n;
				}
		}
		return 0;
	}
	
	/**
	 * Returns the lowest id from 1 to nums minus 1 whose section is absent, meaning it was issued
	 * and later removed. A return of 0 means none is free, and the caller then takes nums as a new
	 * id. Example: with nums 4 and ids 1 and 3 stored, it returns 2.
	 */
	private int getReusedID(int nums , String object) {
		final Plugin plugin = Main.getPlugin(Main.class);
		cfg = new AutoConfigManager((Main) plugin);
		for (int n = 0; n < nums; n++) {
			if (n != 0) {
				if (cfg.getCustomConfig().get(object + "." + n) == null) {
					return n;
				}
			}
		}
		return 0;
	}

}
