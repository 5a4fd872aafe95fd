// Bukkit API stand-in: no registry here serves it.
package org.bukkit.block;

public class Block {
    private int typeId;

    public int getTypeId() { return typeId; }

    public void setTypeId(int typeId) { this.typeId = typeId; }
}
