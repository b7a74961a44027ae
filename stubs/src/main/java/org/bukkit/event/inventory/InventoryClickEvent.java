// Stand-in for the Bukkit API, written for this project.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final Player who;
	private final InventoryType.SlotType slotType;
	private final ItemStack current;

	public InventoryClickEvent(Player who, InventoryType.SlotType slotType, ItemStack current) {
		this.who = who;
		this.slotType = slotType;
		this.current = current;
	}

	public Player getWhoClicked() {
		return who;
	}

	public InventoryType.SlotType getSlotType() {
		return slotType;
	}

	// The slot's own stack: changing it changes the slot.
	public ItemStack getCurrentItem() {
		return current;
	}
}
