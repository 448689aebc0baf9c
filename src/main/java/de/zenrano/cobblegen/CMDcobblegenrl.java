package de.zenrano.cobblegen;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CMDcobblegenrl implements CommandExecutor {

	// A new listener re-reads cobbleGen.txt into the static entries that the registered one uses.
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		new EventListener();
		sender.sendMessage("[CobbleGen] Configuration reloaded.");
		return true;
	}
}
