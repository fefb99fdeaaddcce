package me.sayhi.net.cropclick.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.sayhi.net.cropclick.Main;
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
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Covers the numeric material lookup and the data-value wool stacks below, which Bukkit marks
 * deprecated.
 */
@SuppressWarnings("deprecation")
public class CropCommand implements CommandExecutor, TabCompleter, Listener {
	
	/**
	 * The title doubles as the key that onPickBookHelper uses to recognise clicks in this menu.
	 * Both strings must stay identical, color code included.
	 */
	Inventory HelpMenu = Bukkit.createInventory(null, 54, ChatColor.YELLOW + "CropClick Help Menu"); // Create the GUI for the help command
	/**
	 * Both menus are created once per CropCommand instance and shared by every player. They are
	 * refilled in place before each open instead of being rebuilt.
	 */
	Inventory GUI = Bukkit.createInventory(null, 45, ChatColor.GOLD + "CropClick GUI"); // Create the GUI for the crop command
	AutoConfigManager cfg; // Make AutoConfigManager class as a object
	
	/**
	 * The version is read once, at construction, and feeds every versionChecker call in this
	 * class.
	 */
	String version = Bukkit.getVersion(); // Save the server version in string
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		Plugin plugin = JavaPlugin.getPlugin(Main.class);
		// The config helper is rebuilt on every command. saveData reads the cfg field, so it must
		// only be called after this line.
		cfg = new AutoConfigManager((Main) plugin); // Make AutoConfigManager class as a object 
		if (cmd.getName().equalsIgnoreCase("crop")) { // If the command is "crop" then
			// This outer gate passes if the sender holds cropclick.* or any one of the permissions
			// listed in permissionCheck. Each subcommand then checks its own permission again.
			if (permissionCheck(sender) == true) { // If the sender has permission then
				try {
					if (args.length == 5) { // If is lenght 5 then
						if (Main.versionChecker(version, 11, 15) && args[0].equalsIgnoreCase("link")) { // If it is 1.11 to 1.15 then
							if (sender.hasPermission("cropclick.link") || sender.hasPermission("cropclick.*")) { // If the sender has permission then
								if (args[1].equalsIgnoreCase("Chest")) { // If it is Chest then
									saveData(sender, args, "Chest", "Crop", "Link"); // Save the data which will then link the things together
								} else if (args[1].equalsIgnoreCase("Shulker")) { // If it is Shulker then
									saveData(sender, args, "Shulker", "Crop", "Link"); // Save the data which will then link the things together
								}
							} else { // If there is no permission then
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.link or cropclick.* or be op to use this command."); // Send the text on the console or chat
							}	
						}
					} else if (args.length == 4) { // If is lenght 4 then
						if (!Main.versionChecker(version, 11, 15) && args[0].equalsIgnoreCase("link")) { // If it is below 1.11 to 1.15 then
							if (sender.hasPermission("cropclick.link") || sender.hasPermission("cropclick.*")) { // If the sender has permission then
								args = new String[] {args[0], "Chest", args[1], args[2], args[3]}; // The ids stand where saveData reads them in the five-word form
								saveData(sender, args, "Chest", "Crop", "Link"); // Save the data which will then link the things together
							} else { // If there is no permission then
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.link or cropclick.* or be op to use this command."); // Send the text on the console or chat
							}
						}
					} else if (args.length == 3) { // If args lenght is 3 then
						if (args[0].equalsIgnoreCase("set")) { // If the args 1 is set then
							if (sender.hasPermission("cropclick.set") || sender.hasPermission("cropclick.*")) { // If the sender has permission then
								// A non-number throws here and is answered by the format-error
								// catch. Zero is allowed.
								if (Integer.valueOf(args[2]) < 0){ // If the integer is under 0 then
									sender.sendMessage(ChatColor.GRAY + "You can not set it as a negative number."); // Send the text on the console or chat
								} else { // Else
									List<String> types = Arrays.asList("wheat", "wheat-seeds", "beetroot", "beetroot-seeds", "carrot", "potato", "poison-potato", "netherwart"); // List of all crops
									// The match is case-sensitive. Only the exact lower-case
									// names, as offered by tab completion, are accepted, and
									// anything else is ignored without a message.
									if (types.contains(args[1])) { // If the crops is in the list then
										saveData(sender, args, args[1], args[2], "Set"); // Save the data which will then set the value of the crop
									}
								}
							} else {  // If there is no permission then
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.set or cropclick.* or be op to use this command."); // Send the text on the console or chat
							}
						} else if (args[0].equalsIgnoreCase("remove")) { // If the args 1 is remove then
							if (sender.hasPermission("cropclick.remove") || sender.hasPermission("cropclick.*")) { // If the sender has permission then
								List<String> types = Arrays.asList("chest", "shulker", "crop", "dispenser"); // List of all available remove choices
								// The match is case-sensitive. An unknown choice is ignored
								// without a message, and args[2] is the ID to remove.
								if (types.contains(args[1])) { // If the remove choice is in the list then
									saveData(sender, args, args[1], args[1], "Remove"); // Save the data which will then remove the chest/crop/dispenser
								}
							} else {  // If there is no permission then
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.remove or cropclick.* or be op to use this command."); // Send the text on the console or chat
							} 
						} 
					} else if (args.length == 2) { // If the args lenght is 2 then
						if (args[0].equalsIgnoreCase("unlink")) { // If the args 0 is unlink then
							if (sender.hasPermission("cropclick.unlink") || sender.hasPermission("cropclick.*")) { // If the sender has permission then
								// Only the Linked subsection is deleted. The dispenser's own entry
								// stays, so it can be linked again.
								if (cfg.getCustomConfig().get("Dispenser." + args[1] + ".Linked") != null) { // If the linked section exists
									cfg.getCustomConfig().set("Dispenser." + args[1] + ".Linked", null); // Set it to null which mean the linked section is now deleted
									cfg.saveCustomConfig(); // Save the cfg
									sender.sendMessage(ChatColor.GRAY + "You have successfully unlinked the dispenser."); // Send the text on the console or chat
								} else { 
									sender.sendMessage(ChatColor.RED + "You can not unlink this dispenser because it is already unliked.");  // Send the error text on the console or chat
								}
							} else {  // If there is no permission then
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.unlink or cropclick.* or be op to use this command."); // Send the text on the console or chat
							}
						}  
					} else if (args.length == 1) { // If the args lenght is 1 then
						if (args[0].equalsIgnoreCase("reset")) { // If the arg 0 equal to reset then 
							if (sender.hasPermission("cropclick.reset") || sender.hasPermission("cropclick.*")) { // If the sender has permission or command then then
								// The keys and values are parallel lists of 19 entries each. Entry
								// i of value is written to key i, so an entry added to one list
								// must be added to the other at the same position.
								List<String> key = Arrays.asList("Crops-Value.Wheat", "Crops-Value.Wheat-Seeds", "Crops-Value.Beetroot", "Crops-Value.Beetroot-Seeds", "Crops-Value.Carrot", "Crops-Value.Potato", "Crops-Value.Poison-Potato-Procent", "Crops-Value.Netherwart", 
										    							 "Activated", "Activated-Update-Message-Player", "Activated-Update-Message-Console", "Activated-Dispenser",
										    							 "Activated-Crops.Wheat", "Activated-Crops.Wheat-Seeds", "Activated-Crops.Beetroot", "Activated-Crops.Beetroot-Seeds",
										    							 "Activated-Crops.Carrot", "Activated-Crops.Potato", "Activated-Crops.Poison-Potato-Procent"); // Create a list of how the config path should look
								
								List<Object> value = Arrays.asList(1, 2, 1, 2, 4, 4, 33, 4, true, true, true, true,  // Create a list how the config value should look
										 						   true, true, true, true, true, true, true);
								
								// The loop is bounded by value's size. A value list longer than
								// the key list throws, and that exception lands in the
								// format-error catch below.
								for (int i = 0; i < value.size(); ++i) {  // Make a for loop to set all settings by default
									// Reset writes the main plugin config only. Links and IDs in
									// the custom config are left untouched.
									plugin.getConfig().set(key.get(i), value.get(i)); // Set the setting by default
								}
								plugin.saveConfig(); // Save the config
								sender.sendMessage(ChatColor.GRAY + "You have just reseted the settings to default."); // Send the text on the console or chat
								return (true); // Return true
							} else {
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.reset or cropclick.* or be op to use this command."); // Send the error text on the console or chat
							}
						} else if (args[0].equalsIgnoreCase("activate")) { // If the args 0 is equal to activate then
							if (sender.hasPermission("cropclick.activate") || sender.hasPermission("cropclick.*")) { // If the sender has permission then
								// getBoolean yields false when the key is missing, so activate
								// also works on a config without "Activated".
								if (plugin.getConfig().getBoolean("Activated") == false) { // If the config activate is false then
									plugin.getConfig().set("Activated", true); // Set activate in config to true
									plugin.saveConfig(); // Save the config
									sender.sendMessage(ChatColor.GRAY + "You have activated the plugin."); // Send the text on the console or chat
								} else {
									sender.sendMessage(ChatColor.RED + "The plugin is already activated."); // Send the error text on the console or chat
								}
							} else {
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.activate or cropclick.* or be op to use this command."); // Send the error text on the console or chat
							} 
						} else if (args[0].equalsIgnoreCase("deactivate")) { // If the args 0 is equal to deactivate then
							if (sender.hasPermission("cropclick.deactivate") || sender.hasPermission("cropclick.*")) { // If the sender has permission and command then
								if (plugin.getConfig().getBoolean("Activated") == true) { // If the activated in config is true then
									plugin.getConfig().set("Activated", false);  // Set activated in config to false
									plugin.saveConfig(); // Save the config
									sender.sendMessage(ChatColor.GRAY + "You have deactivated the plugin."); // Send the text on the console or chat
								} else {
									sender.sendMessage(ChatColor.RED + "The plugin is already deactivated."); // Send the error text on the console or chat
								}
							} else {
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.deactivate or cropclick.* or be op to use this command."); // Send the error text on the console or chat
							}
						} else if (args[0].equalsIgnoreCase("gui")) { // If the args 0 is equal to gui then 
							if (sender.hasPermission("cropclick.gui") || sender.hasPermission("cropclick.*")) { // If the sender has permission then
								// Only players can open the GUI. A console sender fails this cast
								// and gets the format-error message.
								Player p = (Player) sender; // Set the sender as a player
								onGUI(); // Fill the GUI inventory
								p.openInventory(GUI); // Open this gui for the player
							} else {
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.gui or cropclick.* or be op to use this command."); // Send the error text on the console or chat
							} 
						} else if (args[0].equalsIgnoreCase("selector")) { // If the args 0 is equal to selector then 
							if (sender.hasPermission("cropclick.selector") || sender.hasPermission("cropclick.*")) { // If the sender has permission or command then
								Player p = (Player) sender; // Set the sender as a player
								ItemStack is = new ItemStack(Material.STICK); // Set the is as an item stick
								ItemMeta im = is.getItemMeta(); // Get the item meta
								im.setDisplayName("Selector"); // Set the item stick as Selector
								is.setItemMeta(im); // Set the item meta
								// The stick is recognised by its plain display name "Selector", so
								// the name must match wherever the selector is checked.
								p.getInventory().addItem(is); // Add the item stack for the player
							} else {
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.selector or cropclick.* or be op to use this command."); // Send the error text on the console or chat
							}
						} else if (args[0].equalsIgnoreCase("linker")) {  // If the args 0 is equal to linker then
							if (sender.hasPermission("cropclick.linker") || sender.hasPermission("cropclick.*")) { // If the sender has permission and command then
								Player p = (Player) sender; // Set the sender as a player
								ItemStack is = new ItemStack(Material.STICK); // Set the is as an item stick
								ItemMeta im = is.getItemMeta(); // Get the item meta
								// The stick is recognised by its plain display name "Linker", so
								// the name must match wherever the linker is checked.
								im.setDisplayName("Linker");  // Set the item stick as Linker
								is.setItemMeta(im); // Set the item meta
								p.getInventory().addItem(is); // Add the item stack for the player
							} else {
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.linker or cropclick.* or be op to use this command."); // Send the error text on the console or chat
							}
						} else if (args[0].equalsIgnoreCase("help")) {   // If the args 0 is equal to help then
							if (sender.hasPermission("cropclick.help") || sender.hasPermission("cropclick.*")) { // If the sender has permission and command then
								onCommandHelper(); // Fill the help menu inventory
								Player p = (Player) sender; // Set his as a player
								p.openInventory(HelpMenu); // Opens the HelpMenu inventory
							} else {
								sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.help or cropclick.* or be op to use this command."); // Send the error text on the console or chat
							}
						} else {  
							sender.sendMessage(ChatColor.GRAY + "Do /crop help if you need help."); // Send the error text on the console or chat
						}
					} else {
						sender.sendMessage(ChatColor.GRAY + "Do /crop help if you need help."); // Send the error text on the console or chat
					}
				} catch (Exception e) { // Catch exception
					sender.sendMessage(ChatColor.RED + "You need the right format."); // Send the error text on the console or chat
				}
			} else { // If the sender has no permission then
				sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.* or another kind of cropclick permission or be op to use this command."); // Send the error text on the console or chat
			}
		}
		// Always returns true, so Bukkit never prints the plugin.yml usage text. Every error
		// message is sent from this method instead.
		return (true); // Return true
	}
	
	// This method is for the link, set and remove commands
	private void saveData(CommandSender sender, String[] args, String l1, String l2, String type) {
		Plugin plugin = JavaPlugin.getPlugin(Main.class);
		if (type.equals("Link")) {
			// Link needs all three IDs to exist: args[2] under l1 + "s" (for example
			// "Chests.<id>"), args[3] under "Crops.<id>", and args[4] under "Dispenser.<id>".
			// Nothing is written unless every lookup succeeds.
			if (!args[2].isEmpty() && cfg.getCustomConfig().get(l1+"s." + args[2]) != null) {
				if (!args[3].isEmpty() && cfg.getCustomConfig().get(l2+"s." + args[3]) != null) { // Checks with the customConfig file if crop ID exist
					if (!args[4].isEmpty() && cfg.getCustomConfig().get("Dispenser." + args[4]) != null) { // Checks with the customConfig file if dispenser ID exist
						// Copies the stored coordinates of the chest or shulker and of the crop
						// under the dispenser's Linked section. The link therefore keeps
						// positions, not IDs, and stays in place if those entries are removed
						// later.
						cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l1 + ".X", cfg.getCustomConfig().getInt(l1+"s." + args[2] + ".X"));
						cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l1 + ".Y", cfg.getCustomConfig().getInt(l1+"s." + args[2] + ".Y"));
						cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l1 + ".Z", cfg.getCustomConfig().getInt(l1+"s." + args[2] + ".Z"));
						cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l2 + ".X", cfg.getCustomConfig().getInt(l2+"s." + args[3] + ".X"));
						cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l2 + ".Y", cfg.getCustomConfig().getInt(l2+"s." + args[3] + ".Y"));
						cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l2 + ".Z", cfg.getCustomConfig().getInt(l2+"s." + args[3] + ".Z"));
						cfg.saveCustomConfig(); // Save the config
						sender.sendMessage(ChatColor.GRAY + "You have successfully linked the dispenser."); // Send the text on the console or chat
					} else {
						sender.sendMessage(ChatColor.RED + "The dispenser does not exist."); // Send the error text on the console or chat
					}
				} else { 
					sender.sendMessage(ChatColor.RED + "The" + l2 + "does not exist."); // Send the error text on the console or chat
				}
			} else { 
				sender.sendMessage(ChatColor.RED + "The " + l1 + " does not exist."); // Send the error text on the console or chat
			}	
		} else if (type.equals("Set")) { // If is set
			if (!args[2].isEmpty()) { // If the args 2 is not empty then 
				// Only the lower-case names accepted above reach this point, so no part is empty.
				// For "wheat-seeds" the parts "wheat" and "seeds" are capitalised in turn, giving
				// "Wheat-Seeds". "netherwart" gives "Netherwart".
				List<String> crop = Arrays.asList(args[1].split("-")); // List the crop were - is not included anymore
				for (String parts : crop) { // Do a for loop with the crop
					args[1] = args[1].replace(parts, parts.substring(0, 1).toUpperCase() + parts.substring(1, parts.length())); // Replaces the crop with - so the first letter is always upper case
				}
				// "poison-potato" becomes "Poison-Potato" and then "Poison-Potato-Procent", the
				// key that reset and the GUI read for that crop.
				if (args[1].equals("Poison-Potato")) { // If is poison potato then
					args[1] += ("-Procent"); // Add -Procent at the end
				}
				plugin.getConfig().set("Crops-Value." + args[1], Integer.valueOf(args[2])); // Set the config value
				plugin.saveConfig(); // Save the config
				sender.sendMessage(ChatColor.GRAY + "You have set the " + ChatColor.YELLOW + args[1] + ChatColor.GRAY + " drop value to " + ChatColor.YELLOW + args[2]); // Send the text on the console or chat
			} else {
				sender.sendMessage(ChatColor.RED + "Missing value."); // Send the error text on the console or chat
			}
				
		} else if (type.equals("Remove")) { // If is remove then
			// Turns the lower-case remove choice into its config name. "chest" becomes section
			// "Chests" with counter "AmountOfChests", and "crop" works the same way. "dispenser"
			// keeps section "Dispenser" with counter "AmountOfDispensers", matching the
			// "Dispenser." paths used by link and unlink. "shulker" becomes section "Shulkers",
			// where link finds it, with counter "AmountOfShulkers".
			l1 = l1.replace(l1, l1.substring(0, 1).toUpperCase() + l1.substring(1, l1.length())); // Replace l1 how does the ID looks
			l2 = l1 + "s"; // Save l1 with a s at the end in l2
			if (l1.equals("Chest") || l1.equals("Crop") || l1.equals("Shulker")) {  // If l1 is equal to Chest, Crop or Shulker
				l1 = l2; // Save l2 inside l1
			}
			if (cfg.getCustomConfig().get(l1+"." + args[2]) != null) { // If the ID of the l1 is not null then
				// The counter is lowered by one each time an existing entry is removed. A missing
				// ID goes to the else branch and leaves the counter unchanged.
				cfg.getCustomConfig().set("AmountOf" + l2, cfg.getCustomConfig().getInt("AmountOf" + l2) - 1); // Go into the customConfig file and where Chests/Crops says then set the value to what it currently have -1 
				cfg.getCustomConfig().set(l1+"." + args[2], null); // Set the l1 ID to null and it gets deleted
				cfg.saveCustomConfig(); // Save the cfg
				sender.sendMessage(ChatColor.GRAY + "You just removed the " + l1 + " " + ChatColor.YELLOW + args[2]); // Send the text on the console or chat
			} else {
				// Drops the plural so "Chests" reads as "Chest" in the message. "Dispenser" passes
				// through unchanged.
				if (l1.endsWith("s")) {
					l1 = l1.substring(0, l1.length() - 1); // Remove the last char in l1
				}
				sender.sendMessage(ChatColor.GRAY + "The " + l1 + " you tried to remove does not exist."); // Send the text on the console or chat
			}	 
		} 
	}
	
	// Check for permission
	private boolean permissionCheck(CommandSender sender) {
		if (sender.hasPermission("cropclick.*") || sender.hasPermission("cropclick.activate") || sender.hasPermission("cropclick.deactivate") || sender.hasPermission("cropclick.gui") || sender.hasPermission("cropclick.link") || sender.hasPermission("cropclick.unlink")
			 || sender.hasPermission("cropclick.remove") || sender.hasPermission("cropclick.reset") || sender.hasPermission("cropclick.set") || sender.hasPermission("cropclick.wand") || sender.hasPermission("cropclick.help")
			 || sender.hasPermission("cropclick.selector") || sender.hasPermission("cropclick.linker")) {
			return (true);
		} else {
			return (false); 
		}
	}
	
	public void onGUI() {
		Plugin plugin = JavaPlugin.getPlugin(Main.class); // Get the plugin
		// material, nameList, pathList and numList are parallel. Entry i of each describes the
		// same crop, so all four must keep the same length and order.
		List<Material> material = Arrays.asList(Material.WHEAT, Material.SEEDS, Material.POTATO_ITEM, Material.CARROT_ITEM, Material.getMaterial(372), Material.POISONOUS_POTATO); // Ccreate a list of crop material
		List<String> nameList = Arrays.asList("Wheat", "Wheat Seeds", "Potato", "Carrot", "Nether Wart", "Poisonous Potato"); // Create a list of all crop name
		List<String> pathList = Arrays.asList("Wheat", "Wheat-Seeds", "Potato", "Carrot", "Netherwart", "Poison-Potato-Procent"); // Create a list of all crop path name
		// Slots in a 9-wide grid: 10 and 19 sit in the same column one row apart, so each crop's
		// seeds appear under it. Every slot used must stay below the inventory size of 45.
		List<Integer> numList = Arrays.asList(10, 19, 11, 12, 13, 20); // Create a list of all where in inventory GUI they should be
		
		// Version checker
		if (Main.versionChecker(version, 9, 15)) {
			material = Arrays.asList(Material.WHEAT, Material.SEEDS, Material.BEETROOT, Material.BEETROOT_SEEDS, Material.POTATO_ITEM, Material.CARROT_ITEM, Material.getMaterial(372), Material.POISONOUS_POTATO); // Ccreate a list of all crop material
			nameList = Arrays.asList("Wheat", "Wheat Seeds", "Beetroot", "Beetroot Seeds", "Potato", "Carrot", "Nether Wart", "Poisonous Potato"); // Create a list of all crop name
			pathList = Arrays.asList("Wheat", "Wheat-Seeds", "Beetroot", "Beetroot-Seeds", "Potato", "Carrot", "Netherwart", "Poison-Potato-Procent"); // Create a list of all crop path name
			numList = Arrays.asList(10, 19, 11, 20, 12, 13, 14, 21); // Create a list of all where in inventory GUI they should be
		}
		
		// Inventory GUI
		int index = 0; // Set index to 0
		for (Material m : material) { // For loop that loops once for every crop
			ItemStack item = new ItemStack(m); // Create a item stack for every crop
			ItemMeta meta = item.getItemMeta(); // Get crop item meta
			List<String> list = new ArrayList<String>(); // Create a array list for the lore section
			// getInt yields 0 for a missing path, so a crop without a configured value shows "Drop
			// Value: 0".
			list.add(ChatColor.GRAY + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value." + pathList.get(index))); // Set the config value for the crops inside the lore
			meta.setLore(list); // Set the lore of the crops
			meta.setDisplayName(ChatColor.GRAY + nameList.get(index)); // Set the name of the crops
			item.setItemMeta(meta); // set the item meta for the crops
			GUI.setItem(numList.get(index), item); // Put the item inside GUI inventory
			index++; // Add +1 to the index whenever the for loop loops 
		}
		
		ItemStack Dispenser = new ItemStack(Material.DISPENSER); // Set as dispenser as a item stack
		ItemMeta Dispenser_Meta = Dispenser.getItemMeta(); // Set as dispenser as item meta
		List<String> Dispenser_Lore = new ArrayList<String>(); // Create a array list for the lore section
		
		if (plugin.getConfig().getBoolean("Activated-Dispenser") == true) { // If activated is true in the config then
			Dispenser_Lore.add(ChatColor.GREEN + "Activated"); // Set activated to be green in lore
			Dispenser_Meta.setDisplayName(ChatColor.GREEN + "Dispenser"); // Set Dispenser name to green
		} else {
			Dispenser_Lore.add(ChatColor.RED + "Deactivated"); // Set deactivated to be red in lore
			Dispenser_Meta.setDisplayName(ChatColor.RED + "Dispenser"); // Set Dispenser name to red
		}
		Dispenser_Meta.setLore(Dispenser_Lore); // Set Dispenser lore
		Dispenser.setItemMeta(Dispenser_Meta); // Set Dispenser meta
		
		ItemStack Sign = new ItemStack(Material.SIGN); // Set as sign as a item stack
		ItemMeta Sign_Meta = Sign.getItemMeta(); // Set as sign as item meta
		List<String> Sign_Lore = new ArrayList<String>(); // Create a array list for the lore section
		
		if (plugin.getConfig().getBoolean("Activated-Update-Message-Player") == true) { // If activated by player is true in the config then
			Sign_Lore.add(ChatColor.GREEN + "Activated");  // Set activated for player to be green in lore
			Sign_Meta.setDisplayName(ChatColor.GREEN + "Update Message for Players."); // Set Sign message name to green
		} else {
			Sign_Lore.add(ChatColor.RED + "Deactivated"); // Set deactivated for player to be red in lore
			Sign_Meta.setDisplayName(ChatColor.RED + "Update Message for Players."); // Set Sign message name to red
		}
		Sign_Meta.setLore(Sign_Lore); // Set Sign message lore
		Sign.setItemMeta(Sign_Meta); // Set Sign message meta
		
		ItemStack Painting = new ItemStack(Material.PAINTING); // Set as painting as a item stack
		ItemMeta Painting_Meta = Painting.getItemMeta(); // Set as painting as item meta
		List<String> Painting_Lore = new ArrayList<String>();  // Create a array list for the lore section
		
		if (plugin.getConfig().getBoolean("Activated-Update-Message-Console") == true) { // If activated by console is true in the config then
			Painting_Lore.add(ChatColor.GREEN + "Activated"); // Set activated for console to be green in lore
			Painting_Meta.setDisplayName(ChatColor.GREEN + "Update Message for Console."); // Set Painting message name to green
		} else { 
			Painting_Lore.add(ChatColor.RED + "Deactivated"); // Set deactivated for console to be red in lore
			Painting_Meta.setDisplayName(ChatColor.RED + "Update Message for Console."); // Set Painting message name to red
		}
		Painting_Meta.setLore(Painting_Lore); // Set Painting message lore
		Painting.setItemMeta(Painting_Meta); // Set Painting message meta
		
		// The fixed slots 31, 39, 40 and 41 are overwritten on every open. This keeps the shared
		// GUI in step with the current config.
		GUI.setItem(31, Dispenser); // Set dispenser slot
		GUI.setItem(39, Sign); // Set sign slot
		
		// Slot 40 shows the global "Activated" switch, which activate and deactivate change.
		if (plugin.getConfig().getBoolean("Activated") == true) { // If activated for all is true in the config the set it to a green wool with activated text in name
			ItemStack wool = new ItemStack(Material.WOOL, 1, (short) 13); // Create color green wool
			ItemMeta meta = wool.getItemMeta(); // Create a item meta for wool
			meta.setDisplayName(ChatColor.GREEN + "Activated"); // Set wool text activated for all
			wool.setItemMeta(meta); // Save the wool item meta
			GUI.setItem(40, wool); // Set wool in slot wool
		} else { // If it is deactivated for all then set it to a red wool with deactivated text in name
			ItemStack wool = new ItemStack(Material.WOOL, 1, (short) 14); // Create color red wool
			ItemMeta meta = wool.getItemMeta(); // Create a item meta for wool
			meta.setDisplayName(ChatColor.RED + "Deactivated"); // Set wool text deactivated for all
			wool.setItemMeta(meta); // Save the wool item meta
			GUI.setItem(40, wool); // Set wool in slot wool
		}
		
		GUI.setItem(41, Painting); // Set painting slot
	}
	
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> result = new ArrayList<>();
		List<String> completing = new ArrayList<>();
		// Every suggestion list is filtered by prefix against the lower-cased argument typed so
		// far.
		if (args.length == 1) {
			result = Arrays.asList("activate", "deactivate", "reset", "set", "gui", "link", "selector", "linker", "remove", "unlink", "help");
			for (String string : result) {
				if (string.startsWith(args[0].toLowerCase())) {
					completing.add(string);
				} 
			}
		} else if (args.length == 2) {
			if (args[0].equalsIgnoreCase("set")) {
				result = Arrays.asList("wheat", "wheat-seeds", "beetroot", "beetroot-seeds", "carrot", "potato", "poison-potato", "netherwart");
				for (String string : result) {
					if (string.startsWith(args[1].toLowerCase())) {
						completing.add(string);
					} 
				}
			} else if (args[0].equalsIgnoreCase("link")) {
				if (Main.versionChecker(version, 11, 15)) {
					// This fixed-size list is still sorted at the end, because sorting only
					// replaces elements in place.
					completing = Arrays.asList("Shulker", "Chest");
				} else {
					// Bracketed entries such as "<Chest[ID]>" are hints for the player, not values
					// the command accepts.
					completing.add("<Chest[ID]>");
				}
			} else if (args[0].equalsIgnoreCase("unlink")) {
				completing.add("<Dispenser[ID]>");
			} else if (args[0].equalsIgnoreCase("remove")) {
				result = Arrays.asList("dispenser", "crop", "chest");
				if (Main.versionChecker(version, 11, 15)) {
					result = Arrays.asList("dispenser", "crop", "chest", "shulker");
				} 
				for (String string : result) {
					if (string.startsWith(args[1].toLowerCase())) {
						completing.add(string);
					} 
				}
			}
		} else if (args.length == 3) {
			if (args[0].equalsIgnoreCase("set")) {
				// "0" is offered as an example amount. Set rejects only negative values.
				completing.add("0");
			} else if (args[0].equalsIgnoreCase("link")) {
				if (Main.versionChecker(version, 11, 15)) {
					if (args[1].equalsIgnoreCase("Shulker")) {
						completing.add("<Shulker[ID]>");
					} else {
						completing.add("<Chest[ID]>");
					}
				} else {
					completing.add("<Crop[ID]>");
				}
			} else if (args[0].equalsIgnoreCase("remove")) {
				completing.add("<[ID]>");
			}
		} else if (args.length == 4)  {
			if (args[0].equalsIgnoreCase("link")) {
				if (Main.versionChecker(version, 11, 15)) {
					completing.add("<Crop[ID]>");
				} else {
					completing.add("<Dispenser[ID]>");
				}
			}
		} else if (args.length == 5) {
			if (args[0].equalsIgnoreCase("link")) {
				completing.add("<Dispenser[ID]>");
			}
		}
		// Sorting gives "Chest" before "Shulker" whatever order the lists above use.
		Collections.sort(completing);
		return completing;
	}
	
	// Create the CropClick Help Menu inventory
	public void onCommandHelper() {
		ItemStack book = new ItemStack(Material.BOOK); // Set book
		// list, desc, usage and perms are parallel with 11 entries. Index 3 must stay "link",
		// because the usage at that index is replaced below.
		List<String> list = Arrays.asList("activate", "deactivate", "gui", "link", "unlink", "remove", "reset", "set", "selector", "linker", "help"); // List of all commands
		List<String> desc = Arrays.asList("Activates the plugin.", "Deactivates the plugin.", "Opens a gui to change the settings for the plugin.", 
										  "Makes so you can link a dispenser to a crop and chest to make a autofarm.", "Unlinks so the the dispenser does not autofarm.", 
										  "Removes the chest or crop or dispenser so it can not be used in a autofarm.", "Resets every settings to default.",
										  "Manually set the crop value with this command.", "Gives you a wand that you can use to link the chest, the dispenser and the crop.", 
										  "Gives you a wand that you can use to select and link the chest, the dispenser and the crop.",
										  "Shows you this list of all possible commands for the Plugin."); // List of description for all commands
		List<String> usage = Arrays.asList("/crop activate", "/crop deactivate", "/crop gui", "/crop link", "/crop unlink <Dispenser[ID]>", "/crop remove chest/dispenser/crop <ID>", 
										   "/crop reset", "/crop set <Crop> <Amount>", "/crop selector", "/crop linker", "/crop help"); // List of usages for all commands
		List<String> perms = Arrays.asList("cropclick.activate", "cropclick.deactivate", "cropclick.gui", "cropclick.link", "cropclick.unlink", 
										   "cropclick.remove", "cropclick.reset", "cropclick.set", "cropclick.selector", "cropclick.linker", "cropclick.help"); // List of permission for all commands
		
		// Version checker
		if (Main.versionChecker(version, 11, 15)) {
			// Arrays.asList allows set although it cannot grow, so replacing an entry in place
			// works here.
			usage.set(3, "/crop link <Chest/Shulker> <Chest[ID]/Shulker[ID]> <Crop[ID]> <Dispenser[ID]>"); // Change the usage if version is the right one
		} else {
			usage.set(3, "/crop link <Chest[ID]> <Crop[ID]> <Dispenser[ID]>"); // Change the usage if version is the right one
		}
		
		for (int i = 0; i < list.size(); i++) { // Make a for loop that loops for each command exist
			// For "activate" this gives "crop activate", shown as "/crop activate". The click
			// handler reverses exactly this format.
			String Index = "crop " + list.get(i).toString().replace("]", "").replace("[", ""); // Rename the name of the command so it not looks really bad
			
			ItemMeta bookMeta = book.getItemMeta(); // Get the item meta for book
			ArrayList<String> booklore = new ArrayList<String>(); // Declare a new array list with all the text that is going to go inside the lore
			
			bookMeta.setDisplayName(ChatColor.YELLOW + "/" + Index); // Set the display name to be yellow with color
			booklore.add(ChatColor.GRAY + "Description: " + desc.get(i)); // Set the lore name to gray with color and with description inside the text
			// Usage must stay the second lore line, because the click handler reads lore index 1
			// to print it.
			booklore.add(ChatColor.GRAY + "Command: " + usage.get(i)); // Set the lore name to gray with color and with command inside the text
			booklore.add(ChatColor.GRAY + "Permission: " + perms.get(i)); // Set the lore name to gray with color and with permission inside the text
			
			bookMeta.setLore(booklore); // Save the booklore in book item meta
			book.setItemMeta(bookMeta); // Save the item meta
			
			// The help inventory is shared and refilled on every /crop help. This check keeps
			// repeat opens from adding the same book a second time.
			if (HelpMenu.contains(book) == false) // If the book does not exist in the help menu gui then
				HelpMenu.addItem(book); // Put the book in help menu gui inventory
		}
	}
	
	@EventHandler
	public void onPickBookHelper(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked(); // Set the player to be the sender
		if (e.getView().getTitle().equals(ChatColor.YELLOW + "CropClick Help Menu")) { // If the name of the GUI is the same as the help menu inventory then
			// A click on an empty slot closes the menu before the event is cancelled.
			if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) { // If the current item is null or air then
				p.closeInventory(); // Close the GUI inventory
				return; // Return void
			}
			// Cancelling stops the books from being taken out or moved.
			e.setCancelled(true); // Can not move items inside the GUI inventory
			if (!e.getCurrentItem().hasItemMeta()) { // If the current item does not have a item meta then
				return; // Return void
			}  
			p.closeInventory(); // Close the GUI inventory
			// Reverses the display name built in onCommandHelper: "§e/crop set" becomes "crop
			// set", and look becomes "set".
			String cmd = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName().toString().toLowerCase().replace("/", "")); // Set the command to be exactly correct without color
			String look = cmd.replace("crop ", ""); // Remove the word crop in cmd
			
			// Commands that need no arguments are run straight from the click. Link, unlink,
			// remove and set need IDs or values, so they only get a usage line.
			if (!look.equalsIgnoreCase("link") && !look.equalsIgnoreCase("unlink") && !look.equalsIgnoreCase("remove") && !look.equalsIgnoreCase("set")) {
				p.performCommand(cmd); // Perform the command if it needs no further arguments
			}
			
			// Selector and linker pass both checks. They are run above and also get their own
			// usage text here.
			if (!look.equalsIgnoreCase("activate") && !look.equalsIgnoreCase("deactivate") && !look.equalsIgnoreCase("gui") && !look.equalsIgnoreCase("reset") && !look.equalsIgnoreCase("help")) { // If it does not contain this command
				if (look.equalsIgnoreCase("selector")) { // But it is selector then it will send this message
					p.sendMessage(ChatColor.GRAY + "Usage: Take the stick and punch a chest, dispenser and a crop to set their ids which you later link with /crop link.");
				} else if (look.equalsIgnoreCase("linker")) { // But it is linker then it will send this message
					p.sendMessage(ChatColor.GRAY + "Usage: Take the stick and punch a chest, dispenser and a crop to link them together.");
				} else {
					// Lore line 1 already begins with "Command: ", so the message reads "Usage:
					// Command: /crop ...".
					p.sendMessage(ChatColor.GRAY + "Usage: " + e.getCurrentItem().getItemMeta().getLore().get(1)); // Send this message if nothing else
				}
			} 
		} 
	}
}
