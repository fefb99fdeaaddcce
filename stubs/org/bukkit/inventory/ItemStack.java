package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.MaterialData;

/** Stand-in for the Bukkit API's ItemStack: a material, an amount, a data value and the item's meta. */
public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	public MaterialData getData() {
		return new MaterialData(type, (byte) durability);
	}

	/** A copy of the meta, or a new empty one; changes count only once given back to setItemMeta. */
	public ItemMeta getItemMeta() {
		if (meta != null) {
			return meta.clone();
		}
		// Air gets an empty meta here, whereas Bukkit's getItemMeta returns null for air.
		return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		// Always true here; Bukkit returns false when the meta does not suit the material.
		return true;
	}

	public boolean hasItemMeta() {
		return !getItemMeta().equals(new ItemStack(type).getItemMeta());
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		ItemMeta changed = getItemMeta();
		changed.addEnchant(enchantment, level, true);
		setItemMeta(changed);
	}

	public int removeEnchantment(Enchantment enchantment) {
		ItemMeta changed = getItemMeta();
		changed.removeEnchant(enchantment);
		setItemMeta(changed);
		// Always 0 here; Bukkit returns the level that was removed.
		return 0;
	}

	/** Same material, data value and meta, whatever the amount. */
	public boolean isSimilar(ItemStack other) {
		return other != null && other.type == type && other.durability == durability
				&& other.getItemMeta().equals(getItemMeta());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && ((ItemStack) o).amount == amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, getItemMeta());
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.setItemMeta(meta);
		return copy;
	}

	@Override
	public String toString() {
		ItemMeta shown = getItemMeta();
		return amount + " " + type + (durability != 0 ? ":" + durability : "")
				+ (shown.hasDisplayName() ? " \"" + shown.getDisplayName() + "\"" : "")
				+ (shown.hasEnchants() ? " (glowing)" : "");
	}
}
