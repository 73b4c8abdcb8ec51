// Stand-in of the server's API (Bukkit 1.7.10).
package org.bukkit.event.vehicle;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

/**
 * Not cancellable, unlike the server's VehicleExitEvent.
 */
public class VehicleExitEvent extends Event {
    private final LivingEntity exited;

    public VehicleExitEvent(LivingEntity exited) {
        this.exited = exited;
    }

    public LivingEntity getExited() {
        return exited;
    }
}
