// Stand-in of the server (CraftBukkit 1.7.10): one world, all air until a block is set; every chunk is loaded.
package org.bukkit.craftbukkit.v1_7_R4;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R4.block.CraftBlock;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftBoat;
import org.bukkit.event.vehicle.VehicleCreateEvent;

public class CraftWorld implements World {
    private final Map<String, CraftBlock> blocks = new HashMap<>();

    @Override
    public CraftBlock getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new CraftBlock(this, x, y, z));
    }

    /** A boat is placed at the location; VehicleCreateEvent goes to the plugins. */
    public CraftBoat spawnBoat(Location location) {
        CraftBoat boat = new CraftBoat(this, location);
        Bukkit.getPluginManager().callEvent(new VehicleCreateEvent(boat));
        return boat;
    }
}
