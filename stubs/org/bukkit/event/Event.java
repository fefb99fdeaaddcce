package org.bukkit.event;

/** Stand-in for the Bukkit API's Event; the events the plug-in handles can all be cancelled. */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
