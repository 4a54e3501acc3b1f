/*
 * Kills players for the spkill command, open to ops or holders of super.kill, by setting their
 * health to -20. With arguments it targets every online player whose name contains an argument,
 * ignoring case. Without arguments it targets the sender. The suicide config flag decides whether
 * the sender may target themselves.
 */
package main.java.com.haklabo.superpower.kill;

import main.java.com.haklabo.superpower.SuperPower;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Kill implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        Player player = null;

        if (sender instanceof Player) {
            player = (Player) sender;

        }

        if (command.getName().equalsIgnoreCase("spkill")) {
            if (player.isOp() || player.hasPermission("super.kill")) {

                if (args.length > 0) {

                    for (String t : args) {
                        for(Player p : Bukkit.getOnlinePlayers()) {
                            if (p.getName().toLowerCase().contains(t.toLowerCase()) || p.getName().equalsIgnoreCase(t)) {

                                // When suicide is off and the sender matches their own argument,
                                // they get a refusal, and the other matched players are still
                                // processed.
                                if ((p.getName() == player.getName()) && (SuperPower.config.getBoolean("suicide") == false)) {
                                    player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Kill] " + "You can't kill yourself.");
                                } else {

                                    p.setHealth(-20);

                                    // Killing oneself through an argument sends no confirmation.
                                    if (p.getName() != player.getName()) {
                                        player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC +"[Kill] " + p.getName() + " killed.");
                                    }

                                }

                            }

                        }

                    }
                    return true;

                } else if (args.length == 0) {

                    // With suicide on, the sender is killed; with it off, only the refusal is
                    // sent.
                    if (SuperPower.config.getBoolean("suicide") == false) {
                        player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC +"[Kill] " + "You can't kill yourself.");
                    } else {

                        if (SuperPower.config.getBoolean("suicide")) {
                            player.setHealth(-20);
                        }

                    }

                }

            }
        }

        return false;
    }

}
