package org.bukkit;

/**
 * Stand-in for the Bukkit API's Material (the Minecraft server is not rebuilt): the materials the
 * plug-in names, with their 1.12 numeric ids; the 1.13 names have no legacy id.
 */
public enum Material {
	AIR(0), GRASS(2), DISPENSER(23), WOOL(35), TORCH(50), CHEST(54), CROPS(59), SOIL(60),
	REDSTONE_TORCH_ON(76), JUKEBOX(84), NETHER_WARTS(115), CARROT(141), POTATO(142), ANVIL(145),
	BARRIER(166), BEETROOT_BLOCK(207), PURPLE_SHULKER_BOX(229, 1), GOLD_INGOT(266), DIAMOND_SWORD(276, 1),
	STICK(280), IRON_HOE(292, 1), DIAMOND_HOE(293, 1), SEEDS(295), WHEAT(296), PAINTING(321),
	SIGN(323, 16), BUCKET(325, 16), BOOK(340), GOLD_NUGGET(371), NETHER_STALK(372), GLASS_BOTTLE(374),
	CARROT_ITEM(391), POTATO_ITEM(392), POISONOUS_POTATO(394), SKULL_ITEM(397), FIREWORK(401),
	NAME_TAG(421), BEETROOT(434), BEETROOT_SEEDS(435),
	BEETROOTS(-1), CARROTS(-1), POTATOES(-1), NETHER_WART(-1), WHEAT_SEEDS(-1), GREEN_WOOL(-1), RED_WOOL(-1);

	private final int id;
	private final int maxStack;

	Material(int id) {
		this(id, 64);
	}

	Material(int id, int maxStack) {
		this.id = id;
		this.maxStack = maxStack;
	}

	public int getId() {
		return id;
	}

	public int getMaxStackSize() {
		return maxStack;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (id >= 0 && m.id == id) {
				return m;
			}
		}
		return null;
	}

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Unlike Bukkit 1.12, this stub does not accept a numeric id and keeps other non-word
	 * characters in the name.
	 */
	public static Material matchMaterial(String name) {
		return getMaterial(name.toUpperCase().replace(' ', '_'));
	}
}
