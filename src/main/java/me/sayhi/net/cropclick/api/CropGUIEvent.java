/*
 * Handles clicks in the plugin's chest menus, telling them apart by title: the main menu titled
 * gold "CropClick GUI", and crop menus titled gold "CropClick <name>". A main-menu click either
 * flips a boolean setting through changeState, which saves the config and reopens CropCmd.GUI, or
 * stores a crop config key in Ocurring and opens that crop's menu through onGUIClickMethod. A
 * crop-menu click reads the key back from the title, changes "Crops-Value.<key>" or flips
 * "Activated-Crops.<key>", saves, and rebuilds the menu so its lore shows the new value.
 */
package me.sayhi.net.cropclick.api;

import java.util.ArrayList;
import java.util.List;

import me.sayhi.net.cropclick.Main;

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

public class CropGUIEvent implements Listener {

	/**
	 * Supplies the onGUI call and the GUI inventory that changeState uses to return the player to
	 * the main menu.
	 */
	CropCommand CropCmd = new CropCommand();
	/**
	 * Config key of the crop whose menu is clicked, taken from that menu's title. The crop menu's
	 * buttons read it to build the "Crops-Value." and "Activated-Crops." paths.
	 */
	public String Ocurring = "";

	@EventHandler
	public void onGUIClickEvent(InventoryClickEvent e) {
		// Passed to Main.versionChecker, which gates the beetroot checks in the main menu.
		String version = Bukkit.getVersion();
		if (e.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI")) {

			ItemStack c = e.getCurrentItem();
			Player p = (Player) e.getWhoClicked();
			Plugin plugin = Main.getPlugin(Main.class);
			// Every click in a menu is cancelled so that no button can be taken or moved, even
			// when the click then does nothing.
			e.setCancelled(true);

			if (c == null || c.getType() == Material.AIR) {
				p.closeInventory();
				return;
			}
			// Clicks on stacks not found in the menu's own inventory stop here, after being
			// cancelled.
			if (e.getInventory().contains(c)) {
				if (c.getItemMeta().hasDisplayName()) {

					if (c.getType().name() == "WOOL" || c.getType().name().contains("wool")) {

						// Flips the global "Activated" setting to the opposite of its stored
						// value.
						changeState(p, plugin, "Activated", !plugin.getConfig().getBoolean("Activated"));

					} else if (c.getType() == Material.SEEDS) {

						// Each crop item stores its config key and opens that crop's menu; the
						// poison key is shown as "Poison-Potato" in the menu title.
						Ocurring = "Wheat-Seeds";
						onGUIClickMethod(Ocurring, p);
					} else if (c.getType() == Material.POISONOUS_POTATO) {

						Ocurring = "Poison-Potato-Procent";
						onGUIClickMethod(Ocurring, p);
					} else if (c.getType() == Material.getMaterial(372)) {

						Ocurring = "Netherwart";
						onGUIClickMethod(Ocurring, p);
					} else if (c.getType() == Material.getMaterial(392)) {

						Ocurring = "Potato";
						onGUIClickMethod(Ocurring, p);
					} else if (c.getType() == Material.CARROT_ITEM) {

						Ocurring = "Carrot";
						onGUIClickMethod(Ocurring, p);
					} else if (Main.versionChecker(version, 12, 15) && c.getType() == Material.BEETROOT_SEEDS) {

						Ocurring = "Beetroot-Seeds";
						onGUIClickMethod(Ocurring, p);
					} else if (Main.versionChecker(version, 12, 15) && c.getType() == Material.BEETROOT) {

						Ocurring = "Beetroot";
						onGUIClickMethod(Ocurring, p);
					} else if (e.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI")) {

						// Green wool, or legacy wool with data 13, stores false for "Activated"
						// and red wool (data 14) stores true, rather than flipping the value.
						if (c.getType().name().equals("GREEN_WOOL")
								|| c.getData().toString().equalsIgnoreCase("LEGACY_WOOL(13)")) {

							changeState(p, plugin, "Activated", false);
						} else if (c.getType().name().equals("RED_WOOL")
								|| c.getData().toString().equalsIgnoreCase("LEGACY_WOOL(14)")) {

							changeState(p, plugin, "Activated", true);

						} else if (c.getType().name().equals("DISPENSER")) {

							changeState(p, plugin, "Activated-Dispenser",
									!plugin.getConfig().getBoolean("Activated-Dispenser"));

						} else if (c.getType().name().equals("OAK_SIGN")
								|| c.getData().toString().equalsIgnoreCase("LEGACY_SIGN_POST(0)")
								|| c.getType().name().equals("SIGN")) {

							changeState(p, plugin, "Activated-Update-Message-Player",
									!plugin.getConfig().getBoolean("Activated-Update-Message-Player"));

						} else if (c.getType().name().equals("PAINTING")) {

							changeState(p, plugin, "Activated-Update-Message-Console",
									!plugin.getConfig().getBoolean("Activated-Update-Message-Console"));

						} else {

							// Any other named item is treated as a crop. Its material name keeps
							// its first letter and lower-cases the rest, so MELON becomes "Melon".
							// A few legacy names are then mapped to config keys, for example CROPS
							// becomes "Crops" and then "Wheat".
							Ocurring = c.getType().name().substring(0, 1)
									+ c.getType().name().substring(1, c.getType().name().length()).toLowerCase();
							if (Ocurring.equalsIgnoreCase("CROPS")) {
								Ocurring = "Wheat";
							} else if (Ocurring.equalsIgnoreCase("POTATO_ITEM")) {
								Ocurring = "Potato";
							} else if (Ocurring.equalsIgnoreCase("CARROT_ITEM")) {
								Ocurring = "Carrot";
							} else if (Ocurring.equalsIgnoreCase("NETHER_WARTS")) {
								Ocurring = "Netherwart";
							}

							onGUIClickMethod(Ocurring, p);
						}
					}
				}
			}
		} else if (e.getView().getTitle().contains(ChatColor.GOLD + "CropClick")
				&& !e.getView().getTitle().equals(ChatColor.GOLD + "CropClick GUI")) {

			// Any other title containing gold "CropClick" is a crop menu built by
			// onGUIClickMethod. For example, "CropClick Poison-Potato" yields the key
			// "Poison-Potato-Procent".
			ItemStack c = e.getCurrentItem();
			Player p = (Player) e.getWhoClicked();
			Plugin plugin = Main.getPlugin(Main.class);
			e.setCancelled(true);
			// The crop comes from this player's own window; another may have opened another crop since.
			Ocurring = e.getView().getTitle().replace(ChatColor.GOLD + "CropClick ", "").replace("Poison-Potato", "Poison-Potato-Procent");

			if (c == null || c.getType() == Material.AIR) {
				p.closeInventory();
				return;
			}
			if (e.getInventory().contains(c)) {
				if (c.getItemMeta().hasDisplayName()) {

					// The four step buttons are wool and are told apart by display name; any other
					// named item in this menu is the crop item, handled in the else branch.
					if (c.getType().name() == "WOOL" || c.getType().name().contains("WOOL")) {

						if (c.getItemMeta().getDisplayName().equals(ChatColor.RED + "-1")) {

							// A decrement happens only if the value stays at zero or above, so 7
							// allows -1 but not -10; a refused click neither saves nor redraws.
							int srcVal = plugin.getConfig().getInt("Crops-Value." + Ocurring);
							if (1 <= srcVal) {
								plugin.getConfig().set("Crops-Value." + Ocurring, srcVal - 1);
								plugin.saveConfig();

								onGUIClickMethod(Ocurring, p);
							}
						} else if (c.getItemMeta().getDisplayName().equals(ChatColor.RED + "-10")) {
							int srcVal = plugin.getConfig().getInt("Crops-Value." + Ocurring);
							if (10 <= srcVal) {
								plugin.getConfig().set("Crops-Value." + Ocurring, srcVal - 10);
								plugin.saveConfig();

								onGUIClickMethod(Ocurring, p);
							}
						} else if (c.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "+1")) {
							int srcVal = plugin.getConfig().getInt("Crops-Value." + Ocurring);
							// Only the poison percentage has an upper limit: +1 is allowed from 99
							// or below and +10 from 90 or below, so it tops out at 100. For
							// example, 95 accepts +1 but rejects +10.
							if (!Ocurring.equals("Poison-Potato-Procent")) {
								plugin.getConfig().set("Crops-Value." + Ocurring, srcVal + 1);
								plugin.saveConfig();

								onGUIClickMethod(Ocurring, p);
							} else {
								if (srcVal <= 99) {
									plugin.getConfig().set("Crops-Value." + Ocurring, srcVal + 1);
									plugin.saveConfig();

									onGUIClickMethod(Ocurring, p);
								}
							}
						} else if (c.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "+10")) {
							int srcVal = plugin.getConfig().getInt("Crops-Value." + Ocurring);
							if (!Ocurring.equals("Poison-Potato-Procent")) {
								plugin.getConfig().set("Crops-Value." + Ocurring, srcVal + 10);
								plugin.saveConfig();

								onGUIClickMethod(Ocurring, p);
							} else {
								if (srcVal <= 90) {
									plugin.getConfig().set("Crops-Value." + Ocurring, srcVal + 10);
									plugin.saveConfig();

									onGUIClickMethod(Ocurring, p);
								}
							}
						}
					} else {

						// Clicking the crop item flips "Activated-Crops.<key>". The glow is an
						// unbreaking enchantment with its tooltip hidden, and the rebuilt menu
						// shows it according to the new state.
						if (plugin.getConfig().getBoolean("Activated-Crops." + Ocurring)) {

							plugin.getConfig().set("Activated-Crops." + Ocurring, false);
							plugin.saveConfig();

							c.removeEnchantment(Enchantment.DURABILITY);
							ItemMeta meta = c.getItemMeta();
							meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							c.setItemMeta(meta);

							onGUIClickMethod(Ocurring, p);
						} else {

							plugin.getConfig().set("Activated-Crops." + Ocurring, true);
							plugin.saveConfig();

							c.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
							ItemMeta meta = c.getItemMeta();
							meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							c.setItemMeta(meta);

							onGUIClickMethod(Ocurring, p);
						}
					}
				}
			}
		}
	}

	/**
	 * Saves the setting before calling CropCmd.onGUI, so anything onGUI reads from the config
	 * already sees the new value.
	 */
	private void changeState(Player p, Plugin plugin, String value, boolean state) {
		plugin.getConfig().set(value, state);
		plugin.saveConfig();
		CropCmd.onGUI();

		p.openInventory(CropCmd.GUI);
	}

	/**
	 * Builds a new nine-slot menu with +1 and +10 in slots 1 and 2, the crop in slot 4, and -1 and
	 * -10 in slots 6 and 7. The click handler reads the config key back from the title.
	 */
	public void onGUIClickMethod(String name, Player p) {

		String pathInv;
		if (name.equals("Poison-Potato-Procent")) {
			pathInv = "CropClick Poison-Potato";
		} else {
			pathInv = "CropClick " + name;
		}

		Plugin plugin = Main.getPlugin(Main.class);

		Inventory Method = Bukkit.createInventory(null, 9, ChatColor.GOLD + pathInv);

		ItemStack Item = getItem(name);

		if (plugin.getConfig().getBoolean("Activated-Crops." + name)) {
			Item.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
			ItemMeta meta = Item.getItemMeta();
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			Item.setItemMeta(meta);
		} else {
			Item.removeEnchantment(Enchantment.DURABILITY);
		}

		// The lore shows the stored "Crops-Value" and the on/off state, and the display name is
		// the config key in grey.
		ItemMeta Item_Meta = Item.getItemMeta();
		List<String> Item_Lore = new ArrayList<String>();
		Item_Lore.add(
				ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value." + name));
		if (plugin.getConfig().getBoolean("Activated-Crops." + name)) {
			Item_Lore.add(ChatColor.GREEN + "Activated");
		} else {
			Item_Lore.add(ChatColor.RED + "Deactivated");
		}
		Item_Meta.setLore(Item_Lore);
		Item_Meta.setDisplayName(ChatColor.GRAY + name);
		Item.setItemMeta(Item_Meta);

		// The click handler matches these buttons by their coloured display names, so the names
		// set here must equal the ones it checks.
		ItemStack Plus_1 = new ItemStack(Material.WOOL, 1, (short) 13);
		ItemMeta Plus_1_Meta = Plus_1.getItemMeta();
		Plus_1_Meta.setDisplayName(ChatColor.GREEN + "+1");
		Plus_1.setItemMeta(Plus_1_Meta);

		ItemStack Plus_10 = new ItemStack(Material.WOOL, 1, (short) 13);
		ItemMeta Plus_10_Meta = Plus_10.getItemMeta();
		Plus_10_Meta.setDisplayName(ChatColor.GREEN + "+10");
		Plus_10.setItemMeta(Plus_10_Meta);

		ItemStack Minus_1 = new ItemStack(Material.WOOL, 1, (short) 14);
		ItemMeta Minus_1_Meta = Minus_1.getItemMeta();
		Minus_1_Meta.setDisplayName(ChatColor.RED + "-1");
		Minus_1.setItemMeta(Minus_1_Meta);

		ItemStack Minus_10 = new ItemStack(Material.WOOL, 1, (short) 14);
		ItemMeta Minus_10_Meta = Minus_10.getItemMeta();
		Minus_10_Meta.setDisplayName(ChatColor.RED + "-10");
		Minus_10.setItemMeta(Minus_10_Meta);

		Method.setItem(1, Plus_1);
		Method.setItem(2, Plus_10);
		Method.setItem(4, Item);
		Method.setItem(6, Minus_1);
		Method.setItem(7, Minus_10);

		p.openInventory(Method);
	}

	/**
	 * Keys without their own case are upper-cased and matched as a material name, so "Wheat" looks
	 * up WHEAT.
	 */
	private ItemStack getItem(String name) {
		switch (name) {
		case "Poison-Potato-Procent":
			return new ItemStack(Material.POISONOUS_POTATO);
		case "Beetroot":
			return new ItemStack(Material.BEETROOT);
		case "Beetroot-Seeds":
			return new ItemStack(Material.BEETROOT_SEEDS);
		case "Wheat-Seeds":
			return new ItemStack(Material.SEEDS);
		case "Carrot":
			return new ItemStack(Material.CARROT_ITEM);
		case "Netherwart":
			return new ItemStack(Material.getMaterial(372));
		case "Potato":
			return new ItemStack(Material.getMaterial(392));
		default:
			return new ItemStack((Material.matchMaterial((name.toUpperCase()))));
		}
	}
}
