// Stand-in for the Bukkit server's API (stubs/): whoever gives a command.
package org.bukkit.command;

/**
 * Declares nothing; Bukkit's CommandSender has sendMessage and getName.
 */
public interface CommandSender {
}
