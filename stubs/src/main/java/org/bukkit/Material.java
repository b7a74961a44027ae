// Stand-in for the Bukkit API, written for this project from what the plugin calls.
package org.bukkit;

public enum Material {
	AIR, LEVER, TORCH, BOW,
	WOOD_SWORD, STONE_SWORD, IRON_SWORD, GOLD_SWORD, DIAMOND_SWORD,
	WOOD_AXE, STONE_AXE, IRON_AXE, GOLD_AXE, DIAMOND_AXE,
	LEATHER_HELMET, CHAINMAIL_HELMET, IRON_HELMET, GOLD_HELMET, DIAMOND_HELMET
}
