package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for the Bukkit API's PlayerInventory: 36 slots, the first of them held in the hand. */
public class PlayerInventory extends Inventory {
	public PlayerInventory() {
		super(36, "Inventory");
	}

	public ItemStack getItemInHand() {
		return getItem(0) == null ? new ItemStack(Material.AIR) : getItem(0);
	}

	public void setItemInHand(ItemStack item) {
		setItem(0, item);
	}
}
