/*
 * Checks that the plug-in loads under the name from plugin.yml, writes config.yml and autofarm.yml
 * into its own folder, and answers an unknown sub-command with the help hint.
 */
package me.sayhi.net.cropclick;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BuildTest {
	@TempDir
	File plugins;

	@Test
	void loadsAsPluginYmlNamesItAndAnswersAnUnknownWord() throws Exception {
		StandIn server = new StandIn(plugins);

		assertTrue(new File(plugins, "CropClick/config.yml").isFile());
		assertTrue(new File(plugins, "CropClick/autofarm.yml").isFile());
		assertTrue(server.run("join Steve", "cmd Steve /crop foo").contains("[Steve] Do /crop help if you need help."));
	}
}
