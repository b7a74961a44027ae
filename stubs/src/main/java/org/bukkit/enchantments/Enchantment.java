// Stand-in for the Bukkit API, written for this project.
package org.bukkit.enchantments;

public enum Enchantment {
	DAMAGE_ALL, DURABILITY, ARROW_DAMAGE, ARROW_INFINITE
}
