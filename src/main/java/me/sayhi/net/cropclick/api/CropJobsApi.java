/*
 * Rewards Jobs plugin farming: addXp fires a Jobs experience-gain event for the "Farmer" job with
 * a fixed 5.0, and the listener answers every such event, whatever fired it, by paying money,
 * points and experience read from the Settings.Jobs config values. Players not in the Farmer job
 * get nothing.
 */
package me.sayhi.net.cropclick.api;

import com.gamingmesh.jobs.Jobs;
import com.gamingmesh.jobs.api.JobsExpGainEvent;
import com.gamingmesh.jobs.container.CurrencyType;
import com.gamingmesh.jobs.container.JobProgression;
import com.gamingmesh.jobs.container.JobsPlayer;
import com.gamingmesh.jobs.economy.BufferedPayment;

import java.util.HashMap;

import me.sayhi.net.cropclick.Main;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("unused")
public class CropJobsApi implements Listener{
	//Get plugin
	Plugin plugin = JavaPlugin.getPlugin(Main.class);
	
	//Add xp
	public void addXp(Player p, Block b) {
		Bukkit.getServer().getPluginManager().callEvent(new JobsExpGainEvent(p, Jobs.getJob("Farmer"), 5.0));
	}
	
	//Register Jobs Event
	@EventHandler
	public void onJobsGainExpEvent(JobsExpGainEvent e) {		
		JobsPlayer jPlayer = Jobs.getPlayerManager().getPlayerInfo(e.getPlayer().getName()).getJobsPlayer();
		// Rewards apply only while the player holds the Farmer job.
		if(jPlayer.isInJob(Jobs.getJob("Farmer"))){
			JobProgression prog = jPlayer.getJobProgression(Jobs.getJob("Farmer"));
			// One map of currency amounts drives both the buffered payment and the direct point
			// and experience additions below; missing config keys read as 0.0.
			HashMap<CurrencyType, Double> Map = new HashMap<CurrencyType, Double>();
			Map.put(CurrencyType.MONEY, plugin.getConfig().getDouble("Settings.Jobs.Money"));
			Map.put(CurrencyType.POINTS, plugin.getConfig().getDouble("Settings.Jobs.Points"));
			Map.put(CurrencyType.EXP, plugin.getConfig().getDouble("Settings.Jobs.XP"));
			Jobs.getEconomy().pay(new BufferedPayment(e.getPlayer(), Map ));
			jPlayer.addPoints(Map.get(CurrencyType.POINTS));
			prog.addExperience(Map.get(CurrencyType.EXP));
			Jobs.getBBManager().ShowJobProgression(jPlayer, prog);		
		}
	}	
}
