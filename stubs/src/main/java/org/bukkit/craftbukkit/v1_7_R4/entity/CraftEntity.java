// Stand-in of the server (CraftBukkit 1.7.10): an entity of the stand-in's world, such as a projectile.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {
    private final World world;
    private final UUID uuid;
    protected Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean onGround;
    private float fallDistance;
    private Entity vehicle;
    private boolean dead;

    public CraftEntity(World world, Location location, UUID uuid) {
        this.world = world;
        this.location = location.clone();
        this.uuid = uuid;
    }

    public CraftEntity(World world, Location location) {
        this(world, location, UUID.randomUUID());
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    /** As the client last said. */
    @Override
    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    @Override
    public boolean teleport(Location location) {
        // Moves any entity and answers true, while CraftBukkit returns false for a dead entity or
        // one carrying a passenger.
        this.location = location.clone();
        return true;
    }

    @Override
    public Entity getVehicle() {
        return vehicle;
    }

    public void setVehicle(Entity vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public void remove() {
        dead = true;
    }
}
