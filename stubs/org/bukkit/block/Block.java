package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.Inventory;

/** Stand-in for the Bukkit API's Block: a position with a type, its data (a crop's age) and, for a container, its inventory. */
public class Block {
	private final Location location;
	private Material type = Material.AIR;
	private byte data;
	private Inventory inventory;

	public Block(Location location) {
		this.location = location;
	}

	public Material getType() {
		return type;
	}

	/** Sets the type; the data goes back to 0, as a crop planted again. */
	public void setType(Material type) {
		this.type = type;
		this.data = 0;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	/** The type and data as block data; the data counts as a crop's age. */
	public BlockData getBlockData() {
		Material material = type;
		int[] age = { data };
		return new Ageable() {
			@Override
			public Material getMaterial() {
				return material;
			}

			@Override
			public int getAge() {
				return age[0];
			}

			@Override
			public void setAge(int value) {
				age[0] = value;
			}
		};
	}

	public void setBlockData(BlockData blockData, boolean applyPhysics) {
		type = blockData.getMaterial();
		data = (byte) ((Ageable) blockData).getAge();
	}

	public Location getLocation() {
		return location;
	}

	public BlockState getState() {
		if (type == Material.CHEST) {
			return new Chest(this);
		}
		if (type.name().endsWith("SHULKER_BOX")) {
			return new ShulkerBox(this);
		}
		return new BlockState(this);
	}

	Inventory inventory() {
		if (inventory == null) {
			inventory = new Inventory(27, type.name());
		}
		return inventory;
	}
}
