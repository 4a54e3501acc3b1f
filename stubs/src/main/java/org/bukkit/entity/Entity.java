// Stand-in for the Bukkit server's API (stubs/): anything that can take damage.
package org.bukkit.entity;

public interface Entity {
}
