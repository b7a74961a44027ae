// Stand-in for the Bukkit API, written for this project from what the plugin calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
