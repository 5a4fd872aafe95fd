// Bukkit API stand-in: no registry here serves it.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player implements Entity, CommandSender {
    private final String name;
    private final List<String> permissions;
    private Location location;
    private boolean sneaking;
    private Vector velocity = new Vector(0, 0, 0);

    public Player(String name, Location location, String... permissions) {
        this.name = name;
        this.location = location;
        this.permissions = Arrays.asList(permissions);
    }

    public String getName() { return name; }

    /** A copy: moving it doesn't move the player. */
    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    public void teleport(Location location) { this.location = location; }

    public World getWorld() { return location.getWorld(); }

    /**
     * Only the names given to the constructor count; Bukkit also weighs operator status and
     * defaults.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public boolean isSneaking() { return sneaking; }

    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

    public Vector getVelocity() { return velocity; }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        System.out.println(name + " velocity (" + velocity.getX() + ", " + velocity.getY() + ", " + velocity.getZ() + ")");
    }

    /**
     * This prints without colour codes; Bukkit sends the message to the player's chat.
     */
    @Override
    public void sendMessage(String message) { System.out.println(name + " sees: " + message.replaceAll("\u00a7.", "")); }
}
