// Stand-in of the server's API (Bukkit 1.7.10).
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public interface BlockState {
    MaterialData getData();
}
