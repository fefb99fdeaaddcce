/*
 * Loads, caches and saves autofarm.yml in the plugin's data folder, and uses the copy bundled in
 * the plugin jar as defaults for keys the file lacks. getCustomConfig loads the file on first use
 * and returns the cached copy after that. saveDefaultCustomConfig copies the bundled file out only
 * when no file exists yet. saveCustomConfig writes the cached copy back and does nothing before a
 * load.
 */
package me.sayhi.net.cropclick.configs;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class AutoConfigManager {
	JavaPlugin plugin;

	private FileConfiguration customConfig = null;
	private File customConfigFile = null;
	String ymlName = "autofarm.yml";

	public AutoConfigManager(JavaPlugin instance) {
		plugin = instance;
	}

	public void reloadCustomConfig() {
		if (customConfigFile == null) {
			customConfigFile = new File(plugin.getDataFolder(), ymlName);
		}
		customConfig = YamlConfiguration.loadConfiguration(customConfigFile);

		Reader defConfigStream = null;
		try {
			// getResource gives null when the jar has no such file; the reader then throws, the
			// catch leaves defConfigStream null, and defaults are skipped.
			defConfigStream = new InputStreamReader(plugin.getResource(ymlName), StandardCharsets.UTF_8);
		} catch (Exception e) {
		}
		if (defConfigStream != null) {
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			customConfig.setDefaults(defConfig);
		}

	}

	public FileConfiguration getCustomConfig() {
		if (customConfig == null) {
			reloadCustomConfig();
		}
		return customConfig;
	}

	public void saveCustomConfig() {
		// Until reloadCustomConfig has run there is nothing loaded to write, so nothing is saved.
		if (customConfig == null || customConfigFile == null) {
			return;
		}
		try {
			getCustomConfig().save(customConfigFile);
		} catch (IOException ex) {
			plugin.getLogger().log(Level.SEVERE, "Could not save config to " + customConfigFile, ex);
		}
	}

	public void saveDefaultCustomConfig() {
		if (customConfigFile == null) {
			customConfigFile = new File(plugin.getDataFolder(), ymlName);
		}
		if (!customConfigFile.exists()) {
			// Passing false never overwrites an existing file, so a user's edits survive.
			plugin.saveResource(ymlName, false);
		}
	}

}
