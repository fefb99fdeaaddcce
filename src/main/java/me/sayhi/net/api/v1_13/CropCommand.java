/*
 * Handles the /crop command and its tab completion. Senders with the cropclick.* permission can
 * set per-crop integer drop values, reset every setting to defaults, switch the global "Activated"
 * flag, or open a chest-style GUI. Each branch that changes a value writes it to the plugin config
 * and saves at once. The GUI is one 45-slot inventory held by the instance. onGUI refreshes its
 * items from the config just before onCommand opens it, so the view shows the values stored at
 * that moment. Tab completion offers subcommands, crop names and a sample number, chosen by
 * argument position.
 */
package me.sayhi.net.api.v1_13;

import java.util.ArrayList;
import java.util.List;

import me.sayhi.net.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * One instance acts as both executor and tab completer, and its GUI field is built once and
 * reused, so every player who runs /crop gui views the same Inventory object.
 */
public class CropCommand implements CommandExecutor, TabCompleter{
	/**
	 * 45 slots make five rows of nine, with no inventory holder; slot 40 is the middle of the
	 * bottom row (4 * 9 + 4).
	 */
	Inventory GUI = Bukkit.createInventory(null, 45, ChatColor.GOLD + "CropClick GUI");
	
	
    @Override	
    public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
      // The plugin instance is looked up on each call rather than stored, so config reads and
      // writes always go through the live plugin.
      Plugin plugin = Main.getPlugin(Main.class);
	  // getName gives the registered command name rather than the typed label, so aliases of /crop
	  // also pass this check.
	  if (cmd.getName().equalsIgnoreCase("crop")) {
			if (sender.hasPermission("cropclick.*")) {
				// Any exception thrown inside this block ends in the same "valid Number" reply;
				// for example, /crop set wheat abc makes Integer.valueOf throw
				// NumberFormatException.
				try {
					// Exactly three arguments means the form set <crop> <value>; any other count
					// falls through to the one-argument branch or the usage line.
					if (args.length == 3) {
						if (args[0].equalsIgnoreCase("set")) {
							if (args[1].equalsIgnoreCase("wheat")) {
								// The value is parsed before anything is stored, so a non-numeric
								// value leaves the config untouched. Negative numbers parse and
								// are stored as given; for example, /crop set wheat 3 stores
								// Wheat: 3.
								if (!args[2].isEmpty()) {
									plugin.getConfig().set("Wheat", Integer.valueOf(args[2]));
									plugin.saveConfig();
									sender.sendMessage(ChatColor.YELLOW + "You have set the " + ChatColor.GREEN + args[1] + ChatColor.YELLOW + " drop value to " + ChatColor.GREEN + args[2]);
								}
								else {
									sender.sendMessage(ChatColor.RED + "Missing value");
								}
							}
							else if (args[1].equalsIgnoreCase("wheat-seeds")) {
								if (!args[2].isEmpty()) {
									// The argument is matched without regard to case, but the key
									// is written in its own fixed form, so "WHEAT-SEEDS" still
									// writes "Wheat-Seeds".
									plugin.getConfig().set("Wheat-Seeds", Integer.valueOf(args[2]));
									plugin.saveConfig();
									sender.sendMessage(ChatColor.YELLOW + "You have set the " + ChatColor.GREEN + args[1] + ChatColor.YELLOW + " drop value to " + ChatColor.GREEN + args[2]);
								}
								else {
									sender.sendMessage(ChatColor.RED + "Missing value");
								}
							}
							else if (args[1].equalsIgnoreCase("beetroot")) {
								if (!args[2].isEmpty()) {
									plugin.getConfig().set("Beetroot", Integer.valueOf(args[2]));
									plugin.saveConfig();
									sender.sendMessage(ChatColor.YELLOW + "You have set the " + ChatColor.GREEN + args[1] + ChatColor.YELLOW + " drop value to " + ChatColor.GREEN + args[2]);
								}
								else {
									sender.sendMessage(ChatColor.RED + "Missing value");
								}
							}
							else if (args[1].equalsIgnoreCase("beetroot-seeds")) {
								if (!args[2].isEmpty()) {
									plugin.getConfig().set("Beetroot-Seeds", Integer.valueOf(args[2]));
									plugin.saveConfig();
									sender.sendMessage(ChatColor.YELLOW + "You have set the " + ChatColor.GREEN + args[1] + ChatColor.YELLOW + " drop value to " + ChatColor.GREEN + args[2]);
								}
								else {
									sender.sendMessage(ChatColor.RED + "Missing value");
								}
							}
							else if (args[1].equalsIgnoreCase("carrot")) {
								if (!args[2].isEmpty()) {
									plugin.getConfig().set("Carrot", Integer.valueOf(args[2]));
									plugin.saveConfig();
									sender.sendMessage(ChatColor.YELLOW + "You have set the " + ChatColor.GREEN + args[1] + ChatColor.YELLOW + " drop value to " + ChatColor.GREEN + args[2]);
								}
								else {
									sender.sendMessage(ChatColor.RED + "Missing value");
								}
							}
							else if (args[1].equalsIgnoreCase("potato")) {
								if (!args[2].isEmpty()) {
									plugin.getConfig().set("Potato", Integer.valueOf(args[2]));
									plugin.saveConfig();
									sender.sendMessage(ChatColor.YELLOW + "You have set the " + ChatColor.GREEN + args[1] + ChatColor.YELLOW + " drop value to " + ChatColor.GREEN + args[2]);
								}
								else {
									sender.sendMessage(ChatColor.RED + "Missing value");
								}
							}
							else if (args[1].equalsIgnoreCase("poison-potato")) {
								if (!args[2].isEmpty()) {
									// Only the upper bound is checked. 33 is stored under
									// Poison-Potato-Procent, while 150 fails the test, so nothing
									// is stored and no reply is sent.
									if (100 >= Integer.valueOf(args[2])) {
										plugin.getConfig().set("Poison-Potato-Procent", Integer.valueOf(args[2]));
										plugin.saveConfig();
										sender.sendMessage(ChatColor.YELLOW + "You have set the " + ChatColor.GREEN + args[1] + ChatColor.YELLOW + " drop value to " + ChatColor.GREEN + args[2]);
									}
								}
								else {
									sender.sendMessage(ChatColor.RED + "Missing value");
								}
							}
							else {
								// An unknown crop name after "set" gets the usage line.
								sender.sendMessage(ChatColor.YELLOW + "/crop <set/reset/activate/deactivate/gui> <crop> <value>");
							}
						}
						else {
							sender.sendMessage(ChatColor.YELLOW + "/crop <set/reset/activate/deactivate/gui> <crop> <value>");
						}
					}
					else if (args.length == 1) {
						// Reset writes fixed defaults (for example Wheat 1, Wheat-Seeds 2, Carrot
						// 4, Poison-Potato-Procent 33), turns the global flag on and sets each
						// listed Activated-Crops entry to true, then saves once.
						if (args[0].equalsIgnoreCase("reset")) {
							plugin.getConfig().set("Wheat", 1);
							plugin.getConfig().set("Wheat-Seeds", 2);
							plugin.getConfig().set("Beetroot", 1);
							plugin.getConfig().set("Beetroot-Seeds", 2);
							plugin.getConfig().set("Carrot", 4);
							plugin.getConfig().set("Potato", 4);
							plugin.getConfig().set("Poison-Potato-Procent", 33);
							plugin.getConfig().set("Activated", true);
							plugin.getConfig().set("Activated-Crops.Wheat", true);
							plugin.getConfig().set("Activated-Crops.Wheat-Seeds", true);
							plugin.getConfig().set("Activated-Crops.Beetroot", true);
							plugin.getConfig().set("Activated-Crops.Beetroot-Seeds", true);
							plugin.getConfig().set("Activated-Crops.Carrot", true);
							plugin.getConfig().set("Activated-Crops.Potato", true);
							plugin.getConfig().set("Activated-Crops.Poison-Potato-Procent", true);
							plugin.saveConfig();
							sender.sendMessage(ChatColor.GREEN + "You have just reseted the settings to default.");
						}
						else if (args[0].equalsIgnoreCase("activate")) {
							// getBoolean returns false for a missing key, so a config without
							// "Activated" counts as deactivated and this branch will write true.
							if (!plugin.getConfig().getBoolean("Activated")) {
								plugin.getConfig().set("Activated", true);
								plugin.saveConfig();
								sender.sendMessage(ChatColor.GREEN + "You have activated the plugin.");
							}
							else {
								sender.sendMessage(ChatColor.RED + "The plugin is already activated.");
							}
						}
						else if (args[0].equalsIgnoreCase("deactivate")) {
							// Mirrors activate: it writes and saves only when the stored flag is
							// currently true, otherwise it only reports the state.
							if (plugin.getConfig().getBoolean("Activated")) {
								plugin.getConfig().set("Activated", false);
								plugin.saveConfig();
								sender.sendMessage(ChatColor.GREEN + "You have deactivated the plugin.");
							}
							else {
								sender.sendMessage(ChatColor.RED + "The plugin is already deactivated.");
							}
						}
						else if (args[0].equalsIgnoreCase("gui")) {
							// Opening an inventory needs a Player, so this subcommand relies on
							// the sender being one.
							Player p = (Player) sender;
							// The items must be rebuilt before opening so the lore and the status
							// wool match the current config.
							onGUI();
							p.openInventory(GUI);
						}
						else {
							sender.sendMessage(ChatColor.YELLOW + "/crop <set/reset/activate/deactivate/gui> <crop> <value>");
						}
					}
					else {
						sender.sendMessage(ChatColor.YELLOW + "/crop <set/reset/activate/deactivate/gui> <crop> <value>");
					}
				}
				catch(Exception e) {
					sender.sendMessage(ChatColor.RED + "You need to have a valid Number.");
				}
			}
			else {
				sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.* or be op to use this command.");
			}
		}
	  // Returning true in every case stops Bukkit from printing the plugin.yml usage text, so this
	  // method sends all replies itself.
	  return true;
    }

    /**
     * Builds eight display items whose lore shows config values and places them in fixed slots,
     * plus a status item in slot 40. Each call overwrites the same slots, so repeated calls
     * replace items instead of adding more. getInt returns 0 for a missing key, so an unset entry
     * such as "Netherwart" shows a drop value of 0.
     */
    public void onGUI() {
      Plugin plugin = Main.getPlugin(Main.class);
      //Wheat
	  ItemStack Wheat = new ItemStack(Material.WHEAT);
	  // getItemMeta hands back a copy, which is why each item ends with setItemMeta; without it
	  // the name and lore would not appear.
	  ItemMeta Wheat_Meta = Wheat.getItemMeta();
	  List<String> Wheat_Lore = new ArrayList<>();
	  Wheat_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Wheat"));
	  Wheat_Meta.setLore(Wheat_Lore);
	  Wheat_Meta.setDisplayName(ChatColor.GREEN + "Wheat");
	  Wheat.setItemMeta(Wheat_Meta);
	  
	  //Wheat-Seeds
	  ItemStack Wheat_Seeds = new ItemStack(Material.WHEAT_SEEDS);
	  ItemMeta Wheat_Seeds_Meta = Wheat_Seeds.getItemMeta();
	  List<String> Wheat_Seeds_Lore = new ArrayList<>();
	  Wheat_Seeds_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Wheat-Seeds"));
	  Wheat_Seeds_Meta.setLore(Wheat_Seeds_Lore);
	  Wheat_Seeds_Meta.setDisplayName(ChatColor.GREEN + "Wheat Seeds");
	  Wheat_Seeds.setItemMeta(Wheat_Seeds_Meta);
	  
	  //Beetroot
	  ItemStack Beetroot = new ItemStack(Material.BEETROOT);
	  ItemMeta Beetroot_Meta = Beetroot.getItemMeta();
	  List<String> Beetroot_Lore = new ArrayList<>();
	  Beetroot_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Beetroot"));
	  Beetroot_Meta.setLore(Beetroot_Lore);
	  Beetroot_Meta.setDisplayName(ChatColor.GREEN + "Beetroot");
	  Beetroot.setItemMeta(Beetroot_Meta);
	  
	  //Beetroot-Seeds
	  ItemStack Beetroot_Seeds = new ItemStack(Material.BEETROOT_SEEDS);
	  ItemMeta Beetroot_Seeds_Meta = Beetroot_Seeds.getItemMeta();
	  List<String> Beetroot_Seeds_Lore = new ArrayList<>();
	  Beetroot_Seeds_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Beetroot-Seeds"));
	  Beetroot_Seeds_Meta.setLore(Beetroot_Seeds_Lore);
	  Beetroot_Seeds_Meta.setDisplayName(ChatColor.GREEN + "Beetroot_Seeds");
	  Beetroot_Seeds.setItemMeta(Beetroot_Seeds_Meta);
	  
	  //Potato
	  ItemStack Potato = new ItemStack(Material.POTATO);
	  ItemMeta Potato_Meta = Potato.getItemMeta();
	  List<String> Potato_Lore = new ArrayList<>();
	  Potato_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Potato"));
	  Potato_Meta.setLore(Potato_Lore);
	  Potato_Meta.setDisplayName(ChatColor.GREEN + "Potato");
	  Potato.setItemMeta(Potato_Meta);
	  
	  //Carrot
	  ItemStack Carrot = new ItemStack(Material.CARROT);
	  ItemMeta Carrot_Meta = Carrot.getItemMeta();
	  List<String> Carrot_Lore = new ArrayList<>();
	  Carrot_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Carrot"));
	  Carrot_Meta.setLore(Carrot_Lore);
	  Carrot_Meta.setDisplayName(ChatColor.GREEN + "Carrot");
	  Carrot.setItemMeta(Carrot_Meta);
	  
	  //Nether-Wart
	  ItemStack Nether_Wart = new ItemStack(Material.NETHER_WART);
	  ItemMeta Nether_Wart_Meta = Nether_Wart.getItemMeta();
	  List<String> Nether_Wart_Lore = new ArrayList<>();
	  Nether_Wart_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Netherwart"));
	  Nether_Wart_Meta.setLore(Nether_Wart_Lore);
	  Nether_Wart_Meta.setDisplayName(ChatColor.GREEN + "Nether_Wart");
	  Nether_Wart.setItemMeta(Nether_Wart_Meta);
	  
	  //Poisonous_Potato
	  ItemStack Poisonous_Potato = new ItemStack(Material.POISONOUS_POTATO);
	  ItemMeta Poisonous_Potato_Meta = Poisonous_Potato.getItemMeta();
	  List<String> Poisonous_Potato_Lore = new ArrayList<>();
	  // This item shows the stored percentage under a different label from the plain drop values.
	  Poisonous_Potato_Lore.add(ChatColor.GREEN + "Drop Procent: " + ChatColor.YELLOW + plugin.getConfig().getInt("Poison-Potato-Procent"));
	  Poisonous_Potato_Meta.setLore(Poisonous_Potato_Lore);
	  Poisonous_Potato_Meta.setDisplayName(ChatColor.GREEN + "Poisonous Potato");
	  Poisonous_Potato.setItemMeta(Poisonous_Potato_Meta);
	  
	  
	  //Setting the items
	  GUI.setItem(10, Wheat);
	  GUI.setItem(19, Wheat_Seeds);
	  GUI.setItem(11, Beetroot);
	  GUI.setItem(20, Beetroot_Seeds);
	  GUI.setItem(12, Potato);
	  GUI.setItem(13, Carrot);
	  GUI.setItem(14, Nether_Wart);
	  GUI.setItem(21, Poisonous_Potato);
	  
	  // Slot 40 shows green wool labelled Activated or red wool labelled Deactivated, following
	  // the global flag.
	  if (plugin.getConfig().getBoolean("Activated")) {
		  ItemStack wool = new ItemStack(Material.GREEN_WOOL);
		  ItemMeta meta = wool.getItemMeta();
		  meta.setDisplayName(ChatColor.GREEN + "Activated");
		  wool.setItemMeta(meta);
		  GUI.setItem(40, wool);
	  }
	  else {
		  ItemStack wool = new ItemStack(Material.RED_WOOL);
		  ItemMeta meta = wool.getItemMeta();
		  meta.setDisplayName(ChatColor.RED + "Deactivated");
		  wool.setItemMeta(meta);
		  GUI.setItem(40, wool);
	  }
    }
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
    	// Suggestions are fixed per argument position and are not filtered by what the sender has
    	// already typed.
    	List<String> result = new ArrayList<String>();
    	if (args.length == 1) {
    		result.add("activate");
    		result.add("deactivate");
    		result.add("reset");
    		result.add("set");
    		result.add("gui");
    	}
    	else if (args.length == 2) {
    		// These names match the crop arguments accepted by the set branch.
    		result.add("wheat");
    		result.add("wheat-seeds");
    		result.add("beetroot");
    		result.add("beetroot-seeds");
    		result.add("carrot");
    		result.add("potato");
    		result.add("poison-potato");
    	}
    	else if (args.length == 3) {
    		// "0" is the only suggestion for the value position, showing that a number is
    		// expected.
    		result.add("0");
    	}
  
    	// With four or more arguments the list is empty, so no suggestions appear, rather than the
    	// player-name list Bukkit shows when null is returned.
    	return result;
    }
}
