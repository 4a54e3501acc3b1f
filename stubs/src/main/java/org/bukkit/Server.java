// Stand-in for the Bukkit server (stubs/): its online players and plugin manager.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
    final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Sends to players only; Bukkit also shows it on the console and returns a count.
     */
    public void broadcastMessage(String message) {
        for (Player player : players) {
            player.sendMessage(message);
        }
    }
}
