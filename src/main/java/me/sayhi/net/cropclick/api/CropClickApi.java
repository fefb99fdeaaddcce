package me.sayhi.net.cropclick.api;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import me.sayhi.net.cropclick.Main;
import me.sayhi.net.cropclick.configs.AutoConfigManager;
import me.sayhi.net.cropclick.events.DispenserEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Thin access layer over the main config and the AutoFarm custom config.
 */
@SuppressWarnings({ "deprecation", "unchecked" })
public class CropClickApi {
	//Get config
	Plugin plugin = JavaPlugin.getPlugin(Main.class);
	// Built when the class is constructed, so each new instance makes its own manager.
	AutoConfigManager configManager = new AutoConfigManager((Main) plugin);
	//Get events
	DispenserEvent event = new DispenserEvent();
	
	//Checks if mcmmo is installed
	public boolean mcMMOAcitve() {
		if(Bukkit.getPluginManager().getPlugin("mcMMO") != null) {
			return true;
		}
		return false;
	}
	
	//Checks if Jobs is installed
	public boolean jobsAcitve() {
		if(Bukkit.getPluginManager().getPlugin("Jobs") != null) {
			return true;
		}
		return false;
	}
	
	//Checks if CropClick is working
	public boolean working() {
		if(plugin != null && configManager != null) {
			return true;
		}
		return false;
	}
	
	
	//Gets config value
	public Object getConfig(String path) {
		if(working()) {
			return plugin.getConfig().get(path);
		}
		return null;
	}
	
	//Adds or changes config path value
	public boolean changeConfig(String path, Object value) {
		//Cancel if is not working
		if(!working()) {return false;}
		
		plugin.getConfig().set(path, value);
		plugin.saveConfig();
		
		return true;
	}
	
	//Gets AutoFarm config value
	public Object getAutoFarmConfig(String path) {
		//Cancel if is not working
		if(!working()) {return false;}
		
		// When not working this returns Boolean false rather than null.
		return configManager.getCustomConfig().get(path);
	}
	
	//Checks if location is part of crop or dispenser
	public boolean existsInAutoFarm(String type, Location loc) {
		//Cancel if is not working
		if(!working()) {return false;}
		
		// The count key is "AmountOf" plus type, except for "Dispenser", which uses the plural
		// "AmountOfDispensers". Entries are stored at type.i.X/Y/Z for i in 0..count-1; a missing
		// count reads as 0 and nothing matches.
		int amountOf = configManager.getCustomConfig().getInt("AmountOf"+type);
		if(type.equals("Dispenser")) amountOf = configManager.getCustomConfig().getInt("AmountOf"+type+"s");
		for(int i = 0; i < amountOf; i++){
			double x = configManager.getCustomConfig().getDouble(type+"."+i+".X");
			double y = configManager.getCustomConfig().getDouble(type+"."+i+".Y");
			double z = configManager.getCustomConfig().getDouble(type+"."+i+".Z");
			// Stored points are placed in the world named "World", so a location in any other
			// world never matches.
			Location newLoc = new Location(Bukkit.getWorld("World"),x,y,z);
			if(newLoc.equals(loc)) {return true;}
		}
		return false;
	}
	
	//Gets crop or dispenser location by ID
	public Object getByID(String type, int id) {
		//Cancel if is not working
		if(!working()) {return null;}
		
		int amountOf = configManager.getCustomConfig().getInt("AmountOf"+type);
		if(type.equals("Dispenser")) amountOf = configManager.getCustomConfig().getInt("AmountOf"+type+"s");
		for(int i = 0; i < amountOf; i++){
			// An id outside 0..count-1 returns null.
			if(i == id) {
				double x = configManager.getCustomConfig().getDouble(type+"."+i+".X");
				double y = configManager.getCustomConfig().getDouble(type+"."+i+".Y");
				double z = configManager.getCustomConfig().getDouble(type+"."+i+".Z");
				return event.new getInfoPack(id,x,y,z).getLocation();
			}
		}
		return null;
	}
	
	//Gets crop or dispenser by location
	public Object getByLocation(String type, Location loc) {
		//Cancel if is not working
		if(!working()) {return null;}
		
		//Get AutoFarm config path
		int amountOf = configManager.getCustomConfig().getInt("AmountOf"+type);
		if(type.equals("Dispenser")) amountOf = configManager.getCustomConfig().getInt("AmountOf"+type+"s");
		for(int i = 0; i < amountOf; i++){
			double x = configManager.getCustomConfig().getDouble(type+"."+i+".X");
			double y = configManager.getCustomConfig().getDouble(type+"."+i+".Y");
			double z = configManager.getCustomConfig().getDouble(type+"."+i+".Z");
			// loc must be non-null.
			if(loc.equals(event.new getInfoPack(i,x,y,z).getLocation())) {
				return event.new getInfoPack(i,x,y,z).getInfo();
			}
		}
		return null;
	}
	
	//Check if a crop is linked to a dispenser
	public boolean isLinkedToDispenser(String type, Location loc) {
		//Cancel if is not working
		if(!working()) {return false;}
		
		int amountOf = configManager.getCustomConfig().getInt("AmountOfDispensers");
		for(int i = 0; i < amountOf; i++) {
			// Only dispensers that have a Linked section are checked, against their Linked.type
			// coordinates.
			if(configManager.getCustomConfig().get("Dispenser."+i+".Linked") != null) {
				double x = configManager.getCustomConfig().getDouble("Dispenser."+i+".Linked."+type+".X");
				double y = configManager.getCustomConfig().getDouble("Dispenser."+i+".Linked."+type+".Y");
				double z = configManager.getCustomConfig().getDouble("Dispenser."+i+".Linked."+type+".Z");
				if(loc.equals(new Location(Bukkit.getWorld("World"),x,y,z))) {
					return true;
				}
			}
		}
		return false;
	}
	
	//Gets latest resource version 
	public VersionCheckerAPI.UpdateResult getLatestVersion() throws IOException, InterruptedException, ExecutionException {
		// Uses the same resource id as the Spigot download link. Initialised again on every call.
		VersionCheckerAPI.init(JavaPlugin.getPlugin(Main.class), 69480, VersionCheckerAPI.VERSION_SCHEME_DECIMAL);
		return VersionCheckerAPI.get().requestUpdateCheck().get();
	}
}
