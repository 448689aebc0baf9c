/*
 * Makes sure plugins/CobbleGen/world.yml holds the World list that onFromTo reads to decide where
 * generation applies.
 */
package de.zenrano.cobblegen;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

public class Utils {
	
	// Writes the default world list into world.yml
	public static void loadConfig() {
		File file = new File("plugins/CobbleGen/world.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		List<String> worlds = new ArrayList<String>();
		
		worlds.add("Welt1");
		worlds.add("Welt2");
		worlds.add("Welt3");
		worlds.add("Welt4");
		worlds.add("Welt5");
		worlds.add("WeltN");
		
		// copyDefaults fills World only when the file lacks it, so a list already saved there is
		// kept; save then writes the result back.
		config.addDefault("World", worlds);
		config.options().copyDefaults(true);
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
