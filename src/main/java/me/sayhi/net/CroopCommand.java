/*
 * Handles the crop command and its tab completion, storing harvest amounts in the plugin
 * configuration that the right-click harvest listener reads. A three-argument "set" call maps a
 * case-insensitive crop name to one of seven configuration keys, stores the parsed integer and
 * saves the file at once. A one-argument "reset" call restores every key to its default. Any other
 * shape of arguments gets the usage line. Tab completion offers fixed words for each argument
 * position, whatever has been typed so far.
 */
package me.sayhi.net;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.Plugin;

class CroopCommand implements CommandExecutor, TabCompleter {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		// The running plugin instance is looked up on each call, so the configuration written here
		// is the same one the harvest listener reads through the same lookup.
		Plugin plugin = Main.getPlugin(Main.class);

		// The check compares the registered command name, not the label typed, so an alias of the
		// command also reaches this branch.
		if (cmd.getName().equalsIgnoreCase("crop")) {
			if (args.length == 3) {
				if (args[0].equalsIgnoreCase("set")) {
					if (args[1].equalsIgnoreCase("wheat")) {
						if (!args[2].isEmpty()) {
							// Integer.valueOf parses the value, and text that is not a whole
							// number throws NumberFormatException before the configuration is
							// changed or saved.
							plugin.getConfig().set("Wheat", (Integer.valueOf(args[2])));
							plugin.saveConfig();
							// The message echoes the crop name exactly as typed, in whatever
							// letter case the sender used.
							sender.sendMessage(ChatColor.YELLOW + "You have set the " + ChatColor.GREEN + args[1]
									+ ChatColor.YELLOW + " value to " + ChatColor.GREEN + args[2]);
						} else {
							sender.sendMessage(ChatColor.RED + "Missing value");
						}
					} else if (args[1].equalsIgnoreCase("wheat-seeds")) {
						if (!args[2].isEmpty()) {
							plugin.getConfig().set("Wheat-Seeds", (Integer.valueOf(args[2])));
							plugin.saveConfig();
							sender.sendMessage(ChatColor.YELLOW + "You have set the " + ChatColor.GREEN + args[1]
									+ ChatColor.YELLOW + " value to " + ChatColor.GREEN + args[2]);
						} else {
							sender.sendMessage(ChatColor.RED + "Missing value");
						}
					} else if (args[1].equalsIgnoreCase("beetroot")) {
						if (!args[2].isEmpty()) {
							plugin.getConfig().set("Beetroot", (Integer.valueOf(args[2])));
							plugin.saveConfig();
							sender.sendMessage(ChatColor.YELLOW + "You have set the " + ChatColor.GREEN + args[1]
									+ ChatColor.YELLOW + " value to " + ChatColor.GREEN + args[2]);
						} else {
							sender.sendMessage(ChatColor.RED + "Missing value");
						}
					} else if (args[1].equalsIgnoreCase("beetroot-seeds")) {
						if (!args[2].isEmpty()) {
							plugin.getConfig().set("Beetroot-Seeds", (Integer.valueOf(args[2])));
							plugin.saveConfig();
							sender.sendMessage(ChatColor.YELLOW + "You have set the " + ChatColor.GREEN + args[1]
									+ ChatColor.YELLOW + " value to " + ChatColor.GREEN + args[2]);
						} else {
							sender.sendMessage(ChatColor.RED + "Missing value");
						}
					} else if (args[1].equalsIgnoreCase("carrot")) {
						if (!args[2].isEmpty()) {
							plugin.getConfig().set("Carrot", (Integer.valueOf(args[2])));
							plugin.saveConfig();
							sender.sendMessage(ChatColor.YELLOW + "You have set the " + ChatColor.GREEN + args[1]
									+ ChatColor.YELLOW + " value to " + ChatColor.GREEN + args[2]);
						} else {
							sender.sendMessage(ChatColor.RED + "Missing value");
						}
					} else if (args[1].equalsIgnoreCase("potato")) {
						if (!args[2].isEmpty()) {
							plugin.getConfig().set("Potato", (Integer.valueOf(args[2])));
							plugin.saveConfig();
							sender.sendMessage(ChatColor.YELLOW + "You have set the " + ChatColor.GREEN + args[1]
									+ ChatColor.YELLOW + " value to " + ChatColor.GREEN + args[2]);
						} else {
							sender.sendMessage(ChatColor.RED + "Missing value");
						}
					} else if (args[1].equalsIgnoreCase("poison-potato")) {
						if (!args[2].isEmpty()) {
							// This name stores "Poison-Potato-Procent", a percentage that the
							// potato harvest turns into a threshold; with the default Potato value
							// of 4, a value of 33 gives a threshold of 1.
							plugin.getConfig().set("Poison-Potato-Procent", (Integer.valueOf(args[2])));
							plugin.saveConfig();
							sender.sendMessage(ChatColor.YELLOW + "You have set the " + ChatColor.GREEN + args[1]
									+ ChatColor.YELLOW + " value to " + ChatColor.GREEN + args[2]);
						} else {
							sender.sendMessage(ChatColor.RED + "Missing value");
						}
					} else {
						sender.sendMessage(ChatColor.YELLOW
								+ "/crop <set/reset> <wheat/wheat-seeds/beetroot/beetroot-seeds/carrot/potato/poison-potato> <value>");
					}
				} else {
					sender.sendMessage(ChatColor.YELLOW
							+ "/crop <set/reset> <wheat/wheat-seeds/beetroot/beetroot-seeds/carrot/potato/poison-potato> <value>");
				}
			} else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("reset")) {
					// These are the default amounts, and all seven keys are set before the single
					// save below writes them together.
					plugin.getConfig().set("Wheat", 1);
					plugin.getConfig().set("Wheat-Seeds", 2);
					plugin.getConfig().set("Beetroot", 1);
					plugin.getConfig().set("Beetroot-Seeds", 2);
					plugin.getConfig().set("Carrot", 4);
					plugin.getConfig().set("Potato", 4);
					plugin.getConfig().set("Poison-Potato-Procent", 33);
					plugin.saveConfig();
				} else {
					sender.sendMessage(ChatColor.YELLOW
							+ "/crop <set/reset> <wheat/wheat-seeds/beetroot/beetroot-seeds/carrot/potato/poison-potato> <value>");
				}
			} else {
				sender.sendMessage(ChatColor.YELLOW
						+ "/crop <set/reset> <wheat/wheat-seeds/beetroot/beetroot-seeds/carrot/potato/poison-potato> <value>");
			}
		}
		// Every path returns true, so Bukkit never prints the command's own usage text, and the
		// usage messages above take its place.
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {

		// A new list is built on each call, and when more than three arguments are present it is
		// returned empty.
		List<String> result = new ArrayList<String>();
		if (args.length == 1) {
			result.add("set");
			result.add("reset");

		} else if (args.length == 2) {
			result.add("wheat");
			result.add("wheat-seeds");
			result.add("beetroot");
			result.add("beetroot-seeds");
			result.add("carrot");
			result.add("potato");
			result.add("poison-potato");
		} else if (args.length == 3) {
			// The third position suggests only "0" as a sample number, not the value currently
			// stored.
			result.add("0");
		}
		return result;
	}
}
