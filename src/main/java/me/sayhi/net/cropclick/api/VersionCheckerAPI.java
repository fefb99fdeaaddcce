/*
 * Checks, off the calling thread, whether a newer release of a resource is published, and sorts
 * the answer into one of four reasons. init stores one shared instance that get hands back, so get
 * returns null until init has run. requestUpdateCheck fetches the first line of the update
 * endpoint and compares it with the plug-in's own version through the chosen comparator.
 * VERSION_SCHEME_DECIMAL is the stock comparator, built on number.
 */
package me.sayhi.net.cropclick.api;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.concurrent.CompletableFuture;

import org.bukkit.plugin.Plugin;

/**
 * Asks Spigot for the latest version of a resource and compares it with the running plug-in's
 * version from plugin.yml.
 */
public class VersionCheckerAPI {
	//Compares versions such as 1.2.10 and 1.2.9 number by number; a missing number counts as 0
	public static final Comparator<String> VERSION_SCHEME_DECIMAL = (first, second) -> {
		// The dot is escaped because split takes a regex, and a bare dot would match every
		// character. Example: 1.2.10 against 1.2.9 ties on 1 and 2, then 10 beats 9, so the result
		// is positive where a plain text comparison would rank 1.2.9 higher.
		String[] a = first.split("\\.");
		String[] b = second.split("\\.");
		// Loops to the longer length so 1.2 and 1.2.0 compare equal, since number gives 0 for the
		// missing third part.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			// Long.compare keeps the sign right even for parts too large for an int.
			int compared = Long.compare(number(a, i), number(b, i));
			if (compared != 0) return compared;
		}
		return 0;
	};

	/**
	 * NEW_UPDATE when the published version sorts above the running one, UNRELEASED_VERSION when
	 * below, UP_TO_DATE when equal, and COULD_NOT_CONNECT for any exception during the check.
	 */
	public enum UpdateReason {
		NEW_UPDATE, UP_TO_DATE, UNRELEASED_VERSION, COULD_NOT_CONNECT
	}

	public static class UpdateResult {
		private final UpdateReason reason;

		public UpdateResult(UpdateReason reason) {
			this.reason = reason;
		}

		public UpdateReason getReason() {
			return reason;
		}
	}

	/**
	 * Only init writes this, and each call replaces the earlier instance.
	 */
	private static VersionCheckerAPI instance;
	private final Plugin plugin;
	private final int resourceId;
	private final Comparator<String> scheme;

	private VersionCheckerAPI(Plugin plugin, int resourceId, Comparator<String> scheme) {
		this.plugin = plugin;
		this.resourceId = resourceId;
		this.scheme = scheme;
	}

	public static VersionCheckerAPI init(Plugin plugin, int resourceId, Comparator<String> scheme) {
		instance = new VersionCheckerAPI(plugin, resourceId, scheme);
		return instance;
	}

	public static VersionCheckerAPI get() {
		return instance;
	}

	private static long number(String[] parts, int index) {
		// Strips every non-digit, so 3-SNAPSHOT reads as 3 and a part with no digits reads as 0; a
		// digit run too long for a long throws NumberFormatException.
		String digits = index < parts.length ? parts[index].replaceAll("\\D", "") : "";
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}

	//Latest version against the running one; a request that fails is COULD_NOT_CONNECT
	public CompletableFuture<UpdateResult> requestUpdateCheck() {
		// supplyAsync without an executor runs on the common pool, so the caller gets the future
		// at once and is not blocked.
		return CompletableFuture.supplyAsync(() -> {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=" + resourceId).openConnection();
				// Both timeouts are in milliseconds, so a silent endpoint is given up on after
				// about three seconds for the connect and again for the read.
				con.setConnectTimeout(3000);
				con.setReadTimeout(3000);
				String latest;
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
					// Only the first line is read; an empty body makes readLine return null, and
					// that exception ends in the catch below.
					latest = reader.readLine().trim();
				}
				// Published version first and running version second, so a positive result means
				// the published one is newer.
				int compared = scheme.compare(latest, plugin.getDescription().getVersion());
				if (compared > 0) return new UpdateResult(UpdateReason.NEW_UPDATE);
				return new UpdateResult(compared == 0 ? UpdateReason.UP_TO_DATE : UpdateReason.UNRELEASED_VERSION);
			} catch (Exception e) {
				return new UpdateResult(UpdateReason.COULD_NOT_CONNECT);
			}
		});
	}
}
