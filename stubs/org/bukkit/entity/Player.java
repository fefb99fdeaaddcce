package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;

/** Stand-in for the Bukkit API's Player: the members the plug-in and the sound library call. */
public interface Player extends HumanEntity, OfflinePlayer, Entity {
	UUID getUniqueId();

	boolean isOnline();


	boolean performCommand(String command);

	void updateInventory();

	void playSound(Location location, Sound sound, float volume, float pitch);

	void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY,
			double offsetZ);
}
