package me.sayhi.net.cropclick;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import me.sayhi.net.cropclick.api.CropClickApi;
import me.sayhi.net.cropclick.api.CropJobsApi;
import me.sayhi.net.cropclick.api.VersionCheckerAPI;
import me.sayhi.net.cropclick.commands.CropCommand;
import me.sayhi.net.cropclick.configs.AutoConfigManager;
import me.sayhi.net.cropclick.events.DispenserEvent;
import me.sayhi.net.cropclick.events.FarmCropEvent;
import me.sayhi.net.cropclick.gui.CropMain;
import me.sayhi.net.cropclick.gui.CropSelector;
import me.sayhi.net.cropclick.gui.CropSettingsMenu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point and also the listener for its own join handler, which is registered in
 * loadEvents.
 */
public class Main extends JavaPlugin implements Listener {
	//Link with config
	AutoConfigManager acfg;
	
	@SuppressWarnings("deprecation")
	//Run on plugin enable
	@Override
	public void onEnable() {
		// Servers whose minor version falls in 0..6 are turned away; for example 1.6.4 reduces to
		// 6 and is rejected, while 1.8.8 reduces to 8 and loads.
		if(!versionChecker(Bukkit.getVersion(),0,6)) {
			//Create Default configs
			getConfig().options().copyDefaults(true);
			// Writes the defaults to disk first so that the renames in onRunFixedConfigs work on a
			// file that already exists.
			saveConfig();
			
			//Load events and commands
			loadEvents();
			loadCommands();
			
			//Checks for updates on enable
			if(getConfig().getBoolean("Activated-Update-Message-Console") == true) {
				//Sends a message into the console instead of the ingame chat
				boolean Update = true;
				// Any failure of the update check is ignored so that enabling still finishes.
				try {
					updateChecker(Bukkit.getConsoleSender(), Update);
				} catch (IOException | InterruptedException | ExecutionException e) {}
			}
			
			//Will edit configs to add fixes 
			onRunFixedConfigs();
			// Runs after the renames, so the custom config is saved only once the main config is
			// in its final shape.
			loadConfig();
		}
		else {
			System.out.println("[CropClick] This version is not supported.");
			getServer().getPluginManager().disablePlugin(this);
		}
	}
	
	//Run on plugin disable
	@Override
	public void onDisable() {
		acfg = new AutoConfigManager(this);
		acfg.saveCustomConfig();
		saveConfig();
	}
	//Load configurations
	private void loadConfig() {
		acfg = new AutoConfigManager(this);
		acfg.saveDefaultCustomConfig();
		acfg.saveCustomConfig();
	}
	//Register events
	private void loadEvents() {
		//Use Jobs API if Jobs is installed
		if(new CropClickApi().jobsAcitve()) {
			// Its handler takes a Jobs event type, so it is registered only when the Jobs plugin
			// is present.
			getServer().getPluginManager().registerEvents(new CropJobsApi(), this);
		}
		getServer().getPluginManager().registerEvents(new CropMain(), this);
		getServer().getPluginManager().registerEvents(new CropSelector(), this);
		getServer().getPluginManager().registerEvents(new CropSettingsMenu(), this);
		getServer().getPluginManager().registerEvents(new FarmCropEvent(), this);
		getServer().getPluginManager().registerEvents(new DispenserEvent(), this);
		getServer().getPluginManager().registerEvents(new CropCommand(), this);
		// Needed for onUpdateMessage to receive join events.
		getServer().getPluginManager().registerEvents(this, this);
	}
	//Register commands
	private void loadCommands() {
		// "crop" must be declared as a command for the plugin, otherwise getCommand returns null.
		// The executor and the tab completer are separate instances.
		getCommand("crop").setExecutor(new CropCommand());
		getCommand("crop").setTabCompleter(new CropCommand());
	}
	//Register ingame update message
	@EventHandler
	private void onUpdateMessage(PlayerJoinEvent e) {
		// Players are keyed by name. A player in neither list is put into Enabled on their first
		// join, so the toggle defaults to on; the file is saved only when the list changes.
		List<String> check = getConfig().getStringList("Settings.Toggle.Enabled");
		List<String> disabled = getConfig().getStringList("Settings.Toggle.Disabled");
		//If is not already in active list add into the list
		if(!disabled.contains(e.getPlayer().getName()) && !check.contains(e.getPlayer().getName())) {
			check.add(e.getPlayer().getName());
			getConfig().set("Settings.Toggle.Enabled", check);
			saveConfig();
		}
				
		//Check if activated on join
		if(e.getPlayer().isOp() && getConfig().getBoolean("Activated-Update-Message-Player") == true) {
			//Will send a message into chat instead of the console
			boolean Update = false;
			// Runs off the server thread, so the join never waits for the request to Spigot; failures
			// are ignored so that a failed check never interrupts the join.
			CompletableFuture.runAsync(() -> {
				try {
					updateChecker(e.getPlayer(), Update);
				} catch (IOException | InterruptedException | ExecutionException e1) {}
			});
		}
	}
	//Checks for updates
	private void updateChecker(CommandSender sender, boolean Update) throws IOException, InterruptedException, ExecutionException {
		//If it is newer than 1.8
		if(!versionChecker(Bukkit.getVersion(),0,8)) {
			// Update is true for the console, which also gets the progress line and the
			// unsupported warning; players only see the result.
			if(Update) sender.sendMessage("[CropClick] Checking for updates...");
			// Blocks until the request to Spigot finishes.
			VersionCheckerAPI.UpdateReason check = new CropClickApi().getLatestVersion().getReason();
			
			if(check.equals(VersionCheckerAPI.UpdateReason.COULD_NOT_CONNECT)) sender.sendMessage(ChatColor.RED+"[CropClick] ERROR: Cloud not connect with Spigot");
			if(check.equals(VersionCheckerAPI.UpdateReason.UP_TO_DATE) || check.equals(VersionCheckerAPI.UpdateReason.UNRELEASED_VERSION)) sender.sendMessage("[CropClick] No updates available. CropClick is up to date.");
			if(check.equals(VersionCheckerAPI.UpdateReason.NEW_UPDATE)) {
				sender.sendMessage("[CropClick] Update available for CropClick");
				sender.sendMessage("[CropClick] Download it from: https://www.spigotmc.org/resources/cropclick.69480/");
			}
		}
		else if (Update == true){
			sender.sendMessage(ChatColor.GOLD+"[CropClick] WARNING: The version checker is not supported in this Minecraft Version.");
		}
	}
	
	//Returns true if the version is between it not false
	public static boolean versionChecker(String in, int low, int max) {
		// Expects Bukkit.getVersion() to contain "(MC: 1.x.y)"; without a "(" the get(1) call
		// throws.
		List<String> items = Arrays.asList(in.split("\\("));
		// "(MC: 1.16.5)" becomes "165" and "(MC: 1.8.8)" becomes "88".
		String version = items.get(1).replace("MC: 1", "").replace(")", "").replace(".", "");
		int ver = 0;
		//Checks if UpdateVersion (Example 1.10.2) is greater the 2 numbers (Example 1.6.2)
		if(2 <= version.length()) {
			//Extract version (Example 1.6.2)
			ver = Integer.valueOf(version.substring(0, 2));
		}
		else {
			ver = Integer.valueOf(version.substring(0, 1));
		}
		// Keeps two digits only when the minor version has two: "165" gives 16 and "201" (1.20.1)
		// gives 20, while "88" drops back to 8.
		if(String.valueOf(ver).length() > 2 || items.get(1).split("\\.")[1].replace(")", "").length() == 2) {
			//Extract version (Example 1.6.2)
			ver = Integer.valueOf(version.substring(0, 2));
		}
		else {
			ver = Integer.valueOf(version.substring(0, 1));
		}
			
		//Check if (Server Vewsion) is between the versions
		if(ver >= low && max >= ver) {
			return true;
		}
		return false;
	}
		
	//Returns true if the version is between it not false
	public static boolean versionChecker(double low, double max) {
		List<String> item = Arrays.asList(Bukkit.getVersion().split("\\("));
		// "(MC: 1.16.5)" becomes " 1.16.5"; the leading space is trimmed by Double.valueOf.
		String v = item.get(1).replace("MC: ", " ").replace(")", "");
		double ver = 0.0;
		//Checks if UpdateVersion (Example 1.10.2) is greater the 2 numbers (Example 1.6.2)
		if(checker(v, '.')>1) {
			//Extract version (Example 1.6.2)
			ver = Double.valueOf(v.replace(" 1.", ""));
		}
		else {
			// With a single dot, " 1.16" becomes "16" and " 1.8" becomes "8".
			v = v.replace(" 1.", "");
			if(2 <= v.length()) {
				ver = Double.valueOf(v.substring(0, 2));
			}
			else {
				ver = Double.valueOf(v.substring(0, 1));
			}
		}
		//Check if (Server Vewsion) is between the versions
		if(ver >= low && max >= ver){return true;}
		return false;
	}
	
	//Count how many times the variable (spec) is in the String (i)
	private static int checker(String i, char spec) {
		// An empty string gives 0.
		int amount = 0;
		for(int index = 0; index < i.length(); index++) {
			if(i.charAt(index) == spec) {
				amount++;
			}
		}
		return amount;
	}
	
	//Edits configs to fix names and values
	@SuppressWarnings("deprecation")
	private void onRunFixedConfigs() {
		//Fixes crop names and values
		List<String> before = Arrays.asList("Wheat","Wheat-Seeds","Beetroot","Beetroot-Seeds","Carrot","Potato","Poison-Potato-Procent","Netherwart");
		// This list is paired by index with before, so both lists must keep the same length and
		// order.
		List<String> fixed = Arrays.asList("Wheat","Wheat-Seeds","Beetroot","Beetroot-Seeds","Carrot","Potato","Poison-Potato-Percent","Netherwart");
		List<String> before2 = Arrays.asList("Use-With-Right","Use-With-Left","Use-With-Jump","Extra-Drop-Setting");
		List<String> fixed2 = Arrays.asList("Can-Right-Click","Can-Left-Click","Can-Jump-On","Mode");
		
		//Removes config options and saves their values
		fixConfig("Crops-Value.",before, fixed);
		// Root-level keys are moved under the prefix; for example "Use-With-Right" becomes
		// "Settings.Can-Right-Click".
		fixConfig("Settings.",before2, fixed2);
		
		//Changes variables for crop names
		if(getConfig().get("Activated-Crops.Poison-Potato-Procent") != null) {
			// The value is copied before the old key is cleared, so it is never lost between the
			// two steps.
			getConfig().set("Activated-Crops.Poison-Potato-Percent", getConfig().get("Activated-Crops.Poison-Potato-Procent"));
			getConfig().set("Activated-Crops.Poison-Potato-Procent", null);
			saveConfig();
		}
		if(getConfig().get("Crops-Value.Poison-Potato-Procent") != null) {			
			getConfig().set("Crops-Value.Poison-Potato-Percent", getConfig().get("Crops-Value.Poison-Potato-Procent"));
			getConfig().set("Crops-Value.Poison-Potato-Procent", null);
			saveConfig();
		}
	}
	//Gets paths and saves their values
	private void fixConfig(String setPath, List<String> list, List<String> changed) {
		//Get variable from old path and turns into new config path variable
		for(int i = 0; i < list.size(); i++) {
			// Only keys that are present are moved. The value is written to the new path before
			// the old one is removed.
			if(getConfig().get(list.get(i)) != null) {
				getConfig().set(setPath+changed.get(i), getConfig().get(list.get(i)));
				saveConfig(); //Saves into the config file the change made
				getConfig().set(list.get(i), null);
				saveConfig(); //Saves into the config file the change made
			}
		}
	}
}
