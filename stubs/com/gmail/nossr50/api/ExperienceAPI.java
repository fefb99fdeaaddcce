package com.gmail.nossr50.api;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.gmail.nossr50.mcMMO;

/** Stand-in for mcMMO's ExperienceAPI: adds skill experience to a player. */
public final class ExperienceAPI {
	private ExperienceAPI() {
	}

	public static void addRawXP(Player player, String skillType, float xp, String xpGainReason) {
		JavaPlugin.getPlugin(mcMMO.class).experience.merge(player.getName() + " " + skillType, xp, Float::sum);
	}
}
