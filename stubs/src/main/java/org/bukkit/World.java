// Stand-in of the server's API (Bukkit 1.7.10): a world of blocks.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    Block getBlockAt(int x, int y, int z);
}
