package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for the Bukkit API's Entity (a type the sound library refers to): something at a location. */
public interface Entity {
	Location getLocation();
}
