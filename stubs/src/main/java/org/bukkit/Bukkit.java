// Stand-in for the Bukkit server's API (stubs/): the static entry point to the running server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Replaces any earlier server; Bukkit's setServer throws once a server is set.
     */
    public static void setServer(Server running) {
        server = running;
    }

    public static Player[] getOnlinePlayers() {
        return server.players.toArray(new Player[0]);
    }

    public static Player getPlayerExact(String name) {
        for (Player player : server.players) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        return null;
    }
}
