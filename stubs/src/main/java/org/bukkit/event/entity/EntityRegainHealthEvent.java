// Stand-in of the server's API (Bukkit 1.7.10): an entity heals.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Not cancellable and carries no heal amount, unlike the server's event.
 */
public class EntityRegainHealthEvent extends Event {
    private final Entity entity;
    private final RegainReason regainReason;

    public EntityRegainHealthEvent(Entity entity, RegainReason regainReason) {
        this.entity = entity;
        this.regainReason = regainReason;
    }

    public Entity getEntity() {
        return entity;
    }

    public RegainReason getRegainReason() {
        return regainReason;
    }

    public enum RegainReason {
        REGEN, SATIATED, EATING, MAGIC, CUSTOM
    }
}
