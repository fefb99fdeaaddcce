package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit API's YamlConfiguration: a configuration read from and written to YAML. */
public class YamlConfiguration extends FileConfiguration {
	private static Yaml yaml() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options);
	}

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		Map<String, Object> loaded = yaml().load(reader);
		config.root = loaded == null ? new LinkedHashMap<>() : loaded;
		return config;
	}

	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) {
			return new YamlConfiguration();
		}
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			// A file that cannot be read gives an empty configuration with nothing logged, whereas
			// Bukkit logs the error.
			return new YamlConfiguration();
		}
	}

	@Override
	public String saveToString() {
		return yaml().dump(root);
	}
}
