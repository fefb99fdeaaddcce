package com.gamingmesh.jobs.api;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.Event;

import com.gamingmesh.jobs.container.Job;

/** Stand-in for the Jobs plug-in's event of a player gaining job experience. */
public class JobsExpGainEvent extends Event {
	private final OfflinePlayer player;

	public JobsExpGainEvent(OfflinePlayer player, Job job, double exp) {
		this.player = player;
	}

	public OfflinePlayer getPlayer() {
		return player;
	}
}
