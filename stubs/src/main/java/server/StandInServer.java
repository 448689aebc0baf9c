// Stands in for a Minecraft server: loads plugins/*.jar, then takes console lines until "stop".
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, World> worlds = new HashMap<>();

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
			server.load(jar);
		}
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null && !line.equals("stop");) {
			server.console(line, System.out);
		}
		for (JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		Map<String, PluginCommand> declared = new HashMap<>();
		// Reads only main and commands from plugin.yml; a Bukkit server also requires name and
		// version.
		for (Object name : ((Map<?, ?>) description.getOrDefault("commands", declared)).keySet()) {
			declared.put((String) name, new PluginCommand());
		}
		commands.putAll(declared);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, declared);
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void console(String line, PrintStream out) throws Exception {
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0]);
		if (command != null) {
			command.execute(out::println, words[0], Arrays.copyOfRange(words, 1, words.length));
		} else if (words[0].equals("setblock")) {
			Block block = worlds.computeIfAbsent(words[1], World::new).getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
			Material type = Material.valueOf(words[5]);
			block.setType(type);
			if (type != Material.WATER && type != Material.LAVA) return;
			// The fluid fills each air neighbour at once and spreads no further, whereas a
			// Minecraft server keeps spreading it tick by tick.
			for (BlockFace face : new BlockFace[] {BlockFace.DOWN, BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST}) {
				Block to = block.getRelative(face, 1);
				if (to.getType() != Material.AIR) continue;
				BlockFromToEvent event = new BlockFromToEvent(block, to);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) to.setType(type);
				out.println(to.getX() + " " + to.getY() + " " + to.getZ() + " " + to.getType());
			}
		} else {
			out.println("Unknown command: " + words[0]);
		}
	}
}
