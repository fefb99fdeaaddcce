package me.sayhi.net.api;

import me.sayhi.net.cropclick.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The materials of the crops and the menus under their 1.13 names, each giving the running
 * server's material: the old name (and the wool's data value) on 1.12 and older.
 */
public enum UMaterial {
	AIR("AIR", "AIR", 0),
	BEETROOT("BEETROOT", "BEETROOT", 0),
	BEETROOTS("BEETROOTS", "BEETROOT_BLOCK", 0),
	BEETROOT_SEEDS("BEETROOT_SEEDS", "BEETROOT_SEEDS", 0),
	CARROT("CARROTS", "CARROT", 0),
	CARROT_ITEM("CARROT", "CARROT_ITEM", 0),
	CROPS("WHEAT", "CROPS", 0),
	GREEN_WOOL("GREEN_WOOL", "WOOL", 13),
	NETHER_WART("NETHER_WART", "NETHER_STALK", 0),
	POISONOUS_POTATO("POISONOUS_POTATO", "POISONOUS_POTATO", 0),
	POTATOES("POTATOES", "POTATO", 0),
	POTATO_ITEM("POTATO", "POTATO_ITEM", 0),
	RED_WOOL("RED_WOOL", "WOOL", 14),
	SIGN("SIGN", "SIGN", 0),
	WHEAT("WHEAT", "WHEAT", 0),
	WHEAT_SEEDS("WHEAT_SEEDS", "SEEDS", 0);

	private final String name;
	private final String legacyName;
	private final int legacyData;

	UMaterial(String name, String legacyName, int legacyData) {
		this.name = name;
		this.legacyName = legacyName;
		this.legacyData = legacyData;
	}

	//1.12 and older use the old names
	private static boolean legacy() {
		return Main.versionChecker(Bukkit.getVersion(), 0, 12);
	}

	public Material getMaterial() {
		return Material.getMaterial(legacy() ? legacyName : name);
	}

	public ItemStack getItemStack() {
		return new ItemStack(getMaterial(), 1, (short) (legacy() ? legacyData : 0));
	}

	//Finds the material by its name, its 1.13 name or its old name; null when there is none
	public static UMaterial match(String material) {
		for (UMaterial m : values()) {
			if (m.name().equals(material) || m.name.equals(material) || m.legacyName.equals(material)) {
				return m;
			}
		}
		return null;
	}
}
