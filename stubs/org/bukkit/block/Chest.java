package org.bukkit.block;

import org.bukkit.inventory.Inventory;

/** Stand-in for the Bukkit API's Chest: the block's own inventory. */
public class Chest extends BlockState {
	public Chest(Block block) {
		super(block);
	}

	public Inventory getInventory() {
		return block.inventory();
	}
}
