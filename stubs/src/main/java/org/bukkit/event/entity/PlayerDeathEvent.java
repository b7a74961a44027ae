// Stand-in for the Bukkit API, written for this project.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent {
	private final Player player;
	private final List<ItemStack> drops;

	public PlayerDeathEvent(Player player, List<ItemStack> drops) {
		this.player = player;
		this.drops = drops;
	}

	public Player getEntity() {
		return player;
	}

	// The handlers may change this list; the server drops what is in it afterwards.
	public List<ItemStack> getDrops() {
		return drops;
	}
}
