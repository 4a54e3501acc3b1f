// Stand-in for the Bukkit server's API (stubs/): a command that players type.
package org.bukkit.command;

public class Command {
    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
