/*
 * Turns clicks in two chest menus into plugin config changes. In the main "CropClick GUI" window,
 * a click either flips a global switch (Activated, Activated-Dispenser, or one of the two
 * update-message flags) or picks a crop. A switch saves the config and reopens the menu that
 * CropCmd rebuilds; a crop opens that crop's one-row window through onGUIClickMethod. In a
 * per-crop window, a click reads the crop back from the window title, changes its Crops-Value
 * number or flips its Activated-Crops flag, saves, and calls onGUIClickMethod again so the player
 * sees the new state. Both windows cancel the click before anything else runs.
 */
package me.sayhi.net.api.v1_13;

import java.util.ArrayList;
import java.util.List;

import me.sayhi.net.Main;
import me.sayhi.net.api.UMaterial;
import me.sayhi.net.cropclik.api.v1_13.CropCommand_1_13;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * One instance holds CropCmd and Ocurring for every click it handles, so both fields are shared by
 * all players using the menus.
 */
public class CropGUIEvent_1_13 implements Listener {

	/**
	 * After each main-menu switch is saved, onGUI() is called on this object and then its GUI
	 * inventory is opened, so the player gets back the window built after the change.
	 */
	CropCommand_1_13 CropCmd = new CropCommand_1_13();
	
	/**
	 * Crop name that the per-crop GUI's buttons act on. It is set when a crop is picked in the
	 * main GUI, and from the window's title on each click in the per-crop GUI, and becomes part of
	 * the "Crops-Value." and "Activated-Crops." config paths.
	 */
	public String Ocurring = "";
	
	@EventHandler
	public void onGUIClickEvent(InventoryClickEvent event) {
		
		//The main CropClick GUI Execution
		if(event.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI")) {
			
			// The main window is recognised only by its exact gold-coloured title, so a change to
			// that title must also be made where the window is built.
			ItemStack clicked = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();		
			Plugin plugin = Main.getPlugin(Main.class);
			
			// Cancelling first blocks every click while this window is open, including clicks in
			// the player's own slots, so no item can be taken out or put in.
			event.setCancelled(true);
			
			// Clicking an empty slot closes the menu instead of doing nothing.
			if (clicked == null || clicked.getType() == UMaterial.AIR.getMaterial()) {
				player.closeInventory();
			 }
			else
			{
				// Only items that match something in the top inventory act; an item that is only
				// in the player's own inventory falls through with no effect.
				if(event.getInventory().contains(clicked)) {
					// Every menu button carries a display name; unnamed items are ignored.
					if (clicked.getItemMeta().hasDisplayName()) {
						
						// A material named exactly WOOL, or one whose name contains lower-case
						// "wool", flips the global Activated flag. The upper-case GREEN_WOOL and
						// RED_WOOL switches are matched further down.
						if(clicked.getType().name() == "WOOL" || clicked.getType().name().contains("wool")){
							
							   if(plugin.getConfig().getBoolean("Activated")) {
							    	
									plugin.getConfig().set("Activated", false);
									plugin.saveConfig();
									// The config is saved before onGUI() rebuilds the menu, so the
									// reopened window shows the new flag.
									CropCmd.onGUI();
									player.openInventory(CropCmd.GUI); 
							    	
							    }
							    
							    else if(plugin.getConfig().getBoolean("Activated") == false) {
							    	
									plugin.getConfig().set("Activated", true);
									plugin.saveConfig();
									CropCmd.onGUI();
									player.openInventory(CropCmd.GUI);
									
							    }
							 
						}
						
						else if (clicked.getType() == UMaterial.WHEAT_SEEDS.getMaterial()) {
							
							Ocurring = "Wheat-Seeds";
							onGUIClickMethod(Ocurring, player);
							
						}
						
						else if (clicked.getType() == UMaterial.BEETROOT_SEEDS.getMaterial()) {
							
							Ocurring = "Beetroot-Seeds";
							onGUIClickMethod(Ocurring, player);
							
						}
						
						else if (clicked.getType() == UMaterial.POISONOUS_POTATO.getMaterial()) {
							
							// The config key for this crop carries the "-Procent" suffix, but its
							// window title uses plain "Poison-Potato" (see onGUIClickMethod).
							Ocurring = "Poison-Potato-Procent";
							onGUIClickMethod(Ocurring, player);
							
						}
						
						else if (clicked.getType() == UMaterial.NETHER_WART.getMaterial()) {
							
							Ocurring = "Netherwart";
							onGUIClickMethod(Ocurring, player);
							
						}
						
						else if (clicked.getType() == UMaterial.BEETROOT.getMaterial()) {
							
							Ocurring = "Beetroot";
							onGUIClickMethod(Ocurring, player);
							
						}
						
						else if (clicked.getType() == UMaterial.POTATO_ITEM.getMaterial()) {
							
							Ocurring = "Potato";
							onGUIClickMethod(Ocurring, player);
							
						}
						
						else if (clicked.getType() == UMaterial.CARROT_ITEM.getMaterial()) {
							
							Ocurring = "Carrot";
							onGUIClickMethod(Ocurring, player);
							
						}
						
						else if(event.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI")) {
							
							//The switches
							if (clicked.getType().name().equals("GREEN_WOOL")) {
								
								plugin.getConfig().set("Activated", false);
								plugin.saveConfig();
								CropCmd.onGUI();
								player.openInventory(CropCmd.GUI);
								
							}
							
							else if (clicked.getType().name().equals("RED_WOOL")) {
								
								plugin.getConfig().set("Activated", true);
								plugin.saveConfig();
								CropCmd.onGUI();
								player.openInventory(CropCmd.GUI);
								
							}
							
							else if (clicked.getType().name().equals("DISPENSER")) {
								
								// This and the next two branches use the same pattern: read the
								// boolean, store its opposite, save, and reopen the rebuilt menu.
								if(plugin.getConfig().getBoolean("Activated-Dispenser")) {
									
									plugin.getConfig().set("Activated-Dispenser", false);
									plugin.saveConfig();
									CropCmd.onGUI();
									player.openInventory(CropCmd.GUI);
									
								}
								
								else if(!plugin.getConfig().getBoolean("Activated-Dispenser")) {
									
									plugin.getConfig().set("Activated-Dispenser", true);
									plugin.saveConfig();
									CropCmd.onGUI();
									player.openInventory(CropCmd.GUI);
									
								}
								
							}
							
							else if (clicked.getType().name().equals("OAK_SIGN")) {
								
								if(plugin.getConfig().getBoolean("Activated-Update-Message-Player")) {
									
									plugin.getConfig().set("Activated-Update-Message-Player", false);
									plugin.saveConfig();
									CropCmd.onGUI();
									player.openInventory(CropCmd.GUI);
									
								}
								
								else if(!plugin.getConfig().getBoolean("Activated-Update-Message-Player")) {
									
									plugin.getConfig().set("Activated-Update-Message-Player", true);
									plugin.saveConfig();
									CropCmd.onGUI();
									player.openInventory(CropCmd.GUI);
									
								}
								
							}
							
							else if (clicked.getType().name().equals("PAINTING")) {
								
								if(plugin.getConfig().getBoolean("Activated-Update-Message-Console")) {
									
									plugin.getConfig().set("Activated-Update-Message-Console", false);
									plugin.saveConfig();
									CropCmd.onGUI();
									player.openInventory(CropCmd.GUI);
									
								}
								
								else if(!plugin.getConfig().getBoolean("Activated-Update-Message-Console")) {
									
									plugin.getConfig().set("Activated-Update-Message-Console", true);
									plugin.saveConfig();
									CropCmd.onGUI();
									player.openInventory(CropCmd.GUI);
									
								}
								
							}
							
							
							//Any other crop: derive the config name from the material name
							else {
								// The first letter is kept and the rest is lower-cased. For
								// example, MELON becomes "Melon" and SUGAR_CANE becomes
								// "Sugar_cane". onGUIClickMethod upper-cases the name again to
								// find the material.
								Ocurring = clicked.getType().name().substring(0,1) + clicked.getType().name().substring(1, clicked.getType().name().length()).toLowerCase();
								onGUIClickMethod(Ocurring, player);
							}
							

						}
					}
				}
			}
			
		}

		
		//The per-crop CropClick GUI Execution
		else if(event.getView().getTitle().contains(ChatColor.GOLD + "CropClick") && !event.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI")) {
				
			// The per-crop windows are recognised by the gold "CropClick" prefix. The main menu's
			// exact title is excluded so those clicks stay in the first branch.
			ItemStack clicked = event.getCurrentItem();
			Player player = (Player) event.getWhoClicked();		
			Plugin plugin = Main.getPlugin(Main.class);
				
			event.setCancelled(true);
			// The crop comes from this player's own window; another may have opened another crop since.
			Ocurring = event.getView().getTitle().replace(ChatColor.GOLD + "CropClick ", "").replace("Poison-Potato", "Poison-Potato-Procent");
				
			// As in the main menu, an empty slot closes the window. The per-crop window only fills
			// slots 1, 2, 4, 6 and 7.
			if (clicked == null || clicked.getType() == UMaterial.AIR.getMaterial()) {
				player.closeInventory();
			 }
			else
			{
				if(event.getInventory().contains(clicked)) {
					if (clicked.getItemMeta().hasDisplayName()) {
						
						//The value buttons
						if(clicked.getType().name() == "WOOL" || clicked.getType().name().contains("WOOL")){
							
							if(clicked.getItemMeta().getDisplayName().equals(ChatColor.RED + "-1")){
								
								// A missing "Crops-Value." path reads as 0, so a crop with no
								// stored value starts at 0.
								int srcVal = plugin.getConfig().getInt("Crops-Value." + Ocurring);
								
								// Values never go below zero through this button. At 0 the click
								// is ignored and the window is not reopened.
								if(srcVal >= 1) {
									
									plugin.getConfig().set("Crops-Value." + Ocurring, srcVal-1);
									plugin.saveConfig();
									onGUIClickMethod(Ocurring, player);
									
								}
								
							}
							
							else if(clicked.getItemMeta().getDisplayName().equals(ChatColor.RED + "-10")){
								
								int srcVal = plugin.getConfig().getInt("Crops-Value." + Ocurring);
								int Nr = 10;
								
								// A value below 10 is left unchanged rather than cut to zero. For
								// example, 7 stays 7.
								if(srcVal >= Nr) {
									
									plugin.getConfig().set("Crops-Value." + Ocurring, srcVal-Nr);
									plugin.saveConfig();
									onGUIClickMethod(Ocurring, player);
									
								}
								
							}
							
							else if(clicked.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "+1")){
								
								int srcVal = plugin.getConfig().getInt("Crops-Value." + Ocurring);
								
								if(Ocurring.equals("Poison-Potato-Procent")) {
									

									// This caps the poison-potato percentage at 100: a stored 99
									// becomes 100, and a stored 100 ignores further clicks.
									if(srcVal <= 99) {
										
										plugin.getConfig().set("Crops-Value." + Ocurring, srcVal+1);
										plugin.saveConfig();
										onGUIClickMethod(Ocurring, player);
										
									}
									
								}

								else {
									
									// Other crops have no upper limit on their value.
									plugin.getConfig().set("Crops-Value." + Ocurring, srcVal+1);
									plugin.saveConfig();
									onGUIClickMethod(Ocurring, player);
									
								}

								
							}
							
							else if(clicked.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "+10")){
								
								int srcVal = plugin.getConfig().getInt("Crops-Value." + Ocurring);
								int Nr = 10;
								
								if(Ocurring.equals("Poison-Potato-Procent")) {
									
									// Above 90 the +10 step is refused outright, so 91 stays 91
									// and only the +1 button can reach 100.
									if(srcVal <= 90) {
										
										plugin.getConfig().set("Crops-Value." + Ocurring, srcVal+Nr);
										plugin.saveConfig();
										onGUIClickMethod(Ocurring, player);
										
									}
									
								}
								
								else {
									
									plugin.getConfig().set("Crops-Value." + Ocurring, srcVal+Nr);
									plugin.saveConfig();
									onGUIClickMethod(Ocurring, player);
									
								}
								
							}
							
						}
						
						else if(plugin.getConfig().getBoolean("Activated-Crops." + Ocurring)) {
							
							plugin.getConfig().set("Activated-Crops." + Ocurring, false);
							plugin.saveConfig();
							// The clicked item's glow is changed here. onGUIClickMethod then opens
							// a new window and sets the icon's glow again from the saved flag.
							clicked.removeEnchantment(Enchantment.DURABILITY);
							ItemMeta meta = clicked.getItemMeta();
							meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							clicked.setItemMeta(meta);
							onGUIClickMethod(Ocurring, player);
							
						}
						
						else {
							
							plugin.getConfig().set("Activated-Crops." + Ocurring, true);
							plugin.saveConfig();
							clicked.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
							ItemMeta meta = clicked.getItemMeta();
							meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							clicked.setItemMeta(meta);
							onGUIClickMethod(Ocurring, player);
							
						}
					}
				}
			}	
		}
	}

	
	
	
	//Opens the per-crop GUI for the given crop name
	public void onGUIClickMethod(String name, Player player) {
	
		String pathInv;
		
		// Poison potato is the one crop whose window title differs from its config key. The click
		// handler maps the title back to the key.
		if(name.equals("Poison-Potato-Procent")) {
			
			pathInv = "CropClick Poison-Potato";
			
		}
		
		else {
			
			pathInv = "CropClick " + name;
		
		}
		
		Plugin plugin = Main.getPlugin(Main.class);	
		
		// The title is how onGUIClickEvent recognises this window and recovers the crop name, so
		// the "CropClick " + name format must stay in step with the replace calls there. No holder
		// is given, and 9 slots make a single row.
		Inventory Method = Bukkit.createInventory(null, 9, ChatColor.GOLD + pathInv);
		
		//The Item in Middle, main
		ItemStack Item;
		
		//Erstellt und setzt den Crop
		if(name.equals("Poison-Potato-Procent")) {
			
			Item = new ItemStack(UMaterial.POISONOUS_POTATO.getMaterial());
			
		}
		
		else {
			
			if(name.equals("Beetroot-Seeds")) {

				Item = new ItemStack(UMaterial.BEETROOT_SEEDS.getMaterial());
				
			}
			
			else if(name.equals("Wheat-Seeds")) {
				
				Item = new ItemStack(UMaterial.WHEAT_SEEDS.getMaterial());
				
			}
			
			else if(name.equals("Netherwart")) {
				
				Item = new ItemStack(UMaterial.NETHER_WART.getMaterial());
				
			}
			
			else if(name.equals("Beetroot")) {
				
				Item = new ItemStack(Material.BEETROOT);
				
			}
			
			else if(name.equals("Carrot")) {
				
				Item = new ItemStack(UMaterial.CARROT_ITEM.getMaterial());
				
			}

			else {
				
				// Names derived from the main menu are upper-cased back to a material name; for
				// example, "Melon" looks up MELON.
				Item = new ItemStack(UMaterial.match(name.toUpperCase()).getMaterial());
				
			}
			
		}
		
		// An active crop's icon gets a hidden-enchantment glow, and an inactive one has it
		// removed, so the on/off state shows without extra text.
		if(plugin.getConfig().getBoolean("Activated-Crops." + name)) {
			
			Item.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
			ItemMeta meta = Item.getItemMeta();
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			Item.setItemMeta(meta);
			
		}
		
		else {
			
			Item.removeEnchantment(Enchantment.DURABILITY);
			
		}
		
		ItemMeta Item_Meta = Item.getItemMeta();
		List<String> Item_Lore = new ArrayList<String>();
		// The lore shows the stored drop value and whether the crop is active.
		Item_Lore.add(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value." + name));
		if(plugin.getConfig().getBoolean("Activated-Crops." + name)) {
			
			Item_Lore.add(ChatColor.GREEN + "Activated");
			
		}
		else{
			
			Item_Lore.add(ChatColor.RED + "Deactivated");
			
		}
		Item_Meta.setLore(Item_Lore);
		// The display name is needed because the click handler ignores items that have none.
		Item_Meta.setDisplayName(ChatColor.GRAY + name);
		Item.setItemMeta(Item_Meta);
		
		// The button names set here (+1, +10, -1, -10 with their colours) are the exact strings
		// the click handler compares against.
		ItemStack Plus_1 = UMaterial.GREEN_WOOL.getItemStack();
		ItemMeta Plus_1_Meta = Plus_1.getItemMeta();
		Plus_1_Meta.setDisplayName(ChatColor.GREEN + "+1");
		Plus_1.setItemMeta(Plus_1_Meta);
		
		ItemStack Plus_10 = UMaterial.GREEN_WOOL.getItemStack();
		ItemMeta Plus_10_Meta = Plus_10.getItemMeta();
		Plus_10_Meta.setDisplayName(ChatColor.GREEN + "+10");
		Plus_10.setItemMeta(Plus_10_Meta);
		
		ItemStack Minus_1 = UMaterial.RED_WOOL.getItemStack();
		ItemMeta Minus_1_Meta = Minus_1.getItemMeta();
		Minus_1_Meta.setDisplayName(ChatColor.RED + "-1");
		Minus_1.setItemMeta(Minus_1_Meta);
		
		ItemStack Minus_10 = UMaterial.RED_WOOL.getItemStack();
		ItemMeta Minus_10_Meta = Minus_10.getItemMeta();
		Minus_10_Meta.setDisplayName(ChatColor.RED + "-10");
		Minus_10.setItemMeta(Minus_10_Meta);
		
		
		//Setzte die Items in die GUI
		Method.setItem(1, Plus_1);
		// Layout: +1 and +10 in slots 1 and 2, the crop icon in slot 4, -1 and -10 in slots 6 and
		// 7. The other slots stay empty.
		Method.setItem(2, Plus_10);
		Method.setItem(4, Item);
		Method.setItem(6, Minus_1);
		Method.setItem(7, Minus_10);
		
		// Opening the new window replaces whatever the player had open. Each button click
		// therefore shows a freshly built window with the saved values.
		player.openInventory(Method);
		
	}	
	
}
