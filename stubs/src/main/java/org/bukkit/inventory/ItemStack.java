// Stand-in for the Bukkit API, written for this project.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private Material type;
	private final int amount;
	private short durability;
	private MaterialData data;
	private ItemMeta meta;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(Material type) {
		this(type, 1);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public MaterialData getData() {
		return data;
	}

	public void setData(MaterialData data) {
		this.data = data;
	}

	/**
	 * Returns the stored meta, null until set; Bukkit returns a copy, or new meta for the type
	 * when none is set.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return new LinkedHashMap<>(enchantments);
	}

	public void addUnsafeEnchantments(Map<Enchantment, Integer> added) {
		enchantments.putAll(added);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemStack)) return false;
		ItemStack s = (ItemStack) o;
		return type == s.type && amount == s.amount && durability == s.durability && enchantments.equals(s.enchantments);
	}

	@Override
	public String toString() {
		return type + " x" + amount + " damage " + durability + " " + enchantments;
	}
}
