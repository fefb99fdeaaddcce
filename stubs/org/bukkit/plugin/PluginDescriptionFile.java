package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.permissions.Permission;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit API's PluginDescriptionFile: what plugin.yml says of a plug-in. */
public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream pluginYml) {
		// Nothing is checked here; Bukkit rejects a plugin.yml that lacks name, version or main.
		yml = new Yaml().load(pluginYml);
	}

	public PluginDescriptionFile(String name, String version, String main) {
		yml = new LinkedHashMap<>(Map.of("name", name, "version", version, "main", main));
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
	}

	@SuppressWarnings("unchecked")
	public List<Permission> getPermissions() {
		List<Permission> permissions = new ArrayList<>();
		Map<String, Map<String, Object>> nodes = (Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of());
		nodes.forEach((name, node) -> permissions.add(new Permission(name, String.valueOf(node.get("description")))));
		return permissions;
	}
}
