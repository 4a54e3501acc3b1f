// Stand-in for the Bukkit server's API (stubs/): an online player; every change is printed as a line naming them.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender, Entity {
    private final String name;
    private final boolean op;
    private final List<String> permissions;
    private final Set<String> hidden = new HashSet<>();
    private int health = 20;
    private Location location = new Location(0, 0, 0);

    public Player(String name, boolean op, List<String> permissions) {
        this.name = name;
        this.op = op;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    /**
     * Ignores op status; in Bukkit an op holds every permission whose default is op.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public int getHealth() {
        return health;
    }

    /**
     * Bukkit's setHealth throws IllegalArgumentException for values below zero or above the
     * maximum; this stub stores and prints any value.
     */
    public void setHealth(int health) {
        this.health = health;
        System.out.println(name + " health " + health);
    }

    public void setFoodLevel(int food) {
        System.out.println(name + " food " + food);
    }

    public void setSaturation(float saturation) {
        System.out.println(name + " saturation " + saturation);
    }

    public void setFireTicks(int ticks) {
        System.out.println(name + " fire " + ticks);
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
        System.out.println(name + " at " + location);
    }

    public void hidePlayer(Player player) {
        if (hidden.add(player.getName())) {
            System.out.println(name + " can't see " + player.getName());
        }
    }

    public void showPlayer(Player player) {
        if (hidden.remove(player.getName())) {
            System.out.println(name + " can see " + player.getName());
        }
    }
}
