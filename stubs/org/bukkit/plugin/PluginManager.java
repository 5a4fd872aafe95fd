// Stand-in for the Bukkit API and a Bukkit server's plug-in loader, which no registry here serves.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final Server server;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Listener, List<Method>> handlers = new LinkedHashMap<>();

    public PluginManager(Server server) { this.server = server; }

    /** Creates the main class that plugin.yml names, with data folder pluginsFolder/NAME. */
    public JavaPlugin loadPlugin(File pluginsFolder) throws IOException, ReflectiveOperationException {
        // Bukkit loads a jar; this reads plugin.yml from the classpath and takes the plugins
        // folder instead.
        Map<String, Object> description;
        try (InputStream in = PluginManager.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main").toString()).newInstance();
        plugin.init(server, new File(pluginsFolder, description.get("name").toString()), commands);
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin) { plugin.onEnable(); }

    public void disablePlugin(JavaPlugin plugin) { plugin.onDisable(); }

    public PluginCommand getCommand(String label) { return commands.get(label.toLowerCase()); }

    /** Keeps each @EventHandler method; each takes one Event. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored; Bukkit refuses to register for a plug-in that is not
        // enabled.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.computeIfAbsent(listener, key -> new ArrayList<>()).add(method);
            }
        }
    }

    /**
     * Handler exceptions propagate from here; Bukkit logs them and calls the remaining handlers.
     */
    public void callEvent(Event event) throws ReflectiveOperationException {
        for (Map.Entry<Listener, List<Method>> entry : handlers.entrySet()) {
            for (Method method : entry.getValue()) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(entry.getKey(), event);
                }
            }
        }
    }
}
