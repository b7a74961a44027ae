// Stand-in for the Bukkit API, written for this project.
// An item's data value: the stand-in gives it none, it is only carried from stack to stack.
package org.bukkit.material;

public class MaterialData {
}
