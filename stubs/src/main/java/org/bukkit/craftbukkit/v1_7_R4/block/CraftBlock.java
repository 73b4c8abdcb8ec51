// Stand-in of the server (CraftBukkit 1.7.10): a block of the stand-in's world, with its type and data value.
package org.bukkit.craftbukkit.v1_7_R4.block;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.material.MaterialData;
import org.bukkit.material.Openable;

public class CraftBlock implements Block {
    private static final Set<Material> OPENABLE = EnumSet.of(Material.WOODEN_DOOR, Material.IRON_DOOR_BLOCK,
            Material.TRAP_DOOR, Material.FENCE_GATE);
    private static final Set<Material> LIQUID = EnumSet.of(Material.WATER, Material.STATIONARY_WATER, Material.LAVA,
            Material.STATIONARY_LAVA);
    private final CraftWorld world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private byte data;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public void setType(Material type) {
        this.type = type;
        this.data = 0;
    }

    @Override
    public void setData(byte data) {
        this.data = data;
    }

    @Override
    public boolean isLiquid() {
        return LIQUID.contains(type);
    }

    @Override
    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }

    @Override
    public Block getRelative(BlockFace face) {
        return getRelative(face.getModX(), face.getModY(), face.getModZ());
    }

    /** A snapshot; doors, trapdoors and fence gates give an Openable, open while their data has the bit 0x4. */
    @Override
    public BlockState getState() {
        MaterialData state = OPENABLE.contains(type) ? new OpenableData(type, data) : new MaterialData(type, data);
        // The state serves only getData, while CraftBukkit's BlockState also keeps the type and
        // location and can update the block.
        return () -> state;
    }

    @Override
    public Chunk getChunk() {
        // A fixed chunk that answers true, so every chunk counts as loaded, while on the server
        // chunks load and unload.
        return () -> true;
    }

    private static final class OpenableData extends MaterialData implements Openable {
        OpenableData(Material type, byte data) {
            super(type, data);
        }

        @Override
        public boolean isOpen() {
            return (getData() & 0x4) != 0;
        }
    }
}
