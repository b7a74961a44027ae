// Stand-in for the Bukkit API, written for this project.
// An item's meta: the stand-in gives it none, it is only carried from stack to stack.
package org.bukkit.inventory.meta;

public class ItemMeta {
}
