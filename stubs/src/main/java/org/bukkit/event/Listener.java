// Stand-in for the Bukkit API, written for this project from what the plugin calls.
package org.bukkit.event;

public interface Listener {
}
