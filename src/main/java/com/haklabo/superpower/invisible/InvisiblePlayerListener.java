/*
 * On each login, resets the joining player's view so all online players are visible, then hides
 * those named in Invisible's list. A joining player who was marked invisible is unmarked and shown
 * to everyone, so invisibility does not carry over to a new login.
 */
package main.java.com.haklabo.superpower.invisible;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class InvisiblePlayerListener implements Listener {

    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent event) {
        Player player = event.getPlayer();

        // One snapshot of the online players serves both the show loop and the final reveal loop.
        List<Player> server_players_list = Arrays.asList(Bukkit.getOnlinePlayers());

        for (Player online : server_players_list) {
            player.showPlayer(online);
        }

        // Hide every player currently marked invisible from the joining player
        for (String name : Invisible.invisible_player) {
            Player hidden = Bukkit.getPlayerExact(name);
            if (hidden != null) {
                player.hidePlayer(hidden);
            }
        }

        if (Invisible.invisible_player.contains(player.getName())) {
            Invisible.invisible_player.remove(player.getName());

            for (Player online : server_players_list) {
                online.showPlayer(player);
            }
        }

    }

}
