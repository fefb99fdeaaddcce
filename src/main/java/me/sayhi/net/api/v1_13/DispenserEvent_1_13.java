/*
 * Turns a registered dispenser into an automatic harvester and lets a player register chests,
 * crops and dispensers with a named stick. When a dispenser fires, onDispenser looks up the crop
 * and chest linked to that dispenser in the custom config. If that crop is ripe and enabled, it
 * replants the crop and puts the configured yield into the chest. onSelector writes chest, crop
 * and dispenser coordinates under sequential ids in the same config, and the lookup helpers walk
 * those ids to match a location. The id-lookup helpers read the shared cfg field without setting
 * it, so another method must have loaded it first.
 */
package me.sayhi.net.api.v1_13;

import java.util.Random;

import me.sayhi.net.Main;
import me.sayhi.net.api.UMaterial;
import me.sayhi.net.cropclick.configs.AutoConfigManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class DispenserEvent_1_13 implements Listener {

	/**
	 * Manager for the custom file of registered blocks. Most methods reassign it, while
	 * getChestID, getCropID and getDispenserID only read it, so they depend on an earlier call
	 * having set it.
	 */
	AutoConfigManager cfg;
	
	@EventHandler
	public void onDispenser(BlockDispenseEvent e){
		// Any exception is discarded and the dispense goes on unchanged, for example the null that
		// getCropLoc returns for a dispenser with no registry entry.
		try{
			Plugin plugin = Main.getPlugin(Main.class);

			cfg = new AutoConfigManager((Main) plugin);
			
			// Both the global switch and the dispenser switch must be on, otherwise nothing
			// happens.
			if(plugin.getConfig().getBoolean("Activated") && plugin.getConfig().getBoolean("Activated-Dispenser")){
				if(e.getBlock().getType() == Material.DISPENSER){

					// This is the crop position linked to this dispenser. It is null for an
					// unregistered dispenser, so the next line throws and the handler ends
					// quietly.
					Location b = getCropLoc(e.getBlock().getLocation());

					// The legacy data value serves as the growth stage. 7 counts as ripe for
					// wheat, carrots and potatoes, and 3 for beetroot and nether wart.
					int age = b.getBlock().getData();
					if(b.getBlock().getType() == UMaterial.CROPS.getMaterial()){

						if(plugin.getConfig().getBoolean("Activated-Crops.Wheat")){
							if(age == 7){
								// Items go in only if a chest block stands at the linked position.
								// If none does, the crop is still replanted and the yield is
								// dropped.
								Location loc = getChestLoc(e.getBlock().getLocation());

								// Setting the same material again replaces the block with an
								// age-zero crop, which replants it in place.
								b.getBlock().setType(UMaterial.CROPS.getMaterial());
								Random r = new Random();
								int numSeeds = plugin.getConfig().getInt("Crops-Value.Wheat-Seeds");
								int wheat = plugin.getConfig().getInt("Crops-Value.Wheat");

								// nextInt(numSeeds) gives 0 to numSeeds-1, so a setting of 3
								// yields 0, 1 or 2 seeds. The >= 1 check keeps nextInt from
								// receiving 0, which would throw.
								if(plugin.getConfig().getBoolean("Activated-Crops.Wheat-Seeds") && numSeeds >= 1){
									if(loc.getBlock().getType() == Material.CHEST){
										Chest chest = (Chest) loc.getBlock().getState();
										chest.getInventory().addItem(new ItemStack(UMaterial.WHEAT_SEEDS.getMaterial(), r.nextInt(numSeeds)));
									}
								}
								if(loc.getBlock().getType() == Material.CHEST){
									Chest chest = (Chest) loc.getBlock().getState();
									// The wheat amount comes straight from config, with no random
									// roll.
									chest.getInventory().addItem(new ItemStack(UMaterial.WHEAT.getMaterial(), wheat));
								}
							}
						}
					}else if(b.getBlock().getType() == Material.CARROTS){
						if(plugin.getConfig().getBoolean("Activated-Crops.Carrot")){
							if(age == 7){
								b.getBlock().setType(Material.CARROTS);
								Random r = new Random();
								int carrot = plugin.getConfig().getInt("Crops-Value.Carrot");
								// Carrots get a random count from 0 to carrot-1, for example 0 to
								// 3 for a setting of 4. A zero setting or a zero roll adds
								// nothing.
								int randCarrot = carrot >= 1 ? r.nextInt(carrot) : 0;

								if(carrot >= 1 && randCarrot >= 1){
									Location loc = getChestLoc(e.getBlock().getLocation());

									if(loc.getBlock().getType() == Material.CHEST){
										Chest chest = (Chest) loc.getBlock().getState();
										chest.getInventory().addItem(new ItemStack(UMaterial.CARROT_ITEM.getMaterial(), randCarrot));
									}
								}

							}
						}
					}else if(b.getBlock().getType() == UMaterial.POTATOES.getMaterial()){
						if(plugin.getConfig().getBoolean("Activated-Crops.Potato")){
							if(age == 7){
								Location loc = getChestLoc(e.getBlock().getLocation());

								b.getBlock().setType(UMaterial.POTATOES.getMaterial());
								Random r = new Random();
								int posion = plugin.getConfig().getInt("Crops-Value.Poison-Potato-Procent");
								int potato = plugin.getConfig().getInt("Crops-Value.Potato");
								int chance = potato >= 1 ? r.nextInt(potato) : 0;
								// cal is the threshold for a poisonous potato. With potato 4 and
								// 25 percent, cal is 4*25/100 = 1, so only a roll of 0 (one in
								// four) gives one poisonous potato instead of potatoes. Integer
								// division rounds down, so a small product gives a cal of 0.
								int cal = potato * posion / 100;

								if(plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Procent")){
									if(chance < cal){
										if(loc.getBlock().getType() == Material.CHEST){
											Chest chest = (Chest) loc.getBlock().getState();
											chest.getInventory().addItem(new ItemStack(UMaterial.POISONOUS_POTATO.getMaterial(), 1));
										}
									}else{
										if(potato >= 1){
											if(loc.getBlock().getType() == Material.CHEST){
												Chest chest = (Chest) loc.getBlock().getState();
												// Outside the poison case, the roll itself is used
												// as the potato count.
												chest.getInventory().addItem(new ItemStack(UMaterial.POTATO_ITEM.getMaterial(), chance));
											}
										}	
									}
								}else{
									// With the poison switch off, the rolled count is added with
									// no threshold check.
									if(loc.getBlock().getType() == Material.CHEST){
										Chest chest = (Chest) loc.getBlock().getState();
										chest.getInventory().addItem(new ItemStack(UMaterial.POTATO_ITEM.getMaterial(), chance));
									}
								}
							}
						}
					}else if(b.getBlock().getType() == UMaterial.BEETROOT.getMaterial()){
						if(plugin.getConfig().getBoolean("Activated-Crops.Beetroot")){
							if(age == 3){
								Location loc = getChestLoc(e.getBlock().getLocation());

								b.getBlock().setType(UMaterial.BEETROOT.getMaterial());
								Random r = new Random();
								int numSeeds = plugin.getConfig().getInt("Crops-Value.Beetroot-Seeds");
								int beetroot = plugin.getConfig().getInt("Crops-Value.Beetroot");

								if(plugin.getConfig().getBoolean("Activated-Crops.Beetroot-Seeds") && numSeeds >= 1){
									if(loc.getBlock().getType() == Material.CHEST){
										Chest chest = (Chest) loc.getBlock().getState();
										chest.getInventory().addItem(new ItemStack(UMaterial.BEETROOT_SEEDS.getMaterial(), r.nextInt(numSeeds)));
									}
								}
								if(loc.getBlock().getType() == Material.CHEST){
									Chest chest = (Chest) loc.getBlock().getState();
									chest.getInventory().addItem(new ItemStack(Material.BEETROOT, beetroot));
								}
							}
						}
					}else if(b.getBlock().getType() == UMaterial.NETHER_WART.getMaterial()){
						if(plugin.getConfig().getBoolean("Activated-Crops.Netherwart")){
							if(age == 3){
								Location loc = getChestLoc(e.getBlock().getLocation());

								b.getBlock().setType(UMaterial.NETHER_WART.getMaterial());
								int netherwart = plugin.getConfig().getInt("Crops-Value.Netherwart");

								// Nether wart gets a fixed count from config, with no seeds and no
								// random roll.
								if(netherwart >= 1){
									if(loc.getBlock().getType() == Material.CHEST){
										Chest chest = (Chest) loc.getBlock().getState();
										chest.getInventory().addItem(new ItemStack(UMaterial.NETHER_WART.getMaterial(), netherwart));
									}
								}
							}
						}
					}
				}
			}

		} catch(Exception e1){

		}

	}

	/**
	 * With a stick whose display name is exactly Selector in hand, breaking a chest, crop or
	 * dispenser registers its coordinates under the next free id, or reports the id it already
	 * has. In each of these three cases the break is cancelled. Other blocks and other held items
	 * break normally.
	 */
	@EventHandler
	public void onSelector(BlockBreakEvent e){
		Plugin plugin = Main.getPlugin(Main.class);

		cfg = new AutoConfigManager((Main) plugin);
		
		try{
			// If reading the held item's meta throws, the catch below discards it and the break
			// goes ahead uncancelled.
			ItemStack is = e.getPlayer().getItemInHand();

			if(is.getType() == Material.STICK && is.getItemMeta().getDisplayName().equals("Selector")){
				if(e.getBlock().getType() == Material.CHEST){
					// AmountOfChests holds the next id to hand out, and a missing or zero value
					// starts numbering at 1. Example: with a stored 3, the new chest gets id 3 and
					// the counter becomes 4.
					int chests = cfg.getCustomConfig().getInt("AmountOfChests");
					if(chests == 0){
						chests = 1;
					}
					// This compares ids 0 to chests-1 against the broken block's position.
					if(!onChestExtists(chests, e.getBlock().getLocation())){
						// The coordinates come from the block location, so the stored doubles are
						// whole numbers and read back cleanly with getInt.
						cfg.getCustomConfig().set("Chests." + chests + ".X", e.getBlock().getLocation().getX());
						cfg.getCustomConfig().set("Chests." + chests + ".Y", e.getBlock().getLocation().getY());
						cfg.getCustomConfig().set("Chests." + chests + ".Z", e.getBlock().getLocation().getZ());
						cfg.getCustomConfig().set("AmountOfChests", 1 + chests);
						cfg.saveCustomConfig();
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the chest with the id: " + ChatColor.YELLOW + chests);
					}else{
						// getChestID relies on the cfg that onChestExtists set just above.
						e.getPlayer().sendMessage(ChatColor.GRAY + "Chest[" + ChatColor.YELLOW + getChestID(e.getBlock().getLocation()) + ChatColor.GRAY + "]");
					}
					// Cancelling keeps the selector from breaking the block it registered or
					// reported.
					e.setCancelled(true);
				}else if(e.getBlock().getType() == Material.CARROTS ||
						e.getBlock().getType() == UMaterial.CROPS.getMaterial() ||
						e.getBlock().getType() == UMaterial.POTATOES.getMaterial() ||
						e.getBlock().getType() == UMaterial.BEETROOT.getMaterial() ||
						e.getBlock().getType() == UMaterial.NETHER_WART.getMaterial()){
					// Crops use the same numbering scheme, with their own counter and section.
					int crops = cfg.getCustomConfig().getInt("AmountOfCrops");
					if(crops == 0){
						crops = 1;
					}
					if(!onCropsExtists(crops, e.getBlock().getLocation())){
						cfg.getCustomConfig().set("Crops." + crops + ".X", e.getBlock().getLocation().getX());
						cfg.getCustomConfig().set("Crops." + crops + ".Y", e.getBlock().getLocation().getY());
						cfg.getCustomConfig().set("Crops." + crops + ".Z", e.getBlock().getLocation().getZ());
						cfg.getCustomConfig().set("AmountOfCrops", 1 + crops);
						cfg.saveCustomConfig();
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the crop with the id: " + ChatColor.YELLOW + crops);
					}else{
						e.getPlayer().sendMessage(ChatColor.GRAY + "Crop[" + ChatColor.YELLOW + getCropID(e.getBlock().getLocation()) + ChatColor.GRAY + "]");
					}
					e.setCancelled(true);
				}else if(e.getBlock().getType() == Material.DISPENSER){
					// Dispensers are stored in the Dispenser section, which getChestLoc and
					// getCropLoc search. The Linked keys those methods read are not written here.
					int dispenser = cfg.getCustomConfig().getInt("AmountOfDispensers");
					if(dispenser == 0){
						dispenser = 1;
					}
					if(!onDispenserExtists(dispenser, e.getBlock().getLocation())){
						cfg.getCustomConfig().set("Dispenser." + dispenser + ".X", e.getBlock().getLocation().getX());
						cfg.getCustomConfig().set("Dispenser." + dispenser + ".Y", e.getBlock().getLocation().getY());
						cfg.getCustomConfig().set("Dispenser." + dispenser + ".Z", e.getBlock().getLocation().getZ());
						cfg.getCustomConfig().set("AmountOfDispensers", 1 + dispenser);
						cfg.saveCustomConfig();
						e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the dispenser with the id: " + ChatColor.YELLOW + dispenser);
					}else{
						e.getPlayer().sendMessage(ChatColor.GRAY + "Dispenser[" + ChatColor.YELLOW + getDispenserID(e.getBlock().getLocation()) + ChatColor.GRAY + "]");
					}
					e.setCancelled(true);
				}
			}
		} catch (Exception e1){

		}
	}

	/**
	 * Returns true when any id from 0 to nums-1 under Chests holds the same block coordinates as
	 * secound in the world named world. Location.equals also compares world, yaw and pitch, so
	 * only a block location in that world matches. Unset ids read as 0,0,0.
	 */
	public boolean onChestExtists(int nums, Location secound){
		Plugin plugin = Main.getPlugin(Main.class);

		cfg = new AutoConfigManager((Main) plugin);
		
		boolean value = false;

		// The loop keeps scanning after a match, which leaves the result unchanged.
		for(int n = 0; n < nums; n++){
			int x = cfg.getCustomConfig().getInt("Chests." + n + ".X");
			int y = cfg.getCustomConfig().getInt("Chests." + n + ".Y");
			int z = cfg.getCustomConfig().getInt("Chests." + n + ".Z");

			Location first = new Location(Bukkit.getWorld("world"), x, y, z);

			if(first.equals(secound)){
				value = true;
			}
		}
		return value;
	}

	/**
	 * Performs the same check as onChestExtists, over the Crops section.
	 */
	public boolean onCropsExtists(int nums, Location secound){
		Plugin plugin = Main.getPlugin(Main.class);

		cfg = new AutoConfigManager((Main) plugin);
		
		boolean value = false;

		for(int n = 0; n < nums; n++){
			int x = cfg.getCustomConfig().getInt("Crops." + n + ".X");
			int y = cfg.getCustomConfig().getInt("Crops." + n + ".Y");
			int z = cfg.getCustomConfig().getInt("Crops." + n + ".Z");

			Location first = new Location(Bukkit.getWorld("world"), x, y, z);

			if(first.equals(secound)){
				value = true;
			}
		}
		return value;
	}

	/**
	 * Performs the same check as onChestExtists, over the Dispenser section.
	 */
	public boolean onDispenserExtists(int nums, Location secound){
		Plugin plugin = Main.getPlugin(Main.class);

		cfg = new AutoConfigManager((Main) plugin);
		
		boolean value = false;

		for(int n = 0; n < nums; n++){
			int x = cfg.getCustomConfig().getInt("Dispenser." + n + ".X");
			int y = cfg.getCustomConfig().getInt("Dispenser." + n + ".Y");
			int z = cfg.getCustomConfig().getInt("Dispenser." + n + ".Z");

			Location first = new Location(Bukkit.getWorld("world"), x, y, z);

			if(first.equals(secound)){
				value = true;
			}
		}
		return value;
	}

	/**
	 * Finds the dispenser id, from 0 to AmountOfDispensers-1, whose stored position equals loc and
	 * returns its Linked.Chest coordinates. It returns null when no id matches. A matched
	 * dispenser with no stored link yields 0,0,0, since getInt reads missing keys as 0.
	 */
	public Location getChestLoc(Location loc){
		Plugin plugin = Main.getPlugin(Main.class);

		cfg = new AutoConfigManager((Main) plugin);
		
		int dispenser = cfg.getCustomConfig().getInt("AmountOfDispensers");

		for(int n = 0; n < dispenser; n++){
			int x = cfg.getCustomConfig().getInt("Dispenser." + n + ".X");
			int y = cfg.getCustomConfig().getInt("Dispenser." + n + ".Y");
			int z = cfg.getCustomConfig().getInt("Dispenser." + n + ".Z");

			Location first = new Location(Bukkit.getWorld("world"), x, y, z);

			if(first.equals(loc)){
				int xC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked.Chest.X");
				int yC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked.Chest.Y");
				int zC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked.Chest.Z");

				return new Location(Bukkit.getWorld("world"),xC, yC, zC);
			}
		}
		return null;
	}

	/**
	 * Runs the same search as getChestLoc, but returns the Linked.Crop coordinates.
	 */
	public Location getCropLoc(Location loc){
		Plugin plugin = Main.getPlugin(Main.class);

		cfg = new AutoConfigManager((Main) plugin);
		
		int dispenser = cfg.getCustomConfig().getInt("AmountOfDispensers");

		for(int n = 0; n < dispenser; n++){
			int x = cfg.getCustomConfig().getInt("Dispenser." + n + ".X");
			int y = cfg.getCustomConfig().getInt("Dispenser." + n + ".Y");
			int z = cfg.getCustomConfig().getInt("Dispenser." + n + ".Z");

			Location first = new Location(Bukkit.getWorld("world"), x, y, z);

			if(first.equals(loc)){
				int xC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked.Crop.X");
				int yC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked.Crop.Y");
				int zC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked.Crop.Z");

				return new Location(Bukkit.getWorld("world"),xC, yC, zC);
			}
		}
		return null;
	}

	/**
	 * Returns the first id under Chests whose position equals loc, and 0 when none matches. It
	 * uses cfg as another method last set it.
	 */
	public int getChestID(Location loc){
		int chests = cfg.getCustomConfig().getInt("AmountOfChests");
		for(int n = 0; n < chests; n++){
			int x = cfg.getCustomConfig().getInt("Chests." + n + ".X");
			int y = cfg.getCustomConfig().getInt("Chests." + n + ".Y");
			int z = cfg.getCustomConfig().getInt("Chests." + n + ".Z");

			Location first = new Location(Bukkit.getWorld("world"), x, y, z);

			if(first.equals(loc)){
				return n;
			}
		}
		return 0;
	}

	/**
	 * Works like getChestID, over the Crops section and the AmountOfCrops counter.
	 */
	public int getCropID(Location loc){
		int crops = cfg.getCustomConfig().getInt("AmountOfCrops");
		for(int n = 0; n < crops; n++){
			int x = cfg.getCustomConfig().getInt("Crops." + n + ".X");
			int y = cfg.getCustomConfig().getInt("Crops." + n + ".Y");
			int z = cfg.getCustomConfig().getInt("Crops." + n + ".Z");

			Location first = new Location(Bukkit.getWorld("world"), x, y, z);

			if(first.equals(loc)){
				return n;
			}
		}
		return 0;
	}

	/**
	 * Works like getChestID, over the Dispenser section and the AmountOfDispensers counter.
	 */
	public int getDispenserID(Location loc){
		int dispenser = cfg.getCustomConfig().getInt("AmountOfDispensers");
		for(int n = 0; n < dispenser; n++){
			int x = cfg.getCustomConfig().getInt("Dispenser." + n + ".X");
			int y = cfg.getCustomConfig().getInt("Dispenser." + n + ".Y");
			int z = cfg.getCustomConfig().getInt("Dispenser." + n + ".Z");

			Location first = new Location(Bukkit.getWorld("world"), x, y, z);

			if(first.equals(loc)){
				return n;
			}
		}
		return 0;
	}

}
