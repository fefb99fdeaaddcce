package me.sayhi.net.api.v1_13;

import java.util.Random;

import me.sayhi.net.Main;

import org.bukkit.Material;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Right-click harvest: a fully grown crop is set back to age 0 in place and drops go straight into
 * the player's inventory.
 */
public class FarmCropEvent implements Listener {
	
	
	@EventHandler
	public void onPlayerClickCropEvent(PlayerInteractEvent e) {
		
		// getHand() is null for physical interactions and getClickedBlock() can be null; the catch
		// below ends handling in those cases.
		try {
			Plugin plugin = Main.getPlugin(Main.class);
			EquipmentSlot equpied = e.getHand();
			
			// The off-hand fires its own event, so checking HAND makes one click harvest once.
			if (equpied.toString().equals("HAND") && plugin.getConfig().getBoolean("Activated") == true && e.getAction() == Action.RIGHT_CLICK_BLOCK) {  //check if is main hand and check if Activated
				
				BlockData blockdata = e.getClickedBlock().getBlockData();
				
				if(blockdata.getMaterial() == Material.WHEAT) {//if wheat click
					 if (plugin.getConfig().getBoolean("Activated-Crops.Wheat") == true) { //if wheat listiner enabled
						 	Ageable age = (Ageable) blockdata;
							
							// Wheat, carrots and potatoes are fully grown at age 7; beetroot and
							// nether wart at age 3.
							if(age.getAge() == 7) { //waiting full maturity wheat
								
								age.setAge(0); //reset maturity to 0 to hoe seeds
								// Writes the reset age back to the block; the Ageable copy alone
								// changes nothing in the world.
								e.getClickedBlock().setBlockData(age,true); //for refresh wheat data
								
								Random r = new Random();
								
								int numSeeds = plugin.getConfig().getInt("Wheat-Seeds"); //get the max drop value of wheat seeds
								int wheat = plugin.getConfig().getInt("Wheat"); //get the max drop value of wheat
								
								if (plugin.getConfig().getBoolean("Activated-Crops.Wheat-Seeds") == true) { // if wheat seeds is enabled in configs
									if (numSeeds >= 1) { //to get more then 0 drops
										// nextInt(n) returns 0 to n-1, e.g. Wheat-Seeds 3 gives 0,
										// 1 or 2 seeds; the >= 1 check is there because nextInt
										// rejects 0.
										e.getPlayer().getInventory().addItem(new ItemStack(Material.WHEAT_SEEDS, r.nextInt(numSeeds))); //get the seeds to play inventory and random amount of drop 
									} 
								}
								
								// Wheat amount is the configured value itself, not a random one.
								e.getPlayer().getInventory().addItem(new ItemStack(Material.WHEAT, wheat)); // get the wheat to player 
								
							}
						}
				 }
				
				else if(blockdata.getMaterial() == Material.CARROTS) {
					
					if (plugin.getConfig().getBoolean("Activated-Crops.Carrot") == true) { //if carrot listiner enabled
						Ageable age = (Ageable) blockdata;
							
						if(age.getAge() == 7) { //waiting full maturity to hoe seeds
							
							age.setAge(0); //reset maturity to 0 to hoe seeds
							e.getClickedBlock().setBlockData(age,true); //for refresh carrot data
							
							Random r = new Random();
							
							int carrot = plugin.getConfig().getInt("Carrot"); //get the max drop value of carrot
							
							if (carrot >= 1) {
								e.getPlayer().getInventory().addItem(new ItemStack(Material.CARROT, r.nextInt(carrot)));
							}
						}
					}
				}
				
				else if(blockdata.getMaterial() == Material.POTATOES) {
					
					if (plugin.getConfig().getBoolean("Activated-Crops.Potato") == true) { //if potato listiner enabled
						Ageable age = (Ageable) blockdata;
							
						if(age.getAge() == 7) { //waiting full maturity to hoe seeds
							
							age.setAge(0); //reset maturity to 0 to hoe seeds
							e.getClickedBlock().setBlockData(age,true); //for refresh potato data
							
							Random r = new Random();
							
							int posion = plugin.getConfig().getInt("Poison-Potato-Procent"); // get the procent (chance % to get poison potato)
							int potato = plugin.getConfig().getInt("Potato"); //get the max drop value of potato
							// 0 to potato-1, or 0 when Potato is 0, since nextInt rejects 0.
							int chance = potato >= 1 ? r.nextInt(potato) : 0;
							// For example, Potato 10 and Poison-Potato-Procent 30 give cal 3, so
							// rolls 0, 1, 2 give one poisonous potato, 3 in 10. With integer
							// division, Potato 3 and 20 give 60/100 = 0, so never poisonous.
							int cal = ((potato*posion)/100); //reverse procent of potato to get chance of poison potato
							
							if (plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Procent") == true) {
								if (chance < cal) {
									e.getPlayer().getInventory().addItem(new ItemStack(Material.POISONOUS_POTATO, 1));
								}
								else if (potato >= 1) {
									// The potato count is the same roll used for the poison check.
									e.getPlayer().getInventory().addItem(new ItemStack(Material.POTATO, chance));
								}
							}
							else e.getPlayer().getInventory().addItem(new ItemStack(Material.POTATO, chance));
						}
					}
				}
				
				else if(blockdata.getMaterial() == Material.BEETROOTS) { //if Beetroot block
					
					if (plugin.getConfig().getBoolean("Activated-Crops.Beetroot") == true) { //if beetroot listiner enabled
						Ageable age = (Ageable) blockdata;
							
						if(age.getAge() == 3) { //waiting full maturity to hoe seeds
							
							age.setAge(0); //reset maturity to 0 to hoe seeds
							e.getClickedBlock().setBlockData(age,true); //for refresh Beetroot data
							
							Random r = new Random();
							
							int numSeeds = plugin.getConfig().getInt("Beetroot-Seeds"); //get the max drop value of Beetroot seeds
							int Beetroot = plugin.getConfig().getInt("Beetroot"); //get the max drop value of Beetroot
							
							if (plugin.getConfig().getBoolean("Activated-Crops.Beetroot-Seeds") == true) { // if Beetroot seeds is enabled in configs
								if (numSeeds >= 1) { //to get more then 0 drops
									e.getPlayer().getInventory().addItem(new ItemStack(Material.BEETROOT_SEEDS, r.nextInt(numSeeds))); //get the seeds to play inventory and random amount of drop 
								} 
							}
							
							e.getPlayer().getInventory().addItem(new ItemStack(Material.BEETROOT, Beetroot)); // get the Beetroot to player 
							
						}
					}
				}
				
				else if(blockdata.getMaterial() == Material.NETHER_WART) { //if nether wart block
					if (plugin.getConfig().getBoolean("Activated-Crops.Netherwart") == true) { //if netherwart listiner enabled
						Ageable age = (Ageable) blockdata;
							
						if(age.getAge() == 3) { //waiting full maturity to hoe seeds
							
							age.setAge(0); //reset maturity to 0 to hoe seeds
							e.getClickedBlock().setBlockData(age,true); //for refresh nether wart data
							
							int netherwart = plugin.getConfig().getInt("Netherwart"); //get the max drop value of netherwart
							if (netherwart >= 1) {
								// Fixed amount equal to the configured value.
								e.getPlayer().getInventory().addItem(new ItemStack(Material.NETHER_WART, netherwart));
							}
						}
					}
				}
				
			}
		} catch(NullPointerException e1) {
			// Do nothing what ever
		}
		
	}
	
	
	
}
