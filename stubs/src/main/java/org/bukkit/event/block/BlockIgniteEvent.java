// Stand-in for the Bukkit server's API (stubs/): a block is set on fire, here by a player.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/**
 * A PlayerEvent here; Bukkit's is a BlockEvent whose player may be null.
 */
public class BlockIgniteEvent extends PlayerEvent {
    public BlockIgniteEvent(Player player) {
        super(player);
    }
}
