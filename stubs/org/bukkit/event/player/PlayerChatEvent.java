package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API's PlayerChatEvent: a line a player says in chat. */
public class PlayerChatEvent extends PlayerEvent {
	private final String message;

	public PlayerChatEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
