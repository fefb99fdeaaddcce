package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;

/** Stand-in for the Bukkit API's Location: a point in a world. */
public class Location {
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Location && ((Location) o).world == world && ((Location) o).x == x
				&& ((Location) o).y == y && ((Location) o).z == z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world, x, y, z);
	}

	@Override
	public String toString() {
		// Gives only the coordinates, unlike Bukkit, whose text also names the world, pitch and
		// yaw.
		return x + " " + y + " " + z;
	}
}
