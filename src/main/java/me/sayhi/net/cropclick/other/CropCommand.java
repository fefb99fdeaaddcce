/*
 * Runs the /crop command, its tab completion and two chest menus for the crop plugin. onCommand
 * first requires any one cropclick permission, then dispatches on argument count and first word;
 * each subcommand checks its own permission, edits the plugin config or the AutoConfigManager
 * custom config, and saves it. The link, set and remove forms go through saveData, which copies
 * stored coordinates or turns typed names into config keys. The gui and help forms refill the
 * shared inventories through onGUI and onCommandHelper before opening them, and onPickBookHelper
 * turns a click on a help book back into a command or a usage message. onTabComplete offers the
 * same argument shapes, switching on the same versionChecker ranges as onCommand.
 */
package me.sayhi.net.cropclick.other;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.sayhi.net.cropclick.Main;
import me.sayhi.net.cropclick.configs.AutoConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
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
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One instance serves as executor, tab completer and click listener, so the two inventory fields
 * are shared by every player who opens them and keep their contents between calls.
 */
public class CropCommand implements CommandExecutor, TabCompleter, Listener {
	
	/**
	 * The title must stay identical to the string onPickBookHelper compares against, or clicks in
	 * this menu stop being handled. Its 54 slots are six rows of nine.
	 */
	Inventory helpMenu = Bukkit.createInventory(null, 54, ChatColor.YELLOW + "CropClick Help Menu");
	/**
	 * Its 45 slots are five rows of nine; onGUI fills slots up to 44, the last one.
	 */
	Inventory gui = Bukkit.createInventory(null, 45, ChatColor.GOLD + "CropClick GUI");
	
	/**
	 * Set afresh at the start of every onCommand; saveData and the unlink branch read it, so they
	 * only work once onCommand has assigned it.
	 */
	AutoConfigManager cfg;
	
	/**
	 * Read once when the instance is built and passed to Main.versionChecker with a lower and
	 * upper bound, which decides the link argument shape, the remove targets and the GUI crop
	 * list.
	 */
	String version = Bukkit.getVersion();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		Plugin plugin = JavaPlugin.getPlugin(Main.class);
		
		// A new manager is made for each command, so cfg refers to the one built for this call.
		cfg = new AutoConfigManager((Main) plugin);
		
		if(cmd.getName().equalsIgnoreCase("crop")) {
			// This is a coarse gate: any single cropclick node passes it, and each subcommand then
			// checks its own node, so a sender with only cropclick.help gets past here but is
			// refused by set.
			if(permissionCheck(sender)) {
				// Any exception thrown below ends in the catch, for example Integer.valueOf on an
				// amount such as "abc", or the Player cast when the console runs gui or help; both
				// give the format message.
				try {
					// Five arguments (with a Chest or Shulker type) are used when versionChecker
					// accepts 11 to 16, as help and tab completion offer. Otherwise the
					// four-argument form below applies.
					if(args.length == 5) {
						if(Main.versionChecker(version, 11, 16)) {
							if(args[0].equalsIgnoreCase("link")) {
								if(sender.hasPermission("cropclick.link") || sender.hasPermission("cropclick.*")) {
									// The typed type is matched case-insensitively, but a fixed
									// "Chest" or "Shulker" is passed on so saveData builds the
									// section names "Chests." or "Shulkers.".
									if(args[1].equalsIgnoreCase("Chest")) {
										saveData(sender, args, "Chest", "Crop", "Link");
									}
									else if(args[1].equalsIgnoreCase("Shulker")) {
										saveData(sender, args, "Shulker", "Crop", "Link");
									}
								}
								else
									sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.link or cropclick.* or be op to use this command.");
							}
						}
					}
					else if(args.length == 4) {
						if(!Main.versionChecker(version, 11, 16)) {
							if(args[0].equalsIgnoreCase("link")) {
								// The ids move to where saveData reads them in the five-argument form.
								args = new String[] {args[0], "Chest", args[1], args[2], args[3]};
								if(sender.hasPermission("cropclick.link") || sender.hasPermission("cropclick.*"))
									saveData(sender, args, "Chest", "Crop", "Link");
								else
									sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.link or cropclick.* or be op to use this command.");
							}
						}
					}
					else if(args.length == 3) {
						if(args[0].equalsIgnoreCase("set")) {
							if(sender.hasPermission("cropclick.set") || sender.hasPermission("cropclick.*")) {
								// A non-numeric amount makes Integer.valueOf throw, which the
								// catch turns into the format message; "/crop set wheat -1"
								// reaches the negative-number message instead.
								if(Integer.valueOf(args[2]) < 0)
									sender.sendMessage(ChatColor.GRAY + "You can not set it as a negative number.");
								else {
									// contains is case-sensitive, so "/crop set Wheat 3" does
									// nothing and sends no message, even though the subcommand
									// word itself is matched ignoring case.
									List<String> types = Arrays.asList("wheat", "wheat-seeds", "beetroot", "beetroot-seeds", "carrot", "potato", "poison-potato", "netherwart");
									// The Set branch of saveData reads the crop and amount
									// straight from args, not from the l1 and l2 parameters.
									if(types.contains(args[1]))
										saveData(sender, args, args[1], args[2], "Set");
								}
							}
							else
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.set or cropclick.* or be op to use this command.");
						}
						else if(args[0].equalsIgnoreCase("remove")) {
							if(sender.hasPermission("cropclick.remove") || sender.hasPermission("cropclick.*")) {
								// The same case-sensitive match applies; saveData capitalises the
								// category itself before building the section name.
								List<String> types = Arrays.asList("chest", "shulker", "crop", "dispenser");
								if(types.contains(args[1]))
									saveData(sender, args, args[1], args[1], "Remove");
							}
							else
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.remove or cropclick.* or be op to use this command.");
						}
					}
					else if(args.length == 2) {
						if(args[0].equalsIgnoreCase("unlink")) {
							if(sender.hasPermission("cropclick.unlink") || sender.hasPermission("cropclick.*")) {
								// Only the Linked subsection of dispenser args[1] is deleted; the
								// dispenser entry itself stays, so it can be linked again.
								if(cfg.getCustomConfig().get("Dispenser." + args[1] + ".Linked") != null) {
									cfg.getCustomConfig().set("Dispenser." + args[1] + ".Linked", null);
									cfg.saveCustomConfig();
									sender.sendMessage(ChatColor.GRAY + "You have successfully unlinked the dispenser.");
								}
								else
									sender.sendMessage(ChatColor.RED + "You can not unlink this dispenser because it is already unliked.");
							}
							else
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.unlink or cropclick.* or be op to use this command.");
						}
					}
					else if(args.length == 1) {
						if(args[0].equalsIgnoreCase("reset")) {
							if(sender.hasPermission("cropclick.reset") || sender.hasPermission("cropclick.*")) {
								// key and value are paired by index and the loop runs over
								// value.size(), so both lists must keep the same length and order;
								// for example "Crops-Value.Poison-Potato-Procent" gets 33 and
								// "Use-With-Left" gets false.
								List<String> key = Arrays.asList("Crops-Value.Wheat", "Crops-Value.Wheat-Seeds", "Crops-Value.Beetroot", "Crops-Value.Beetroot-Seeds", "Crops-Value.Carrot", "Crops-Value.Potato", "Crops-Value.Poison-Potato-Procent", "Crops-Value.Netherwart", "Activated", "Activated-Update-Message-Player", "Activated-Update-Message-Console", "Activated-Dispenser", "Activated-Crops.Wheat", "Activated-Crops.Wheat-Seeds", "Activated-Crops.Beetroot", "Activated-Crops.Beetroot-Seeds", "Activated-Crops.Carrot", "Activated-Crops.Potato", "Activated-Crops.Poison-Potato-Procent", "Use-With-Right", "Use-With-Left", "Use-With-Jump");
								List<Object> value = Arrays.asList(1, 2, 1, 2, 4, 4, 33, 4, true, true, true, true, true, true, true, true, true, true, true, true, false, true);
								for(int i = 0; i < value.size(); i++) {
									plugin.getConfig().set(key.get(i), value.get(i));
								}
								plugin.saveConfig();
								sender.sendMessage(ChatColor.GRAY + "You have reset to the default settings.");
								return true;
							}
							else
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.reset or cropclick.* or be op to use this command.");
						}
						else if(args[0].equalsIgnoreCase("reload")) {
							if(sender.hasPermission("cropclick.reload") || sender.hasPermission("cropclick.*")) {
								// Reloading first picks up hand edits made to the files; saving
								// after it writes back what was just read.
								plugin.reloadConfig();
								plugin.saveConfig();
								// The custom config holding the chest, crop, shulker and dispenser
								// entries goes through the same reload-then-save sequence as the
								// main config.
								cfg.reloadCustomConfig();
								cfg.saveCustomConfig();
								sender.sendMessage(ChatColor.GRAY + "You have just reloaded the plugin.");
							}
							else
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.reload or cropclick.* or be op to use this command.");
						}
						else if(args[0].equalsIgnoreCase("activate")) {
							if(sender.hasPermission("cropclick.activate") || sender.hasPermission("cropclick.*"))
								if(!plugin.getConfig().getBoolean("Activated")) {
									plugin.getConfig().set("Activated", true);
									plugin.saveConfig();
									sender.sendMessage(ChatColor.GRAY + "You have activated the plugin.");
								}
								else
									sender.sendMessage(ChatColor.RED + "The plugin is already activated.");
							else
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.activate or cropclick.* or be op to use this command.");
						}
						else if(args[0].equalsIgnoreCase("deactivate")) {
							if(sender.hasPermission("cropclick.deactivate") || sender.hasPermission("cropclick.*"))
								if(plugin.getConfig().getBoolean("Activated")) {
									plugin.getConfig().set("Activated", false);
									plugin.saveConfig();
									sender.sendMessage(ChatColor.GRAY + "You have deactivated the plugin.");
								}
								else
									sender.sendMessage(ChatColor.RED + "The plugin is already deactivated.");
							else
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.deactivate or cropclick.* or be op to use this command.");
						}
						else if(args[0].equalsIgnoreCase("gui")) {
							if(sender.hasPermission("cropclick.gui") || sender.hasPermission("cropclick.*")) {
								// From the console this cast throws, and the catch answers with
								// the format message.
								Player p = (Player) sender;
								// onGUI runs before opening so the drop values and switches
								// reflect the current config; it overwrites fixed slots instead of
								// clearing the inventory.
								onGUI();
								p.openInventory(gui);
							}
							else
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.gui or cropclick.* or be op to use this command.");
						}
						else if(args[0].equalsIgnoreCase("selector")) {
							if(sender.hasPermission("cropclick.selector") || sender.hasPermission("cropclick.*")) {
								returnItem(sender, "Selector");
							}
							else
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.selector or cropclick.* or be op to use this command.");
						}
						else if(args[0].equalsIgnoreCase("linker")) {
							if(sender.hasPermission("cropclick.linker") || sender.hasPermission("cropclick.*")) {
								returnItem(sender, "Linker");
							}
							else
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.linker or cropclick.* or be op to use this command.");
						}
						else if(args[0].equalsIgnoreCase("help")) {
							if(sender.hasPermission("cropclick.help") || sender.hasPermission("cropclick.*")) {
								// The help books are rebuilt on each call; onCommandHelper skips
								// adding a book the menu already holds.
								this.onCommandHelper();
								Player p = (Player) sender;
								p.openInventory(helpMenu);
							}
							else
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.help or cropclick.* or be op to use this command.");
						}
						else
							sender.sendMessage(ChatColor.GRAY + "Do /crop help if you need help.");
					}
					else
						sender.sendMessage(ChatColor.GRAY + "Do /crop help if you need help.");
				}
				catch(Exception e) {
					sender.sendMessage(ChatColor.RED + "You need the right format.");
				}
			}
			else
				sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.* or another kind of cropclick permission or be op to use this command.");
		}		
		
		// Returning true on every path means Bukkit never prints the command's usage text; every
		// reply comes from the messages above.
		return true;
	}
	
	/**
	 * Gives the player one stick named exactly "Selector" or "Linker", with no colour prefix. The
	 * cast requires a player sender; from the console it throws and onCommand's catch reports the
	 * format message.
	 */
	private void returnItem(CommandSender sender, String name) {
		Player p = (Player) sender;
		ItemStack is = new ItemStack(Material.STICK);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		is.setItemMeta(im);
		p.getInventory().addItem(is);
	}

	/**
	 * type picks the branch, and l1 and l2 mean something different in each. For Link they are the
	 * container type ("Chest" or "Shulker") and "Crop". For Set they are the crop and amount, but
	 * the branch reads args directly. For Remove, l1 is the lowercase category and l2 is rebuilt
	 * inside.
	 */
	private void saveData(CommandSender sender, String[] args, String l1, String l2, String type) {
		Plugin plugin = JavaPlugin.getPlugin(Main.class);
		if(type.equals("Link")) {
			// Checks run in order: container id args[2], crop id args[3], dispenser id args[4];
			// the first missing one sends its own message and stops. For example "/crop link Chest
			// 3 7 2" looks up "Chests.3", "Crops.7" and "Dispenser.2".
			if(!args[2].isEmpty() && cfg.getCustomConfig().get(l1 + "s." + args[2]) != null) {
				if(!args[3].isEmpty() && cfg.getCustomConfig().get(l2 + "s." + args[3]) != null) {
					if(!args[4].isEmpty() && cfg.getCustomConfig().get("Dispenser." + args[4]) != null) {
						// The X, Y and Z ints of the container and crop are copied under
						// Dispenser.<id>.Linked.<type>. Relinking overwrites the same keys, so
						// linking a Shulker after a Chest leaves both Linked.Chest and
						// Linked.Shulker in place.
						cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l1 + ".X", cfg.getCustomConfig().getInt(l1 + "s." + args[2] + ".X"));
						cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l1 + ".Y", cfg.getCustomConfig().getInt(l1 + "s." + args[2] + ".Y"));
						cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l1 + ".Z", cfg.getCustomConfig().getInt(l1 + "s." + args[2] + ".Z"));
						cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l2 + ".X", cfg.getCustomConfig().getInt(l2 + "s." + args[3] + ".X"));
						cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l2 + ".Y", cfg.getCustomConfig().getInt(l2 + "s." + args[3] + ".Y"));
						cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l2 + ".Z", cfg.getCustomConfig().getInt(l2 + "s." + args[3] + ".Z"));
						cfg.saveCustomConfig();
						sender.sendMessage(ChatColor.GRAY + "You have successfully linked the dispenser.");
					}
					else
						sender.sendMessage(ChatColor.RED + "The dispenser does not exist.");
				}
				else
					sender.sendMessage(ChatColor.RED + "The" + l2 + "does not exist.");
			}
			else
				sender.sendMessage(ChatColor.RED + "The " + l1 + " does not exist.");
			
		}
		else if(type.equals("Set")) {
			if(!args[2].isEmpty()) {
				// Each hyphen part gets an upper-case first letter, matching the key casing that
				// reset writes. For example "poison-potato" splits into "poison" and "potato" and
				// becomes "Poison-potato", then "Poison-Potato"; "beetroot-seeds" becomes
				// "Beetroot-Seeds".
				List<String> crop = Arrays.asList(args[1].split("-"));
				for(String parts : crop) {
					args[1] = args[1].replace(parts, parts.substring(0, 1).toUpperCase() + parts.substring(1, parts.length()));
				}
				// The poison potato value lives under "Crops-Value.Poison-Potato-Procent", the
				// same key that reset and onGUI use, so the suffix is added here.
				if(args[1].equals("Poison-Potato"))
					args[1] = args[1] + "-Procent";
				plugin.getConfig().set("Crops-Value." + args[1], Integer.valueOf(args[2]));
				plugin.saveConfig();
				sender.sendMessage(ChatColor.GRAY + "You have set the " + ChatColor.YELLOW + args[1] + ChatColor.GRAY + " drop value to " + ChatColor.YELLOW + args[2]);
			}
			else
				sender.sendMessage(ChatColor.RED + "Missing value.");
		}
		else if(type.equals("Remove")) {
			// Replaces the whole string with itself capitalised, for example "dispenser" becomes
			// "Dispenser".
			l1 = l1.replace(l1, l1.substring(0, 1).toUpperCase() + l1.substring(1, l1.length()));
			// l2 is the plural name, used below for the "AmountOf" counter whatever the section
			// name.
			l2 = l1 + "s";
			// Chests, crops and shulkers live under plural sections ("Chests.<id>", "Crops.<id>",
			// "Shulkers.<id>"). Dispenser entries stay under the singular name. The counter is
			// always the plural "AmountOf<Name>s".
			if(l1.equals("Chest") || l1.equals("Crop") || l1.equals("Shulker"))
				l1 = l2;
			// For "/crop remove chest 5" the code checks "Chests.5", lowers "AmountOfChests" by
			// one and deletes the entry; for "/crop remove dispenser 2" it checks "Dispenser.2"
			// and lowers "AmountOfDispensers". The counter changes only when the entry existed.
			if(cfg.getCustomConfig().get(l1 + "." + args[2]) != null) {
				cfg.getCustomConfig().set("AmountOf"+l2, cfg.getCustomConfig().getInt("AmountOf"+l2) - 1);
				cfg.getCustomConfig().set(l1 + "." + args[2], null);
				cfg.saveCustomConfig();
				sender.sendMessage(ChatColor.GRAY + "You just removed the " + l1 + " " + ChatColor.YELLOW + args[2]);
			}
			else {
				// Drops the plural "s" so the message reads "The Chest ..." while "Dispenser"
				// stays unchanged.
				if(l1.endsWith("s"))
					l1 = l1.substring(0, l1.length()-1);
				sender.sendMessage(ChatColor.GRAY + "The " + l1 + " you tried to remove does not exist.");
			}
		}
	}

	/**
	 * Returns true when the sender holds any one of the listed nodes, cropclick.* included;
	 * onCommand uses it only as the first gate.
	 */
	private boolean permissionCheck(CommandSender sender) {
		if(sender.hasPermission("cropclick.*") || sender.hasPermission("cropclick.activate") ||  sender.hasPermission("cropclick.deactivate") ||  sender.hasPermission("cropclick.gui") ||  sender.hasPermission("cropclick.link") ||  sender.hasPermission("cropclick.unlink") ||  sender.hasPermission("cropclick.remove") ||  sender.hasPermission("cropclick.reload") ||  sender.hasPermission("cropclick.reset") ||  sender.hasPermission("cropclick.set") || sender.hasPermission("cropclick.wand") ||  sender.hasPermission("cropclick.help") || sender.hasPermission("cropclick.selector") || sender.hasPermission("cropclick.linker"))
			return true;
		return false;
	}

	public void onGUI() {
		Plugin plugin = JavaPlugin.getPlugin(Main.class);
		
		// Four lists run in parallel by index: the item shown, its display name, its key under
		// "Crops-Value." and its slot. The base set has six crops.
		List<Material> material = Arrays.asList(Material.WHEAT, Material.SEEDS, Material.POTATO_ITEM, Material.CARROT_ITEM, Material.getMaterial(372), Material.POISONOUS_POTATO);
		List<String> nameList = Arrays.asList("Wheat", "Wheat Seeds", "Potato", "Carrot", "Nether Wart", "Poisonous Potato");
		List<String> pathList = Arrays.asList("Wheat", "Wheat-Seeds", "Potato", "Carrot", "Netherwart", "Poison-Potato-Procent");
		List<Integer> numList = Arrays.asList(10, 19, 11, 12, 13, 20);

		// Within this version range all four lists are replaced by eight-entry ones that add
		// beetroot and beetroot seeds. In rows of nine, slots 10 to 14 form one row and 19 to 21
		// sit below, so wheat at 10 has its seeds at 19, beetroot at 11 has its seeds at 20, and
		// the poisonous potato at 21 is under the potato at 12.
		if(Main.versionChecker(version, 9, 16)) {
			material = Arrays.asList(Material.WHEAT, Material.SEEDS, Material.BEETROOT, Material.BEETROOT_SEEDS, Material.POTATO_ITEM, Material.CARROT_ITEM, Material.getMaterial(372), Material.POISONOUS_POTATO);
			nameList = Arrays.asList("Wheat", "Wheat Seeds", "Beetroot", "Beetroot Seeds", "Potato", "Carrot", "Nether Wart", "Poisonous Potato");
			pathList = Arrays.asList("Wheat", "Wheat-Seeds", "Beetroot", "Beetroot-Seeds", "Potato", "Carrot", "Netherwart", "Poison-Potato-Procent");
			numList = Arrays.asList(10, 19, 11, 20, 12, 13, 14, 21);
		}
		
		// index moves in step with the material loop, so all four lists must have the same length
		// or get() throws.
		int index = 0;
		for(Material m : material) {
			ItemStack item = new ItemStack(m);
			ItemMeta meta = item.getItemMeta();
			List<String> list = new ArrayList<String>();
			// The lore shows the stored drop value; getInt gives 0 when the key is missing.
			list.add(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value." + pathList.get(index)));
			meta.setDisplayName(ChatColor.GRAY + nameList.get(index));
			meta.setLore(list);
			item.setItemMeta(meta);
			gui.setItem(numList.get(index), item);
			index++;
		}
		
		// Six control items are styled by specialCases from their config switches. In five rows of
		// nine, slot 31 is the middle of the fourth row, and 36, 39 to 41 and 44 are the first,
		// middle three and last slots of the bottom row.
		ItemStack dispenser = specialCases(plugin, new ItemStack(Material.DISPENSER), "AutoFarmer", "Activated-Dispenser");
		ItemStack sign = specialCases(plugin, new ItemStack(Material.SIGN), "Update Message for Players.", "Activated-Update-Message-Player");
		ItemStack wool = specialCases(plugin, new ItemStack(Material.WOOL, 1, (short) 13), "Activated", "Activated");
		ItemStack painting = specialCases(plugin, new ItemStack(Material.PAINTING), "Update Message for Console.", "Activated-Update-Message-Console");
		ItemStack usesettings = specialCases(plugin, new ItemStack(Material.DIAMOND_HOE), "Change Use Settings", "");
		ItemStack dropsettings = specialCases(plugin, new ItemStack(Material.BUCKET), "Extra Drop Settings", "Extra-Drop-Setting");
		
		gui.setItem(31, dispenser);
		gui.setItem(36, dropsettings);
		gui.setItem(39, sign);
		gui.setItem(40, wool);
		gui.setItem(41, painting);
		gui.setItem(44, usesettings);
		
	}

	/**
	 * Styles one control item from its display text and the config value at path. "Activated" is
	 * swapped for a different wool item named "Deactivated" when the switch is false. "Change Use
	 * Settings" always gets a green name and no lore. "Extra Drop Settings" skips the on/off
	 * styling and shows "Option " plus the string at path. Every other item gets a red name with
	 * "Deactivated" lore when the boolean is false, otherwise a green name with "Activated" lore.
	 */
	private ItemStack specialCases(Plugin plugin, ItemStack item, String display, String path) {
		if(display.equals("Activated") && !plugin.getConfig().getBoolean(path)) {
			item = new ItemStack(Material.WOOL, 1, (short) 14);
			display = "Deactivated";
		}
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		if(!display.equals("Extra Drop Settings")) {
			if(!plugin.getConfig().getBoolean(path) && !display.equals("Change Use Settings")) {
				lore.add(ChatColor.RED + "Deactivated");
				meta.setDisplayName(ChatColor.RED + display);
			}
			else {
				lore.add(ChatColor.GREEN + "Activated");
				meta.setDisplayName(ChatColor.GREEN + display);
			}
		}
		// The wool switch and the use-settings hoe keep no lore; their state shows only through
		// the name colour and, for the wool, the item itself.
		if(!(display.equals("Activated") || display.equals("Deactivated") || display.equals("Change Use Settings"))) {
			meta.setLore(lore);
		}
		// The Extra Drop item's lore gets its single option line here, since the on/off block
		// above was skipped for it.
		if(display.equals("Extra Drop Settings")) {
			meta.setDisplayName(ChatColor.GREEN + display);
			lore.add(ChatColor.GRAY + "Option " + plugin.getConfig().getString(path));
			meta.setLore(lore);
		}
		item.setItemMeta(meta);
		return item;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> result = new ArrayList<String>();
		List<String> completing = new ArrayList<String>();
		
		if(args.length == 1) {
			result = Arrays.asList("activate", "deactivate", "reset", "set", "gui", "link", "selector", "linker", "remove", "unlink", "help", "reload");
			for(String string : result)
				if(string.startsWith(args[0].toLowerCase()))
					completing.add(string);
		}
		else if(args.length == 2) {
			if(args[0].equalsIgnoreCase("set")) {
				result = Arrays.asList("wheat","wheat-seeds", "beetroot", "beetroot-seeds", "carrot", "potato", "poison-potato", "netherwart");
				for(String string: result) {
					if(string.startsWith(args[1].toLowerCase()))
						completing.add(string);
				}
			}
			else if(args[0].equalsIgnoreCase("link")) {
				// In this range the second argument is the container type; otherwise it is already
				// the chest id, matching the four-argument link that onCommand reshuffles.
				if(Main.versionChecker(version, 11, 16))
					completing = Arrays.asList("Shulker", "Chest");
				else
					completing.add("<Chest[ID]>");
			}
			else if(args[0].equalsIgnoreCase("unlink")) {
				completing.add("<Dispenser[ID]>");
			}
			else if(args[0].equalsIgnoreCase("remove")) {
				// Shulker is offered as a remove target only in the version range that also allows
				// shulker links.
				result = Arrays.asList("dispenser", "crop", "chest");
				if(Main.versionChecker(version, 11, 16))
					result = Arrays.asList("dispenser", "crop", "chest", "shulker");
				for(String string : result) {
					if(string.startsWith(args[1].toLowerCase()))
						completing.add(string);
				}
			}
		}
		else if(args.length == 3) {
			if(args[0].equalsIgnoreCase("set")) {
				completing.add("0");
			}
			else if(args[0].equalsIgnoreCase("link")) {
				// Argument positions follow the two link forms: in range they are type, container
				// id, crop id and dispenser id; out of range they are chest id, crop id and
				// dispenser id.
				if(Main.versionChecker(version, 11, 16)) {
					if(args[1].equalsIgnoreCase("Shulker"))
						completing.add("<Shulker[ID]>");
					else
						completing.add("<Chest[ID]>");
				}
				else
					completing.add("<Crop[ID]>");
			}
			else if(args[0].equalsIgnoreCase("remove")) {
				completing.add("<[ID]>");
			}
		}
		else if(args.length == 4) {
			if(args[0].equalsIgnoreCase("link")) {
				if(Main.versionChecker(version, 11, 16)) {
					completing.add("<Crop[ID]>");
				}
				else
					completing.add("<Dispenser[ID]>");
			}
		}
		else if(args.length == 5) {
			if(args[0].equalsIgnoreCase("link")) {
				completing.add("<Dispenser[ID]>");
			}
		}
		// Sorting puts filtered words in alphabetical order; a single placeholder is unchanged.
		Collections.sort(completing);
		return completing;
	}

	/**
	 * Builds one book per help entry from four lists kept in parallel by index, eleven entries
	 * each: name, description, usage and permission. The one book object is restyled on each pass
	 * and added to helpMenu.
	 */
	public void onCommandHelper() {
		ItemStack book = new ItemStack(Material.BOOK);
		
		List<String> list = Arrays.asList("activate", "deactivate", "gui", "link", "unlink", "remove", "reset", "set", "selector", "linker", "help");
		List<String> desc = Arrays.asList(
				"Activates the plugin.",
				"Deactivates the plugin.",
				"Opens a gui to change the settings for the plugin.",
				"Makes so you can link a dispenser to a crop and chest to make a autofarm.",
				"Unlinks so the the dispenser does not autofarm.",
				"Removes the chest or crop or dispenser so it can not be used in a autofarm.",
				"Resets every settings to default.",
				"Manually set the crop value with this command.",
				"Gives you a wand that you can use to link the chest, the dispenser and the crop.",
				"Gives you a wand that you can use to select and link the chest, the dispenser and the crop.",
				"Shows you this list of all possible commands for the Plugin."
		);
		List<String> usage = Arrays.asList(
				"/crop activate", 
				"/crop deactivate", 
				"/crop gui", 
				"/crop link", 
				"/crop unlink <Dispenser[ID]>", 
				"/crop remove chest/dispenser/crop <ID>", 
				"/crop reset", 
				"/crop set <Crop> <Amount>", 
				"/crop selector", 
				"/crop linker", 
				"/crop help"
		);
		List<String> perms = Arrays.asList(
				"cropclick.activate", 
				"cropclick.deactivate", 
				"cropclick.gui", 
				"cropclick.link", 
				"cropclick.unlink", 
				"cropclick.remove", 
				"cropclick.reset", 
				"cropclick.set", 
				"cropclick.selector", 
				"cropclick.linker", 
				"cropclick.help");	
		
		// Entry 3 is link; its usage is chosen by the same version range that decides whether
		// onCommand expects four or five link arguments.
		if(Main.versionChecker(version, 11, 16))
			usage.set(3, "/crop link <Chest/Shulker> <Chest[ID]/Shulker[ID]> <Crop[ID]> <Dispenser[ID]>");
		else
			usage.set(3, "/crop link <Chest[ID]> <Crop[ID]> <Dispenser[ID]>");
		
		for(int i = 0; i < list.size(); i++) {
			// The display name becomes "/crop <name>" in yellow; onPickBookHelper strips the
			// colour and slash to get back "crop <name>" as a runnable command.
			String index = "crop " + list.get(i).replace("]", "").replace("[", "");
			ItemMeta bookMeta = book.getItemMeta();
			ArrayList<String> booklore = new ArrayList<String>();
			bookMeta.setDisplayName(ChatColor.YELLOW + "/" + index);
			booklore.add(ChatColor.GRAY + "Description: " + desc.get(i));
			booklore.add(ChatColor.GRAY + "Command: " + usage.get(i));
			booklore.add(ChatColor.GRAY + "Permission: " + perms.get(i));
			bookMeta.setLore(booklore);
			book.setItemMeta(bookMeta);
			// contains finds a matching book from an earlier call, so running /crop help again
			// does not add duplicate books.
			if(!helpMenu.contains(book))
				helpMenu.addItem(book);
		}
	}
	
	@EventHandler
	public void onPickBookHelper(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
        if(e.getView().getTitle().equals(ChatColor.YELLOW + "CropClick Help Menu")) {
            if(e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) {
                p.closeInventory();
            }
            else {
            	e.setCancelled(true);
                if (e.getCurrentItem().hasItemMeta()) {
                    p.closeInventory();
                    // For a book named "/crop set" in yellow, lower-casing, removing the slash and
                    // stripping colour give "crop set", and look becomes "set".
                    String cmd = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName().toLowerCase().replace("/", ""));
                    
                    String look = cmd.replace("crop ", "");
                    // link, unlink, remove and set need arguments, so they are not run; only their
                    // usage is shown below.
                    if(!(look.equalsIgnoreCase("link") || look.equalsIgnoreCase("unlink") || look.equalsIgnoreCase("remove") || look.equalsIgnoreCase("set"))) {
                    	p.performCommand(cmd);
                    }
                    
                    if(!(look.equalsIgnoreCase("activate") || look.equalsIgnoreCase("deactivate") || look.equalsIgnoreCase("gui") || look.equalsIgnoreCase("reset") || look.equalsIgnoreCase("help"))) {
                    	if(look.equalsIgnoreCase("selector"))
                    		p.sendMessage(ChatColor.GRAY + "Usage: " + "Take the stick and punch a chest, dispenser and a crop to set their ids which you later link with /crop link.");
                    	else if(look.equalsIgnoreCase("linker"))
                    		p.sendMessage(ChatColor.GRAY + "Usage: " + "Take the stick and punch a chest, dispenser and a crop to link them together.");
                    	else
                    		p.sendMessage(ChatColor.GRAY + "Usage: " + e.getCurrentItem().getItemMeta().getLore().get(1));
                    }
                }
            }
        }
	}
}
