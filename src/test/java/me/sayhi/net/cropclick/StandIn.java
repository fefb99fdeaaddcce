package me.sayhi.net.cropclick;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

import standin.StandInServer;

/** Test helper: the stand-in server with the plug-in loaded, and what it printed. */
class StandIn {
	final File plugins;
	final StandInServer server;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * Length of the printed text already handed out by run; it only grows, so each slice starts
	 * where the last one ended.
	 */
	private int read;

	StandIn(File plugins, String version, boolean jobs, boolean mcmmo) throws Exception {
		this.plugins = plugins;
		server = new StandInServer(plugins, version, jobs, mcmmo, new PrintStream(printed, true, StandardCharsets.UTF_8));
	}

	StandIn(File plugins) throws Exception {
		// Defaults to a 1.12.2 server with both the jobs and mcmmo flags false.
		this(plugins, "1.12.2", false, false);
	}

	/** Runs the lines and returns what was printed since the last call. */
	String run(String... lines) {
		for (String line : lines) {
			server.handle(line);
		}
		// The whole buffer is decoded on each call, so the offset counts characters, not bytes.
		String all = printed.toString(StandardCharsets.UTF_8);
		String since = all.substring(read);
		read = all.length();
		return since;
	}

	YamlConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File(plugins, "CropClick/" + name));
	}

	/** The plug-in's live config. */
	FileConfiguration config() {
		return JavaPlugin.getPlugin(Main.class).getConfig();
	}

	Player player(String name) {
		return Bukkit.getServer().getPlayer(name);
	}

	static int count(Inventory inventory, Material type) {
		int amount = 0;
		for (org.bukkit.inventory.ItemStack item : inventory.getContents()) {
			// Empty slots come back as null and add 0, so only stacks of the given type are
			// summed.
			amount += item != null && item.getType() == type ? item.getAmount() : 0;
		}
		return amount;
	}
}
