package com.gamingmesh.jobs;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

import com.gamingmesh.jobs.container.Job;
import com.gamingmesh.jobs.container.JobProgression;
import com.gamingmesh.jobs.container.JobsPlayer;
import com.gamingmesh.jobs.economy.BufferedPayment;

/**
 * Stand-in for the Jobs plug-in (another plug-in, not to be had here): keeps each player's jobs,
 * money, points and job experience, with the calls that CropJobsApi makes.
 */
public class Jobs extends JavaPlugin {
	private final Map<String, JobsPlayer> players = new HashMap<>();

	private static Jobs get() {
		return getPlugin(Jobs.class);
	}

	public static Job getJob(String name) {
		return new Job(name);
	}

	public static PlayerManager getPlayerManager() {
		return new PlayerManager();
	}

	public static Economy getEconomy() {
		return new Economy();
	}

	public static BossBarManager getBBManager() {
		return new BossBarManager();
	}

	public static class PlayerManager {
		public PlayerInfo getPlayerInfo(String name) {
			return new PlayerInfo(get().players.computeIfAbsent(name, JobsPlayer::new));
		}
	}

	public static class PlayerInfo {
		private final JobsPlayer player;

		PlayerInfo(JobsPlayer player) {
			this.player = player;
		}

		public JobsPlayer getJobsPlayer() {
			return player;
		}
	}

	public static class Economy {
		public void pay(BufferedPayment payment) {
			getPlayerManager().getPlayerInfo(payment.getOfflinePlayer().getName()).getJobsPlayer()
					.addMoney(payment.getAmount());
		}
	}

	/** Shows a player his progress in a job; this server has no boss bar to show it on. */
	public static class BossBarManager {
		public void ShowJobProgression(JobsPlayer player, JobProgression progression) {
		}
	}
}
