package org.bukkit.inventory;

/** Stand-in for the Bukkit API's ItemFlag. */
public enum ItemFlag {
	HIDE_ENCHANTS
}
