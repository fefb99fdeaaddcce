package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Minecraft server behind the Bukkit API (not rebuilt): its version, its one
 * world, the players who joined, the console and the commands of the loaded plug-ins.
 */
public class Server {
	private final String version;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console;

	/** @param minecraftVersion for example 1.12.2 */
	public Server(String minecraftVersion, ConsoleCommandSender console) {
		this.version = "git-Bukkit (MC: " + minecraftVersion + ")";
		this.console = console;
	}

	public String getVersion() {
		return version;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return world.getName().equalsIgnoreCase(name) ? world : null;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public void addPlayer(Player player) {
		players.put(player.getName(), player);
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player online = players.get(name);
		return online != null ? online : () -> name;
	}

	public OfflinePlayer[] getOfflinePlayers() {
		return players.values().toArray(new OfflinePlayer[0]);
	}

	/** Runs a command line such as "crop help" for the sender, as the server's command map does. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		List<String> words = new ArrayList<>(Arrays.asList(line.trim().split(" +")));
		String label = words.remove(0);
		for (Plugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = plugin instanceof JavaPlugin ? ((JavaPlugin) plugin).getCommand(label) : null;
			if (command != null && plugin.isEnabled()) {
				return command.execute(sender, label, words.toArray(new String[0]));
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}
}
