/*
 * Handles the /crop command, its tab completion and clicks in its help inventory. onCommand picks
 * a subcommand by argument count and first word. It then applies a two-level permission gate, read
 * from the main config's Settings.Permissions.Active list, and calls a private handler. Handlers
 * edit either the main config (activation flag, drop values, per-player toggle lists, defaults) or
 * the custom config reached through an AutoConfigManager (stored chests, crops, shulkers and
 * dispensers and their links), with saveData holding the shared logic for link, set and remove.
 * onCommandHelper fills a shared help inventory that onPickBookHelper reacts to, running
 * argument-free commands or printing usage.
 */
package me.sayhi.net.cropclick.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import me.sayhi.net.cropclick.Main;
import me.sayhi.net.cropclick.configs.AutoConfigManager;
import me.sayhi.net.cropclick.gui.LoadGuiInterface;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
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
 * One instance acts as executor, tab completer and listener, so the fields below are shared by all
 * three roles.
 */
public class CropCommand implements CommandExecutor, TabCompleter, Listener {

	/**
	 * Created once per instance and reused by every /crop help. The title must equal the one
	 * onPickBookHelper compares against, or clicks in this menu are not recognized.
	 */
	Inventory helpMenu = Bukkit.createInventory(null,54,ChatColor.YELLOW + "CropClick Help Menu");
	/**
	 * Replaced with a fresh AutoConfigManager on every onCommand and on reload. onUnlinkCmd and
	 * saveData read it without a null check, so they depend on onCommand having assigned it first.
	 */
	AutoConfigManager cfg;
	Plugin plugin = JavaPlugin.getPlugin(Main.class);
	/**
	 * Read once when the instance is built and passed to Main.versionChecker with 0 and 10. That
	 * result chooses between the five-argument link form (chest or shulker) and the four-argument
	 * chest-only form, here, in tab completion and in the help text.
	 */
	String version = Bukkit.getVersion();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		// A new manager on each call; the link, unlink and remove handlers reach the custom config
		// only through this field.
		cfg = new AutoConfigManager((Main)plugin);
		// A permission named in this list is enforced for its subcommand. A subcommand whose
		// permission is absent from the list runs for any sender who passed the first gate.
		List<String> permissions = plugin.getConfig().getStringList("Settings.Permissions.Active");

		// Only the crop command is handled; for any other name nothing happens and true is still
		// returned.
		if (cmd.getName().equalsIgnoreCase("crop")) {

		    // Denies only when the sender holds none of the permissions permissionCheck tests and
		    // permissionsActive reports false, which happens only when all fourteen of its
		    // permissions are in the active list. If any one of them is missing from the list,
		    // every sender passes this gate and only the per-subcommand checks below apply.
		    if(!permissionCheck(sender) && !permissionsActive()) {
		        sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.* or another kind of cropclick permission or be op to use this command.");
		    } else {
		        // Any exception from a handler ends in the generic format message in the catch
		        // below. Examples are NumberFormatException from a non-numeric set amount, or
		        // ClassCastException from casting a console sender to Player.
		        try {
		            // Five arguments: link <Chest|Shulker> <containerId> <cropId> <dispenserId>.
		            if (args.length == 5) {

		            	// This form is accepted only when versionChecker returns false; otherwise
		            	// five arguments get no reply at all.
		            	if(!Main.versionChecker(version, 0, 10) && args[0].equalsIgnoreCase("link")) {
		            		if(permissions.contains("cropclick.link")) {
		            			if(!sender.hasPermission("cropclick.link") && !sender.hasPermission("cropclick.*")) {
		            				sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.link or cropclick.* or be op to use this command.");
		            			} else {
		            				onLinkCmd(sender, args);
		            			}
		            		} else {
		            			onLinkCmd(sender, args);
		            		}
		            	}

		            } else if (args.length == 4) {

		            	// Four arguments is the chest-only link form, accepted only when
		            	// versionChecker returns true.
		            	if(Main.versionChecker(version, 0, 10) && args[0].equalsIgnoreCase("link")) {
		            		// Inserts Chest at index 1 so the ids sit at indexes 2 to 4 as
		            		// saveData expects. For example, link 3 7 2 becomes link Chest 3 7 2,
		            		// meaning chest 3, crop 7, dispenser 2.
		            		args = new String[] {args[0], "Chest", args[1], args[2], args[3]};
		            		if(permissions.contains("cropclick.link")) {
		            			if(!sender.hasPermission("cropclick.link") && !sender.hasPermission("cropclick.*")) {
		            				sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.link or cropclick.* or be op to use this command.");
		            			} else {
		            				saveData(sender, args, "Chest", "Crop", "Link");
		            			}
		            		} else {
		            			saveData(sender, args, "Chest", "Crop", "Link");
		            		}

		            	}

		            } else if (args.length == 3) {

		              // set <crop> <amount>; onSetCmd parses and validates both.
		              if (args[0].equalsIgnoreCase("set")) {
		            	 if(permissions.contains("cropclick.set")) {
		            		 if(!sender.hasPermission("cropclick.set") && !sender.hasPermission("cropclick.*")) {
		    		            sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.set or cropclick.* or be op to use this command.");
		    		         } else {
		    		            onSetCmd(sender, args);
		    		         }
		            	 } else {
		            		 onSetCmd(sender, args);
		            	 }

		              } else if (args[0].equalsIgnoreCase("remove")) {
		            	  // The type check below is case-sensitive, so the type must be typed in
		            	  // lower case even though the word remove is matched ignoring case. An
		            	  // unknown type gets no reply.
		            	  if(permissions.contains("cropclick.remove")) {
			            		 if(!sender.hasPermission("cropclick.remove") && !sender.hasPermission("cropclick.*")) {
			    		            sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.remove or cropclick.* or be op to use this command.");
			    		         } else {
			    		            {
					                    // saveData receives the lower-case type as both l1 and l2
					                    // and derives the config section name from it.
					                    List<String> types = Arrays.asList("chest", "shulker", "crop", "dispenser");
				            			if (types.contains(args[1])) {
				            				saveData(sender, args, args[1], args[1], "Remove");
				            			}
			    		            }
			    		         }
			            	 } else {
			            		 {
				                    List<String> types = Arrays.asList("chest", "shulker", "crop", "dispenser");
			            			if (types.contains(args[1])) {
			            				saveData(sender, args, args[1], args[1], "Remove");
			            			}
			            		 }
			            	 }
		            	 }

		            } else if (args.length == 2) {
		                if (args[0].equalsIgnoreCase("unlink")) {
		                   if(permissions.contains("cropclick.unlink")) {
		                	   if(!sender.hasPermission("cropclick.unlink") && !sender.hasPermission("cropclick.*")) {
       		    		            sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.unlink or cropclick.* or be op to use this command.");
       		    		         } else {
       		    		            onUnlinkCmd(sender, args);
       		    		         }
		                   } else {
		                	   onUnlinkCmd(sender, args);
		                   }

		                } else if(args[0].equalsIgnoreCase("toggle")) {
		                	// toggle <player> targets another player. A sender lacking the
		                	// required permission gets no message here, unlike the other
		                	// subcommands.
		                	if(permissions.contains("cropclick.toggle.other")) {
		                		if(sender.hasPermission("cropclick.toggle.other") || sender.hasPermission("cropclick.*")) {
		                			onToggle(sender, Bukkit.getOfflinePlayer(args[1]));
		                		}
		                	} else {
		                		onToggle(sender, Bukkit.getOfflinePlayer(args[1]));
		                	}
		                }

		            } else if (args.length == 1) {

		              // gui, selector, linker, help and toggle cast the sender to Player, so
		              // running them from the console ends in the catch below.
		              if (args[0].equalsIgnoreCase("reset")) {
		                 if(permissions.contains("cropclick.reset")) {
		                	 if(!sender.hasPermission("cropclick.reset") && !sender.hasPermission("cropclick.*")) {
      		    		            sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.reset or cropclick.* or be op to use this command.");
      		    		         } else {
      		    		            onResetCmd(sender, plugin);
      		    		         }
		                 } else {
		                	onResetCmd(sender, plugin);
		                 }

		              } else if (args[0].equalsIgnoreCase("reload")) {
		            	  if(permissions.contains("cropclick.reload")) {
		                  	 if(!sender.hasPermission("cropclick.reload") && !sender.hasPermission("cropclick.*")) {
  		    		            sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.reload or cropclick.* or be op to use this command.");
  		    		         } else {
  		    		            onReloadCmd(sender, plugin);
  		    		         }
		            	  } else {
		            		  onReloadCmd(sender, plugin);
		            	  }

		              } else if (args[0].equalsIgnoreCase("activate")) {
		            	 if(permissions.contains("cropclick.activate")) {
		            		 if(!sender.hasPermission("cropclick.activate") && !sender.hasPermission("cropclick.*")) {
      		    		            sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.activate or cropclick.* or be op to use this command.");
      		    		         } else {
      		    		            onActivateCmd(sender, plugin);
      		    		         }
		            	 } else {
		            		 onActivateCmd(sender, plugin);
		            	 }

		              } else if (args[0].equalsIgnoreCase("deactivate")) {
		            	  if(permissions.contains("cropclick.deactivate")) {
		            		  if(!sender.hasPermission("cropclick.deactivate") && !sender.hasPermission("cropclick.*")) {
      		    		            sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.deactivate or cropclick.* or be op to use this command.");
      		    		         } else {
      		    		            onDeactivateCmd(sender, plugin);
      		    		         }
		            	  } else {
		            		  onDeactivateCmd(sender, plugin);
		            	  }

		              } else if (args[0].equalsIgnoreCase("gui")) {
		            	 if(permissions.contains("cropclick.gui")) {
		            		 if(!sender.hasPermission("cropclick.gui") && !sender.hasPermission("cropclick.*")) {
      		    		            sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.gui or cropclick.* or be op to use this command.");
      		    		         } else {
      		    		            new LoadGuiInterface().onLoadMainInterface((Player)sender);
      		    		         }
		            	 } else {
		            		 new LoadGuiInterface().onLoadMainInterface((Player)sender);
		            	 }

		              } else if (args[0].equalsIgnoreCase("selector")) {
		                if(permissions.contains("cropclick.selector")) {
		                	if(!sender.hasPermission("cropclick.selector") && !sender.hasPermission("cropclick.*")) {
      		    		            sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.selector or cropclick.* or be op to use this command.");
      		    		         } else {
      		    		            returnItem(sender, "Selector");
      		    		         }
		                } else {
		                	returnItem(sender, "Selector");
		                }

		              } else if (args[0].equalsIgnoreCase("linker")) {
		            	   if(permissions.contains("cropclick.linker")) {
		            		   if(!sender.hasPermission("cropclick.linker") && !sender.hasPermission("cropclick.*")) {
      		    		            sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.linker or cropclick.* or be op to use this command.");
      		    		         } else {
      		    		            returnItem(sender, "Linker");
      		    		         }
		            	   } else {
		            		   returnItem(sender, "Linker");
		            	   }

		              } else if (args[0].equalsIgnoreCase("help")) {
		            	 if(permissions.contains("cropclick.help")) {
		            		 if(!sender.hasPermission("cropclick.help") && !sender.hasPermission("cropclick.*")) {
      		    		            sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.help or cropclick.* or be op to use this command.");
      		    		         } else {
      		    		            // Adds any missing help books before opening the shared
      		    		            // inventory.
      		    		            onCommandHelper();
      				            	Player p = (Player)sender;
      				            	p.openInventory(helpMenu);
      		    		         }
		            	 } else {
		            		 onCommandHelper();
		            		 Player p = (Player)sender;
		            		 p.openInventory(helpMenu);
		            	 }

		              } else if (args[0].equalsIgnoreCase("toggle")) {
		            	  	if(permissions.contains("cropclick.toggle")) {
		            	  		if(sender.hasPermission("cropclick.toggle") || sender.hasPermission("cropclick.*")) {
		            	  			// The sender toggles itself; the Player cast also serves as
		            	  			// the OfflinePlayer argument.
		            	  			onToggle(sender, ((Player)sender));
		            	  		}
		            	  	} else {
		            	  		onToggle(sender, ((Player)sender));
		            	  	}



		              } else {
		                sender.sendMessage(ChatColor.GRAY + "Do /crop help if you need help.");
		              }

		            } else {
		              // Any other argument count, including none, only gets the hint.
		              sender.sendMessage(ChatColor.GRAY + "Do /crop help if you need help.");
		            }
		        } catch (Exception e) {
		            sender.sendMessage(ChatColor.RED + "You need the right format.");
		        }

		    }
		}

		// Always true, so Bukkit never shows the command's configured usage text, even on bad
		// input.
		return true;
	}

	/**
	 * Moves a player name between the Enabled and Disabled toggle lists and saves. A name in
	 * Enabled moves to Disabled. Any other name, including one in neither list, is removed from
	 * Disabled (no effect if absent) and added to Enabled, so the first toggle of an unlisted
	 * player enables them. The message names the target only when sender and target names differ.
	 */
	private void onToggle(CommandSender sender, OfflinePlayer player) {
		List<String> enabled = plugin.getConfig().getStringList("Settings.Toggle.Enabled");
		List<String> disabled = plugin.getConfig().getStringList("Settings.Toggle.Disabled");

		if(enabled.contains(player.getName())) {
			enabled.remove(player.getName());
			disabled.add(player.getName());
			plugin.getConfig().set("Settings.Toggle.Enabled", enabled);
			plugin.getConfig().set("Settings.Toggle.Disabled", disabled);
			plugin.saveConfig();
			if(sender.getName().equals(player.getName())) {
				sender.sendMessage(ChatColor.GRAY + "You have " + ChatColor.RED+ "disabled" + ChatColor.GRAY +" the plugin for yourself.");
			}
			if(!sender.getName().equals(player.getName())) {
				sender.sendMessage(ChatColor.GRAY + "You have " + ChatColor.RED+ "disabled" + ChatColor.GRAY +" the plugin for " + player.getName() + ".");
			}

		} else {
			disabled.remove(player.getName());
			enabled.add(player.getName());
			plugin.getConfig().set("Settings.Toggle.Enabled", enabled);
			plugin.getConfig().set("Settings.Toggle.Disabled", disabled);
			plugin.saveConfig();
			if(sender.getName().equals(player.getName())) {
				sender.sendMessage(ChatColor.GRAY + "You have " + ChatColor.GREEN+ "enabled" + ChatColor.GRAY +" the plugin for yourself.");
			}
			if(!sender.getName().equals(player.getName())) {
				sender.sendMessage(ChatColor.GRAY + "You have " + ChatColor.GREEN + "enabled" + ChatColor.GRAY +" the plugin for " + player.getName() + ".");
			}

		}

	}

	/**
	 * Writes Activated=false and saves only when it is currently true; otherwise it only reports,
	 * leaving the config untouched.
	 */
	private void onDeactivateCmd(CommandSender sender, Plugin plugin) {
	      if (plugin.getConfig().getBoolean("Activated")) {
		      plugin.getConfig().set("Activated", false);
		      plugin.saveConfig();
		      sender.sendMessage(ChatColor.GRAY  + "You have deactivated the plugin.");
	      } else {
	    	  sender.sendMessage(ChatColor.RED +"The plugin is already deactivated.");
	      }

	}

	   /**
	    * Mirror of onDeactivateCmd: saves Activated=true only when it is currently false.
	    */
	   private void onActivateCmd(CommandSender sender, Plugin plugin) {
       if (!plugin.getConfig().getBoolean("Activated")) {
	      plugin.getConfig().set("Activated", true);
	      plugin.saveConfig();
	      sender.sendMessage(ChatColor.GRAY + "You have activated the plugin.");
       } else {
	      sender.sendMessage(ChatColor.RED + "The plugin is already activated.");
       }

}

	  /**
	   * Reloads the main config first, then the custom config through a fresh manager. That
	   * manager also replaces the cfg field used by later link, unlink and remove calls.
	   */
	  private void onReloadCmd(CommandSender sender, Plugin plugin) {
		  cfg = new AutoConfigManager((Main)plugin);
	      plugin.reloadConfig();
		  cfg.reloadCustomConfig();
	      sender.sendMessage(ChatColor.GRAY + "You have just reloaded the plugin.");

}


	  /**
	   * Overwrites only the twenty-four keys listed here with defaults and saves. Other keys, such
	   * as the toggle lists, the permission list and everything in the custom config, stay as they
	   * are.
	   */
	  private void onResetCmd(CommandSender sender,Plugin plugin) {
	      List<String> key = Arrays.asList(
            "Crops-Value.Wheat",
            "Crops-Value.Wheat-Seeds",
            "Crops-Value.Beetroot",
            "Crops-Value.Beetroot-Seeds",
            "Crops-Value.Carrot",
            "Crops-Value.Potato",
            "Crops-Value.Poison-Potato-Percent",
            "Crops-Value.Netherwart",
            "Activated",
            "Activated-Update-Message-Player",
            "Activated-Update-Message-Console",
            "Activated-Dispenser",
            "Activated-Crops.Wheat",
            "Activated-Crops.Wheat-Seeds",
            "Activated-Crops.Beetroot",
            "Activated-Crops.Beetroot-Seeds",
            "Activated-Crops.Carrot",
            "Activated-Crops.Potato",
            "Activated-Crops.Poison-Potato-Percent",
            "Activated-Crops.Netherwart",
            "Settings.Can-Right-Click",
            "Settings.Can-Left-Click",
            "Settings.Can-Jump-On",
            "Settings.Mode");
	      // Parallel to key: value.get(i) is written to key.get(i), so both lists must keep the
	      // same length and order. For example, index 6 pairs Crops-Value.Poison-Potato-Percent
	      // with 33, and the last pair sets Settings.Mode to CropClick.
	      List<Object> value = Arrays.asList(
            1,
            2,
            1,
            2,
            4,
            4,
            33,
            4,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            false,
            true,
            "CropClick");
	      // Bounded by value's size; the key list must be at least as long for every index to
	      // resolve.
	      for (int i = 0; i < value.size(); i++) {

	        plugin.getConfig().set(key.get(i), value.get(i));
	      }

		      plugin.saveConfig();
		      sender.sendMessage(ChatColor.GRAY + "You have reset to the default settings.");

	}

/**
 * args[1] is the dispenser id. Setting Dispenser.<id>.Linked to null removes the whole link
 * section while the dispenser entry itself stays. Requires cfg to have been set by onCommand.
 */
private void onUnlinkCmd(CommandSender sender, String[] args) {
  if (cfg.getCustomConfig().get("Dispenser." + args[1] + ".Linked") != null) {
    cfg.getCustomConfig().set("Dispenser." + args[1] + ".Linked", null);
    cfg.saveCustomConfig();
    sender.sendMessage(ChatColor.GRAY + "You have successfully unlinked the dispenser.");
  } else {
    sender.sendMessage(ChatColor.RED + "You can not unlink this dispenser because it is already unliked.");
  }
}

/**
 * A non-numeric amount throws NumberFormatException, which onCommand reports as a format error.
 * Zero is allowed and negatives are refused. A crop name not in the lower-case list gets no reply.
 * The amount is also passed as l2, but the Set branch of saveData reads args directly.
 */
private void onSetCmd(CommandSender sender, String[] args) {

  if (Integer.valueOf(args[2]) < 0) {
    sender.sendMessage(ChatColor.GRAY + "You can not set it as a negative number.");
  } else {
    List<String> types = Arrays.asList("wheat", "wheat-seeds", "beetroot", "beetroot-seeds", "carrot", "potato", "poison-potato", "netherwart");
    if (types.contains(args[1])) {
    	saveData(sender, args, args[1], args[2], "Set");
    }
  }
}

/**
 * Picks the container type from args[1], ignoring case, and passes it with Crop to saveData; any
 * other word does nothing and sends no message.
 */
private void onLinkCmd(CommandSender sender, String[] args) {
	 if(args[1].equalsIgnoreCase("Chest")) {
		 saveData(sender, args, "Chest", "Crop", "Link");
	 } else if(args[1].equalsIgnoreCase("Shulker")) {
		 saveData(sender, args, "Shulker", "Crop", "Link");
	 }
}

/**
 * Gives the player one stick whose display name is the plain given name, such as Selector or
 * Linker, with no color codes.
 */
private void returnItem(CommandSender sender, String name) {
	Player p = ((Player)sender);

	ItemStack is = new ItemStack(Material.STICK);
	ItemMeta im = is.getItemMeta();
	im.setDisplayName(name);
	is.setItemMeta(im);

	p.getInventory().addItem(is);

}

/**
 * Shared by link, set and remove, selected by type. For Link, l1 is the container type, l2 is
 * Crop, and args holds ids at indexes 2, 3 and 4. For Set, args[1] is the crop and args[2] the
 * amount. For Remove, l1 and l2 both start as the lower-case type and are rebuilt below.
 */
private void saveData(CommandSender sender, String[] args, String l1, String l2, String type) {
	if(type.equals("Link")) {
		 // Each id is checked to be non-empty and then looked up in the custom config: the
		 // container under <l1>s.<id>, the crop under Crops.<id> and the dispenser under the
		 // singular Dispenser.<id>. The first failing check names the missing object, and nothing
		 // is written unless all three exist.
		 if (!( (args[2]).isEmpty())) {
		      if (cfg.getCustomConfig().get(l1 + "s." + args[2]) != null) {
		        if (!( (args[3]).isEmpty())) {
		          if (cfg.getCustomConfig().get(l2 + "s." + args[3]) != null) {
		            if (!( (args[4]).isEmpty())) {
		              if (cfg.getCustomConfig().get("Dispenser." + args[4]) != null) {

		                // Copies coordinates into the dispenser's link section. For link Chest 3 7
		                // 2, Dispenser.2.Linked.Chest.X comes from Chests.3.X and
		                // Dispenser.2.Linked.Crop.X from Crops.7.X, likewise for Y and Z. getInt
		                // yields 0 for a missing coordinate, and linking the same type again
		                // overwrites earlier values.
		                cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l1 + ".X", cfg.getCustomConfig().getInt(l1 + "s." + args[2] + ".X"));
		                cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l1 + ".Y", cfg.getCustomConfig().getInt(l1 + "s." + args[2] + ".Y"));
		                cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l1 + ".Z", cfg.getCustomConfig().getInt(l1 + "s." + args[2] + ".Z"));
		                cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l2 + ".X", cfg.getCustomConfig().getInt(l2 + "s." + args[3] + ".X"));
		                cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l2 + ".Y", cfg.getCustomConfig().getInt(l2 + "s." + args[3] + ".Y"));
		                cfg.getCustomConfig().set("Dispenser." + args[4] + ".Linked." + l2 + ".Z", cfg.getCustomConfig().getInt(l2 + "s." + args[3] + ".Z"));
		                // Saved once, after all six values are set.
		                cfg.saveCustomConfig();
		                sender.sendMessage(ChatColor.GRAY + "You have successfully linked the dispenser.");
		              } else {
		                sender.sendMessage(ChatColor.RED + "The dispenser does not exist.");
		              }
		            } else {
		              sender.sendMessage(ChatColor.RED + "The dispenser does not exist.");
		            }
		          } else {
		            sender.sendMessage(ChatColor.RED + "The " + l2 + " does not exist.");
		          }
		        } else {
		          sender.sendMessage(ChatColor.RED + "The " + l2 + " does not exist.");
		        }
		      } else {
		        sender.sendMessage(ChatColor.RED + "The " + l1 + " does not exist.");
		      }
		    } else {
		      sender.sendMessage(ChatColor.RED + "The " + l1 + " does not exist.");
		    }
	} else if(type.equals("Set")) {
		if (!( args[2]).isEmpty()) {

		      // Capitalizes each hyphen-separated part to match the config key names. wheat-seeds
		      // splits into wheat and seeds, becoming Wheat-seeds and then Wheat-Seeds.
		      // String.replace changes every occurrence of a part, and args[1] is modified in
		      // place, so the message below shows the converted name.
		      List<String> crop = Arrays.asList(args[1].split("-"));
		      for (String parts : crop) {
		        args[1] = args[1].replace(parts, parts.substring(0, 1).toUpperCase() + parts.substring(1, parts.length()));
		      }

		      // poison-potato becomes Poison-Potato and then Poison-Potato-Percent, the same key
		      // onResetCmd sets to 33.
		      if (args[1].equals("Poison-Potato")) {
		        args[1] = args[1] + "-Percent";
		      }

		      // Parsed again as an Integer; onSetCmd has already confirmed it parses and is not
		      // negative.
		      plugin.getConfig().set("Crops-Value." + args[1], Integer.valueOf(args[2]));
		      plugin.saveConfig();
		      sender.sendMessage(ChatColor.GRAY + "You have set the " + ChatColor.YELLOW + args[1] + ChatColor.GRAY + " drop value to " + ChatColor.YELLOW + args[2]);
		    } else {
		      sender.sendMessage(ChatColor.RED + "Missing value.");
		    }
	} else if(type.equals("Remove")) {
		 // Upper-cases the first letter, e.g. chest to Chest; l2 becomes the plural form, Chests.
		 l1 = l1.replace(l1, l1.substring(0, 1).toUpperCase() + l1.substring(1, l1.length()));
         l2 = l1 + "s";
         // Chest, Crop and Shulker entries live under plural sections, while dispensers stay under
         // the singular Dispenser section, matching the paths the Link branch reads. remove crop 5
         // targets Crops.5, and remove dispenser 5 targets Dispenser.5, whose Linked data is
         // removed with it.
         if(l1.equals("Chest") || l1.equals("Crop") || l1.equals("Shulker")) {
        	 l1 = l2;
         }
        // Setting the path to null deletes the whole entry, including nested coordinates.
        if (cfg.getCustomConfig().get(l1 + "." + args[2]) != null) {
          cfg.getCustomConfig().set(l1 + "." + args[2], null);
          cfg.saveCustomConfig();
          sender.sendMessage(ChatColor.GRAY + "You just removed the " + l1 + " " + ChatColor.YELLOW + args[2]);
        } else {
        	// Drops the plural s again so the message names the type in singular form.
        	if(l1.endsWith("s")){
        		l1 = l1.substring(0, l1.length()-1);
        	}
          sender.sendMessage(ChatColor.GRAY + "The " + l1 + " you tried to remove does not exist.");
        }
	}

}

/**
 * True when the sender holds cropclick.* or at least one of the fifteen specific cropclick
 * permissions listed; false only when it holds none.
 */
private boolean permissionCheck(CommandSender sender) {
	if(!sender.hasPermission("cropclick.*") &&
			!sender.hasPermission("cropclick.activate") &&
			!sender.hasPermission("cropclick.deactivate") &&
			!sender.hasPermission("cropclick.gui") &&
			!sender.hasPermission("cropclick.link") &&
			!sender.hasPermission("cropclick.unlink") &&
			!sender.hasPermission("cropclick.remove") &&
			!sender.hasPermission("cropclick.reload") &&
			!sender.hasPermission("cropclick.reset") &&
			!sender.hasPermission("cropclick.set") &&
			!sender.hasPermission("cropclick.wand") &&
			!sender.hasPermission("cropclick.help") &&
			!sender.hasPermission("cropclick.toggle") &&
			!sender.hasPermission("cropclick.toggle.other") &&
			!sender.hasPermission("cropclick.selector") &&
			!sender.hasPermission("cropclick.linker")
			) {
		return false;
	}
	return true;
}

/**
 * Returns false only when the active list contains all fourteen permissions tested here,
 * cropclick.* included. Any single one missing makes it true, which lets every sender through the
 * first gate in onCommand. The list is read from the config on each call.
 */
private boolean permissionsActive() {
	List<String> permissions = plugin.getConfig().getStringList("Settings.Permissions.Active");
	if(permissions.contains("cropclick.*") &&
			permissions.contains("cropclick.activate") &&
			permissions.contains("cropclick.deactivate") &&
			permissions.contains("cropclick.gui") &&
			permissions.contains("cropclick.link") &&
			permissions.contains("cropclick.unlink") &&
			permissions.contains("cropclick.remove") &&
			permissions.contains("cropclick.reload") &&
			permissions.contains("cropclick.reset") &&
			permissions.contains("cropclick.set") &&
			permissions.contains("cropclick.wand") &&
			permissions.contains("cropclick.help") &&
			permissions.contains("cropclick.toggle") &&
			permissions.contains("cropclick.toggle.other")
			) {
		return false;
	}
	return true;
}

  @Override
  public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
    // result holds candidate words and completing the filtered suggestions that are sorted and
    // returned.
    List<String> result = new ArrayList<String>();
    List<String> completing = new ArrayList<String>();

    // First word: subcommands that start with the typed prefix, compared after lower-casing the
    // input.
    if (args.length == 1) {
      result = Arrays.asList("activate", "deactivate", "reset", "set", "gui", "link", "selector", "linker", "remove", "unlink", "help", "reload", "toggle");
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
    	  // In the five-argument form the second word is the container type. In the four-argument
    	  // form it is already the chest id, so only a placeholder is offered. The fixed-size list
    	  // from Arrays.asList can still be sorted at the end.
    	  if(!Main.versionChecker(version, 0, 10)) {
        	  completing = Arrays.asList("Shulker", "Chest");
          } else {
        	  completing.add("<Chest[ID]>");
          }

      } else if (args[0].equalsIgnoreCase("unlink")) {
    	  completing.add("<Dispenser[ID]>");
      } else if (args[0].equalsIgnoreCase("remove")) {
    	  result = Arrays.asList("dispenser", "crop", "chest");

          // shulker is offered only under the same versionChecker result that allows the shulker
          // link form.
          if(!Main.versionChecker(version, 0, 10)) {
        	  result = Arrays.asList("dispenser", "crop", "chest", "shulker");
          }


          for (String string : result) {
            if (string.startsWith(args[1].toLowerCase())) {
              completing.add(string);
            }
          }
      }else if (args[0].equalsIgnoreCase("toggle")) {
    	  // result is still the empty ArrayList here, so names can be appended. The null check
    	  // skips players without a stored name before the case-insensitive prefix match.
    	  for(OfflinePlayer player : Bukkit.getOfflinePlayers()){
    		 result.add(player.getName());
    	  }
    	  for (String string : result) {
              if (string != null && string.toLowerCase().startsWith(args[1].toLowerCase())) {
                completing.add(string);
              }
            }
      }
    } else if (args.length == 3) {
      if (args[0].equalsIgnoreCase("set")) {
        // Suggests 0 as a sample amount; set accepts zero.
        completing.add("0");
      } else if (args[0].equalsIgnoreCase("link")) {
    	// Third word of link: the container id in the five-argument form, the crop id in the
    	// four-argument form.
    	if(!Main.versionChecker(version, 0, 10)) {
    		if(args[1].equalsIgnoreCase("Shulker")) {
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

    } else if (args.length == 4) {
    	  if (args[0].equalsIgnoreCase("link")) {
      	    // Fourth word of link: the crop id in the five-argument form, the dispenser id in the
      	    // four-argument form.
      	    if(!Main.versionChecker(version, 0, 10)) {
        	  	  completing.add("<Crop[ID]>");
          		 } else {
          		  completing.add("<Dispenser[ID]>");
          	 }
    	  }
    } else if(args.length == 5) {
    	if (args[0].equalsIgnoreCase("link")) {
    		completing.add("<Dispenser[ID]>");
    	}
    }
    // Natural string order is case-sensitive, so capitalized entries such as Chest sort before
    // lower-case words.
    completing.sort(Comparator.naturalOrder());
    return completing;
  }

  /**
   * Builds one book per subcommand from four parallel lists indexed together: name, description,
   * usage and permission, thirteen entries each. A single ItemStack is re-labelled on each pass
   * and added only when helpMenu holds no equal item, so repeated /crop help calls do not
   * duplicate books.
   */
  public void onCommandHelper() {
    ItemStack book = new ItemStack(Material.BOOK);
    List<String> list = Arrays.asList("activate", "deactivate", "gui", "link", "unlink", "remove", "reset", "reload", "set", "selector","toggle", "linker", "help");

    List<String> desc = Arrays.asList("Activates the plugin.", "Deactivates the plugin.", "Opens a gui where you can change settings of the plugin.", "Makes so you can link a dispenser,crop and chest to make it use the autofarm function.", "Unlinks the dispenser.", "Remove the chest/crop/dispenser from the config.", "Resets all settings to default.", "Reloads the plugin.", "Manually set the crops value with this command.", "Gives you a wand that you can use to link the chest, the dispenser and the crop.","Command to enable/disable the plugin for a player.", "Gives you a wand that you can use to select and link the chest, the dispenser and the crop.", "Shows you this list of all possible commands for the Plugin.");
    List<String> usage = Arrays.asList("/crop activate", "/crop deactivate", "/crop gui", "/crop link", "/crop unlink <Dispenser[ID]>", "/crop remove chest/dispenser/crop <ID>", "/crop reset", "/crop reload", "/crop set <Crop> <Amount>", "/crop selector","/crop toggle <Player>", "/crop linker", "/crop help");
    List<String> perms = Arrays.asList("cropclick.activate", "cropclick.deactivate", "cropclick.gui", "cropclick.link", "cropclick.unlink", "cropclick.remove", "cropclick.reset", "cropclick.reload", "cropclick.set", "cropclick.selector","cropclick.toggle/cropclick.toggle.other", "cropclick.linker", "cropclick.help");
    // Arrays.asList supports set, so the link usage at index 3 is replaced to match the link form
    // onCommand accepts under the same versionChecker result.
    if(!Main.versionChecker(version, 0, 10)) {
    	usage.set(3, "/crop link <Chest/Shulker> <Chest[ID]/Shulker[ID]> <Crop[ID]> <Dispenser[ID]>");
    } else {
    	usage.set(3, "/crop link <Chest[ID]> <Crop[ID]> <Dispenser[ID]>");
    }
    for (int i = 0; i < list.size(); i++) {

      // The display name becomes /crop <name> in yellow; onPickBookHelper strips the color and
      // slash to rebuild the command text.
      String index = "crop " + list.get(i).replace("]", "").replace("[", "");
      ItemMeta bookMeta = book.getItemMeta();
      ArrayList<String> booklore = new ArrayList<String>();

      bookMeta.setDisplayName(ChatColor.YELLOW + "/" + index);
      booklore.add(ChatColor.GRAY + "Description: " + desc.get(i));
      booklore.add(ChatColor.GRAY + "Command: " + usage.get(i));
      booklore.add(ChatColor.GRAY + "Permission: " + perms.get(i));

      bookMeta.setLore(booklore);
      book.setItemMeta(bookMeta);

      if (!helpMenu.contains(book)) {
        helpMenu.addItem(book);
      }
    }
  }
  /**
   * Recognizes the help menu by its view title. A click on an empty slot closes it; any other
   * click is cancelled so books cannot be taken out.
   */
  @EventHandler
  public void onPickBookHelper(InventoryClickEvent e) {
	Player p = ((Player)e.getWhoClicked());

    if (e.getView().getTitle().equals(ChatColor.YELLOW + "CropClick Help Menu")) {
      if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) {
        p.closeInventory();
      }else{
    	  e.setCancelled(true);
	      if (e.getCurrentItem().hasItemMeta()) {
	        p.closeInventory();

	        // For a book shown as a yellow /crop gui, lower-casing and removing the slash leaves
	        // the color code plus crop gui. stripColor then yields crop gui, and look becomes gui.
	        String cmd = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName().toLowerCase().replace("/", ""));
	        String look = cmd.replace("crop ", "");
	        // Books for link, unlink, remove, set and toggle, which need arguments, are not run.
	        // Every other book runs as the player, who then goes through onCommand's permission
	        // checks.
	        if (!look.equalsIgnoreCase("link") && !look.equalsIgnoreCase("unlink") && !look.equalsIgnoreCase("remove") && !look.equalsIgnoreCase("set") && !look.equalsIgnoreCase("toggle")) {
	          p.performCommand(cmd);
	        }


	        // Usage is printed for every book not in this list. link, unlink, remove, set and
	        // toggle print their Command lore line. selector and linker, which already ran above,
	        // print their own stick instructions instead.
	        if (!look.equalsIgnoreCase("activate") && !look.equalsIgnoreCase("deactivate") && !look.equalsIgnoreCase("gui") && !look.equalsIgnoreCase("reset") && !look.equalsIgnoreCase("help") && !look.equalsIgnoreCase("reload")) {

	          if (look.equalsIgnoreCase("selector")) {
	        	  p.sendMessage(ChatColor.GRAY + "Usage: Take the stick and punch a chest, dispenser and a crop to set their ids which you later link with /crop link.");
	          } else if(look.equalsIgnoreCase("linker")) {
	        	  p.sendMessage(ChatColor.GRAY + "Usage: Take the stick and punch a chest, dispenser and a crop to link them together.");
	          } else {
	        	  p.sendMessage(ChatColor.GRAY + "Usage: " + e.getCurrentItem().getItemMeta().getLore().get(1));
	          }


	        }
	      }
	      }
    	}

    }

}
