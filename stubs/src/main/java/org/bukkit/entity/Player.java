// Stand-in for the Bukkit API, written for this project.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	public final Set<String> permissions = new HashSet<>();
	public boolean sneaking;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	/**
	 * Only names added to permissions count here; Bukkit also applies permission defaults, such as
	 * those for operators.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
