// Stand-in of the server's API (Bukkit 1.7.10): anything that stands in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    UUID getUniqueId();

    World getWorld();

    Location getLocation();

    Vector getVelocity();

    void setVelocity(Vector velocity);

    boolean isOnGround();

    float getFallDistance();

    boolean teleport(Location location);

    Entity getVehicle();

    boolean isInsideVehicle();

    boolean isDead();

    void remove();
}
