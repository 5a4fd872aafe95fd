// Bukkit API stand-in: no registry here serves it.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    /** A block never set is air, type 0. */
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block());
    }

    /**
     * This only prints a line; Bukkit's World plays the effect to nearby players instead.
     */
    public void playEffect(Location at, Effect effect, int data) {
        System.out.println(name + ": effect " + effect + " at " + (int) Math.floor(at.getX()) + ","
                + (int) Math.floor(at.getY()) + "," + (int) Math.floor(at.getZ()) + " (" + data + ")");
    }
}
