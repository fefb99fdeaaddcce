/*
 * Listens for dispensers firing and for blocks being broken, to drive automatic crop harvesting.
 * When a registered dispenser fires, its linked crop block is found through the dispenser entries
 * in the custom config. A crop at the required growth stage is reset by setting its type again,
 * and random or fixed amounts of produce go into the linked chest. Breaking a chest, crop or
 * dispenser while holding a stick named Selector instead records that block's coordinates under a
 * running counter and cancels the break. Every coordinate lookup builds locations in the world
 * named "world", and the three ID lookups reuse whatever cfg an earlier call left.
 */
package me.sayhi.net.cropclik.api.v1_13;

import java.util.Random;

import me.sayhi.net.cropclick.Main;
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
	 * Rebuilt at the start of each handler and location lookup. getChestID, getCropID and
	 * getDispenserID read it without rebuilding, so they depend on an earlier call having set it.
	 */
	AutoConfigManager cfg;
	/**
	 * Read once when the listener is created; the branches below choose item and block materials
	 * by testing this text for substrings such as "1.13" and "1.14".
	 */
	String version = Bukkit.getVersion();
	
	@EventHandler
	public void onDispenser(BlockDispenseEvent e){
		// Any exception inside the handler, such as one from a null location returned by
		// getCropLoc, ends it without a message.
		try {
		Plugin plugin = Main.getPlugin(Main.class);
		cfg = new AutoConfigManager((Main)plugin); 
		// Both switches must be on; getBoolean yields false for a missing key, so an absent entry
		// disables harvesting.
		if(plugin.getConfig().getBoolean("Activated") && plugin.getConfig().getBoolean("Activated-Dispenser")) {

			if(e.getBlock().getType() == Material.DISPENSER) {
				
				// The crop location comes from the Linked.Crop coordinates of the matching
				// dispenser entry. It is null when this dispenser's location is not registered, so
				// the next line throws and the catch ends the handler.
				Location b = getCropLoc(e.getBlock().getLocation());
				// The legacy data value serves as the growth stage: the first three crop branches
				// require 7 and the last two require 3.
				int age = b.getBlock().getData();
				// Matches either the UMaterial lookup or a legacy numeric id; each else branch
				// below tries the next crop type in turn, with carrot, then potato, then beetroot,
				// then nether wart.
				if(b.getBlock().getType() == UMaterial.CROPS.getMaterial() || b.getBlock().getType().getId() == 59 ) {
				if(plugin.getConfig().getBoolean("Activated-Crops.Wheat") ) {
					if(age == 7) {
						Location loc = getChestLoc(e.getBlock().getLocation());
						if(version.contains("1.13") || version.contains("1.14")) {
							// Setting the type again replaces the block and resets the crop. The
							// material is picked by the server version text.
							b.getBlock().setType(Material.CROPS);
						}else {
							b.getBlock().setType(UMaterial.CROPS.getMaterial());	
						}
						int randSeeds, numSeeds, wheat;
						Random r = new Random();
						numSeeds = plugin.getConfig().getInt("Crops-Value.Wheat-Seeds");
						wheat = plugin.getConfig().getInt("Crops-Value.Wheat");
						if(numSeeds >= 1) {
							// nextInt gives 0 to numSeeds-1, so with numSeeds 3 the draw is 0, 1
							// or 2; only a draw of 1 or more adds seeds.
							randSeeds = r.nextInt(numSeeds);
						}else {
							randSeeds = 0;
						}
						// Seeds go in only when their toggle is on, the draw is positive and the
						// linked block is a chest.
						if(plugin.getConfig().getBoolean("Activated-Crops.Wheat-Seeds") && numSeeds >= 1 && randSeeds >= 1 && loc.getBlock().getType() == Material.CHEST){		
							Chest chest = (Chest) loc.getBlock().getState();
							if(version.contains("1.12")) {
								chest.getInventory().addItem(new ItemStack(Material.SEEDS, randSeeds));
							}else {
								if(version.contains("1.13") || version.contains("1.14") ) {
									chest.getInventory().addItem(new ItemStack(UMaterial.WHEAT_SEEDS.getMaterial(), randSeeds));
									// Merges the seed stacks just added into as few stacks as
									// possible.
									fixedStacking(chest, "SEEDS");
								}else {
									chest.getInventory().addItem(new ItemStack(Material.SEEDS, randSeeds)); 
								}
							}
						}
						if(loc.getBlock().getType() == Material.CHEST) {
							Chest chest = (Chest) loc.getBlock().getState();
							// The wheat count is the fixed config value, not a random draw, and is
							// added whenever the linked block is a chest, whatever the seed toggle
							// says.
							chest.getInventory().addItem(new ItemStack(UMaterial.WHEAT.getMaterial(), wheat)); 
						}
					}
				}
				}else {
				if(b.getBlock().getType() == Material.CARROT ) {
				if(plugin.getConfig().getBoolean("Activated-Crops.Carrot")) {
					if(age == 7 ) {
						b.getBlock().setType(Material.CARROT);
						int randCarrot,carrot = plugin.getConfig().getInt("Crops-Value.Carrot");
						Random r = new Random();
						// The draw ranges from 0 to carrot-1, for example 0 to 4 when carrot is 5;
						// a draw of 0 adds nothing.
						if(carrot >= 1) {randCarrot = r.nextInt(carrot);}else {randCarrot = 0;}
						if(carrot >= 1 && randCarrot >= 1) {
							// The chest location is only looked up once a positive count has been
							// drawn.
							Location loc = getChestLoc(e.getBlock().getLocation());
							if(loc.getBlock().getType() == Material.CHEST) {
								Chest chest = (Chest) loc.getBlock().getState();
								if(version.contains("1.13") || version.contains("1.14") ) {
									chest.getInventory().addItem(new ItemStack(UMaterial.CARROT_ITEM.getMaterial(), randCarrot));
									fixedStacking(chest, "CARROT_ITEM");
								}else {
									chest.getInventory().addItem(new ItemStack(UMaterial.CARROT_ITEM.getMaterial(), randCarrot));
								}
							}
						}
					}
				}
				}else {
				if(b.getBlock().getType() == UMaterial.POTATOES.getMaterial() || b.getBlock().getType().getId() == 142) {
				if(plugin.getConfig().getBoolean("Activated-Crops.Potato") ) {
					if( age == 7 ) {
						Location loc = getChestLoc(e.getBlock().getLocation());
						if(version.contains("1.13") || version.contains("1.14") ) {
							b.getBlock().setType(Material.POTATO);
						}else {
							b.getBlock().setType(UMaterial.POTATOES.getMaterial());
						}
						Random r = new Random();
						// posion holds the percentage setting and potato the draw limit; both read
						// as 0 when missing.
						int posion = plugin.getConfig().getInt("Crops-Value.Poison-Potato-Procent"),potato = plugin.getConfig().getInt("Crops-Value.Potato"),chance,cal;
						if(potato >= 1) {
							chance = r.nextInt(potato);
						}else {
							chance = 0;
						}
						// Integer arithmetic: potato 5 and posion 20 give 100/100 = 1, so a draw
						// of 0 (one chance in five) yields a poisonous potato. potato 4 and posion
						// 20 give 80/100 = 0, so no draw is below it.
						cal = potato*posion/100;
						if(plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Procent") == true){
							// A draw below the threshold yields a single poisonous potato and no
							// normal potatoes.
							if(chance < cal){
								if(loc.getBlock().getType() == Material.CHEST) {
									Chest chest = (Chest) loc.getBlock().getState();
									chest.getInventory().addItem(new ItemStack(UMaterial.POISONOUS_POTATO.getMaterial(), 1));
								}
							}else{
								if(potato >= 1 && chance >= 1) {
									if(loc.getBlock().getType() == Material.CHEST) {
										Chest chest = (Chest) loc.getBlock().getState();
										if(version.contains("1.13") || version.contains("1.14") ) {
											chest.getInventory().addItem(new ItemStack(UMaterial.POTATO_ITEM.getMaterial(), chance));
											fixedStacking(chest,"POTATO_ITEM");
										}else {
											chest.getInventory().addItem(new ItemStack(UMaterial.POTATO_ITEM.getMaterial(), chance));
										}
									}
								}
							}
						}else {
							// With the poison toggle off, the random draw is added directly,
							// without the positive-count test used above.
							if(loc.getBlock().getType() == Material.CHEST) {
								Chest chest = (Chest) loc.getBlock().getState();
								if(version.contains("1.13") || version.contains("1.14") ) {
									chest.getInventory().addItem(new ItemStack(UMaterial.POTATO_ITEM.getMaterial(), chance)); 
								}else {
									chest.getInventory().addItem(new ItemStack(UMaterial.POTATO_ITEM.getMaterial(), chance)); 
								}
							}
						}
					}
				}
				}else {
				// Accepts either the UMaterial lookup or a material named BEETROOT_BLOCK, so both
				// naming schemes match.
				if(b.getBlock().getType() == UMaterial.BEETROOT.getMaterial() || b.getBlock().getType().name().equals("BEETROOT_BLOCK") ) {
				// The toggle and the stage-3 test are combined here, unlike the nested checks of
				// the earlier crops.
				if(plugin.getConfig().getBoolean("Activated-Crops.Beetroot") && age == 3) {
					Location loc = getChestLoc(e.getBlock().getLocation());
					if(version.contains("1.13") || version.contains("1.14") ) {
						// On 1.13 or 1.14 the replacement block is resolved from a numeric id
						// instead of through UMaterial.
						b.getBlock().setType(Material.getMaterial(207));
					}else {
						b.getBlock().setType(UMaterial.BEETROOT.getMaterial());
					}
					Random r = new Random();
					int randSeeds, numSeeds, beetroot;
					numSeeds = plugin.getConfig().getInt("Crops-Value.Beetroot-Seeds");
					beetroot = plugin.getConfig().getInt("Crops-Value.Beetroot");
					if(numSeeds >= 1) {
						randSeeds = r.nextInt(numSeeds);
					}else {
						randSeeds = 0;
					}
					if(plugin.getConfig().getBoolean("Activated-Crops.Beetroot-Seeds") && numSeeds >= 1 && randSeeds >= 1 && loc.getBlock().getType() == Material.CHEST){		
						Chest chest = (Chest) loc.getBlock().getState();
						if(version.contains("1.13") || version.contains("1.14") ) {
							chest.getInventory().addItem(new ItemStack(Material.BEETROOT_SEEDS, randSeeds));
						}else {
							chest.getInventory().addItem(new ItemStack(UMaterial.BEETROOT_SEEDS.getMaterial()  , randSeeds)); 
						}
					}
					if(loc.getBlock().getType() == Material.CHEST) {
						Chest chest = (Chest) loc.getBlock().getState();
						// Like wheat, the beetroot count is the fixed config value, added whenever
						// a chest is linked.
						chest.getInventory().addItem(new ItemStack(Material.BEETROOT, beetroot)); 
					}
				}
				}else {
				if(b.getBlock().getType() == UMaterial.NETHER_WART.getMaterial() || b.getBlock().getType().getId() == 115  ) {
				if(plugin.getConfig().getBoolean("Activated-Crops.Netherwart") && age == 3 ) {
					Location loc = getChestLoc(e.getBlock().getLocation());
					if(version.contains("1.13") || version.contains("1.14") ) {
						b.getBlock().setType(Material.getMaterial(115));
					}else {
						b.getBlock().setType(UMaterial.NETHER_WART.getMaterial());
					}
					int netherwart = plugin.getConfig().getInt("Crops-Value.Netherwart");
					// Nether wart has no random draw: the configured count is added as is, and
					// values below 1 skip it.
					if(netherwart >= 1) {
						if(loc.getBlock().getType() == Material.CHEST) {  
							Chest chest = (Chest) loc.getBlock().getState();
							// The dropped item is resolved from a numeric id.
							chest.getInventory().addItem(new ItemStack(Material.getMaterial(372), netherwart)); 
						}
					}
				}
				} } } } } } } }catch (Exception e2) {
		}
	}
	// Sums the amounts of all stacks of the given type, skipping empty slots, and re-adds them to
	// the chest once
	public void fixedStacking(Chest chest, String type) {
		try {
		int amount = 0;
		// Empty slots come back as null, which the test skips before reading the type.
		for(ItemStack stack : chest.getInventory().getStorageContents()) {
			if(stack != null && stack.getType().name().equalsIgnoreCase(type)) {
				amount += stack.getAmount();
			}
		}
		// remove(Material) takes out every stack of that material; the single addItem then re-adds
		// the sum, which the inventory splits at the maximum stack size. For example, stacks of 30
		// and 10 become one stack of 40.
		chest.getInventory().remove(Material.getMaterial(type));
		chest.getInventory().addItem(new ItemStack(Material.getMaterial(type), amount));
		}catch (Exception e) {
		}
	}
	
	@EventHandler
	public void onSelector(BlockBreakEvent e) {
		Plugin plugin = Main.getPlugin(Main.class);
		cfg = new AutoConfigManager((Main)plugin); 

		try {
		ItemStack is = e.getPlayer().getItemInHand();
		// The selector is any stick whose display name is exactly "Selector"; an item without a
		// display name ends in the catch or fails the test.
		if(is.getType() == Material.STICK && is.getItemMeta().getDisplayName().equals("Selector")) {
			if(e.getBlock().getType() == Material.CHEST) {
				int chests = cfg.getCustomConfig().getInt("AmountOfChests");
				// A missing counter reads as 0 and is treated as 1, so the first chest is stored
				// under Chests.1 and the counter becomes 2.
				if(chests == 0) {
					chests = 1;
				}
				// The existence test scans indices 0 to chests-1 against the broken block's
				// location.
				if(onChestExtists(chests,e.getBlock().getLocation()) == false) {
					cfg.getCustomConfig().set("Chests." + chests + ".X", e.getBlock().getLocation().getX());
					cfg.getCustomConfig().set("Chests." + chests + ".Y", e.getBlock().getLocation().getY());
					cfg.getCustomConfig().set("Chests." + chests + ".Z", e.getBlock().getLocation().getZ());
					cfg.getCustomConfig().set("AmountOfChests", 1+chests);
					cfg.saveCustomConfig();
					e.getPlayer().sendMessage(ChatColor.GRAY+"You have just added the chest with the id: " + ChatColor.YELLOW + chests);
				}else {
					// An already-registered chest reports its index from getChestID, which relies
					// on the cfg set at the top of this handler.
					e.getPlayer().sendMessage(ChatColor.GRAY+"Chest["+ ChatColor.YELLOW + getChestID(e.getBlock().getLocation())+ ChatColor.GRAY +"]");
				}
				// Cancelling the break keeps the selected block in place, whether it was just
				// added or already registered.
				e.setCancelled(true);
			}else {
				// Accepts the same crop block types that onDispenser harvests.
				if(e.getBlock().getType() == Material.CARROT || e.getBlock().getType() == UMaterial.CROPS.getMaterial() || e.getBlock().getType() == UMaterial.POTATOES.getMaterial() || e.getBlock().getType() == UMaterial.BEETROOT.getMaterial() || e.getBlock().getType().name().equalsIgnoreCase("BEETROOT_BLOCK") || e.getBlock().getType() == UMaterial.NETHER_WART.getMaterial() ) {
					int crops = cfg.getCustomConfig().getInt("AmountOfCrops");
					if(crops == 0) {
						crops = 1;
					}
					if(onCropsExtists(crops,e.getBlock().getLocation()) == false) {
						cfg.getCustomConfig().set("Crops." + crops + ".X", e.getBlock().getLocation().getX());
						cfg.getCustomConfig().set("Crops." + crops + ".Y", e.getBlock().getLocation().getY());
						cfg.getCustomConfig().set("Crops." + crops + ".Z", e.getBlock().getLocation().getZ());
						cfg.getCustomConfig().set("AmountOfCrops", 1+crops);
						cfg.saveCustomConfig();
						e.getPlayer().sendMessage(ChatColor.GRAY+"You have just added the crop with the id: " + ChatColor.YELLOW + crops);
					}else {
						e.getPlayer().sendMessage(ChatColor.GRAY+"Crop["+ ChatColor.YELLOW + getCropID(e.getBlock().getLocation())+ ChatColor.GRAY +"]");
					}
					e.setCancelled(true);
				}else {
					// Dispenser entries record only the dispenser's coordinates; the Linked.Chest
					// and Linked.Crop keys read by getChestLoc and getCropLoc are not written
					// here.
					if(e.getBlock().getType() == Material.DISPENSER) {
						int dispenser = cfg.getCustomConfig().getInt("AmountOfDispensers");
						if(dispenser == 0) {
							dispenser = 1;
						}
						if(onDispenserExtists(dispenser,e.getBlock().getLocation()) == false) {
							cfg.getCustomConfig().set("Dispenser." + dispenser + ".X", e.getBlock().getLocation().getX());
							cfg.getCustomConfig().set("Dispenser." + dispenser + ".Y", e.getBlock().getLocation().getY());
							cfg.getCustomConfig().set("Dispenser." + dispenser + ".Z", e.getBlock().getLocation().getZ());
							cfg.getCustomConfig().set("AmountOfDispensers", 1+dispenser);
							cfg.saveCustomConfig();
							e.getPlayer().sendMessage(ChatColor.GRAY+"You have just added the dispenser with the id: " + ChatColor.YELLOW + dispenser);
						}else {
							e.getPlayer().sendMessage(ChatColor.GRAY+"Dispenser["+ ChatColor.YELLOW + getDispenserID(e.getBlock().getLocation())+ ChatColor.GRAY +"]");
						}
						e.setCancelled(true);
					}
				}
			}
		}
		}catch (Exception e2) {
		}
	}
	
	/**
	 * Scans every index below nums without stopping early. Missing entries read as (0,0,0), and
	 * Location.equals also compares world, yaw and pitch, so only a location in "world" at those
	 * whole coordinates matches.
	 */
	public boolean onChestExtists(int nums, Location secound) {		
		Plugin plugin = Main.getPlugin(Main.class);
		cfg = new AutoConfigManager((Main)plugin); 
		boolean value = false;
		for(int n = 0; n < nums;n++) {
			int x,y,z;
			x = cfg.getCustomConfig().getInt("Chests." + n + ".X");
			y = cfg.getCustomConfig().getInt("Chests." + n + ".Y");
			z = cfg.getCustomConfig().getInt("Chests." + n + ".Z");
			Location first = new Location(Bukkit.getWorld("world") , x,y,z);
			if(first.equals(secound)) {
				value = true;
			}
		}
		return value;
	}
	/**
	 * Same scan as onChestExtists, over the Crops entries.
	 */
	public boolean onCropsExtists(int nums, Location secound) {		
		Plugin plugin = Main.getPlugin(Main.class);
		cfg = new AutoConfigManager((Main)plugin); 
		boolean value = false;
		for(int n = 0; n < nums;n++) {
			int x,y,z;
			x = cfg.getCustomConfig().getInt("Crops." + n + ".X");
			y = cfg.getCustomConfig().getInt("Crops." + n + ".Y");
			z = cfg.getCustomConfig().getInt("Crops." + n + ".Z");
			Location first = new Location(Bukkit.getWorld("world") , x,y,z);
			if(first.equals(secound)) {
				value = true;
			}
		}
		return value;
	}
	/**
	 * Same scan as onChestExtists, over the Dispenser entries.
	 */
	public boolean onDispenserExtists(int nums, Location secound) {		
		Plugin plugin = Main.getPlugin(Main.class);
		cfg = new AutoConfigManager((Main)plugin); 
		boolean value = false;
		for(int n = 0; n < nums;n++) {
			int x,y,z;
			x = cfg.getCustomConfig().getInt("Dispenser." + n + ".X");
			y = cfg.getCustomConfig().getInt("Dispenser." + n + ".Y");
			z = cfg.getCustomConfig().getInt("Dispenser." + n + ".Z");
			Location first = new Location(Bukkit.getWorld("world") , x,y,z);
			if(first.equals(secound)) {
				value = true;
			}
		}
		return value;
	}
	/**
	 * Walks the dispenser entries up to AmountOfDispensers and returns the Linked.Chest location
	 * of the first entry whose coordinates equal loc. It returns null when none matches, and
	 * linked coordinates that are absent read as 0.
	 */
	public Location getChestLoc(Location loc) {
		Plugin plugin = Main.getPlugin(Main.class);
		cfg = new AutoConfigManager((Main)plugin); 		
		int dispenser = cfg.getCustomConfig().getInt("AmountOfDispensers");
		for(int n = 0 ; n < dispenser; n++) {
			int x,y,z;
			x = cfg.getCustomConfig().getInt("Dispenser." + n + ".X");
			y = cfg.getCustomConfig().getInt("Dispenser." + n + ".Y");
			z = cfg.getCustomConfig().getInt("Dispenser." + n + ".Z");
			Location first = new Location(Bukkit.getWorld("world") , x,y,z);
			if(first.equals(loc)) {
				int xC,yC,zC;
				xC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked.Chest.X");
				yC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked.Chest.Y");
				zC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked.Chest.Z");
				return new Location(Bukkit.getWorld("world"), xC,yC,zC);
			}
		}
		return null;
	}
	/**
	 * Same walk as getChestLoc, but it returns the Linked.Crop coordinates of the matching
	 * dispenser.
	 */
	public Location getCropLoc(Location loc) {
		Plugin plugin = Main.getPlugin(Main.class);
		cfg = new AutoConfigManager((Main)plugin); 		
		int dispenser = cfg.getCustomConfig().getInt("AmountOfDispensers");
		for(int n = 0 ; n < dispenser; n++) {
			int x,y,z;
			x = cfg.getCustomConfig().getInt("Dispenser." + n + ".X");
			y = cfg.getCustomConfig().getInt("Dispenser." + n + ".Y");
			z = cfg.getCustomConfig().getInt("Dispenser." + n + ".Z");
			Location first = new Location(Bukkit.getWorld("world") , x,y,z);
			if(first.equals(loc)) {
				int xC,yC,zC;
				xC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked.Crop.X");
				yC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked.Crop.Y");
				zC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked.Crop.Z");
				return new Location(Bukkit.getWorld("world"), xC,yC,zC);
			}
		}
		return null;
	}
	
	/**
	 * Returns the first matching index. It also returns 0 when nothing matches, so a match at
	 * index 0 and no match look the same. It reads cfg without rebuilding it.
	 */
	public int getChestID(Location loc) {
		int chests = cfg.getCustomConfig().getInt("AmountOfChests");
		for(int n = 0;n<chests;n++) {
			int x,y,z;
			x = cfg.getCustomConfig().getInt("Chests." +n+".X");
			y = cfg.getCustomConfig().getInt("Chests." +n+".Y");
			z = cfg.getCustomConfig().getInt("Chests." +n+".Z");
			Location first = new Location(Bukkit.getWorld("world"),x,y,z);
			if(first.equals(loc)) {return n;}
		}
		return 0;
	}
	/**
	 * Same lookup as getChestID over the Crops entries, bounded by AmountOfCrops.
	 */
	public int getCropID(Location loc) {
		int crops = cfg.getCustomConfig().getInt("AmountOfCrops");
		for(int n = 0;n<crops;n++) {
			int x,y,z;
			x = cfg.getCustomConfig().getInt("Crops." +n+".X");
			y = cfg.getCustomConfig().getInt("Crops." +n+".Y");
			z = cfg.getCustomConfig().getInt("Crops." +n+".Z");
			Location first = new Location(Bukkit.getWorld("world"),x,y,z);
			if(first.equals(loc)) {return n;}
		}
		return 0;
	}
	/**
	 * Same lookup as getChestID over the Dispenser entries, bounded by AmountOfDispensers.
	 */
	public int getDispenserID(Location loc) {
		int dispenser = cfg.getCustomConfig().getInt("AmountOfDispensers");
		for(int n = 0;n<dispenser;n++) {
			int x,y,z;
			x = cfg.getCustomConfig().getInt("Dispenser." +n+".X");
			y = cfg.getCustomConfig().getInt("Dispenser." +n+".Y");
			z = cfg.getCustomConfig().getInt("Dispenser." +n+".Z");
			Location first = new Location(Bukkit.getWorld("world"),x,y,z);
			if(first.equals(loc)) {return n;}
		}
		return 0;
	}

}
