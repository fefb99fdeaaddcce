package org.bukkit.event.block;

/** Stand-in for the Bukkit API's Action: how a player interacts with a block. */
public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR, PHYSICAL
}
