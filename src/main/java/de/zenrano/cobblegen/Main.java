/*
 * Plugin entry point: on enable it stores itself for getPlugin, binds the reload command,
 * registers the flow listener and writes the world.yml defaults.
 */
package de.zenrano.cobblegen;

import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

	private static Main plugin;
	
	@Override
    public void onEnable() {
		plugin = this;
		getCommand("cobblegenrl").setExecutor(new CMDcobblegenrl());
		getServer().getPluginManager().registerEvents(new EventListener(), this);
		Utils.loadConfig();
    }

    @Override
    public void onDisable() {
    	
    }
    
    public static Main getPlugin() {
    	return plugin;
    }
    
}
