package org.bukkit.command;

/** Stand-in for the Bukkit API's CommandSender: who runs a command and reads its answers. */
public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean isOp();

	boolean hasPermission(String name);
}
