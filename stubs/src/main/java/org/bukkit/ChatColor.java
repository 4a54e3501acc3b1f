// Stand-in for the Bukkit server's API (stubs/): chat formats, printed as their colour codes.
package org.bukkit;

public enum ChatColor {
    /**
     * Only three formats exist here; Bukkit's ChatColor has many more.
     */
    DARK_BLUE('1'), BLUE('9'), ITALIC('o');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
