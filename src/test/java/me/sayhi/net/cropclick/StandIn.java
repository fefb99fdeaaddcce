package me.sayhi.net.cropclick;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;

import standin.StandInServer;

/** Test helper: the stand-in server with the plug-in loaded, and what it printed. */
class StandIn {
	final File plugins;
	final StandInServer server;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	StandIn(File plugins, String version, boolean jobs, boolean mcmmo) throws Exception {
		this.plugins = plugins;
		server = new StandInServer(plugins, version, jobs, mcmmo, new PrintStream(printed, true, StandardCharsets.UTF_8));
	}

	StandIn(File plugins) throws Exception {
		this(plugins, "1.12.2", false, false);
	}

	/** Runs the lines and returns what they printed. */
	String run(String... lines) {
		printed.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	YamlConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File(plugins, "CropClick/" + name));
	}
}
