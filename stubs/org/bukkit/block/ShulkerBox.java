package org.bukkit.block;

import org.bukkit.inventory.Inventory;

/** Stand-in for the Bukkit API's ShulkerBox: the block's own inventory. */
public class ShulkerBox extends BlockState {
	public ShulkerBox(Block block) {
		super(block);
	}

	public Inventory getInventory() {
		return block.inventory();
	}
}
