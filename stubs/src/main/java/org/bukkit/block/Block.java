// Stand-in of the server's API (Bukkit 1.7.10): one block of a world.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Material;

public interface Block {
    Material getType();

    void setType(Material type);

    /** The block's data value; for doors, trapdoors and fence gates the bit 0x4 means open. */
    void setData(byte data);

    boolean isLiquid();

    Block getRelative(int modX, int modY, int modZ);

    Block getRelative(BlockFace face);

    BlockState getState();

    Chunk getChunk();
}
