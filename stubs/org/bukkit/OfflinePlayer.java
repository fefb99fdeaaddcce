package org.bukkit;

/** Stand-in for the Bukkit API's OfflinePlayer: a player known by name. */
public interface OfflinePlayer {
	String getName();
}
