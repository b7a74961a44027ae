// Stand-in for the Bukkit API, written for this project.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private String name;
	private File dataFolder;
	private FileConfiguration config;

	// The server calls this when it loads the plugin, before onEnable.
	public final void init(Server server, String name, File dataFolder) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	// Read from the data folder's config.yml on first use, when that file exists.
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			File file = new File(dataFolder, "config.yml");
			if (file.exists()) try {
				config.load(file);
			} catch (IOException e) {
				getLogger().severe("Could not load " + file + ": " + e);
			}
		}
		return config;
	}

	public void saveConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			getConfig().save(file);
		} catch (IOException e) {
			getLogger().severe("Could not save " + file + ": " + e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
