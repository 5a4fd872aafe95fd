// Bukkit API stand-in: no registry here serves it.
package org.bukkit;

public final class Bukkit {
    private static Server server;

    public static Server getServer() { return server; }

    public static void setServer(Server server) { Bukkit.server = server; }
}
