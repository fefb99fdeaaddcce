package org.bukkit.enchantments;

/** Stand-in for the Bukkit API's Enchantment: the one enchantment the menus use to make an item glow. */
public class Enchantment {
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
