package org.bukkit.material;

import org.bukkit.Material;

/** Stand-in for the Bukkit API's MaterialData: a material with its data value. */
public class MaterialData {
	private final Material type;
	private final byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	@Override
	public String toString() {
		return type + "(" + data + ")";
	}
}
