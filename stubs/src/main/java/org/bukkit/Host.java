// Stand-in for the Bukkit server (stubs/): loads one plugin from its plugin.yml and runs console lines
// as players' actions. Lines: join NAME [op] [PERMISSION...] | quit NAME | NAME /COMMAND [ARGS] |
// NAME say TEXT | NAME move X Y Z | NAME teleport X Y Z | NAME interact | NAME break | NAME place |
// NAME ignite | NAME damage CAUSE AMOUNT | stop
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Host {
    private final Server server = new Server();
    private final JavaPlugin plugin;

    public Host(File pluginFile) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, Host.class.getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        Bukkit.setServer(server);
        plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description, server, loader);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        Host host = new Host(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!host.type(line)) {
                    break;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        host.stop();
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Runs one console line; false once it is "stop". */
    public boolean type(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("stop")) {
            return false;
        } else if (words.length < 2) {
            System.out.println("Unknown line: " + line);
            return true;
        } else if (words[0].equals("join")) {
            boolean op = words.length > 2 && words[2].equals("op");
            Player player = new Player(words[1], op, Arrays.asList(words).subList(op ? 3 : 2, words.length));
            // Only PlayerLoginEvent fires, before the player joins the online list; a Bukkit
            // server then also fires PlayerJoinEvent, which this host never sends.
            call(new PlayerLoginEvent(player));
            server.players.add(player);
            System.out.println(player.getName() + " joined");
            return true;
        }
        Player player = Bukkit.getPlayerExact(words[0].equals("quit") ? words[1] : words[0]);
        String action = line.trim().split("\\s+", 2)[1];
        if (player == null) {
            System.out.println("No such player online: " + line);
        } else if (words[0].equals("quit")) {
            call(new PlayerQuitEvent(player));
            server.players.remove(player);
            System.out.println(player.getName() + " left");
        } else if (words[1].startsWith("/")) {
            command(player, action);
        } else if (words[1].equals("say")) {
            String message = action.substring(3).trim();
            if (!call(new PlayerChatEvent(player, message)).isCancelled()) {
                server.broadcastMessage("<" + player.getName() + "> " + message);
            } else {
                System.out.println(player.getName() + " say: cancelled");
            }
        } else if (words[1].equals("move") || words[1].equals("teleport")) {
            Location to = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            PlayerMoveEvent event = words[1].equals("move") ? new PlayerMoveEvent(player, player.getLocation(), to)
                    : new PlayerTeleportEvent(player, player.getLocation(), to);
            player.teleport(call(event).getTo());
        } else if (words[1].equals("damage")) {
            int amount = Integer.parseInt(words[3]);
            // This EntityDamageEvent carries no amount, so listeners can only cancel the damage,
            // not change it as Bukkit's setDamage allows. The raw amount is then subtracted with
            // no floor at zero.
            if (!call(new EntityDamageEvent(player, EntityDamageEvent.DamageCause.valueOf(words[2].toUpperCase()))).isCancelled()) {
                player.setHealth(player.getHealth() - amount);
            } else {
                System.out.println(player.getName() + " damage: cancelled");
            }
        } else {
            Event event = switch (words[1]) {
                case "interact" -> new PlayerInteractEvent(player);
                case "break" -> new BlockBreakEvent(player);
                case "place" -> new BlockPlaceEvent(player);
                case "ignite" -> new BlockIgniteEvent(player);
                default -> throw new IllegalArgumentException("Unknown action: " + line);
            };
            System.out.println(player.getName() + " " + words[1] + ": " + (call(event).isCancelled() ? "cancelled" : "done"));
        }
        return true;
    }

    private void command(Player player, String message) {
        if (call(new PlayerCommandPreprocessEvent(player, message)).isCancelled()) {
            System.out.println(player.getName() + " " + message + ": cancelled");
            return;
        }
        String[] words = message.substring(1).trim().split("\\s+");
        String label = words[0];
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            player.sendMessage("Unknown command.");
        } else if (!command.execute(player, label, Arrays.copyOfRange(words, 1, words.length))) {
            // Bukkit's PluginCommand.execute sends the usage itself when the executor returns
            // false; the PluginCommand stub only returns false, so the host sends it here.
            player.sendMessage(command.getUsage().replace("<command>", label));
        }
    }

    private <E extends Event> E call(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }
}
