package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API's World: a named world whose blocks are kept by position. */
public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<ItemStack> dropped = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block(new Location(this, x, y, z)));
	}

	/** Drops an item on the ground; the stand-in keeps what lies there. */
	public void dropItem(Location location, ItemStack item) {
		dropped.add(item);
	}
}
