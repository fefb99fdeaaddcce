package org.bukkit.inventory;

/** Stand-in for the Bukkit API's EquipmentSlot: the hand an interaction comes from. */
public enum EquipmentSlot {
	HAND, OFF_HAND
}
