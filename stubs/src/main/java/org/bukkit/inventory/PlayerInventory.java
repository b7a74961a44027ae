// Stand-in for the Bukkit API, written for this project.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private ItemStack hand = new ItemStack(Material.AIR);
	private ItemStack helmet;

	public ItemStack getItemInHand() {
		return hand;
	}

	// An empty hand reads as air, never null.
	public void setItemInHand(ItemStack item) {
		hand = item == null ? new ItemStack(Material.AIR) : item;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	// An empty helmet slot reads as null.
	public void setHelmet(ItemStack item) {
		helmet = item == null || item.getType() == Material.AIR ? null : item;
	}
}
