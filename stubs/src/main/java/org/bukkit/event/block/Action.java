// Stand-in for the Bukkit API, written for this project.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
