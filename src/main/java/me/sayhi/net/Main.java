/*
 * Picks crop listeners and a "crop" command implementation from the server's version string: the
 * 1.13/1.14 set, the legacy set, or no set, in which case the plugin disables itself. Both
 * supported branches then run the same steps in order: a console update check, migration of old
 * config keys, loading the auto-farm config, and writing defaults back. This class also listens
 * for join events to tell operators about updates. Both update checks POST to the same endpoint
 * and compare the first response line with the plugin's declared version.
 */
package me.sayhi.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import me.sayhi.net.api.LEGACY.CropCommand_LEGACY;
import me.sayhi.net.api.LEGACY.CropGUIEvent_LEGACY;
import me.sayhi.net.api.LEGACY.FarmCropEvent_LEGACY;
import me.sayhi.net.cropclik.api.v1_13.CropCommand_1_13;
import me.sayhi.net.api.v1_13.CropGUIEvent_1_13;
import me.sayhi.net.api.v1_13.DispenserEvent_1_13;
import me.sayhi.net.api.v1_13.FarmCropEvent_1_13;
import me.sayhi.net.cropclick.configs.AutoConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    /**
     * Reassigned by LoadAutoFarmConfig and onDisable and not read by any other method here.
     */
    AutoConfigManager cfg;
	/**
	 * Sent, with 12345 appended, as the request body in both update checks.
	 */
	private String key = "key=YOUR_API_KEY&resource=";

    @Override
    public void onEnable(){
        // Matches by substring, so "(MC: 1.14.4)" takes this branch and "(MC: 1.12.2)" falls
        // through to the legacy check.
        if(Bukkit.getVersion().contains("1.14") || Bukkit.getVersion().contains("1.13")){
            getServer().getPluginManager().registerEvents(new FarmCropEvent_1_13(), this);
            getServer().getPluginManager().registerEvents(new CropGUIEvent_1_13(), this);
            getServer().getPluginManager().registerEvents(new DispenserEvent_1_13(), this);
            getServer().getPluginManager().registerEvents(new CropCommand_1_13(), this);
            // The executor and tab completer are new instances, separate from the listener
            // registered above, so they share no instance state with it.
            this.getCommand("crop").setExecutor(new CropCommand_1_13());
            this.getCommand("crop").setTabCompleter(new CropCommand_1_13());
            // Registers this class so onUpdateMessage receives join events.
            this.getServer().getPluginManager().registerEvents(this, this);
            updateChecker();
            // Runs before copyDefaults and saveConfig, so the moved keys are already in place when
            // defaults are merged and written.
            onRunFixedConfig();
            LoadAutoFarmConfig();
            getConfig().options().copyDefaults(true);
            saveConfig();
        }else if(Bukkit.getVersion().contains("1.12") || Bukkit.getVersion().contains("1.11") || Bukkit.getVersion().contains("1.10") || Bukkit.getVersion().contains("1.9") || Bukkit.getVersion().contains("1.8") || Bukkit.getVersion().contains("1.7")){
            getServer().getPluginManager().registerEvents(new FarmCropEvent_LEGACY(), this);
            getServer().getPluginManager().registerEvents(new CropGUIEvent_LEGACY(), this);
            getServer().getPluginManager().registerEvents(new CropCommand_LEGACY(), this);
            this.getCommand("crop").setExecutor(new CropCommand_LEGACY());
            this.getCommand("crop").setTabCompleter(new CropCommand_LEGACY());
            this.getServer().getPluginManager().registerEvents(this, this);
            updateChecker();
            onRunFixedConfig();
            LoadAutoFarmConfig();
            getConfig().options().copyDefaults(true);
            saveConfig();
        }else{
            System.out.println("[CropClick] This version is not supported.");
            this.getServer().getPluginManager().disablePlugin(this);
        }
    }

    @Override
    public void onDisable() {
        // Builds a new manager instead of reusing cfg, then saves the custom config and the main
        // config.
        cfg = new AutoConfigManager(this);
        cfg.saveCustomConfig();
        saveConfig();
    }


    /**
     * Runs once per supported enable; gets, reloads and saves the custom file, writing its bundled
     * defaults if needed.
     */
    public void LoadAutoFarmConfig() {
        cfg = new AutoConfigManager(this);
        cfg.getCustomConfig();
        cfg.reloadCustomConfig();
        cfg.saveDefaultCustomConfig();
        cfg.saveCustomConfig();
    }

    @EventHandler
    public void onUpdateMessage(PlayerJoinEvent e) {
        // Only operators are told, and only when the player flag is true in config.
        if (e.getPlayer().isOp()) {
            if (getConfig().getBoolean("Activated-Update-Message-Player")) {
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=69480").openConnection();
                    con.setDoOutput(true);
                    con.setRequestMethod("POST");
                    con.getOutputStream().write((key + 12345).getBytes("UTF-8"));
                    // Only the first response line is read and taken as the latest version.
                    String version = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();

                    // Any mismatch, older or newer, triggers the message, and case is ignored, so
                    // "1.0A" matches "1.0a".
                    if (!version.equalsIgnoreCase(this.getDescription().getVersion())) {
                        e.getPlayer().sendMessage(ChatColor.GRAY + "[CropClick] Update available for CropClick");
                        e.getPlayer().sendMessage(ChatColor.GRAY + "[CropClick] Download it from: https://www.spigotmc.org/resources/cropclick.69480/");

                    }
                } catch (IOException ex) {
                    // A failed request is reported to the console, not to the joining player.
                    Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[CropClick] ERROR: Cloud not connect with Spigot");
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the same request as onUpdateMessage but reports to the console, including when up to
     * date, and is gated by the console flag.
     */
    private void updateChecker() {
        if (getConfig().getBoolean("Activated-Update-Message-Console")) {
            Bukkit.getConsoleSender().sendMessage("[CropClick] Checking for updates...");
            try {
                HttpURLConnection con = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=69480").openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.getOutputStream().write((key + 12345).getBytes("UTF-8"));
                String version = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();

                if (version.equalsIgnoreCase(this.getDescription().getVersion())) {
                    Bukkit.getConsoleSender().sendMessage("[CropClick] No updates available. CropClick is up to date.");
                } else {
                    Bukkit.getConsoleSender().sendMessage("[CropClick] Update available for CropClick");
                    Bukkit.getConsoleSender().sendMessage("[CropClick] Download it from: https://www.spigotmc.org/resources/cropclick.69480/");
                }
            } catch (IOException e) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[CropClick] ERROR: Cloud not connect with Spigot");
                e.printStackTrace();
            }
        }
    }


    // Moves old top-level crop values under "Crops-Value." and removes the old keys
    private void onRunFixedConfig(){
        ArrayList<String> before = new ArrayList<>();
        before.add("Wheat");
        before.add("Wheat-Seeds");
        before.add("Beetroot");
        before.add("Beetroot-Seeds");
        before.add("Carrot");
        before.add("Potato");
        before.add("Poison-Potato-Procent");
        before.add("Netherwart");

        for (int i = 0; i < before.size(); i++){
            // Only keys that are present are moved.
            if (getConfig().get(before.get(i)) != null) {
                String Path = "Crops-Value." + before.get(i);
                // Copied through getInt, so Wheat: 3 becomes Crops-Value.Wheat: 3, and a decimal
                // such as 2.7 is stored as 2.
                getConfig().set(Path, getConfig().getInt(before.get(i)));
                saveConfig();

                // Setting null removes the old key. The file is saved after the copy and again
                // after the removal.
                getConfig().set(before.get(i), null);
                saveConfig();
            }
        }
    }
}
