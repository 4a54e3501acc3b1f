// Stand-in for the Bukkit server's API (stubs/): the base of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private PluginDescriptionFile description;
    private Server server;
    private URLClassLoader loader;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public void init(PluginDescriptionFile description, Server server, URLClassLoader loader) {
        this.description = description;
        this.server = server;
        this.loader = loader;
        description.getCommands().forEach((name, entry) -> commands.put(name, new PluginCommand(name, (String) entry.get("usage"))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return server;
    }

    /**
     * Only names declared under commands match here; Bukkit also resolves aliases and
     * plugin-prefixed names.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public InputStream getResource(String filename) {
        URL url = loader.findResource(filename);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }
}
