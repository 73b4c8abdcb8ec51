// Stand-in of the server's API (Bukkit 1.7.10).
package org.bukkit.event.vehicle;

import org.bukkit.entity.Vehicle;
import org.bukkit.event.Event;

/**
 * Has no handler list, unlike Bukkit's.
 */
public class VehicleCreateEvent extends Event {
    private final Vehicle vehicle;

    public VehicleCreateEvent(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }
}
