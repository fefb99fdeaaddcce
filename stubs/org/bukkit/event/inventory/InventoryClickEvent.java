package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API's InventoryClickEvent: a click on a slot of the open inventory. */
public class InventoryClickEvent extends Event {
	private final InventoryView view;
	private final int slot;

	public InventoryClickEvent(InventoryView view, int slot) {
		this.view = view;
		this.slot = slot;
	}

	public InventoryView getView() {
		return view;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public ItemStack getCurrentItem() {
		// Only top-inventory slots give an item here; Bukkit's raw slot also reaches the player's
		// inventory below.
		return slot >= 0 && slot < getInventory().getSize() ? getInventory().getItem(slot) : null;
	}
}
