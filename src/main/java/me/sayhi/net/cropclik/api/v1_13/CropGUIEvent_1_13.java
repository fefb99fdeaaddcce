/*
 * Handles clicks in two chest menus: the main "CropClick GUI" page and per-crop pages titled
 * "CropClick <key>". On the main page, wool, dispenser, sign and painting icons flip boolean
 * config entries, and crop icons open that crop's page. On a crop page, wool buttons change
 * "Crops-Value.<key>" and the crop icon flips "Activated-Crops.<key>". Every change is saved to
 * the plugin config at once. The page is then rebuilt and reopened so it shows the new values: the
 * main page through CropCmd.onGUI() and its GUI field, and a crop page through onGUIClickMethod.
 */
package me.sayhi.net.cropclik.api.v1_13;

import java.util.ArrayList;
import java.util.List;

import me.sayhi.net.cropclick.Main;
import me.sayhi.net.api.UMaterial;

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

public class CropGUIEvent_1_13 implements Listener{

	/**
	 * Each main-page toggle calls onGUI() on this object and only then opens its GUI field, and
	 * keeps that order.
	 */
	CropCommand_1_13 CropCmd = new CropCommand_1_13();
	/**
	 * Ocurring holds the config key suffix of the crop being edited. The main GUI sets it, and the
	 * value page takes it from its own title and reads it to build the "Crops-Value." and
	 * "Activated-Crops." paths.
	 */
	public String Ocurring = "";
	String version = Bukkit.getVersion();
	
	@EventHandler
	public void onGUIClickEvent(InventoryClickEvent e) {
		
		// The exact title selects the main page. The later branch uses contains and excludes this
		// exact title, so one click never runs both branches.
		if(e.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI")) {
			ItemStack c = e.getCurrentItem();
			Player p = (Player) e.getWhoClicked();
			final Plugin plugin = Main.getPlugin(Main.class);

			// The click is cancelled before the empty-slot check, so every click in this view is
			// cancelled and the player cannot take or move the icons.
			e.setCancelled(true);
			// A null item or air means an empty slot or a click outside the slots, and either one
			// closes the menu.
			if (c == null || c.getType() == UMaterial.AIR.getMaterial()) {
				p.closeInventory();
				return;
			}

			// Only items that the top inventory holds are handled, and items without a display
			// name are ignored below.
			if (e.getInventory().contains(c)) {
				if (c.getItemMeta().hasDisplayName()) {
					if (c.getType().name() == "WOOL" || c.getType().name().contains("wool")) {
						// Writes the opposite of the current value, for example true becomes
						// false, then saves before rebuilding so the page reads the new value.
						if (plugin.getConfig().getBoolean("Activated")) {
							plugin.getConfig().set("Activated", false);
							plugin.saveConfig();
							CropCmd.onGUI();
							p.openInventory(CropCmd.GUI);
						} else if (!plugin.getConfig().getBoolean("Activated")) {
							plugin.getConfig().set("Activated", true);
							plugin.saveConfig();
							CropCmd.onGUI();
							p.openInventory(CropCmd.GUI);
						}
					} else if(c.getType() == UMaterial.WHEAT_SEEDS.getMaterial() || c.getType() == Material.SEEDS){
						Ocurring = "Wheat-Seeds";
						onGUIClickMethod(Ocurring,p);
					}else if(c.getType() == UMaterial.BEETROOT_SEEDS.getMaterial()){
						Ocurring = "Beetroot-Seeds";
						onGUIClickMethod(Ocurring,p);
					}else if(c.getType() == UMaterial.POISONOUS_POTATO.getMaterial()){
						Ocurring = "Poison-Potato-Procent";
						onGUIClickMethod(Ocurring,p);
					}else if(c.getType() == UMaterial.NETHER_WART.getMaterial() || c.getType() == Material.getMaterial(372)){
						Ocurring = "Netherwart";
						onGUIClickMethod(Ocurring,p);
					}else if(c.getType() == UMaterial.BEETROOT.getMaterial()){
						Ocurring = "Beetroot";
						onGUIClickMethod(Ocurring,p);
					}else if(c.getType() == UMaterial.POTATO_ITEM.getMaterial()){
						Ocurring = "Potato";
						onGUIClickMethod(Ocurring,p);
					}else if(c.getType() == UMaterial.CARROT_ITEM.getMaterial()){
						Ocurring = "Carrot";
						onGUIClickMethod(Ocurring,p);
					} else if (e.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI")) {
						// A green wool, matched by modern name or legacy data string, sets
						// Activated to false; a red one sets it to true.
						if (c.getType().name().equals("GREEN_WOOL")
								|| c.getData().toString().equalsIgnoreCase("LEGACY_WOOL(13)")) {
							plugin.getConfig().set("Activated", false);
							plugin.saveConfig();
							CropCmd.onGUI();
							p.openInventory(CropCmd.GUI);
						} else if (c.getType().name().equals("RED_WOOL")
								|| c.getData().toString().equalsIgnoreCase("LEGACY_WOOL(14)")) {
							plugin.getConfig().set("Activated", true);
							plugin.saveConfig();
							CropCmd.onGUI();
							p.openInventory(CropCmd.GUI);
						} else if (c.getType().name().equals("DISPENSER")) {
							if(plugin.getConfig().getBoolean("Activated-Dispenser")){
								plugin.getConfig().set("Activated-Dispenser", false);
								plugin.saveConfig();
								CropCmd.onGUI();
								p.openInventory(CropCmd.GUI);
							}else if(!plugin.getConfig().getBoolean("Activated-Dispenser")){
								plugin.getConfig().set("Activated-Dispenser", true);
								plugin.saveConfig();
								CropCmd.onGUI();
								p.openInventory(CropCmd.GUI);
							}
						} else if (c.getType().name().equals("OAK_SIGN")
								|| c.getData().toString().equalsIgnoreCase("LEGACY_SIGN_POST(0)")
								|| c.getType().name().equals("SIGN")) {
							if(plugin.getConfig().getBoolean("Activated-Update-Message-Player")){
								plugin.getConfig().set("Activated-Update-Message-Player", false);
								plugin.saveConfig();
								CropCmd.onGUI();
								p.openInventory(CropCmd.GUI);
							}else if(!plugin.getConfig().getBoolean("Activated-Update-Message-Player")){
								plugin.getConfig().set("Activated-Update-Message-Player", true);
								plugin.saveConfig();
								CropCmd.onGUI();
								p.openInventory(CropCmd.GUI);
							}
						} else if (c.getType().name().equals("PAINTING")) {
							if(plugin.getConfig().getBoolean("Activated-Update-Message-Console")){
								plugin.getConfig().set("Activated-Update-Message-Console", false);
								plugin.saveConfig();
								CropCmd.onGUI();
								p.openInventory(CropCmd.GUI);
							}else if(!plugin.getConfig().getBoolean("Activated-Update-Message-Console")){
								plugin.getConfig().set("Activated-Update-Message-Console", true);
								plugin.saveConfig();
								CropCmd.onGUI();
								p.openInventory(CropCmd.GUI);
							}
						}else{
							// Builds a key from the material name by keeping the first character
							// and lowercasing the rest, for example BEETROOT becomes "Beetroot"
							// and CROPS becomes "Crops".
							Ocurring = c.getType().name().substring(0, 1) + c.getType().name().substring(1, c.getType().name().length()).toLowerCase();
							
							// The key is now mixed case, so these tests ignore case to rename
							// legacy names, for example "Potato_item" becomes "Potato".
							if(Ocurring.equalsIgnoreCase("CROPS")){
								Ocurring = "Wheat";
							}else if(Ocurring.equalsIgnoreCase("POTATO_ITEM")){
								Ocurring = "Potato";
							}else if(Ocurring.equalsIgnoreCase("CARROT_ITEM")){
								Ocurring = "Carrot";
							}else if(Ocurring.equalsIgnoreCase("NETHER_WARTS")){
								Ocurring = "Netherwart";
							}
							
							onGUIClickMethod(Ocurring,p);
						}
					}
				}
			}

		} else if (e.getView().getTitle().contains(ChatColor.GOLD + "CropClick") && !e.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI")) {
			// Handles the per-crop page: any title that contains the gold "CropClick" prefix other
			// than the main page.
			ItemStack c = e.getCurrentItem();
			Player p = (Player) e.getWhoClicked();
			final Plugin plugin = Main.getPlugin(Main.class);

			e.setCancelled(true);
			// The crop comes from this player's own window; another may have opened another crop since.
			Ocurring = e.getView().getTitle().replace(ChatColor.GOLD + "CropClick ", "").replace("Poison-Potato", "Poison-Potato-Procent");
			if (c == null || c.getType() == UMaterial.AIR.getMaterial()) {
				p.closeInventory();
				return;
			}

			if (e.getInventory().contains(c)) {
				if (c.getItemMeta().hasDisplayName()) {
					// The four wool buttons are told apart only by their display names, which must
					// match the names set in onGUIClickMethod exactly.
					if (c.getType().name() == "WOOL" || c.getType().name().contains("WOOL")) {
						if (c.getItemMeta().getDisplayName().equals(ChatColor.RED + "-1")) {
							// A missing value reads as 0. A decrease runs only when the value is
							// at least the step, so it never drops below zero: 5 with -10 stays 5,
							// and 5 with -1 becomes 4.
							int srcVal = plugin.getConfig().getInt("Crops-Value." + Ocurring);
							int minVal = 1;

							if (minVal <= srcVal) {
								plugin.getConfig().set("Crops-Value." + Ocurring, srcVal - 1);
								plugin.saveConfig();
								onGUIClickMethod(Ocurring, p);
							}
						} else if (c.getItemMeta().getDisplayName().equals(ChatColor.RED + "-10")) {
							int srcVal = plugin.getConfig().getInt("Crops-Value." + Ocurring);
							int minVal = 10;

							if (minVal <= srcVal) {
								plugin.getConfig().set("Crops-Value." + Ocurring, srcVal - 10);
								plugin.saveConfig();
								onGUIClickMethod(Ocurring, p);
							}
						} else if (c.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "+1")) {
							int srcVal = plugin.getConfig().getInt("Crops-Value." + Ocurring);
							int maxVal = 99;
							
							// Only the poison-potato value is capped. +1 is allowed while the
							// value is at most 99, so 99 becomes 100 and 100 stays 100.
							if(!Ocurring.equals("Poison-Potato-Procent")){
								plugin.getConfig().set("Crops-Value." + Ocurring, srcVal + 1);
								plugin.saveConfig();
								onGUIClickMethod(Ocurring, p);
							} else if(srcVal <= maxVal){
								plugin.getConfig().set("Crops-Value." + Ocurring, srcVal + 1);
								plugin.saveConfig();
								onGUIClickMethod(Ocurring, p);
							}
						} else if (c.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "+10")) {
							int srcVal = plugin.getConfig().getInt("Crops-Value." + Ocurring);
							int maxVal = 90;
							
							// For the poison potato, +10 is allowed only up to 90, so 90 becomes
							// 100 and 91 is refused; the result never passes 100.
							if(!Ocurring.equals("Poison-Potato-Procent")){
								plugin.getConfig().set("Crops-Value." + Ocurring, srcVal + 10);
								plugin.saveConfig();
								onGUIClickMethod(Ocurring, p);
							} else if(srcVal <= maxVal){
								plugin.getConfig().set("Crops-Value." + Ocurring, srcVal + 10);
								plugin.saveConfig();
								onGUIClickMethod(Ocurring, p);
							}
						}
					} else {
						// Clicking the crop icon flips "Activated-Crops.<key>". The page is then
						// rebuilt from the config, so the glow on the new page follows the saved
						// flag.
						if (plugin.getConfig().getBoolean("Activated-Crops." + Ocurring)) {
							plugin.getConfig().set("Activated-Crops." + Ocurring, false);
							plugin.saveConfig();
							c.removeEnchantment(Enchantment.DURABILITY);
							ItemMeta meta = c.getItemMeta();
							meta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
							c.setItemMeta(meta);
							onGUIClickMethod(Ocurring, p);
						} else {
							plugin.getConfig().set("Activated-Crops." + Ocurring, true);
							plugin.saveConfig();
							c.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
							ItemMeta meta = c.getItemMeta();
							meta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
							c.setItemMeta(meta);
							onGUIClickMethod(Ocurring, p);
						}
					}
				}
			}

		}
	}
	
	@SuppressWarnings("deprecation")
	public void onGUIClickMethod(String name, Player p){
		String pathInv;
		// The poison-potato key shows the shorter title, and the click handler maps
		// "Poison-Potato" back to "Poison-Potato-Procent".
		if(name.equals("Poison-Potato-Procent")){
			pathInv = "CropClick Poison-Potato";
		}else{
			pathInv = "CropClick " + name;
		}
		final Plugin plugin = Main.getPlugin(Main.class);
		// The title is gold plus "CropClick " plus the key. The click handler removes that prefix
		// to recover the key, so the title must keep this form.
		final Inventory Method = Bukkit.createInventory(null, 9, ChatColor.GOLD + pathInv);
		final ItemStack Item;
		
				// Named keys get fixed materials; any other key is uppercased and passed to
				// UMaterial.match, for example "Wheat" becomes "WHEAT".
				if(name.equals("Poison-Potato-Procent")){
					Item = new ItemStack(UMaterial.POISONOUS_POTATO.getMaterial());
				}else if(name.equals("Beetroot-Seeds")){
					Item = new ItemStack(UMaterial.BEETROOT_SEEDS.getMaterial());
				}else if(name.equals("Wheat-Seeds")){
					Item = new ItemStack(Material.SEEDS);
				}else if(name.equals("Netherwart")){
					Item = new ItemStack(Material.getMaterial(372));
				}else if(name.equals("Beetroot")){
					Item = new ItemStack(Material.BEETROOT);
				}else if(name.equals("Carrot")){
					Item = new ItemStack(UMaterial.CARROT_ITEM.getMaterial());
				}else{
					Item = new ItemStack(UMaterial.match(name.toUpperCase()).getMaterial());
				}
		
		// An enabled crop gets a level-1 enchantment with HIDE_ENCHANTS, which hides the
		// enchantment line but keeps the glow, marking it active.
		if(plugin.getConfig().getBoolean("Activated-Crops." + name)){
			Item.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
			ItemMeta meta = Item.getItemMeta();
			meta.addItemFlags(new ItemFlag[] { ItemFlag.HIDE_ENCHANTS });
			Item.setItemMeta(meta);
		}else{
			Item.removeEnchantment(Enchantment.DURABILITY);
		}
		
		// The meta is fetched again after the enchantment step, so the lore and name are written
		// on top of the flag that was already set.
		ItemMeta Item_Meta = Item.getItemMeta();
		List <String> Item_Lore = new ArrayList <String>();
		
		// The first lore line shows the stored value, or 0 if none is stored; the second line
		// shows the activation state.
		Item_Lore.add(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value." + name));
		
		if(plugin.getConfig().getBoolean("Activated-Crops." + name)){
			Item_Lore.add(ChatColor.GREEN + "Activated");
		}else{
			Item_Lore.add(ChatColor.RED + "Deactivated");
		}
		Item_Meta.setLore(Item_Lore);
		// A display name is required, because the click handler ignores items that have none.
		Item_Meta.setDisplayName(ChatColor.GRAY + name);
		
		Item.setItemMeta(Item_Meta);
		
		// The two plus buttons share one wool data value and the two minus buttons share another;
		// clicks are decided by name, not by color.
		final ItemStack Plus_1 = new ItemStack(Material.WOOL, 1, (short)13);
		final ItemMeta Plus_1_Meta = Plus_1.getItemMeta();
		
		Plus_1_Meta.setDisplayName(ChatColor.GREEN + "+1");
		Plus_1.setItemMeta(Plus_1_Meta);
		
		final ItemStack Plus_10 = new ItemStack(Material.WOOL, 1, (short)13);
		final ItemMeta Plus_10_Meta = Plus_10.getItemMeta();
		
		Plus_10_Meta.setDisplayName(ChatColor.GREEN + "+10");
		Plus_10.setItemMeta(Plus_10_Meta);
		
		final ItemStack Minus_1 = new ItemStack(Material.WOOL, 1, (short)14);
		final ItemMeta Minus_1_Meta = Minus_1.getItemMeta();
		
		Minus_1_Meta.setDisplayName(ChatColor.RED + "-1");
		Minus_1.setItemMeta(Minus_1_Meta);
		
		final ItemStack Minus_10 = new ItemStack(Material.WOOL, 1, (short)14);
		final ItemMeta Minus_10_Meta = Minus_10.getItemMeta();
		
		Minus_10_Meta.setDisplayName(ChatColor.RED + "-10");
		Minus_10.setItemMeta(Minus_10_Meta);
		
		// Slots 0, 3, 5 and 8 stay empty, so clicking one of them closes the page through the air
		// check.
		Method.setItem(1, Plus_1);
		Method.setItem(2, Plus_10);
		Method.setItem(4, Item);
		Method.setItem(6, Minus_1);
		Method.setItem(7, Minus_10);
		
		// Opening this inventory replaces whatever view the player had open, including the main
		// page.
		p.openInventory(Method);
	}
}
