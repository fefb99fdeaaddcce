/*
 * Handles the /crop command for players who hold cropclick.*. One handler picks a subcommand by
 * argument count and first word. Subcommands change drop values and on/off switches in the
 * plugin's main config, or link, unlink and remove the chests, crops and dispensers stored in a
 * separate config reached through AutoConfigManager. Two shared inventories back the command:
 * onGUI refills the settings GUI from current config values before it opens, and onCommandHelper
 * fills the help menu with one book per subcommand. onPickBookHelper turns clicks on those books
 * back into commands or usage text, and onTabComplete suggests words for the same argument
 * positions.
 */
package me.sayhi.net.cropclik.api.v1_13;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.sayhi.net.cropclick.Main;
import me.sayhi.net.api.UMaterial;
import me.sayhi.net.cropclick.configs.AutoConfigManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * One instance serves as command executor, tab completer and click listener, so its inventories
 * and fields are shared by every player who uses the command.
 */
public class CropCommand_1_13 implements CommandExecutor, TabCompleter, Listener {

	/**
	 * Help menu of 54 slots created once per instance. onPickBookHelper recognises it by this
	 * exact title text, so the two strings must change together.
	 */
	Inventory HelpMenu = Bukkit.createInventory(null, 54, ChatColor.BLUE + "CropClick Help Menu");
	/**
	 * Settings inventory of 45 slots (five rows of nine). It is created once and shared; onGUI
	 * overwrites the same slots on each call so the items show the latest config.
	 */
	public Inventory GUI = Bukkit.createInventory(null, 45, ChatColor.GOLD + "CropClick GUI");

	/**
	 * Assigned only inside onCommand, so it stays null until the first command runs.
	 */
	AutoConfigManager cfg;
	
	/**
	 * Read once when the instance is built. onGUI tests it for the substrings "1.12", "1.13" and
	 * "1.14" to choose which crop items and which slot layout to use.
	 */
	String version = Bukkit.getVersion();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		Plugin plugin = Main.getPlugin(Main.class);

		// A new AutoConfigManager is built on every command, so each call reads the stored chest, crop
		// and dispenser data afresh.
		cfg = new AutoConfigManager((Main) plugin);

		if (cmd.getName().equalsIgnoreCase("crop")) {
			if (sender.hasPermission("cropclick.*")) {

				// Any exception thrown below is caught at the end and reported as a format error.
				// This covers Integer.valueOf on non-numeric text and the Player casts when the
				// console runs gui, wand or help.
				try {
					if (args.length == 4) {

						if (args[0].equalsIgnoreCase("link")) {
							// Each ID must parse as an integer. Text such as "abc" throws
							// NumberFormatException, which the outer catch reports.
							if (!args[1].isEmpty() && Integer.valueOf(args[1]) != null) {
								if (!args[2].isEmpty() && Integer.valueOf(args[2]) != null) {
									if (!args[3].isEmpty() && Integer.valueOf(args[3]) != null) {
										// A dispenser is linked only if it has no Linked section
										// yet. To point it at another chest or crop, it must first
										// be cleared with /crop unlink.
										if (cfg.getCustomConfig().get("Dispenser." + args[3] + ".Linked") == null) {

											// Copies the chest's stored coordinates under the
											// dispenser. For /crop link 2 5 7, Chests.2.X/Y/Z goes
											// to Dispenser.7.Linked.Chest.X/Y/Z, and Crops.5.X/Y/Z
											// goes to Dispenser.7.Linked.Crop below. getInt gives
											// 0 for a key that is missing, so an unknown ID stores
											// 0 coordinates.
											cfg.getCustomConfig().set(
													"Dispenser." + args[3] + ".Linked.Chest.X",
													cfg.getCustomConfig().getInt("Chests." + args[1] + ".X"));
											cfg.getCustomConfig().set(
													"Dispenser." + args[3] + ".Linked.Chest.Y",
													cfg.getCustomConfig().getInt("Chests." + args[1] + ".Y"));
											cfg.getCustomConfig().set(
													"Dispenser." + args[3] + ".Linked.Chest.Z",
													cfg.getCustomConfig().getInt("Chests." + args[1] + ".Z"));

											// Same copy for the crop, from Crops.<args[2]> into
											// the dispenser's Linked.Crop section.
											cfg.getCustomConfig().set(
													"Dispenser." + args[3] + ".Linked.Crop.X",
													cfg.getCustomConfig().getInt("Crops." + args[2] + ".X"));
											cfg.getCustomConfig().set(
													"Dispenser." + args[3] + ".Linked.Crop.Y",
													cfg.getCustomConfig().getInt("Crops." + args[2] + ".Y"));
											cfg.getCustomConfig().set(
													"Dispenser." + args[3] + ".Linked.Crop.Z",
													cfg.getCustomConfig().getInt("Crops." + args[2] + ".Z"));
											// Writes the link to disk so it survives a restart.
											// Without this call the edits exist only in memory.
											cfg.saveCustomConfig();

											sender.sendMessage(
													ChatColor.GRAY + "You have successfully linked the dispenser.");
										} else {
											sender.sendMessage(
													ChatColor.RED + "You have already linked the dispenser.");
										}
									} else {
										sender.sendMessage(ChatColor.RED + "Wrong fromat.");
									}
								} else {
									sender.sendMessage(ChatColor.RED + "Wrong fromat.");
								}
							} else {
								sender.sendMessage(ChatColor.RED + "Wrong fromat.");
							}

						}
					} else if (args.length == 3) {

						if (args[0].equalsIgnoreCase("set")) {
							// The amount is parsed and checked before the crop name is looked at,
							// so /crop set wheat -1 is refused for every crop and a non-numeric
							// amount throws at once.
							if (Integer.valueOf(args[2]) < 0) {
								sender.sendMessage(ChatColor.GRAY + "You can not set it as a negative number.");
							} else if (args[1].equalsIgnoreCase("wheat")) {
								if (!args[2].isEmpty()) {
									plugin.getConfig().set("Crops-Value.Wheat", Integer.valueOf(args[2]));
									plugin.saveConfig();
									sender.sendMessage(ChatColor.GRAY + "You have set the " + ChatColor.YELLOW
											+ args[1] + ChatColor.GRAY + " drop value to " + ChatColor.YELLOW
											+ args[2]);
								} else {
									sender.sendMessage(ChatColor.RED + "Missing value.");
								}
							} else if (args[1].equalsIgnoreCase("wheat-seeds")) {
								if (!args[2].isEmpty()) {
									plugin.getConfig().set("Crops-Value.Wheat-Seeds", Integer.valueOf(args[2]));
									plugin.saveConfig();
									sender.sendMessage(ChatColor.GRAY + "You have set the " + ChatColor.YELLOW
											+ args[1] + ChatColor.GRAY + " drop value to " + ChatColor.YELLOW
											+ args[2]);
								} else {
									sender.sendMessage(ChatColor.RED + "Missing value.");
								}
							} else if (args[1].equalsIgnoreCase("beetroot")) {
								if (!args[2].isEmpty()) {
									plugin.getConfig().set("Crops-Value.Beetroot", Integer.valueOf(args[2]));
									plugin.saveConfig();
									sender.sendMessage(ChatColor.GRAY + "You have set the " + ChatColor.YELLOW
											+ args[1] + ChatColor.GRAY + " drop value to " + ChatColor.YELLOW
											+ args[2]);
								} else {
									sender.sendMessage(ChatColor.RED + "Missing value.");
								}
							} else if (args[1].equalsIgnoreCase("beetroot-seeds")) {
								if (!args[2].isEmpty()) {
									plugin.getConfig().set("Crops-Value.Beetroot-Seeds", Integer.valueOf(args[2]));
									plugin.saveConfig();
									sender.sendMessage(ChatColor.GRAY + "You have set the " + ChatColor.YELLOW
											+ args[1] + ChatColor.GRAY + " drop value to " + ChatColor.YELLOW
											+ args[2]);
								} else {
									sender.sendMessage(ChatColor.RED + "Missing value.");
								}
							} else if (args[1].equalsIgnoreCase("carrot")) {
								if (!args[2].isEmpty()) {
									plugin.getConfig().set("Crops-Value.Carrot", Integer.valueOf(args[2]));
									plugin.saveConfig();
									sender.sendMessage(ChatColor.GRAY + "You have set the " + ChatColor.YELLOW
											+ args[1] + ChatColor.GRAY + " drop value to " + ChatColor.YELLOW
											+ args[2]);
								} else {
									sender.sendMessage(ChatColor.RED + "Missing value.");
								}

							} else if (args[1].equalsIgnoreCase("potato")) {
								if (!args[2].isEmpty()) {
									plugin.getConfig().set("Crops-Value.Potato", Integer.valueOf(args[2]));
									plugin.saveConfig();
									sender.sendMessage(ChatColor.GRAY + "You have set the " + ChatColor.YELLOW
											+ args[1] + ChatColor.GRAY + " drop value to " + ChatColor.YELLOW
											+ args[2]);
								} else {
									sender.sendMessage(ChatColor.RED + "Missing value.");
								}
							} else if (args[1].equalsIgnoreCase("poison-potato")) {
								if (!args[2].isEmpty()) {
									// This value is a percentage. With the negative check above,
									// the accepted range is 0 to 100 inclusive; a value above 100
									// leaves the config as it was.
									if (100 >= Integer.valueOf(args[2])) {
										plugin.getConfig().set("Crops-Value.Poison-Potato-Procent",
												Integer.valueOf(args[2]));
										plugin.saveConfig();
										sender.sendMessage(ChatColor.GRAY + "You have set the " + ChatColor.YELLOW
												+ args[1] + ChatColor.GRAY + " drop value to " + ChatColor.YELLOW
												+ args[2]);
									}
								} else {
									sender.sendMessage(ChatColor.RED + "Missing value.");
								}
							} else if (args[1].equalsIgnoreCase("netherwart")) {
								if (!args[2].isEmpty()) {
									plugin.getConfig().set("Crops-Value.Netherwart", Integer.valueOf(args[2]));
									plugin.saveConfig();
									sender.sendMessage(ChatColor.GRAY + "You have set the " + ChatColor.YELLOW
											+ args[1] + ChatColor.GRAY + " drop value to " + ChatColor.YELLOW
											+ args[2]);
								} else {
									sender.sendMessage(ChatColor.RED + "Missing value.");
								}
							} else {
								sender.sendMessage(ChatColor.GRAY + "Do /crop help if you need help.");
							}
						} else if (args[0].equalsIgnoreCase("remove")) {
							// The kind word is compared without case, so the lowercase words
							// offered by tab completion match Chest, Crop and Dispenser.
							if (args[1].equalsIgnoreCase("Chest")) {
								if (!args[2].isEmpty()) {
									// The counter drops only when the entry exists, so it keeps
									// matching the number of stored chests. For example, with
									// AmountOfChests at 3, /crop remove chest 2 sets it to 2 and
									// deletes Chests.2.
									if (cfg.getCustomConfig().get("Chests." + args[2]) != null) {
										cfg.getCustomConfig().set("AmountOfChests",
												cfg.getCustomConfig().getInt("AmountOfChests") - 1);
										// Setting a path to null deletes the whole section for
										// that ID, coordinates included.
										cfg.getCustomConfig().set("Chests." + args[2], null);
										cfg.saveCustomConfig();
										sender.sendMessage(ChatColor.GRAY + "You just removed the chest "
												+ ChatColor.YELLOW + args[2]);
									} else {
										sender.sendMessage(
												ChatColor.GRAY + "The chest you tried to remove does not exist.");
									}
								}
							} else if (args[1].equalsIgnoreCase("Crop")) {
								// Same pattern for crops: AmountOfCrops drops by one only when
								// Crops.<ID> exists, then the section is deleted.
								if (cfg.getCustomConfig().get("Crops." + args[2]) != null) {
									cfg.getCustomConfig().set("AmountOfCrops",
											cfg.getCustomConfig().getInt("AmountOfCrops") - 1);
									cfg.getCustomConfig().set("Crops." + args[2], null);
									cfg.saveCustomConfig();
									sender.sendMessage(ChatColor.GRAY + "You just removed the crop " + ChatColor.YELLOW
											+ args[2]);
								} else {
									sender.sendMessage(ChatColor.GRAY + "The crop you tried to remove does not exist.");
								}
							} else if (args[1].equalsIgnoreCase("Dispenser")) {
								// Same pattern for dispensers. Deleting Dispenser.<ID> also
								// removes any Linked section under it.
								if (cfg.getCustomConfig().get("Dispenser." + args[2]) != null) {
									cfg.getCustomConfig().set("AmountOfDispensers",
											cfg.getCustomConfig().getInt("AmountOfDispensers") - 1);
									cfg.getCustomConfig().set("Dispenser." + args[2], null);
									cfg.saveCustomConfig();
									sender.sendMessage(ChatColor.GRAY + "You just removed the dispenser "
											+ ChatColor.YELLOW + args[2]);
								} else {
									sender.sendMessage(
											ChatColor.GRAY + "The dispenser you tried to remove does not exist.");
								}
							}
						} else {
							sender.sendMessage(ChatColor.GRAY + "Do /crop help if you need help.");
						}
					} else if (args.length == 2) {
						if (args[0].equalsIgnoreCase("unlink")) {
							// Only the Linked section is removed. The dispenser entry stays, so
							// the dispenser can be linked again.
							if (cfg.getCustomConfig().get("Dispenser." + args[1] + ".Linked") != null) {
								cfg.getCustomConfig().set("Dispenser." + args[1] + ".Linked", null);
								cfg.saveCustomConfig();
								sender.sendMessage(ChatColor.GRAY + "You have successfully unlinked the dispenser.");
							} else {
								sender.sendMessage(
										ChatColor.RED + "You can not unlink this dispenser because it is already unliked.");
							}
						}
					} else if (args.length == 1) {
						if (args[0].equalsIgnoreCase("reset")) {
							// Writes fixed defaults into the main config only. Chest, crop and
							// dispenser data in the custom config are left untouched.
							plugin.getConfig().set("Crops-Value.Wheat", 1);
							plugin.getConfig().set("Crops-Value.Wheat-Seeds", 2);
							plugin.getConfig().set("Crops-Value.Beetroot", 1);
							plugin.getConfig().set("Crops-Value.Beetroot-Seeds", 2);
							plugin.getConfig().set("Crops-Value.Carrot", 4);
							plugin.getConfig().set("Crops-Value.Potato", 4);
							plugin.getConfig().set("Crops-Value.Poison-Potato-Procent", 33);
							plugin.getConfig().set("Crops-Value.Netherwart", 4);
							plugin.getConfig().set("Activated", true);
							plugin.getConfig().set("Activated-Update-Message-Player", true);
							plugin.getConfig().set("Activated-Update-Message-Console", true);
							plugin.getConfig().set("Activated-Dispenser", true);
							plugin.getConfig().set("Activated-Crops.Wheat", true);
							plugin.getConfig().set("Activated-Crops.Wheat-Seeds", true);
							plugin.getConfig().set("Activated-Crops.Beetroot", true);
							plugin.getConfig().set("Activated-Crops.Beetroot-Seeds", true);
							plugin.getConfig().set("Activated-Crops.Carrot", true);
							plugin.getConfig().set("Activated-Crops.Potato", true);
							plugin.getConfig().set("Activated-Crops.Poison-Potato-Procent", true);
							plugin.saveConfig();
							sender.sendMessage(ChatColor.GRAY + "You have just reseted the settings to default.");
						} else if (args[0].equalsIgnoreCase("activate")) {
							// getBoolean returns false for a missing key, so a config without
							// Activated counts as deactivated and can be activated here.
							if (plugin.getConfig().getBoolean("Activated") != true) {
								plugin.getConfig().set("Activated", true);
								plugin.saveConfig();
								sender.sendMessage(ChatColor.GRAY + "You have activated the plugin.");
							} else {
								sender.sendMessage(ChatColor.RED + "The plugin is already activated.");
							}
						} else if (args[0].equalsIgnoreCase("deactivate")) {
							if (plugin.getConfig().getBoolean("Activated") == true) {
								plugin.getConfig().set("Activated", false);
								plugin.saveConfig();
								sender.sendMessage(ChatColor.GRAY + "You have deactivated the plugin.");
							} else {
								sender.sendMessage(ChatColor.RED + "The plugin is already deactivated.");
							}
						} else if (args[0].equalsIgnoreCase("gui")) {
							// The cast fails for a console sender, and the outer catch turns that
							// into the format message. onGUI runs before opening so the lore shows
							// the current values.
							Player p = (Player) sender;
							onGUI();
							p.openInventory(GUI);
						} else if (args[0].equalsIgnoreCase("wand")) {
							Player p = (Player) sender;

							// Gives a single stick whose display name is the plain text
							// "Selector", with no colour code.
							ItemStack is = new ItemStack(Material.STICK);

							ItemMeta im = is.getItemMeta();
							im.setDisplayName("Selector");

							is.setItemMeta(im);
							
							p.getInventory().addItem(is);
							
						}
						else if (args[0].equalsIgnoreCase("help")) {
							// Fills the shared help menu before showing it; books already in it
							// are not added a second time.
							onCommandHelper();
							Player p = (Player) sender;
							p.openInventory(HelpMenu);
						} else {
							sender.sendMessage(ChatColor.GRAY + "Do /crop help if you need help.");
						}
					} else {
						sender.sendMessage(ChatColor.GRAY + "Do /crop help if you need help.");
					}
				} catch (Exception e) {
					System.out.println(e);
					sender.sendMessage(ChatColor.RED + "You need the right format.");
				}
			} else {
				sender.sendMessage(
						ChatColor.RED + "You need to have the permission cropclick.* or be op to use this command.");
			}
		}
		// Always returns true, so Bukkit never prints the command's usage text, even on bad input.
		return true;
	}

	/**
	 * Builds one item per crop whose lore reads the current value from the main config, plus
	 * on/off items for the switches, and places them all in fixed slots of GUI. It reads the
	 * config on every call, so it must run right before the GUI is opened.
	 */
	public void onGUI() {
		Plugin plugin = Main.getPlugin(Main.class);

		ItemStack Wheat = new ItemStack(UMaterial.WHEAT.getMaterial());

		ItemMeta Wheat_Meta = Wheat.getItemMeta();
		List<String> Wheat_Lore = new ArrayList<String>();
		Wheat_Lore.add(
				ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value.Wheat"));
		Wheat_Meta.setLore(Wheat_Lore);
		Wheat_Meta.setDisplayName(ChatColor.GRAY + "Wheat");
		Wheat.setItemMeta(Wheat_Meta);

		// These start as null and are set only in the branch below that builds beetroot items. The
		// slot layout further down uses the same version test, so a null item is never placed.
		ItemStack Beetroot = null;
		ItemStack Beetroot_Seeds = null;
		ItemStack Wheat_Seeds = null;
		
		// When the version string contains none of 1.12, 1.13 or 1.14, only wheat seeds are built
		// here; otherwise beetroot and beetroot seeds are built as well.
		if (!version.contains("1.12")&&!version.contains("1.13")&&!version.contains("1.14")) {
			Wheat_Seeds = new ItemStack(Material.SEEDS);

			ItemMeta Wheat_Seeds_Meta = Wheat_Seeds.getItemMeta();
			List<String> Wheat_Seeds_Lore = new ArrayList<String>();
			Wheat_Seeds_Lore.add(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW
					+ plugin.getConfig().getInt("Crops-Value.Wheat-Seeds"));
			Wheat_Seeds_Meta.setLore(Wheat_Seeds_Lore);
			Wheat_Seeds_Meta.setDisplayName(ChatColor.GRAY + "Wheat Seeds");
			Wheat_Seeds.setItemMeta(Wheat_Seeds_Meta);
		} else {
			Wheat_Seeds = new ItemStack(Material.SEEDS);

			ItemMeta Wheat_Seeds_Meta = Wheat_Seeds.getItemMeta();
			List<String> Wheat_Seeds_Lore = new ArrayList<String>();
			Wheat_Seeds_Lore.add(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW
					+ plugin.getConfig().getInt("Crops-Value.Wheat-Seeds"));
			Wheat_Seeds_Meta.setLore(Wheat_Seeds_Lore);
			Wheat_Seeds_Meta.setDisplayName(ChatColor.GRAY + "Wheat Seeds");
			Wheat_Seeds.setItemMeta(Wheat_Seeds_Meta);

			Beetroot = new ItemStack(Material.BEETROOT);

			ItemMeta Beetroot_Meta = Beetroot.getItemMeta();
			List<String> Beetroot_Lore = new ArrayList<String>();
			Beetroot_Lore.add(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW
					+ plugin.getConfig().getInt("Crops-Value.Beetroot"));
			Beetroot_Meta.setLore(Beetroot_Lore);
			Beetroot_Meta.setDisplayName(ChatColor.GRAY + "Beetroot");
			Beetroot.setItemMeta(Beetroot_Meta);

			Beetroot_Seeds = new ItemStack(Material.BEETROOT_SEEDS);

			ItemMeta Beetroot_Seeds_Meta = Beetroot_Seeds.getItemMeta();
			List<String> Beetroot_Seeds_Lore = new ArrayList<String>();
			Beetroot_Seeds_Lore.add(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW
					+ plugin.getConfig().getInt("Crops-Value.Beetroot-Seeds"));
			Beetroot_Seeds_Meta.setLore(Beetroot_Seeds_Lore);
			Beetroot_Seeds_Meta.setDisplayName(ChatColor.GRAY + "Beetroot Seeds");
			Beetroot_Seeds.setItemMeta(Beetroot_Seeds_Meta);
		}

		ItemStack Potato = new ItemStack(UMaterial.POTATO_ITEM.getMaterial());

		ItemMeta Potato_Meta = Potato.getItemMeta();
		List<String> Potato_Lore = new ArrayList<String>();
		Potato_Lore.add(
				ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value.Potato"));
		Potato_Meta.setLore(Potato_Lore);
		Potato_Meta.setDisplayName(ChatColor.GRAY + "Potato");
		Potato.setItemMeta(Potato_Meta);

		ItemStack Carrot = new ItemStack(UMaterial.CARROT_ITEM.getMaterial());

		ItemMeta Carrot_Meta = Carrot.getItemMeta();
		List<String> Carrot_Lore = new ArrayList<String>();
		Carrot_Lore.add(
				ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value.Carrot"));
		Carrot_Meta.setLore(Carrot_Lore);
		Carrot_Meta.setDisplayName(ChatColor.GRAY + "Carrot");
		Carrot.setItemMeta(Carrot_Meta);

		ItemStack Nether_Wart = new ItemStack(Material.getMaterial(372));

		ItemMeta Nether_Wart_Meta = Nether_Wart.getItemMeta();
		List<String> Nether_Wart_Lore = new ArrayList<String>();
		Nether_Wart_Lore.add(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW
				+ plugin.getConfig().getInt("Crops-Value.Netherwart"));
		Nether_Wart_Meta.setLore(Nether_Wart_Lore);
		Nether_Wart_Meta.setDisplayName(ChatColor.GRAY + "Nether Wart");
		Nether_Wart.setItemMeta(Nether_Wart_Meta);

		ItemStack Poisonous_Potato = new ItemStack(UMaterial.POISONOUS_POTATO.getMaterial());

		ItemMeta Poisonous_Potato_Meta = Poisonous_Potato.getItemMeta();
		List<String> Poisonous_Potato_Lore = new ArrayList<String>();
		// Unlike the other crops, this lore reads "Drop Procent" because the stored value is a
		// percentage from 0 to 100.
		Poisonous_Potato_Lore.add(ChatColor.GRAY + "Drop Procent: " + ChatColor.YELLOW
				+ plugin.getConfig().getInt("Crops-Value.Poison-Potato-Procent"));
		Poisonous_Potato_Meta.setLore(Poisonous_Potato_Lore);
		Poisonous_Potato_Meta.setDisplayName(ChatColor.GRAY + "Poisonous Potato");
		Poisonous_Potato.setItemMeta(Poisonous_Potato_Meta);

		ItemStack Dispenser = new ItemStack(Material.DISPENSER);

		ItemMeta Dispenser_Meta = Dispenser.getItemMeta();
		List<String> Dispenser_Lore = new ArrayList<String>();
		// Green name and "Activated" lore when Activated-Dispenser is true, red and "Deactivated"
		// otherwise. The Sign and Painting items below follow the same pattern for their own keys.
		if (plugin.getConfig().getBoolean("Activated-Dispenser")) {
			Dispenser_Lore.add(ChatColor.GREEN + "Activated");
			Dispenser_Meta.setDisplayName(ChatColor.GREEN + "Dispenser");
		} else {
			Dispenser_Lore.add(ChatColor.RED + "Deactivated");
			Dispenser_Meta.setDisplayName(ChatColor.RED + "Dispenser");
		}
		Dispenser_Meta.setLore(Dispenser_Lore);
		Dispenser.setItemMeta(Dispenser_Meta);

		ItemStack Sign = new ItemStack(Material.SIGN);

		ItemMeta Sign_Meta = Sign.getItemMeta();
		List<String> Sign_Lore = new ArrayList<String>();
		if (plugin.getConfig().getBoolean("Activated-Update-Message-Player")) {
			Sign_Lore.add(ChatColor.GREEN + "Activated");
			Sign_Meta.setDisplayName(ChatColor.GREEN + "Update Message for Players.");
		} else {
			Sign_Lore.add(ChatColor.RED + "Deactivated");
			Sign_Meta.setDisplayName(ChatColor.RED + "Update Message for Players.");
		}
		Sign_Meta.setLore(Sign_Lore);
		Sign.setItemMeta(Sign_Meta);

		ItemStack Painting = new ItemStack(Material.PAINTING);

		ItemMeta Painting_Meta = Painting.getItemMeta();
		List<String> Painting_Lore = new ArrayList<String>();
		if (plugin.getConfig().getBoolean("Activated-Update-Message-Console")) {
			Painting_Lore.add(ChatColor.GREEN + "Activated");
			Painting_Meta.setDisplayName(ChatColor.GREEN + "Update Message for Console.");
		} else {
			Painting_Lore.add(ChatColor.RED + "Deactivated");
			Painting_Meta.setDisplayName(ChatColor.RED + "Update Message for Console.");
		}
		Painting_Meta.setLore(Painting_Lore);
		Painting.setItemMeta(Painting_Meta);

		
		// Slot index is row times nine plus column. Slots 10 to 14 sit in the second row and 19 to
		// 21 in the third. The beetroot layout moves potato, carrot and nether wart one slot right
		// to make room.
		if (!version.contains("1.12")&&!version.contains("1.13")&&!version.contains("1.14")) {
		GUI.setItem(10, Wheat);
		GUI.setItem(11, Potato);
		GUI.setItem(12, Carrot);
		GUI.setItem(13, Nether_Wart);
		GUI.setItem(19, Wheat_Seeds);
		GUI.setItem(20, Poisonous_Potato);
		} else {
		GUI.setItem(10, Wheat);
		GUI.setItem(11, Beetroot);
		GUI.setItem(12, Potato);
		GUI.setItem(13, Carrot);
		GUI.setItem(19, Wheat_Seeds);
		GUI.setItem(20, Beetroot_Seeds);
		GUI.setItem(21, Poisonous_Potato);
		GUI.setItem(14, Nether_Wart);
		}

		
		// These slots are the same in both layouts: dispenser toggle at 31, then player message,
		// plugin state and console message at 39, 40 and 41 in the bottom row.
		GUI.setItem(31, Dispenser);
		GUI.setItem(39, Sign);

		// The item in slot 40 shows the main Activated flag. Only its data value and name change
		// between the two states.
		if (plugin.getConfig().getBoolean("Activated")) {
			ItemStack wool = new ItemStack(Material.WOOL, 1, (short) 13);
			ItemMeta meta = wool.getItemMeta();
			meta.setDisplayName(ChatColor.GREEN + "Activated");
			wool.setItemMeta(meta);
			GUI.setItem(40, wool);
		} else {
			ItemStack wool = new ItemStack(Material.WOOL, 1, (short) 14);
			ItemMeta meta = wool.getItemMeta();
			meta.setDisplayName(ChatColor.RED + "Deactivated");
			wool.setItemMeta(meta);
			GUI.setItem(40, wool);
		}

		GUI.setItem(41, Painting);
	}

	/**
	 * result holds the fixed candidates for the current position and completing holds what is
	 * returned. Words are kept when they start with the typed text in lowercase, so "AC" suggests
	 * "activate". Placeholders for ID positions are returned without filtering, and the list is
	 * sorted at the end.
	 */
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> result = new ArrayList<String>();
		List<String> completing = new ArrayList<String>();
		if (args.length == 1) {
			result.add("activate");
			result.add("deactivate");
			result.add("reset");
			result.add("set");
			result.add("gui");
			result.add("link");
			result.add("wand");
			result.add("remove");
			result.add("unlink");
			result.add("help");
			for (String string : result) {
				if (string.startsWith(args[0].toLowerCase())) {
					completing.add(string);
				}
			}
		} else if (args.length == 2) {
			if (args[0].equalsIgnoreCase("set")) {
				result.add("wheat");
				result.add("wheat-seeds");
				result.add("beetroot");
				result.add("beetroot-seeds");
				result.add("carrot");
				result.add("potato");
				result.add("poison-potato");
				result.add("netherwart");
				for (String string : result) {
					if (string.startsWith(args[1].toLowerCase())) {
						completing.add(string);
					}
				}
			} else if (args[0].equalsIgnoreCase("link")) {
				// Suggests a bracketed hint for the argument's meaning rather than real IDs, since
				// this method does not read stored IDs.
				completing.add("<Chest[ID]>");
			} else if (args[0].equalsIgnoreCase("unlink")) {
				completing.add("<Dispenser[ID]>");
			} else if (args[0].equalsIgnoreCase("remove")) {
				result.add("dispenser");
				result.add("crop");
				result.add("chest");
				for (String string : result) {
					if (string.startsWith(args[1].toLowerCase())) {
						completing.add(string);
					}
				}
			}
		} else if (args.length == 3) {
			if (args[0].equalsIgnoreCase("set")) {
				// A placeholder amount; the set handler accepts any non-negative integer, and at
				// most 100 for poison-potato.
				completing.add("0");
			} else if (args[0].equalsIgnoreCase("link")) {
				completing.add("<Crop[ID]>");
			} else if (args[0].equalsIgnoreCase("remove")) {
				completing.add("<[ID]>");
			}
		} else if (args.length == 4) {
			if (args[0].equalsIgnoreCase("link")) {
				completing.add("<Dispenser[ID]>");
			}
		}
		Collections.sort(completing);
		return completing;
	}
	
	/**
	 * Fills HelpMenu with one book per subcommand. list, desc and usage are read by the same index
	 * i, so a new subcommand must be added at the same position in all three lists. One ItemStack
	 * is reused: its meta is replaced on each pass, and it is added only if the menu does not
	 * already hold that book, so repeated /crop help calls do not pile up duplicates.
	 */
	public void onCommandHelper() {
		ItemStack book = new ItemStack(Material.BOOK);
		ArrayList<String> list = new ArrayList<String>();
		ArrayList<String> desc = new ArrayList<String>();
		ArrayList<String> usage = new ArrayList<String>();
		list.add("activate");
		list.add("deactivate");
		list.add("gui");
		list.add("link");
		list.add("unlink");
		list.add("remove");
		list.add("reset");
		list.add("set");
		list.add("wand");
		list.add("help");
		desc.add("Activates the plugin.");
		desc.add("Deactivates the plugin.");
		desc.add("Opens a gui to change the settings for the plugin.");
		desc.add("Makes so you can link a dispenser to a crop and chest to make a autofarm.");
		desc.add("Unlinks so the the dispenser does not autofarm.");
		desc.add("Removes the chest or crop or dispenser so it can not be used in a autofarm.");
		desc.add("Resets every settings to default.");
		desc.add("Manually set the crop value with this command.");
		desc.add("Gives you a wand that you can use to link the chest, the dispenser and the crop.");
		desc.add("Shows you this list of all possible commands for the Plugin.");
		usage.add("/crop activate");
		usage.add("/crop deactivate");
		usage.add("/crop gui");
		usage.add("/crop link <Chest[ID]> <Crop[ID]> <Dispenser[ID]>");
		usage.add("/crop unlink <Dispenser[ID]>");
		usage.add("/crop remove chest/dispenser/crop <ID>");
		usage.add("/crop reset");
		usage.add("/crop set <Crop> <Amount>");
		usage.add("/crop wand");
		usage.add("/crop help");
		
		
		for (int i = 0; i < list.size(); i++) {
			// The display name becomes "/crop <name>" in yellow, for example "/crop gui".
			// onPickBookHelper parses this name back into the command to run, so the format must
			// stay in step with that method.
			String Index = "crop " + list.get(i).toString().replace("]", "").replace("[", "");
			ItemMeta bookMeta = book.getItemMeta();
			ArrayList<String> booklore = new ArrayList<String>();
			bookMeta.setDisplayName(ChatColor.YELLOW + "/" + Index);
			booklore.add(ChatColor.BLUE + desc.get(i));
			// The usage line must stay at lore index 1, because onPickBookHelper reads that index
			// to print usage.
			booklore.add(ChatColor.GRAY + usage.get(i));
			bookMeta.setLore(booklore);
			book.setItemMeta(bookMeta);
			if (!HelpMenu.contains(book)) {
				HelpMenu.addItem(book);
			}
		}
	}
	
	@EventHandler
	public void onPickBookHelper(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// The menu is recognised by its title, which must equal HelpMenu's title exactly, colour
		// code included.
		if (e.getView().getTitle().equals(ChatColor.BLUE + "CropClick Help Menu")) {
			// Clicking an empty slot closes the menu; the click is cancelled so nothing is put in.
			if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) {
				e.setCancelled(true);
				p.closeInventory();
				return;
			}
			
			// Cancelling every click in the menu keeps the books from being taken or moved.
			e.setCancelled(true);
			
			// Only the menu's own books run commands, not the player's items below it.
			if (!e.getCurrentItem().hasItemMeta() || !e.getInventory().contains(e.getCurrentItem()))return;
			
			p.closeInventory();
			// Rebuilds the command from the book's name. For example, yellow "/crop gui" is
			// lowercased, loses its "/" and then its colour code, giving "crop gui", and look
			// becomes "gui".
			String command = e.getCurrentItem().getItemMeta().getDisplayName().toString().toLowerCase().replace("/", "");
			String cmd = ChatColor.stripColor(command);
			String look = cmd.replace("crop ", "").toString();
			
			// link, unlink, remove and set need arguments, so they are not run; only their usage
			// is printed below. The other subcommands go through performCommand, so the permission
			// check applies again.
			if (look.equalsIgnoreCase("link") || look.equalsIgnoreCase("unlink") || look.equalsIgnoreCase("remove") || look.equalsIgnoreCase("set")) {
			} else {
				p.performCommand(cmd);
			}
			
			if (look.equalsIgnoreCase("activate") || look.equalsIgnoreCase("deactivate") || look.equalsIgnoreCase("gui") || look.equalsIgnoreCase("reset") || look.equalsIgnoreCase("help")) {
				} else if (look.equalsIgnoreCase("wand")) {
					p.sendMessage(ChatColor.GRAY + "Usage: Take the stick and punch a chest, dispenser and a crop to set their ids which you later link with /crop link.");
					} else {
						p.sendMessage(ChatColor.GRAY + "Usage: " + e.getCurrentItem().getItemMeta().getLore().get(1));
			}
		}
	}
}
