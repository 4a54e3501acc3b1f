// Stand-in for the Bukkit server's API (stubs/): a player logs in, before counting as online.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * No allow or kick result here, unlike Bukkit.
 */
public class PlayerLoginEvent extends PlayerEvent {
    public PlayerLoginEvent(Player player) {
        super(player);
    }
}
