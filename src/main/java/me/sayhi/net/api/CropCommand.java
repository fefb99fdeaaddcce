/*
 * Handles the /crop command, which edits the drop amounts and the on/off flag that the crop-click
 * listener reads from the plugin config, and it also supplies tab completion for that command.
 * onCommand first checks the permission cropclick.*, then branches on argument count: three
 * arguments for "set <crop> <value>", one for reset, activate or deactivate. Each change is
 * written to the shared in-memory config and saved to disk at once, so the listener sees the new
 * values on its next click. onTabComplete offers words by argument position alone.
 */
package me.sayhi.net.api;

import java.util.ArrayList;
import java.util.List;

import me.sayhi.net.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.Plugin;

public class CropCommand implements CommandExecutor, TabCompleter{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		// The plugin's config object is fetched on every call, and it is the same object the
		// listener reads on each click.
		Plugin plugin = Main.getPlugin(Main.class);
		// Any other command name falls through to the final return with no message sent.
		if (cmd.getName().equalsIgnoreCase("crop") ) 
		{
            // A sender without this permission gets only the red refusal and nothing is changed.
            if(sender.hasPermission("cropclick.*"))
            {
            	// Exactly three arguments select the set form; any count other than three or one
            	// prints the usage line.
            	if(args.length == 3) {
            		// Crop names are matched case-insensitively and mapped to capitalized config
            		// keys, so "wheat-seeds" writes "Wheat-Seeds"; the reply echoes the name as
            		// typed.
            		if(args[0].equalsIgnoreCase("set")) {
            			if(args[1].equalsIgnoreCase("wheat")) {
            				if(!args[2].isEmpty()) {
            					// For example, "set wheat 3" stores Wheat: 3, and the listener
            					// then adds exactly 3 wheat per harvest.
            					plugin.getConfig().set("Wheat",Integer.valueOf(args[2]));
            					plugin.saveConfig();
            					sender.sendMessage(ChatColor.YELLOW+"You have set the "+ChatColor.GREEN+args[1]+ChatColor.YELLOW+" drop value to "+ChatColor.GREEN+args[2]);
            				}
            				else {
            					sender.sendMessage(ChatColor.RED+"Missing value");
            				}
            			}
            			else if(args[1].equalsIgnoreCase("wheat-seeds")) {
            				if(!args[2].isEmpty()) {
            					// The listener uses the seed values as an exclusive random bound,
            					// not a fixed count, so larger values only raise the maximum.
            					plugin.getConfig().set("Wheat-Seeds",Integer.valueOf(args[2]));
            					plugin.saveConfig();
            					sender.sendMessage(ChatColor.YELLOW+"You have set the "+ChatColor.GREEN+args[1]+ChatColor.YELLOW+" drop value to "+ChatColor.GREEN+args[2]);
            				}
            				else {
            					sender.sendMessage(ChatColor.RED+"Missing value");
            				}
            			}
            			else if(args[1].equalsIgnoreCase("beetroot")) {
            				if(!args[2].isEmpty()) {
            					plugin.getConfig().set("Beetroot",Integer.valueOf(args[2]));
            					plugin.saveConfig();
            					sender.sendMessage(ChatColor.YELLOW+"You have set the "+ChatColor.GREEN+args[1]+ChatColor.YELLOW+" drop value to "+ChatColor.GREEN+args[2]);
            				}
            				else {
            					sender.sendMessage(ChatColor.RED+"Missing value");
            				}
            			}
            			else if(args[1].equalsIgnoreCase("beetroot-seeds")) {
            				if(!args[2].isEmpty()) {
            					plugin.getConfig().set("Beetroot-Seeds",Integer.valueOf(args[2]));
            					plugin.saveConfig();
            					sender.sendMessage(ChatColor.YELLOW+"You have set the "+ChatColor.GREEN+args[1]+ChatColor.YELLOW+" drop value to "+ChatColor.GREEN+args[2]);
            				}
            				else {
            					sender.sendMessage(ChatColor.RED+"Missing value");
            				}
            			}
            			else if(args[1].equalsIgnoreCase("carrot")) {
            				if(!args[2].isEmpty()) {
            					// Carrot is also an exclusive random bound in the listener, so a
            					// value of 4 yields 0 to 3 carrots.
            					plugin.getConfig().set("Carrot",Integer.valueOf(args[2]));
            					plugin.saveConfig();
            					sender.sendMessage(ChatColor.YELLOW+"You have set the "+ChatColor.GREEN+args[1]+ChatColor.YELLOW+" drop value to "+ChatColor.GREEN+args[2]);
            				}
            				else {
            					sender.sendMessage(ChatColor.RED+"Missing value");
            				}
            			}
            			else if(args[1].equalsIgnoreCase("potato")) {
            				if(!args[2].isEmpty()) {
            					plugin.getConfig().set("Potato",Integer.valueOf(args[2]));
            					plugin.saveConfig();
            					sender.sendMessage(ChatColor.YELLOW+"You have set the "+ChatColor.GREEN+args[1]+ChatColor.YELLOW+" drop value to "+ChatColor.GREEN+args[2]);
            				}
            				else {
            					sender.sendMessage(ChatColor.RED+"Missing value");
            				}
            			}
            			else if(args[1].equalsIgnoreCase("poison-potato")) {
            				if(!args[2].isEmpty()) {
            					// This value is a percentage applied to the Potato value; with the
            					// defaults 4 and 33, (4*33)/100 = 1, which poisons one of the four
            					// possible rolls.
            					plugin.getConfig().set("Poison-Potato-Procent",Integer.valueOf(args[2]));
            					plugin.saveConfig();
            					sender.sendMessage(ChatColor.YELLOW+"You have set the "+ChatColor.GREEN+args[1]+ChatColor.YELLOW+" drop value to "+ChatColor.GREEN+args[2]);
            				}
            				else {
            					sender.sendMessage(ChatColor.RED+"Missing value");
            				}
            			}
            			else
            			{
            				// An unrecognized crop name gets the usage line instead of a config
            				// change.
            				sender.sendMessage(ChatColor.YELLOW+"/crop <set/reset/activate/deactivate> <crop> <value>");
            			}
            		}
            		else {
            			sender.sendMessage(ChatColor.YELLOW+"/crop <set/reset/activate/deactivate> <crop> <value>");
            		}
            	}
            	else if (args.length == 1) {
            		// Reset overwrites every drop value listed here with fixed defaults and
            		// switches the plugin on, then saves once.
            		if(args[0].equalsIgnoreCase("reset")) {
            			plugin.getConfig().set("Wheat", 1);
        				plugin.getConfig().set("Wheat-Seeds", 2);
        				plugin.getConfig().set("Beetroot", 1);
        				plugin.getConfig().set("Beetroot-Seeds", 2);
        				plugin.getConfig().set("Carrot", 4);
        				plugin.getConfig().set("Potato", 4);
        				plugin.getConfig().set("Poison-Potato-Procent", 33);
        				plugin.getConfig().set("Activated", true);
        				plugin.saveConfig();
        				sender.sendMessage(ChatColor.GREEN+"You have just reseted the settings to default.");
            		}
            		else if(args[0].equalsIgnoreCase("activate")) {
            			// The current flag is checked first, so a repeated activate only prints a
            			// message and skips the save.
            			if(!plugin.getConfig().getBoolean("Activated"))
            			{
            				plugin.getConfig().set("Activated", true);
        					plugin.saveConfig();
        					sender.sendMessage(ChatColor.GREEN+"You have activated the plugin.");
            			}
            			else {
            				sender.sendMessage(ChatColor.RED+"The plugin is already activated.");
            			}
            		}
            		else if(args[0].equalsIgnoreCase("deactivate")) {
            			// Same pattern for deactivate: the save runs only when the flag actually
            			// changes from true to false.
            			if(plugin.getConfig().getBoolean("Activated"))
            			{
            				plugin.getConfig().set("Activated", false);
        					plugin.saveConfig();
        					sender.sendMessage(ChatColor.GREEN+"You have deactivated the plugin.");
            			}
            			else {
            				sender.sendMessage(ChatColor.RED+"The plugin is already deactivated.");
            			}
            		}
            		else {
            			sender.sendMessage(ChatColor.YELLOW+"/crop <set/reset/activate/deactivate> <crop> <value>");
            		}
            	}
            	else
    			{
    				sender.sendMessage(ChatColor.YELLOW+"/crop <set/reset/activate/deactivate> <crop> <value>");
    			}
            }
            else
            {
            	sender.sendMessage(ChatColor.RED+"You need to have the permission cropclick.* or be op to use this command.");
            }
		}
        // The method always returns true, so Bukkit never prints the command's own usage text;
        // every usage hint is sent explicitly above.
        return true;
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		// Suggestions depend only on the number of arguments, not on the first word or on what has
		// been typed, so "reset " still offers crop names at position two.
		List<String> result = new ArrayList<String>();
		if (args.length == 1) {
			result.add("activate");
			result.add("deactivate");
			result.add("reset");
			result.add("set");
		}
		else if (args.length == 2) {
			result.add("wheat");
			result.add("wheat-seeds");
			result.add("beetroot");
			result.add("beetroot-seeds");
			result.add("carrot");
			result.add("potato");
			result.add("poison-potato");
		}
		else if (args.length == 3) {
			// The value position offers only "0" as a sample number.
			result.add("0");
		}
		return result;
	}

}
