/*
 * Harvests a fully grown crop when a player right-clicks it with the main hand: the drops go
 * straight into the player's inventory, and the crop is replanted by setting its growth stage back
 * to 0 in place. Every click re-reads the on/off flag and the per-crop amounts from the plugin
 * config, so changes made with /crop apply at once. Each branch casts the block data to Ageable
 * only after matching a crop material that carries a growth age.
 */
package me.sayhi.net.api;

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

public class FarmCropEvent implements Listener{
	
	@EventHandler
    public void onPlayerClickCropEvent(PlayerInteractEvent e) {
		
		try {
			
			Plugin plugin = Main.getPlugin(Main.class);
			
			EquipmentSlot equpied = e.getHand();
			
			// Bukkit fires this event once per hand, and requiring HAND stops the off-hand event
			// from harvesting a second time.
			if(equpied.toString().equals("HAND") && plugin.getConfig().getBoolean("Activated")) {
				
				if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				    BlockData blockdata = e.getClickedBlock().getBlockData();
				    // WHEAT
				    if(blockdata.getMaterial() == Material.WHEAT) {
				    	Ageable age = (Ageable) blockdata;
				    	// Age 7 is the final stage for wheat, carrots and potatoes; beetroots and
				    	// nether wart end at 3 below. A crop that is not fully grown is left
				    	// untouched.
				    	if(age.getAge() == 7) {
				    		age.setAge(0);
				    		// The reset age is written back with physics applied before any drops
				    		// are added.
				    		e.getClickedBlock().setBlockData(age,true);
				    		Random r = new Random();
				    		int numSeeds = plugin.getConfig().getInt("Wheat-Seeds");
				    		int wheat = plugin.getConfig().getInt("Wheat");
				    		// nextInt(n) returns 0 to n-1, so Wheat-Seeds 2 gives 0 or 1 seeds. A
				    		// value of 0 or less gives none.
				    		e.getPlayer().getInventory().addItem(new ItemStack(Material.WHEAT_SEEDS, numSeeds >= 1 ? r.nextInt(numSeeds) : 0));
				    		// Wheat is given in exactly the configured amount, with no random
				    		// draw.
				    		e.getPlayer().getInventory().addItem(new ItemStack(Material.WHEAT, wheat));
				    	}	
				    }
				    // CARROTS
				    else if(blockdata.getMaterial() == Material.CARROTS) {
				    	Ageable age = (Ageable) blockdata;
				    	if(age.getAge() == 7) {
				    		age.setAge(0);
				    		e.getClickedBlock().setBlockData(age,true);
				    		Random r = new Random();
				    		int carrot = plugin.getConfig().getInt("Carrot");
				    		// The Carrot value is an exclusive bound, so the default 4 gives 0 to
				    		// 3 carrots.
				    		e.getPlayer().getInventory().addItem(new ItemStack(Material.CARROT, carrot >= 1 ? r.nextInt(carrot) : 0));
				    	}	
				    }
				    // POTATOES
				    else if(blockdata.getMaterial() == Material.POTATOES) {
				    	Ageable age = (Ageable) blockdata;
				    	if(age.getAge() == 7) {
				    		age.setAge(0);
				    		e.getClickedBlock().setBlockData(age,true);
				    		Random r = new Random();
				    		int posion = plugin.getConfig().getInt("Poison-Potato-Procent");
				    		int potato = plugin.getConfig().getInt("Potato");
				    		// Worked defaults: with Potato 4, chance is 0 to 3 and cal =
				    		// (4*33)/100 = 1, so a roll of 0 (one in four) gives one poisonous
				    		// potato and any other roll gives that many potatoes, 1 to 3. Integer
				    		// division means Potato 2 at 33 gives cal 0, so no poisonous potato
				    		// ever drops.
				    		int chance = potato >= 1 ? r.nextInt(potato) : 0;
				    		int cal = (potato*posion)/100;
				    		if(chance < cal) {
				    			e.getPlayer().getInventory().addItem(new ItemStack(Material.POISONOUS_POTATO, 1));
				    		}
				    		else {
				    			e.getPlayer().getInventory().addItem(new ItemStack(Material.POTATO, chance));
				    		}
				    	}
				    }
				    // BEETROOTS
				    else if(blockdata.getMaterial() == Material.BEETROOTS) {
				    	Ageable age = (Ageable) blockdata;
				    	if(age.getAge() == 3) {
				    		age.setAge(0);
				    		e.getClickedBlock().setBlockData(age,true);
				    		Random r = new Random();
				    		int numSeeds = plugin.getConfig().getInt("Beetroot-Seeds");
				    		int beetroot = plugin.getConfig().getInt("Beetroot");
				    		e.getPlayer().getInventory().addItem(new ItemStack(Material.BEETROOT_SEEDS, numSeeds >= 1 ? r.nextInt(numSeeds) : 0));
				    		e.getPlayer().getInventory().addItem(new ItemStack(Material.BEETROOT, beetroot));
				    	}	
				    }
				    // NETHER_WART
				    else if(blockdata.getMaterial() == Material.NETHER_WART) {
				    	Ageable age = (Ageable) blockdata;
				    	if(age.getAge() == 3) {
				    		age.setAge(0);
				    		e.getClickedBlock().setBlockData(age,true);
				    		// Nether wart needs no random draw; the configured amount is given as
				    		// is, and /crop neither sets nor resets this key.
				    		int netherwart = plugin.getConfig().getInt("Netherwart");
				    		e.getPlayer().getInventory().addItem(new ItemStack(Material.NETHER_WART, netherwart));
				    	}	
				    }
				}
			}
				
		}
		// No hand or no clicked block: nothing to harvest
		catch(NullPointerException e1) {
			
		}
	}
}
