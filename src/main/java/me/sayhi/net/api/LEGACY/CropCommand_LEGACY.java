/*
 * Runs the /crop command of a Bukkit plugin and its two chest menus. A three-word "set" stores an
 * integer under Crops-Value in the plugin config and saves it. One-word forms reset defaults, flip
 * the Activated flag, or open the settings or help inventory. Both inventories are fields of the
 * instance, refilled before each opening, so every player who opens one shares the same inventory
 * object. Each help book carries a command in its display name, and the click listener turns that
 * name back into a command the player runs. Beetroot entries are offered only when the server
 * version string contains "1.12".
 */
package me.sayhi.net.api.LEGACY;

import java.util.ArrayList;
import java.util.List;

import me.sayhi.net.Main;
import me.sayhi.net.api.UMaterial;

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
 * One instance serves as command executor, tab completer and event listener, so the inventories
 * and version string below are shared by all three roles.
 */
public class CropCommand_LEGACY  implements CommandExecutor , TabCompleter, Listener{
	/**
	 * The title must match the string compared in onPickBookHelper character for character, colour
	 * code included, or clicks in this menu are not recognised.
	 */
	Inventory HelpMenu = Bukkit.createInventory(null, 54, ChatColor.BLUE + "CropClick Help Menu");
	/**
	 * 45 slots make five rows, indices 0 to 44; onGUI fills only slots 10 to 13, 19 to 21 and 39
	 * to 41, all inside that range.
	 */
	Inventory GUI = Bukkit.createInventory(null, 45,ChatColor.GOLD + "CropClick GUI");
	
	/**
	 * Read once when the instance is created; every later check is a substring test for "1.12", so
	 * a 1.12.2 server matches and a 1.13 server does not.
	 */
	String version = Bukkit.getVersion();
	
	@SuppressWarnings("deprecation")

	@Override

	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		Plugin plugin = Main.getPlugin(Main.class);
		
		if(cmd.getName().equalsIgnoreCase("crop")) {
			// Only senders holding cropclick.* reach the dispatch below; everyone else gets the
			// permission message.
			if(sender.hasPermission("cropclick.*")) {
				// The try wraps the whole dispatch, so any exception inside it, such as
				// Integer.valueOf failing on "abc" or a non-player sender being cast to Player,
				// ends in the same "valid Number" reply with the config unchanged.
				try {
				if(args.length == 3) {
					if(args[0].equalsIgnoreCase("set")) {
						if(args[1].equalsIgnoreCase("wheat")) {
							if(!args[2].isEmpty()) {
								// The text is parsed with Integer.valueOf and stored as-is, with
								// no range check; "-5" would be saved as -5.
								plugin.getConfig().set("Crops-Value.Wheat", Integer.valueOf(args[2]));
								plugin.saveConfig();
								
								sender.sendMessage(ChatColor.YELLOW + "You have set the "+ ChatColor.GREEN + args[1] + ChatColor.YELLOW + " drop value to " + ChatColor.GREEN + args[2]);
							}else {
								sender.sendMessage(ChatColor.RED + "Missing value");
							}
						}else if(args[1].equalsIgnoreCase("wheat-seeds")) {
							if(!args[2].isEmpty()) {
								plugin.getConfig().set("Crops-Value.Wheat-Seeds", Integer.valueOf(args[2]));
								plugin.saveConfig();
								
								sender.sendMessage(ChatColor.YELLOW + "You have set the "+ ChatColor.GREEN + args[1] + ChatColor.YELLOW + " drop value to " + ChatColor.GREEN + args[2]);
							}else {
								sender.sendMessage(ChatColor.RED + "Missing value");
							}
						}else if(args[1].equalsIgnoreCase("beetroot")) {
							if(!args[2].isEmpty()) {
								// Beetroot values are written only on 1.12 servers; elsewhere the
								// key is left as it was and the sender is told the crop is
								// unsupported.
								if(version.contains("1.12")) {
									plugin.getConfig().set("Crops-Value.Beetroot", Integer.valueOf(args[2]));
									plugin.saveConfig();
									
									sender.sendMessage(ChatColor.YELLOW + "You have set the "+ ChatColor.GREEN + args[1] + ChatColor.YELLOW + " drop value to " + ChatColor.GREEN + args[2]);
								}else {
									sender.sendMessage(ChatColor.RED + "The crop " + ChatColor.GREEN + args[1] + ChatColor.RED + " is not supported in this version.");
								}
							}else {
								sender.sendMessage(ChatColor.RED + "Missing value");
							}
						}else if(args[1].equalsIgnoreCase("beetroot-seeds")) {
							if(!args[2].isEmpty()) {
								if(version.contains("1.12")) {
									plugin.getConfig().set("Crops-Value.Beetroot-Seeds", Integer.valueOf(args[2]));
									plugin.saveConfig();
									
									sender.sendMessage(ChatColor.YELLOW + "You have set the "+ ChatColor.GREEN + args[1] + ChatColor.YELLOW + " drop value to " + ChatColor.GREEN + args[2]);									
								}else {
									sender.sendMessage(ChatColor.RED + "The crop " + ChatColor.GREEN + args[1] + ChatColor.RED + " is not supported in this version.");
								}
							}else {
								sender.sendMessage(ChatColor.RED + "Missing value");
							}
						}else if(args[1].equalsIgnoreCase("carrot")) {
							if(!args[2].isEmpty()) {
								plugin.getConfig().set("Crops-Value.Carrot", Integer.valueOf(args[2]));
								plugin.saveConfig();
								
								sender.sendMessage(ChatColor.YELLOW + "You have set the "+ ChatColor.GREEN + args[1] + ChatColor.YELLOW + " drop value to " + ChatColor.GREEN + args[2]);
							}else {
								sender.sendMessage(ChatColor.RED + "Missing value");
							}
						}else if(args[1].equalsIgnoreCase("potato")) {
							if(!args[2].isEmpty()) {
								plugin.getConfig().set("Crops-Value.Potato", Integer.valueOf(args[2]));
								plugin.saveConfig();
								
								sender.sendMessage(ChatColor.YELLOW + "You have set the "+ ChatColor.GREEN + args[1] + ChatColor.YELLOW + " drop value to " + ChatColor.GREEN + args[2]);
							}else {
								sender.sendMessage(ChatColor.RED + "Missing value");
							}
						}else if(args[1].equalsIgnoreCase("poison-potato")) {
							if(!args[2].isEmpty()) { 
								// Values of 100 or less are saved; for a value such as 150 the
								// config stays unchanged and no reply is sent.
								if(100 >= Integer.valueOf(args[2])) {
								plugin.getConfig().set("Crops-Value.Poison-Potato-Procent", Integer.valueOf(args[2]));
								plugin.saveConfig();
						
								sender.sendMessage(ChatColor.YELLOW + "You have set the "+ ChatColor.GREEN + args[1] + ChatColor.YELLOW + " drop value to " + ChatColor.GREEN + args[2]);
								}
							}else {
								sender.sendMessage(ChatColor.RED + "Missing value");
							}
						}else {
							sender.sendMessage(ChatColor.GRAY + "Do /crop help if you need help.");
						}
						
					}else {
						sender.sendMessage(ChatColor.GRAY + "Do /crop help if you need help.");
					}
				}else if(args.length == 1) {
					// Reset overwrites every drop value and activation flag with fixed defaults,
					// then saves once at the end.
					if(args[0].equalsIgnoreCase(("reset"))) {
						plugin.getConfig().set("Crops-Value.Wheat", 1);
						plugin.getConfig().set("Crops-Value.Wheat-Seeds", 2);

						plugin.getConfig().set("Crops-Value.Beetroot", 1);
						plugin.getConfig().set("Crops-Value.Beetroot-Seeds", 2);

						plugin.getConfig().set("Crops-Value.Carrot", 4);
						plugin.getConfig().set("Crops-Value.Potato", 4);
						plugin.getConfig().set("Crops-Value.Poison-Potato-Procent", 33);
					
						// Reset also turns the plugin back on, whatever its previous state.
						plugin.getConfig().set("Activated", true);
						
						plugin.getConfig().set("Activated-Crops.Wheat", true);
						plugin.getConfig().set("Activated-Crops.Wheat-Seeds", true);
						plugin.getConfig().set("Activated-Crops.Beetroot", true);
						plugin.getConfig().set("Activated-Crops.Beetroot-Seeds", true);
						plugin.getConfig().set("Activated-Crops.Carrot", true);
						plugin.getConfig().set("Activated-Crops.Potato", true);
						plugin.getConfig().set("Activated-Crops.Poison-Potato-Procent", true);

		
						// A single save after all the set calls writes the whole reset to disk in
						// one step.
						plugin.saveConfig();
						
						sender.sendMessage(ChatColor.GREEN + "You have just reseted the settings to default.");					
					}else if(args[0].equalsIgnoreCase("activate")) {
						// The flag is written only when it changes, so repeating the command just
						// reports the current state.
						if(!plugin.getConfig().getBoolean("Activated")) {
							plugin.getConfig().set("Activated", true);
							plugin.saveConfig();
							
							sender.sendMessage(ChatColor.GREEN + "You have activated the plugin.");
						}else {
							sender.sendMessage(ChatColor.RED + "The plugin is already activated.");
						}
					}else if(args[0].equalsIgnoreCase("deactivate")) {
						if(plugin.getConfig().getBoolean("Activated")) {
							plugin.getConfig().set("Activated", false);
							plugin.saveConfig();
							
							sender.sendMessage(ChatColor.GREEN + "You have deactivated the plugin.");
						}else {
							sender.sendMessage(ChatColor.RED + "The plugin is already deactivated.");
						}
					}else if(args[0].equalsIgnoreCase("gui")) {
						// A console sender cannot be cast to Player; the resulting exception is
						// caught by the outer handler.
						Player p = (Player)sender;
						// The items are rebuilt before opening so their lore shows the config
						// values as they are now.
						onGUI();
						p.openInventory(GUI);
					}else if(args[0].equalsIgnoreCase("help")) {
						// Repeated calls do not duplicate books, because onCommandHelper adds a
						// book only when the menu lacks it.
						onCommandHelper();
						Player p = (Player)sender;						
						p.openInventory(HelpMenu);
					}else{
						sender.sendMessage(ChatColor.GRAY + "Do /crop help if you need help.");
					}
				}else {
					sender.sendMessage(ChatColor.GRAY + "Do /crop help if you need help.");
				}
				}catch (Exception e) {
					sender.sendMessage(ChatColor.RED + "You need to have a valid Number.");
				}
			}else {
				sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.* or be op to use this command.");
			}
		}
		// Returning true on every path stops Bukkit from printing the command's usage text itself.
		return true;
	}
	/**
	 * Builds one display item per setting, with its config value in the lore, and places them into
	 * the shared GUI inventory. On 1.12 servers the beetroot items are added and the others shift
	 * to make room.
	 */
	public void onGUI() {
		Plugin plugin = Main.getPlugin(Main.class);
	//Wheat	
		ItemStack Wheat = new ItemStack(UMaterial.WHEAT.getMaterial());
		ItemMeta Wheat_Meta = Wheat.getItemMeta();
		
		List<String> Wheat_Lore = new ArrayList<>(); 
			Wheat_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value.Wheat"));
		
		Wheat_Meta.setLore(Wheat_Lore);
		Wheat_Meta.setDisplayName(ChatColor.GREEN + "Wheat");
		Wheat.setItemMeta(Wheat_Meta);
		
	//Wheat Seeds	
		ItemStack Wheat_Seeds = new ItemStack(UMaterial.WHEAT_SEEDS.getMaterial());
		ItemMeta Wheat_Seeds_Meta = Wheat_Seeds.getItemMeta();
		
		List<String> Wheat_Seeds_Lore = new ArrayList<>(); 
			Wheat_Seeds_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value.Wheat-Seeds"));
		
		Wheat_Seeds_Meta.setLore(Wheat_Seeds_Lore);
		Wheat_Seeds_Meta.setDisplayName(ChatColor.GREEN + "Wheat Seeds");
		Wheat_Seeds.setItemMeta(Wheat_Seeds_Meta);
				
	//Beetroot	
		ItemStack Beetroot = null;

		// Both beetroot stacks stay null outside 1.12 and are placed only in the 1.12 layout, so
		// no null is ever put into the inventory.
		ItemStack Beetroot_Seeds = null;
		if(version.contains("1.12")) {
			Beetroot = new ItemStack(Material.BEETROOT);
			ItemMeta Beetroot_Meta = Beetroot.getItemMeta();
			
			List<String> Beetroot_Lore = new ArrayList<>(); 
				Beetroot_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value.Beetroot"));
			
			Beetroot_Meta.setLore(Beetroot_Lore);
			Beetroot_Meta.setDisplayName(ChatColor.GREEN + "Beetroot");
			Beetroot.setItemMeta(Beetroot_Meta);
			
		//Beetroot Seeds
			Beetroot_Seeds = new ItemStack(UMaterial.BEETROOT_SEEDS.getMaterial());
			ItemMeta Beetroot_Seeds_Meta = Beetroot_Seeds.getItemMeta();
			
			List<String> Beetroot_Seeds_Lore = new ArrayList<>(); 
				Beetroot_Seeds_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value.Beetroot-Seeds"));
				
			Beetroot_Seeds_Meta.setLore(Beetroot_Seeds_Lore);
			Beetroot_Seeds_Meta.setDisplayName(ChatColor.GREEN + "Beetroot_Seeds");
			Beetroot_Seeds.setItemMeta(Beetroot_Seeds_Meta);
		}
	//Potato
		ItemStack Potato = new ItemStack(UMaterial.POTATO_ITEM.getMaterial());
		ItemMeta Potato_Meta = Potato.getItemMeta();
		
		List<String> Potato_Lore = new ArrayList<>(); 
			Potato_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value.Potato"));
		
		Potato_Meta.setLore(Potato_Lore);
		Potato_Meta.setDisplayName(ChatColor.GREEN + "Potato");
		Potato.setItemMeta(Potato_Meta);
		
		ItemStack Carrot = new ItemStack(UMaterial.CARROT_ITEM.getMaterial());
		ItemMeta Carrot_Meta = Carrot.getItemMeta();
		
		List<String> Carrot_Lore = new ArrayList<>(); 
			Carrot_Lore.add(ChatColor.GREEN + "Drop Value: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value.Carrot"));
		
		Carrot_Meta.setLore(Carrot_Lore);
		Carrot_Meta.setDisplayName(ChatColor.GREEN + "Carrot");
		Carrot.setItemMeta(Carrot_Meta);
		
	//Poisonous Potato
		
		ItemStack Poisonous_Potato = new ItemStack(UMaterial.POISONOUS_POTATO.getMaterial());
		ItemMeta Poisonous_Potato_Meta = Poisonous_Potato.getItemMeta();
		
		List<String> Poisonous_Potato_Lore = new ArrayList<>(); 
			// This entry shows the poisonous potato percentage, the value the set command caps at
			// 100.
			Poisonous_Potato_Lore.add(ChatColor.GREEN + "Drop Procent: " + ChatColor.YELLOW + plugin.getConfig().getInt("Crops-Value.Poison-Potato-Procent"));
		
		Poisonous_Potato_Meta.setLore(Poisonous_Potato_Lore);
		Poisonous_Potato_Meta.setDisplayName(ChatColor.GREEN + "Poisonous Potato");
		Poisonous_Potato.setItemMeta(Poisonous_Potato_Meta);
		
	// Sign
		
		ItemStack Sign = new ItemStack(UMaterial.SIGN.getMaterial());
		ItemMeta Sign_Meta = Sign.getItemMeta();
		
		List<String> Sign_Lore = new ArrayList<>();
			// The sign's colour and lore reflect the player update-message flag; it is read here
			// but never written anywhere in this class.
			if(plugin.getConfig().getBoolean("Activated-Update-Message-Player")) {	
				Sign_Lore.add(ChatColor.GREEN + "Activated");
				Sign_Meta.setDisplayName(ChatColor.GREEN + "Update Message for Players.");
			}else {
				Sign_Lore.add(ChatColor.RED + "Deactivated");
				Sign_Meta.setDisplayName(ChatColor.RED + "Update Message for Players.");
			}
		//Sign
			Sign_Meta.setLore(Sign_Lore);
			Sign.setItemMeta(Sign_Meta);
							
	// Painting 
				
			ItemStack Painting =  new ItemStack(Material.PAINTING);
			
			ItemMeta Painting_Meta = Painting.getItemMeta();	
			
			List<String> Painting_Lore = new ArrayList<>();
			if(plugin.getConfig().getBoolean("Activated-Update-Message-Console")) {	
				Painting_Lore.add(ChatColor.GREEN + "Activated");
				Painting_Meta.setDisplayName(ChatColor.GREEN + "Update Message for Console.");
			}else {
				Painting_Lore.add(ChatColor.RED + "Deactivated");
				Painting_Meta.setDisplayName(ChatColor.RED + "Update Message for Console.");
			}
			//Painting
				Painting_Meta.setLore(Painting_Lore);
				
			
				Painting.setItemMeta(Painting_Meta);
				
	//Adding to inventory
			if(version.contains("1.12")) {
				GUI.setItem(10, Wheat);
				GUI.setItem(11, Beetroot);
				GUI.setItem(12, Potato);
				GUI.setItem(13, Carrot);
				
				
				GUI.setItem(19, Wheat_Seeds);
				GUI.setItem(20, Beetroot_Seeds);
				GUI.setItem(21, Poisonous_Potato);
						
			}else {
				GUI.setItem(10, Wheat);
				GUI.setItem(11, Potato);
				GUI.setItem(12, Carrot);
				
				GUI.setItem(19, Wheat_Seeds);
				GUI.setItem(20, Poisonous_Potato);
			}
			// Slots 39 to 41 hold the same kinds of item in both layouts: the update-message sign,
			// the activation wool and the console painting.
			GUI.setItem(39, Sign);
	//Checks if its activated or deactivated		
			if(plugin.getConfig().getBoolean("Activated")) {
				ItemStack wool = UMaterial.GREEN_WOOL.getItemStack();
				ItemMeta meta = wool.getItemMeta();
				meta.setDisplayName(ChatColor.GREEN + "Activated");
				wool.setItemMeta(meta);
				GUI.setItem(40, wool);				
			}else {
				ItemStack wool = UMaterial.RED_WOOL.getItemStack();
				ItemMeta meta = wool.getItemMeta();
				meta.setDisplayName(ChatColor.RED + "Deactivated");
				wool.setItemMeta(meta);
				GUI.setItem(40, wool);
			}
			GUI.setItem(41, Painting);			
	
	}
		@Override
		public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
	        // result holds every candidate for the current argument position; completing holds
	        // only the candidates that match what has been typed, and it is what gets returned.
	        List<String> result = new ArrayList<String>();
	        List<String> completing = new ArrayList<>();
	        if(args.length == 1){
	            result.add("activate");
	            result.add("deactivate");
	            result.add("reset");
	            result.add("set");
	            result.add("gui");
	            result.add("help");
	            for (String string : result) {
	                // Candidates are matched by prefix against the lowercased input, so "De"
	                // yields "deactivate" and an empty argument yields all six subcommands.
	                if(string.startsWith(args[0].toLowerCase())) completing.add(string);
	            }
	            return completing;
	        }else if(args.length == 2){
	        	// Beetroot names are suggested only on 1.12 servers; if the first argument is not
	        	// "set", control falls through and an empty list is returned.
	        	if(version.contains("1.12")) {
		        	if(args[0].equalsIgnoreCase("set")) {
			            result.add("wheat");
			            result.add("wheat-seeds");
			            result.add("beetroot");
			            result.add("beetroot-seeds");
			            result.add("carrot");
			            result.add("potato");
			            result.add("poison-potato");
			            for (String string : result) {
			                if(string.startsWith(args[1].toLowerCase())) completing.add(string);				
			            }
			            return completing; 
		        	}
	        	}else {
		        	if(args[0].equalsIgnoreCase("set")) {
			            result.add("wheat");
			            result.add("wheat-seeds");
			            result.add("carrot");
			            result.add("potato");
			            result.add("poison-potato");
			            for (String string : result) {
			                if(string.startsWith(args[1].toLowerCase())) completing.add(string);
			            }
			            return completing; 
		        	}
	        	}		       
	        }else if(args.length == 3) {
	        	 if(args[0].equalsIgnoreCase("set")) {
	        		// For the amount position the only suggestion is "0", whatever has been typed
	        		// so far.
	        		completing.add("0");
	        	 }
	        }
			// An empty list, rather than null, means no suggestions are shown instead of Bukkit's
			// default list of player names.
			return completing;
		}
	
	/**
	 * Fills HelpMenu with one book per subcommand. A single ItemStack is reused, given new meta on
	 * each pass and added only when the menu does not already hold an identical book. A second
	 * call therefore finds all six books present and adds nothing.
	 */
	public void onCommandHelper() {
		ItemStack book = new ItemStack(Material.BOOK);
		ArrayList<String> list = new ArrayList<>();
		ArrayList<String> desc = new ArrayList<>();
		ArrayList<String> usage = new ArrayList<>();

		// The three lists are parallel by index: entry i of list, desc and usage describe the same
		// subcommand, so all three must keep the same length and order.
		list.add("activate");
		list.add("deactivate");
		list.add("gui");
		list.add("reset");
		list.add("set");
		list.add("help");
		
		desc.add("Activates the plugin.");
		desc.add("Deactivates the plugin.");
		desc.add("Opens a gui to change the settings for the plugin.");
		desc.add("Resets every settings to default.");
		desc.add("Manually set the crop value with this command.");
		desc.add("Shows you this list of all possible commands for the Plugin.");

		usage.add("/crop activate");
		usage.add("/crop deactivate");
		usage.add("/crop gui");
		usage.add("/crop reset");
		usage.add("/crop set <Crop> <Amount>");
		usage.add("/crop help");
		
		for(int i = 0; i < list.size(); i++) {
			// For i = 2 this yields "crop gui", which becomes the yellow display name "/crop gui";
			// the click handler later parses that name back into a command.
			String Index = "crop "+  list.get(i).toString().replace("]", "").replace("[", "");
			
			ItemMeta bookMeta = book.getItemMeta();

			ArrayList<String> booklore = new ArrayList<>();
			bookMeta.setDisplayName(ChatColor.YELLOW + "/" + Index );
			booklore.add(ChatColor.BLUE + desc.get(i));
			// The usage line must stay at lore index 1, because the click handler reads that index
			// back after running the command.
			booklore.add(ChatColor.GRAY + usage.get(i));

			bookMeta.setLore(booklore);
			book.setItemMeta(bookMeta);
			
			// The containment check keeps repeated /crop help calls from adding a second copy of
			// each book.
			if(!HelpMenu.contains(book)) {
				HelpMenu.addItem(book);
			}
		}
	}
	/**
	 * Runs on every inventory click on the server and reacts only when the open view's title
	 * matches the help menu title.
	 */
	@EventHandler
	public void onPickBookHelper(InventoryClickEvent e) {
		Player p = (Player)e.getWhoClicked();
		if(e.getView().getTitle().equals(ChatColor.BLUE + "CropClick Help Menu")) {
			
			// Clicking an empty slot closes the menu without cancelling the event.
			if(e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) {
				p.closeInventory();
				return;
			}
			// Cancelling keeps the clicked item where it is, so books cannot be taken out of the
			// menu.
			e.setCancelled(true);
			// Only the menu's own books run commands, not the player's items below it.
			if(!e.getCurrentItem().hasItemMeta() || !e.getInventory().contains(e.getCurrentItem())) return;
			
			p.closeInventory();
			// Trace for the gui book: "§e/crop gui" is lowercased and has its slash removed to
			// give "§ecrop gui", then stripColor leaves "crop gui", which performCommand runs
			// without a leading slash.
			String command = e.getCurrentItem().getItemMeta().getDisplayName().toString().toLowerCase().replace("/", "");
			String cmd = ChatColor.stripColor(command);
			p.performCommand(cmd);
			// Lore index 1 is the grey usage line set in onCommandHelper; index 0 is the
			// description.
			p.sendMessage(ChatColor.GRAY + "Usage: " + e.getCurrentItem().getItemMeta().getLore().get(1));
		}
	}
}
