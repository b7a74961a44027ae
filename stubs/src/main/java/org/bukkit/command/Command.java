// Stand-in for the Bukkit API, written for this project.
package org.bukkit.command;

public class Command {
	private final String name;
	public String usage = "/<command>";

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
