// Stand-in for the Bukkit API, written for this project.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

// Holds item stacks by key. Each line of its file: "<key>: <MATERIAL> <amount> <durability> [<ENCHANTMENT>=<level> ...]".
public class FileConfiguration {
	private final Map<String, ItemStack> items = new LinkedHashMap<>();

	// The stand-in has no separate options object.
	public FileConfiguration options() {
		return this;
	}

	// No defaults are shipped, so there are none to copy.
	public boolean copyDefaults() {
		return false;
	}

	public void set(String path, ItemStack item) {
		if (item == null) items.remove(path);
		else items.put(path, item);
	}

	public ItemStack getItemStack(String path) {
		return items.get(path);
	}

	public void load(File file) throws IOException {
		for (String line : Files.readAllLines(file.toPath())) {
			String[] w = line.split(":? +");
			ItemStack item = new ItemStack(Material.valueOf(w[1]), Integer.parseInt(w[2]));
			item.setDurability(Short.parseShort(w[3]));
			for (int i = 4; i < w.length; i++) {
				String[] e = w[i].split("=");
				item.addUnsafeEnchantments(Collections.singletonMap(Enchantment.valueOf(e[0]), Integer.parseInt(e[1])));
			}
			items.put(w[0], item);
		}
	}

	public void save(File file) throws IOException {
		StringBuilder out = new StringBuilder();
		for (Map.Entry<String, ItemStack> entry : items.entrySet()) {
			ItemStack item = entry.getValue();
			out.append(entry.getKey()).append(": ").append(item.getType()).append(' ').append(item.getAmount()).append(' ').append(item.getDurability());
			for (Map.Entry<Enchantment, Integer> e : item.getEnchantments().entrySet()) out.append(' ').append(e.getKey()).append('=').append(e.getValue());
			out.append('\n');
		}
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), out.toString().getBytes());
	}
}
