/*
 * Handles the spheal command for a sender who is an op or has the super.heal permission, restoring
 * health to 20. With arguments it heals every online player whose name contains any argument,
 * ignoring case. Without arguments it heals the sender. The config flags food and extinguish
 * extend each heal to hunger and fire, and heal_receive_msg decides whether a healed target is
 * told.
 */
package main.java.com.haklabo.superpower.heal;

import main.java.com.haklabo.superpower.SuperPower;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Heal implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Set only when the sender is a player; every later branch reads it as the acting player.
        Player player = null;

        if (sender instanceof Player) {
            player = (Player) sender;

        }

        if (command.getName().equalsIgnoreCase("spheal")) {
            if (player.isOp() || player.hasPermission("super.heal")) {

                if (args.length > 0) {

                    // Each argument is checked against every online player as a case-insensitive
                    // substring, so "st" heals both Steve and Ghost, and a player matched by two
                    // arguments is healed twice.
                    for (String t : args) {
                        for(Player p : Bukkit.getOnlinePlayers()) {
                            if (p.getName().toLowerCase().contains(t.toLowerCase()) || p.getName().equalsIgnoreCase(t)) {

                                p.setHealth(20);

                                if (p.getName() != player.getName()) {
                                    player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Heal] " + p.getName() + " healed.");

                                    if (SuperPower.config.getBoolean("heal_receive_msg")) {
                                        p.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Heal] " + "You are healed.");
                                    }

                                } else {
                                    player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Heal] " + "You are healed.");
                                }

                                // Food level and saturation are both set to 20 only when the food
                                // flag is on; otherwise hunger is left as it is.
                                if (SuperPower.config.getBoolean("food")) {
                                    p.setFoodLevel(20);
                                    p.setSaturation(20);
                                }


                                // Setting fire ticks to zero puts out any fire on the target.
                                if (SuperPower.config.getBoolean("extinguish")) {
                                    p.setFireTicks(0);
                                }

                            }

                        }

                    }
                    // Only the argument path returns true; the no-argument path falls through to
                    // the false below.
                    return true;

                } else if (args.length == 0) {

                    player.setHealth(20);
                    player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "[Heal] " + "You are healed.");

                    if (SuperPower.config.getBoolean("food")) {
                        player.setFoodLevel(20);
                        player.setSaturation(20);
                    }


                    if (SuperPower.config.getBoolean("extinguish")) {
                        player.setFireTicks(0);
                    }


                }

            }
        }

        return false;
    }

}
