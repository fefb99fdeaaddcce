package me.sayhi.net.api.v1_13;

import java.util.ArrayList;
import java.util.List;

import me.sayhi.net.Main;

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
 * Listener for the main "CropClick GUI" window and the per-crop windows. Ocurring holds the config
 * key of the crop, taken from the window's title on every click in a per-crop window, which reads
 * and writes that key.
 */
public class CropGUIEvent implements Listener {
	

	CropCommand CropCmd = new CropCommand(); //for use that cmd class for GUI configs
	public String Ocurring = ""; // config key of the crop currently being edited
	
	
	@EventHandler
	public void onGUIClickEvent (InventoryClickEvent e) {
		
	// Exact title match for the main window comes first: its title also contains gold "CropClick",
	// so a contains() check first would send main-window clicks to the per-crop branch.
	if ( e.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI")) {  //check inv name	
		ItemStack c = e.getCurrentItem(); 
		Player p = (Player) e.getWhoClicked();
		Plugin plugin = Main.getPlugin(Main.class);
		
		// Cancelled before the empty-slot return, so no click in this window can move items in or
		// out.
		e.setCancelled(true);
		
		if(c == null ||c.getType() == Material.AIR) {  // checking if currentItem is empty or AIR
			p.closeInventory();
			return;
		}
		if (e.getInventory().contains(c)) { //check the item if exist in inventory
			// Items without a display name are ignored; every button built here gets one.
			if(c.getItemMeta().hasDisplayName() == true) { // check if item have name for use it to the code
				if(c.getType() == Material.RED_WOOL) { //red wool turns the plugin on
					
					plugin.getConfig().set("Activated", true); //set activation crop configoration to true
					plugin.saveConfig(); //save configoration
					this.CropCmd.onGUI(); // set CropGUI to CropCmd
					p.openInventory(this.CropCmd.GUI); //open CropGUI
				}
				
				else if(c.getType() == Material.GREEN_WOOL) { //green wool turns the plugin off
					
					plugin.getConfig().set("Activated", false); //set activation crop configoration to false
					plugin.saveConfig(); //save configoration
					this.CropCmd.onGUI(); // set CropGUI to CropCmd
					p.openInventory(this.CropCmd.GUI); //open CropGUI
				}
				
				else if(c.getType() == Material.WHEAT_SEEDS) { 
					// The same key is used for the drop value and as "Activated-Crops." + key.
					Ocurring = "Wheat-Seeds"; //first letter is importent for the code
					onGUIClickMethod(Ocurring,p); //open the GUI of the selected crop
				}
				else if(c.getType() == Material.BEETROOT_SEEDS) { 
					Ocurring = "Beetroot-Seeds"; //first letter is importent for the code
					onGUIClickMethod(Ocurring, p);
				}
				else if(c.getType() == Material.POISONOUS_POTATO) { 
					Ocurring = "Poison-Potato-Procent"; //first letter is importent for the code
					onGUIClickMethod(Ocurring, p);
					
				}//these branches are for blocks that have two wordes in material name
				
				else if(c.getType() == Material.NETHER_WART) { 
					Ocurring = "Netherwart"; //first letter is importent for the code
					onGUIClickMethod(Ocurring, p);
					
				}
				
				else {
					// Turns the material name into a config key, e.g. CARROT -> "Carrot". Names
					// with an underscore need their own branch above, since WHEAT_SEEDS would give
					// "Wheat_seeds".
					Ocurring = c.getType().name().substring(0, 1) + c.getType().name().substring(1, c.getType().name().length()).toLowerCase();
					//save first letter of crops in ucase and the rest in lcase for case that they uses in config
					onGUIClickMethod(Ocurring, p);
			    }
			}
		}
	}
		
		else if ( e.getView().getTitle().contains(ChatColor.GOLD + "CropClick")) { //check inv name	
			ItemStack c = e.getCurrentItem(); 
			Player p = (Player) e.getWhoClicked();
			Plugin plugin = Main.getPlugin(Main.class); //get instance of plugiin

			e.setCancelled(true);
			// The crop comes from this player's own window; another may have opened another crop since.
			Ocurring = e.getView().getTitle().replace(ChatColor.GOLD + "CropClick ", "").replace("Poison-Potato", "Poison-Potato-Procent");
			
			if(c == null ||c.getType() == Material.AIR) {  // checking if currentItem is empty or AIR
				p.closeInventory();
				return;
			}
			
			if (e.getInventory().contains(c)) { //check the item if exist in inventory
				if(c.getItemMeta().hasDisplayName() == true) {  // check if item have name for use it to the code
					
					if(c.getType() == Material.RED_WOOL) { //if item name contain  -1 / -10
						if(c.getItemMeta().getDisplayName().equals(ChatColor.RED + "-1")) { //red wool name -1
							
							int srcVal = plugin.getConfig().getInt(Ocurring); // get the crop number
							// The click only applies if the value stays at 0 or more; otherwise
							// nothing is saved and the window is not reopened.
							if(1<=srcVal) { //value cannot go below 0
								plugin.getConfig().set(Ocurring, srcVal-1); //is seleted crop
								plugin.saveConfig();
								
								onGUIClickMethod(Ocurring, p);
							}
						}
						
						else if(c.getItemMeta().getDisplayName().equals(ChatColor.RED + "-10")) { //red wool name -10
							
							int srcVal = plugin.getConfig().getInt(Ocurring); // get the crop number
							
							// For example, with value 7 a -10 click does nothing, and -1 must be
							// used instead.
							if (10<=srcVal) { //value cannot go below 0
								plugin.getConfig().set(Ocurring, srcVal - 10); 
								plugin.saveConfig();
								
								onGUIClickMethod(Ocurring, p);
							}
						}
						
					}
					else if(c.getType() == Material.GREEN_WOOL) { //if item name contain  +1 / +10

						if(c.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "+1")) { //green wool name +1
							
							int srcVal = plugin.getConfig().getInt(Ocurring);
							if (!Ocurring.equals("Poison-Potato-Procent")) {
								plugin.getConfig().set(Ocurring, srcVal + 1); 
								plugin.saveConfig();
								
								onGUIClickMethod(Ocurring, p);
							}
							
							else if (srcVal <= 99) { //poison pototo cannot get higher then 100
								plugin.getConfig().set(Ocurring, srcVal + 1); 
								plugin.saveConfig();
								
								onGUIClickMethod(Ocurring, p);
							}
						}
						
						else if(c.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "+10")) { //green wool name +10
							
							int srcVal = plugin.getConfig().getInt(Ocurring);
							if (!Ocurring.equals("Poison-Potato-Procent")) {
								plugin.getConfig().set(Ocurring, srcVal + 10); 
								plugin.saveConfig();
								
								onGUIClickMethod(Ocurring, p);
							}
							else if (srcVal <= 90) { //poison pototo cannot get higher then 100
								plugin.getConfig().set(Ocurring, srcVal + 10); 
								plugin.saveConfig();
								
								onGUIClickMethod(Ocurring, p);
							}
						}
					
					}
					else if(plugin.getConfig().getBoolean("Activated-Crops." + Ocurring) == true) { //if crop is activated
						plugin.getConfig().set("Activated-Crops." + Ocurring, false); //disabling crop activation
						plugin.saveConfig(); //save configs
						// The window is rebuilt from config just below, so the shown state follows
						// the saved key.
						c.removeEnchantment(Enchantment.DURABILITY); //remove enchant from block
						ItemMeta meta = c.getItemMeta();   
						meta.addItemFlags(ItemFlag.HIDE_ENCHANTS); //hide enchant text
						c.setItemMeta(meta);
						onGUIClickMethod(Ocurring, p);
					}
					
					else { //if crop deactivated 
						plugin.getConfig().set("Activated-Crops." + Ocurring, true);
						plugin.saveConfig();
						c.addUnsafeEnchantment(Enchantment.DURABILITY, 1); //add enchant to block
						ItemMeta meta = c.getItemMeta();
						meta.addItemFlags(ItemFlag.HIDE_ENCHANTS); //hide enchant text, keep the glow
						c.setItemMeta(meta);
						onGUIClickMethod(Ocurring, p);
					}
					
				}
			}
		}
	
	}
	
	
	/**
	 * Builds a 9-slot window titled gold "CropClick " + name: +1, +10 in slots 1 and 2, the crop
	 * in 4, -1, -10 in 6 and 7. The title must differ from "CropClick GUI" but still contain gold
	 * "CropClick" to reach the per-crop click branch.
	 */
	public void onGUIClickMethod (String name, Player p) { // opens the GUI of one crop
		String PathInv;
		
		if (name.equals("Poison-Potato-Procent")) { //each crop that is two names ("Beetroot Seeds") need to add exception in this line for add to pathInv and others down in the same line
			// Title only; the click handler turns "Poison-Potato" back into the config key.
			PathInv = "CropClick Poison-Potato";
		} else PathInv = "CropClick " + name;
		
		Plugin plugin = Main.getPlugin(Main.class); //get instance Plugin of Main 
		
		//crop GUI
		Inventory Method = Bukkit.createInventory(null, 9, ChatColor.GOLD + PathInv ); //create inv with 9 slots
		
		//center block
		ItemStack Item;
		
		if (name.equals("Poison-Potato-Procent")) { //each crop that is two names ("Beetroot Seeds") need to add exception in this line for each config Item block shaping to configs update auto
			Item = new ItemStack(Material.POISONOUS_POTATO); // get the Item type
		}
		else  if (name.equals("Beetroot-Seeds")) {
			Item = new ItemStack(Material.BEETROOT_SEEDS); // get the Item type
		}
		else  if (name.equals("Wheat-Seeds")) {
			Item = new ItemStack(Material.WHEAT_SEEDS); // get the Item type
		}
		else  if (name.equals("Netherwart")) {
			Item = new ItemStack(Material.NETHER_WART); // get the Item type
		}
		else {
			// Reverse of the key mapping in the click handler, e.g. "Carrot" -> CARROT.
			Item = new ItemStack(Material.getMaterial(name.toUpperCase())); // get the Item type //create crop Item
		}
		
		if (plugin.getConfig().getBoolean("Activated-Crops." + name) == true) { //if crop enabled
				Item.addUnsafeEnchantment(Enchantment.DURABILITY, 1); // add the enchnat to item
				ItemMeta meta = Item.getItemMeta();
				meta.addItemFlags(ItemFlag.HIDE_ENCHANTS); //hide enchant text, keep the glow
				Item.setItemMeta(meta);
		}
		else {
			Item.removeEnchantment(Enchantment.DURABILITY);
		}
		 
		ItemMeta Item_Meta = Item.getItemMeta(); //get the meta of Item (selected block)
		List<String> Item_Lore = new ArrayList<String>(); //create Item_Lore for use his data in command
		// Shows the current config value; getInt gives 0 when the key is absent.
		Item_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt(name)); //get the drop value
		if (plugin.getConfig().getBoolean("Activated-Crops." + name) == true) { //if crop enabled
			Item_Lore.add(ChatColor.GREEN + "Activated");
		}
		else {
			Item_Lore.add(ChatColor.RED + "Deactivated");
		}
		Item_Meta.setLore(Item_Lore); // set the lore to Item
		// The display name is what lets the click handler accept this item.
		Item_Meta.setDisplayName(ChatColor.GREEN + name); //set the display name
		Item.setItemMeta(Item_Meta); //appling changes
		
		
		//+1 BLOCK
		ItemStack Plus_1 = new ItemStack(Material.GREEN_WOOL); //create green wool block
		ItemMeta Plus_1_Meta = Plus_1.getItemMeta(); //get the meta
		Plus_1_Meta.setDisplayName(ChatColor.GREEN + "+1"); //set the name to +1 (green)
		Plus_1.setItemMeta(Plus_1_Meta); //appling changes
		
		
		//+10 BLOCK
		ItemStack Plus_10 = new ItemStack(Material.GREEN_WOOL); //create green wool block
		ItemMeta Plus_10_Meta = Plus_10.getItemMeta(); //get the meta
		Plus_10_Meta.setDisplayName(ChatColor.GREEN + "+10"); //set the name to +10 (green)
		Plus_10.setItemMeta(Plus_10_Meta); //appling changes
		
		
		//-1 BLOCK
		ItemStack Minus_1 = new ItemStack(Material.RED_WOOL); //create red wool block
		ItemMeta Minus_1_Meta = Minus_1.getItemMeta(); //get the meta
		Minus_1_Meta.setDisplayName(ChatColor.RED + "-1"); //set the name to -1 (red)
		Minus_1.setItemMeta(Minus_1_Meta); //appling changes
		
		
		//-10 BLOCK
		ItemStack Minus_10 = new ItemStack(Material.RED_WOOL); //create red wool block
		ItemMeta Minus_10_Meta = Minus_10.getItemMeta(); //get the meta
		Minus_10_Meta.setDisplayName(ChatColor.RED + "-10"); //set the name to -10 (red)
		Minus_10.setItemMeta(Minus_10_Meta); //appling changes
		
		
		
		Method.setItem(1, Plus_1); //slot 1 green plus 1
		Method.setItem(2, Plus_10); //slot 2 green plus 10
		Method.setItem(4, Item); //slot 4 crop block
		Method.setItem(6, Minus_1); //slot 6 red minus 1
		Method.setItem(7, Minus_10); //slot 7 red minus 10
		
		
		p.openInventory(Method); // open crop GUI to player
		
		
	}
	

}
