/*
 * Toggles a per-player invincible mark for the spinvincible command, open to ops or holders of
 * super.invincible. The mark is just the player's name in a shared static list: a present name
 * means marked, and each matched use flips it. With arguments, every online player whose name
 * contains an argument, ignoring case, is toggled and the sender is told. Without arguments the
 * sender toggles themselves. The invincible_receive_msg flag decides whether other targets are
 * notified.
 */
package main.java.com.haklabo.superpower.invincible;

import java.util.ArrayList;

import main.java.com.haklabo.superpower.SuperPower;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Invincible implements CommandExecutor {

    /**
     * Public and static, so one list is shared by all instances and can be reached from other
     * classes. Entries are exact player names, so contains and remove match case-sensitively. A
     * name goes in only after a failed contains, which keeps each name to one entry.
     */
    public static ArrayList<String> invincible_player = new ArrayList<String>();

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        Player player = null;

        if (sender instanceof Player) {
            player = (Player) sender;

        }

        if (command.getName().equalsIgnoreCase("spinvincible")) {
            if (player.isOp() || player.hasPermission("super.invincible")) {

                if (args.length > 0) {

                    for (String t : args) {
                        // A target matched by two arguments is flipped twice and ends where it
                        // started; for example, arguments st and eve both match Steve.
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            if (p.getName().toLowerCase().contains(t.toLowerCase()) || p.getName().equalsIgnoreCase(t)) {

                                if (invincible_player.contains(p.getName())) {
                                    invincible_player.remove(p.getName());

                                    if (p.getName() != player.getName()) {
                                        player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invincible] " + p.getName() + " is not invincible anymore.");

                                        if (SuperPower.config.getBoolean("invincible_receive_msg")) {
                                            p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invincible] " + "You aren't invincible anymore.");
                                        }

                                    } else {
                                        player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invincible] " + "You aren't invincible anymore.");
                                    }

                                } else {
                                    invincible_player.add(p.getName());

                                    if (p.getName() != player.getName()) {
                                        player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invincible] " + p.getName() + " is invincible.");

                                        if (SuperPower.config.getBoolean("invincible_receive_msg")) {
                                            p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invincible] " + "You are invincible.");
                                        }

                                    } else {
                                        player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invincible] " + "You are invincible.");
                                    }

                                }

                            }

                        }

                    }
                    return true;

                } else if (args.length == 0) {

                    // The same flip as above, applied to the sender, with no notification setting
                    // involved.
                    if (invincible_player.contains(player.getName())) {
                        invincible_player.remove(player.getName());
                        player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invincible] " + "You aren't invincible anymore.");
                    } else {
                        invincible_player.add(player.getName());
                        player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invincible] " + "You are invincible.");
                    }


                }

            }
        }

        // Reached on the no-argument path as well as on a different command name or a missing
        // permission.
        return false;
    }

}
