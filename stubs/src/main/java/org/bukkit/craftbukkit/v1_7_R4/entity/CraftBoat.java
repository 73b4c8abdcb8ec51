// Stand-in of the server (CraftBukkit 1.7.10): a boat.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Boat;

public class CraftBoat extends CraftEntity implements Boat {
    public CraftBoat(World world, Location location) {
        super(world, location);
    }
}
