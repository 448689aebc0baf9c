/*
 * Replaces the block formed when water or lava flows into air beside its counterpart with a
 * weighted random material. On construction, init finds or creates cobbleGen.txt next to the
 * plugin jar. It parses the file's Material:weight lines into the static entries list and builds
 * matching slot ranges in boundaries. onFromTo first checks the world against world.yml, then asks
 * generatesCobble whether an opposing block touches the target, then draws a material from
 * getRandomMaterial. The static lists are shared by all instances and rebuilt on each new
 * construction.
 */
package de.zenrano.cobblegen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFromToEvent;

public class EventListener implements Listener {
	
	/**
	 * Config lines split on colons; index 0 holds the material name and index 1 the weight.
	 */
	private static ArrayList<String[]> entries;
	/**
	 * Inclusive slot ranges, one per entry at the same index, running from 0 up to the total
	 * weight minus one.
	 */
	private static ArrayList<Integer[]> boundaries;
	/**
	 * Set only by createCustomConfig; it stays unset if the config path is a directory or setup
	 * throws.
	 */
	private static File customConfigFile;
	
	public EventListener() {
		init();
	}
	
	
	// A fluid flows into air next to its opposing block: replace the result with a random configured material
	@EventHandler
	public void onFromTo(BlockFromToEvent event) {
		// world.yml is reread on every flow event, so edits to the world list apply without
		// rebuilding the listener.
		File file = new File("plugins/CobbleGen/world.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		
		List<?> allowedWorlds = config.getList("World");
	
		// Flows in worlds not listed are left to vanilla behaviour.
		if (!allowedWorlds.contains(event.getBlock().getLocation().getWorld().getName())) return;
		Material type = event.getBlock().getType();
		if(type == Material.WATER || type == Material.LEGACY_STATIONARY_WATER || type == Material.LAVA || type == Material.LEGACY_STATIONARY_LAVA) {
			//Find the cobble block
			Block b = event.getToBlock();
			if(b.getType() == Material.AIR) { // Only react when the fluid flows into air
				if(generatesCobble(type, b)) {
					// With no parsed entries, or an unknown material drawn, there is nothing to place,
					// so the vanilla result is kept.
					if (entries.size() == 0) return;
					Material material = getRandomMaterial();
					if (material == null) return;
					event.setCancelled(true);
					event.getToBlock().setType(material);
				    
				}
			}
		}
	}
	
	private final BlockFace[] faces = {
		BlockFace.SELF,
		BlockFace.UP,
		BlockFace.DOWN,
		BlockFace.NORTH,
		BlockFace.EAST,
		BlockFace.SOUTH,
		BlockFace.WEST
	};
	

	public boolean generatesCobble(Material type, Block b) {
		//First, find opposing flowing block
		Material opposingType1 = (type == Material.WATER || type == Material.LEGACY_STATIONARY_WATER)?Material.MAGMA_BLOCK:Material.WATER;
		Material opposingType2 = (type == Material.WATER || type == Material.LEGACY_STATIONARY_WATER)?Material.MAGMA_BLOCK:Material.LEGACY_STATIONARY_WATER;
		
		// Checks the target block itself and its six direct neighbours; one match is enough.
		for(BlockFace face:faces) {
			Block r = b.getRelative(face, 1);
			if(r.getType()==opposingType1 || r.getType()==opposingType2) return true;
		}
		
		return false;
	}
	
	
	public Material getRandomMaterial(){	
			Random random = new Random();

	        // The bound is the last high bound plus one, which is the total weight. With
	        // COBBLESTONE:3 and STONE:1 the ranges are [0,2] and [3,3], so nextInt(4) yields 0 to
	        // 3 and only 3 picks STONE, a one-in-four chance. At least one boundary must exist,
	        // which onFromTo ensures by checking entries first.
	        int randomNum = random.nextInt(boundaries.get(boundaries.size() - 1)[1] + 1);

	        for(int i = 0; i < boundaries.size(); i++) {
	        	Integer[] entry = boundaries.get(i);
	            if((randomNum >= entry[0]) && (randomNum <= entry[1])) {
	                // getMaterial returns null for a name Bukkit does not know, and the caller
	                // then keeps the vanilla block.
	                return Material.getMaterial(entries.get(i)[0]);
	            }
	        }    
	
		return null;
	}
	
	private static ArrayList<String[]> parse() {
	  ArrayList<String[]> entries = new ArrayList<String[]>();
	
	  try (FileReader fileReader = new FileReader(customConfigFile)) {
	      BufferedReader bufferedReader = new BufferedReader(fileReader);
	
	      String line;
	      while ((line = bufferedReader.readLine()) != null) {
	        // A line is skipped when it holds only spaces or starts with //. Spaces inside a kept
	        // line stay, so 'STONE: 2' keeps ' 2' as its weight.
	        if (!line.replaceAll(" ", "").equals("") && !line.startsWith("//")) {
	           // 'COBBLESTONE:1' becomes {COBBLESTONE, 1}.
	           String[] info = line.split(":");
	           entries.add(info);
	        }   
	      }
	  } catch (Exception exc) {
		  // A failure while opening or reading is printed, and the lines read up to that point are
		  // still returned.
		  exc.printStackTrace();
	}
	
		return entries;
	}

	private void init() {
		// Must run first, because parse reads the file that createCustomConfig stores in
		// customConfigFile.
		createCustomConfig();
		entries = parse();
		boundaries = new ArrayList<Integer[]>();
	
		int lastValue = 0;
		for(String[] item:entries) {
			int lowBound = lastValue;
			// Each weight w takes the next w slots, so boundaries.get(i) always matches
			// entries.get(i). A non-numeric or missing weight throws here.
			int highBound = lastValue + (Integer.parseInt(item[1]))-1;
			boundaries.add(new Integer[] {lowBound, highBound});
			lastValue = (highBound+1);
		}
		
	}
	
	private void createCustomConfig() {
        try {
            // The code source location is the plugin's jar. Its path is URL-encoded, so decoding
            // turns sequences such as %20 back into spaces before the parent folder is taken.
            String path = Main.class.getProtectionDomain().getCodeSource().getLocation().getPath();
            String decodedPath = URLDecoder.decode(path, "UTF-8");
            String folder = new File(decodedPath).getParent();
            File config = new File(folder + "/CobbleGen/cobbleGen.txt");
            if (config.isDirectory()) return;
            // An existing file is left untouched; only a missing one is written, with help text
            // and a single COBBLESTONE:1 entry.
            if (!config.exists()) {
              config.getParentFile().mkdirs();
              if (config.createNewFile()) {
                FileWriter fileWriter = new FileWriter(config);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write("// Auto-generated");
                bufferedWriter.newLine();
                bufferedWriter.newLine();
                bufferedWriter.write("// This is the config file for the CobbleGen Plugin by Jorvik.");
                bufferedWriter.newLine();
                bufferedWriter.write("// This file contains everything which has to do with spawning probabilities.");
                bufferedWriter.newLine();
                bufferedWriter.write("// ");
                bufferedWriter.newLine();
                bufferedWriter.write("// Just follow the naming convention of [Material:Integer]");
                bufferedWriter.newLine();
                bufferedWriter.write("// ");
                bufferedWriter.newLine();
                bufferedWriter.write("//           Material: as seen on https://hub.spigotmc.org/javadocs/spigot/org/bukkit/Material.html");
                bufferedWriter.newLine();
                bufferedWriter.write("//           Integer:  value that expresses the items probability (lower number = less frequent spawning)");
                bufferedWriter.newLine();
                bufferedWriter.write("// ");
                bufferedWriter.newLine();
                bufferedWriter.write("// Completely empty lines and lines starting with // are being ignored by the parser.");
                bufferedWriter.newLine();
                bufferedWriter.write("// ");
                bufferedWriter.newLine();
                bufferedWriter.write("// REMEMBER: - Do not have spaces between the Material and colons or the Integer value and the colons!!!");
                bufferedWriter.newLine();
                bufferedWriter.write("//           - Place the Magma Block first, then let the water flow against it.");
                bufferedWriter.newLine();
                bufferedWriter.write("//           - Please reload your server to apply the changes.");
                bufferedWriter.newLine();
                bufferedWriter.newLine();
                bufferedWriter.write("COBBLESTONE:1");
                bufferedWriter.close();
                Bukkit.getLogger().info("[CobbleGen] Configuration file created.");
              } 
            }
            Bukkit.getLogger().info("[CobbleGen] Loading configuration file.");
            customConfigFile = config;
            Bukkit.getLogger().info("[CobbleGen] Finished loading configuration file.");
        } catch (Exception e) {}
      }
	  
}
