/*
 * Deletes each newly created boat whose block is neither flowing nor stationary water; other
 * vehicles are left untouched.
 */
package com.ellazo.acid.listeners.glitches;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.vehicle.VehicleCreateEvent;

public class BoatListener implements Listener {
    @EventHandler
    public void onVehicle(VehicleCreateEvent event){
        Vehicle vehicle = event.getVehicle();
        if(vehicle instanceof Boat){
            Boat boat = (Boat) vehicle;
            Location boatLocation = vehicle.getLocation();
            // Both water types have to be excluded, because a boat in still water stands on
            // STATIONARY_WATER and would otherwise be removed.
            if((boatLocation.getBlock()!=null && boatLocation.getBlock().getType()!=Material.WATER)&&
                    boatLocation.getBlock().getType()!=Material.STATIONARY_WATER)
                boat.remove();
        }
    }

}
