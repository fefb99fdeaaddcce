/*
 * Gives other code read and write access to the plugin's configuration, checking the plugin
 * reference first and saving to disk after each change.
 */
package me.sayhi.net.cropclick;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class CropClickApi {

	Plugin plugin = JavaPlugin.getPlugin(Main.class);
	
	public boolean working() {
		if(plugin != null) {
			return true;
		}
		return false;
	}
	
	public Object get(String path) {
		if(working()) {
			return plugin.getConfig().get(path);
		}
		
		return null;
	}
	
	public void change(String path, Object value) {
		if(!working()) {
			return;
		}
		
		plugin.getConfig().set(path, value);
		plugin.saveConfig();
	}
}
