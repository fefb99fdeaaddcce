package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API's PlayerInteractEvent: a click or a jump on a block. */
public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	private final ItemStack item;
	private final Block clickedBlock;
	private final EquipmentSlot hand;

	/**
	 * Unlike Bukkit's, this constructor takes no clicked block face.
	 */
	public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clickedBlock, EquipmentSlot hand) {
		super(player);
		this.action = action;
		this.item = item;
		this.clickedBlock = clickedBlock;
		this.hand = hand;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}

	public EquipmentSlot getHand() {
		return hand;
	}
}
