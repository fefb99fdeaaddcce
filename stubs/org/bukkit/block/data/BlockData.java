package org.bukkit.block.data;

import org.bukkit.Material;

/** Stand-in for the Bukkit API's BlockData (1.13 and newer): a block's material and state. */
public interface BlockData {
	Material getMaterial();
}
