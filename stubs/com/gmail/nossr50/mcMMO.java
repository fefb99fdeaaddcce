package com.gmail.nossr50;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the mcMMO plug-in (another plug-in, not to be had here): each player's skill experience. */
public class mcMMO extends JavaPlugin {
	/** Experience by player name and skill, as "name skill". */
	public final Map<String, Float> experience = new HashMap<>();
}
