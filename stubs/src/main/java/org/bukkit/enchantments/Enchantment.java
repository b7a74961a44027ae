// Stand-in for the Bukkit API, written for this project from what the plugin calls.
package org.bukkit.enchantments;

public enum Enchantment {
	DAMAGE_ALL, KNOCKBACK, FIRE_ASPECT, DURABILITY, ARROW_DAMAGE, ARROW_KNOCKBACK, ARROW_FIRE, ARROW_INFINITE
}
