/*
 * Toggles invisibility for the spinvisible command, open to ops and holders of super.invisible.
 * Invisibility is kept as a player's name in a shared static list and applied by asking every
 * online player to hide the target. Clearing it removes the name and shows the target to everyone
 * again. Targets are online players whose names contain an argument, ignoring case, or the sender
 * when no argument is given. InvisiblePlayerListener reads the same list to apply the hiding to
 * players who log in later.
 */
package main.java.com.haklabo.superpower.invisible;

import java.util.ArrayList;

import main.java.com.haklabo.superpower.SuperPower;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Invisible implements CommandExecutor {

    /**
     * Holds exact player names. Membership decides whether the next use shows or hides a player,
     * so the list and the hide or show calls must be changed together.
     */
    public static ArrayList<String> invisible_player = new ArrayList<String>();

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        Player player = null;

        if (sender instanceof Player) {
            player = (Player) sender;

        }

        if (command.getName().equalsIgnoreCase("spinvisible")) {
            if (player.isOp() || player.hasPermission("super.invisible")) {

                if (args.length > 0) {

                    for (String t : args) {
                        for(Player p : Bukkit.getOnlinePlayers()) {
                            if (p.getName().toLowerCase().contains(t.toLowerCase()) || p.getName().equalsIgnoreCase(t)) {

                                if (invisible_player.contains(p.getName())) {
                                    invisible_player.remove(p.getName());

                                    // Visibility is set per viewer, so the target must be shown to
                                    // each online player one by one; only players online at this
                                    // moment are covered.
                                    for (Player online : Bukkit.getOnlinePlayers()) {
                                        online.showPlayer(p);
                                    }

                                    if (p.getName() != player.getName()) {
                                        player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invisibility] " + p.getName() + " is no longer invisible.");

                                        if (SuperPower.config.getBoolean("invisible_receive_msg")) {
                                            p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invisibility] " + "You are no longer invisible.");
                                        }

                                    } else {
                                        player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invisibility] " + "You are no longer invisible.");
                                    }

                                } else {
                                    invisible_player.add(p.getName());

                                    // Mirrors the show loop: each current viewer hides the target,
                                    // and players who join afterwards get the hiding from the
                                    // login listener.
                                    for (Player online : Bukkit.getOnlinePlayers()) {
                                        online.hidePlayer(p);
                                    }

                                    if (p.getName() != player.getName()) {
                                        player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invisibility] " + p.getName() + " is now invisible.");

                                        if (SuperPower.config.getBoolean("invisible_receive_msg")) {
                                            p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invisibility] " + "You are now invisible.");
                                        }

                                    } else {
                                        player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invisibility] " + "You are now invisible.");
                                    }
                                }
                            }

                        }

                    }
                    return true;

                } else if (args.length == 0) {

                    // No-argument path: the same toggle for the sender, always reporting the
                    // result to the sender.
                    if (invisible_player.contains(player.getName())) {
                        invisible_player.remove(player.getName());

                        for (Player online : Bukkit.getOnlinePlayers()) {
                            online.showPlayer(player);
                        }

                        player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invisibility] " + "You are no longer invisible.");

                    } else {
                        invisible_player.add(player.getName());

                        for (Player online : Bukkit.getOnlinePlayers()) {
                            online.hidePlayer(player);
                        }

                        player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Invisibility] " + "You are now invisible.");
                    }

                }

            }
        }

        // Also reached after the no-argument toggle, so that path reports false to the command
        // framework.
        return false;
    }

}
