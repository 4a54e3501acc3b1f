// Stand-in for the Bukkit server's API (stubs/): a holder of @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
