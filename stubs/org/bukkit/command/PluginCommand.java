package org.bukkit.command;

import java.util.List;

/** Stand-in for the Bukkit API's PluginCommand: a command of plugin.yml with its executor and tab completer. */
public class PluginCommand extends Command {
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}

	public List<String> tabComplete(CommandSender sender, String label, String[] args) {
		return completer.onTabComplete(sender, this, label, args);
	}
}
