/*
 * Lets a player harvest a ripe crop by right-clicking it with the main hand. The crop is set back
 * to age zero and the configured yield goes straight into the player's inventory. Amounts, random
 * rolls and per-crop switches work as in the dispenser harvester, with the player's inventory in
 * place of a linked chest.
 */
package me.sayhi.net.api.v1_13;

import java.util.Random;

import me.sayhi.net.Main;
import me.sayhi.net.api.UMaterial;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class FarmCropEvent_1_13 implements Listener {

	/**
	 * Only main-hand right clicks on blocks pass, and only while the global switch is on. The
	 * event is never cancelled, so the click's normal effect still happens.
	 */
	@EventHandler
	public void onPlayerClickCropEvent(PlayerInteractEvent e){
		try{
			Plugin plugin = Main.getPlugin(Main.class);

			EquipmentSlot equpied = e.getHand();

			// Checking the hand's name skips the off-hand copy of the interact event. For events
			// with no hand, getHand is null and the resulting NullPointerException is swallowed by
			// the catch.
			if(equpied.toString().equals("HAND")){
				if(plugin.getConfig().getBoolean("Activated")){
					if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
						// The legacy data value serves as the growth stage: 7 is ripe for wheat,
						// carrots and potatoes, and 3 for beetroot and nether wart.
						byte age = e.getClickedBlock().getData();
						if(e.getClickedBlock().getType() == UMaterial.CROPS.getMaterial()){
							if(plugin.getConfig().getBoolean("Activated-Crops.Wheat")){
								if(age == 7){
									// Setting the same type again leaves an age-zero crop, so the
									// harvest replants in place.
									e.getClickedBlock().setType(UMaterial.CROPS.getMaterial());
									Random r = new Random();
									int numSeeds = plugin.getConfig().getInt("Crops-Value.Wheat-Seeds");
									int wheat = plugin.getConfig().getInt("Crops-Value.Wheat");

									if(plugin.getConfig().getBoolean("Activated-Crops.Wheat-Seeds") && numSeeds >= 1){
										// The seed count runs from 0 to numSeeds-1, and the >= 1
										// guard keeps nextInt from receiving 0.
										e.getPlayer().getInventory().addItem(new ItemStack(UMaterial.WHEAT_SEEDS.getMaterial(), r.nextInt(numSeeds)));
									}
									e.getPlayer().getInventory().addItem(new ItemStack(UMaterial.WHEAT.getMaterial(), wheat));
								}
							}
						}else if(e.getClickedBlock().getType() == Material.CARROTS){
							if(plugin.getConfig().getBoolean("Activated-Crops.Carrot")){
								if(age == 7){
									e.getClickedBlock().setType(Material.CARROTS);
									Random r = new Random();
									int carrot = plugin.getConfig().getInt("Crops-Value.Carrot");
									// The random count runs from 0 to carrot-1, and a roll of 0
									// adds nothing.
									int randCarrot = carrot >= 1 ? r.nextInt(carrot) : 0;

									if(carrot >= 1 && randCarrot >= 1){
										e.getPlayer().getInventory().addItem(new ItemStack(UMaterial.CARROT_ITEM.getMaterial(), randCarrot));
									}
								}
							}
						}else if(e.getClickedBlock().getType() == UMaterial.POTATOES.getMaterial()){
							if(plugin.getConfig().getBoolean("Activated-Crops.Potato")){
								if(age == 7){
									e.getClickedBlock().setType(UMaterial.POTATOES.getMaterial());
									Random r = new Random();
									int posion = plugin.getConfig().getInt("Crops-Value.Poison-Potato-Procent");
									int potato = plugin.getConfig().getInt("Crops-Value.Potato");
									int chance = potato >= 1 ? r.nextInt(potato) : 0;
									// Example: potato 10 at 20 percent gives cal 2. Rolls 0 and 1
									// give one poisonous potato, and rolls 2 to 9 give that many
									// potatoes.
									int cal = potato * posion / 100;

									if(plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Procent")){
										if(chance < cal){
											e.getPlayer().getInventory().addItem(new ItemStack(UMaterial.POISONOUS_POTATO.getMaterial(), 1));
										}else{
											if(potato >= 1){
												e.getPlayer().getInventory().addItem(new ItemStack(UMaterial.POTATO_ITEM.getMaterial(),  chance));
											}	
										}
									}else{
										// With the poison switch off, the roll is added as the
										// count with no threshold check.
										e.getPlayer().getInventory().addItem(new ItemStack(UMaterial.POTATO_ITEM.getMaterial(),  chance));
									}
								}
							}
						}else if(e.getClickedBlock().getType() == UMaterial.BEETROOT.getMaterial()){
							if(plugin.getConfig().getBoolean("Activated-Crops.Beetroot")){
								if(age == 3){
									e.getClickedBlock().setType(UMaterial.BEETROOT.getMaterial());
									Random r = new Random();
									int numSeeds = plugin.getConfig().getInt("Crops-Value.Beetroot-Seeds");
									int beetroot = plugin.getConfig().getInt("Crops-Value.Beetroot");

									if(plugin.getConfig().getBoolean("Activated-Crops.Beetroot-Seeds") && numSeeds >= 1){
										e.getPlayer().getInventory().addItem(new ItemStack(UMaterial.BEETROOT_SEEDS.getMaterial(), r.nextInt(numSeeds)));
									}
									// The beetroot count is fixed by config, as wheat's is.
									e.getPlayer().getInventory().addItem(new ItemStack(Material.BEETROOT, beetroot));
								}
							}
						}else if(e.getClickedBlock().getType() == UMaterial.NETHER_WART.getMaterial()){
							if(plugin.getConfig().getBoolean("Activated-Crops.Netherwart")){
								if(age == 3){
									e.getClickedBlock().setType(UMaterial.NETHER_WART.getMaterial());
									int netherwart = plugin.getConfig().getInt("Crops-Value.Netherwart");

									if(netherwart >= 1){
										// Nether wart adds a fixed count, only when the setting is
										// at least 1.
										e.getPlayer().getInventory().addItem(new ItemStack(UMaterial.NETHER_WART.getMaterial(), netherwart));
									}
								}
							}
						}
					}

				}
			}

		} catch(NullPointerException e1){

		}
	}
}
