package org.bukkit.block;

/** Stand-in for the Bukkit API's BlockState: a view of a block. */
public class BlockState {
	protected final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
