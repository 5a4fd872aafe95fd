// Bukkit server stand-in (no registry here serves one); main is its console, as the README says.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager(this);

    public Server(String... worldNames) {
        for (String name : worldNames) {
            worlds.put(name.toLowerCase(), new World(name));
        }
    }

    /** Any letter case finds the world, as on a Bukkit server. */
    public World getWorld(String name) { return worlds.get(name.toLowerCase()); }

    public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }

    public PluginManager getPluginManager() { return pluginManager; }

    /** False when no plug-in declares the line's first word. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = pluginManager.getCommand(words[0]);
        if (command != null) {
            // The executor's result is ignored here, whereas Bukkit sends the command's usage
            // message when onCommand returns false.
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        return command != null;
    }

    private static Location at(World world, String[] w, int i) {
        return new Location(world, Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
    }

    /**
     * Bukkit's Server has no entry point; this one reads standard input until stop or end of
     * input, taking /commands from the console, block world x y z type, NAME join world x y z
     * permissions, and NAME followed by a /command, move x y z, sneak, fall or quit, then disables
     * the plug-in.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(args);
        Bukkit.setServer(server);
        PluginManager manager = server.getPluginManager();
        JavaPlugin plugin = manager.loadPlugin(new File("plugins"));
        manager.enablePlugin(plugin);
        System.out.println();
        Map<String, Player> players = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] w = line.trim().split("\\s+");
            Player player = players.get(w[0]);
            boolean known = true;
            if (w[0].startsWith("/")) {
                if (known = server.dispatchCommand(System.out::println, line)) {
                    System.out.println(); // the plug-in prints to the console without ending the line
                }
            } else if (w[0].equals("block") && w.length == 6) {
                at(server.getWorld(w[1]), w, 2).getBlock().setTypeId(Integer.parseInt(w[5]));
            } else if (w.length >= 6 && w[1].equals("join")) {
                players.put(w[0], new Player(w[0], at(server.getWorld(w[2]), w, 3), Arrays.copyOfRange(w, 6, w.length)));
            } else if (player == null || w.length < 2) {
                known = false;
            } else if (w[1].startsWith("/")) {
                known = server.dispatchCommand(player, line.substring(line.indexOf('/')));
            } else if (w[1].equals("move") && w.length == 5) {
                player.teleport(at(player.getWorld(), w, 2));
                manager.callEvent(new PlayerMoveEvent(player));
            } else if (w[1].equals("sneak")) {
                player.setSneaking(!player.isSneaking());
            } else if (w[1].equals("fall")) {
                EntityDamageEvent fall = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL, 3);
                manager.callEvent(fall);
                System.out.println(w[0] + (fall.isCancelled() ? " fall damage cancelled" : " takes fall damage"));
            } else if (w[1].equals("quit")) {
                manager.callEvent(new PlayerQuitEvent(player));
                players.remove(w[0]);
            } else {
                known = false;
            }
            if (!known) {
                System.out.println("Unknown command");
            }
        }
        manager.disablePlugin(plugin);
        System.out.println();
    }
}
