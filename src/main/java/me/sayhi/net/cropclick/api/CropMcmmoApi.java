/*
 * Adds raw mcMMO Herbalism experience of the given amount to a player through mcMMO's
 * ExperienceAPI.
 */
package me.sayhi.net.cropclick.api;

import com.gmail.nossr50.api.ExperienceAPI;

import org.bukkit.entity.Player;

public class CropMcmmoApi {
	//Add xp to mcmmo
	@SuppressWarnings("deprecation")
	public void addXpMcMMO(Player p, int amount) {
		ExperienceAPI.addRawXP(p, "Herbalism", amount, "UNKNOWN");
	}
}
