// Stand-in for the Bukkit API, written for this project from what the plugin calls.
package org.bukkit.event.inventory;

public class InventoryType {
	public enum SlotType {
		ARMOR, QUICKBAR
	}
}
