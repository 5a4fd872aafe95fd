// Bukkit API stand-in: no registry here serves it.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
    private final Entity entity;
    private final DamageCause cause;
    private boolean cancelled;

    /**
     * The damage is dropped here; Bukkit's event keeps it for getDamage.
     */
    public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
        this.entity = entity;
        this.cause = cause;
    }

    public Entity getEntity() { return entity; }

    public DamageCause getCause() { return cause; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

    public enum DamageCause { FALL, ENTITY_ATTACK }
}
