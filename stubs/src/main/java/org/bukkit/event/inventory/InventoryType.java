// Stand-in for the Bukkit API, written for this project.
package org.bukkit.event.inventory;

public class InventoryType {
	public enum SlotType {
		ARMOR, QUICKBAR
	}
}
