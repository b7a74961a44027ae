// Stand-in for the Bukkit API, written for this project.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
