package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/** Stand-in for the Bukkit API's Inventory: titled slots that stack, find and remove items. */
public class Inventory {
	private final String title;
	private ItemStack[] items;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	/** The item in the slot itself, so that a change to it changes the slot. */
	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	/** Fills stacks of the same item first, then empty slots; returns what found no room, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int a = 0; a < add.length; a++) {
			int amount = add[a].getAmount();
			for (int pass = 0; pass < 2 && amount > 0; pass++) {
				for (int i = 0; i < items.length && amount > 0; i++) {
					ItemStack slot = items[i];
					if (pass == 0 && slot != null && slot.isSimilar(add[a])) {
						int moved = Math.max(0, Math.min(amount, slot.getMaxStackSize() - slot.getAmount()));
						slot.setAmount(slot.getAmount() + moved);
						amount -= moved;
					} else if (pass == 1 && slot == null) {
						items[i] = add[a].clone();
						items[i].setAmount(Math.min(amount, add[a].getMaxStackSize()));
						amount -= items[i].getAmount();
					}
				}
			}
			if (amount > 0) {
				ItemStack rest = add[a].clone();
				rest.setAmount(amount);
				left.put(a, rest);
			}
		}
		return left;
	}

	public boolean contains(ItemStack item) {
		for (ItemStack slot : items) {
			if (slot != null && slot.equals(item)) {
				return true;
			}
		}
		return false;
	}

	public void remove(Material material) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType() == material) {
				items[i] = null;
			}
		}
	}

	public void clear() {
		items = new ItemStack[items.length];
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public ItemStack[] getStorageContents() {
		return getContents();
	}

	public void setContents(ItemStack[] contents) {
		items = new ItemStack[items.length];
		for (int i = 0; i < contents.length && i < items.length; i++) {
			setItem(i, contents[i]);
		}
	}
}
