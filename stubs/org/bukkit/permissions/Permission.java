package org.bukkit.permissions;

/** Stand-in for the Bukkit API's Permission: a node of plugin.yml with its description. */
public class Permission {
	private final String name;
	private final String description;

	public Permission(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
