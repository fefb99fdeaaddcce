package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bukkit API's FileConfiguration: values by dotted path, with defaults that
 * answer for missing paths and, when copyDefaults is on, are written out on save.
 */
public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private final Options options = new Options();

	public class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	@SuppressWarnings("unchecked")
	private static Object find(Map<String, Object> map, String path) {
		Object value = map;
		// An empty path splits into one empty key, so it finds nothing here, whereas Bukkit's get
		// of an empty path returns the section itself.
		for (String key : path.split("\\.", -1)) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<String, Object>) value).get(key);
		}
		return value;
	}

	public Object get(String path) {
		Object value = find(root, path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.", -1);
		Map<String, Object> map = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = map.get(keys[i]);
			if (!(next instanceof Map)) {
				if (value == null) {
					return;
				}
				next = new LinkedHashMap<String, Object>();
				map.put(keys[i], next);
			}
			map = (Map<String, Object>) next;
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value);
		}
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			// Every item, null included, becomes text through String.valueOf here; Bukkit keeps
			// only strings and simple values such as numbers and booleans.
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object own = to.get(entry.getKey());
			if (own == null && entry.getValue() instanceof Map) {
				own = new LinkedHashMap<String, Object>();
				to.put(entry.getKey(), own);
			} else if (own == null) {
				to.put(entry.getKey(), entry.getValue());
			}
			if (own instanceof Map && entry.getValue() instanceof Map) {
				copyMissing((Map<String, Object>) entry.getValue(), (Map<String, Object>) own);
			}
		}
	}

	public abstract String saveToString();

	public void save(File file) throws IOException {
		if (options.copyDefaults && defaults != null) {
			copyMissing(defaults.root, root);
		}
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
