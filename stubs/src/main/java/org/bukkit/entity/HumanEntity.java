// Stand-in of the server's API (Bukkit 1.7.10).
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;

public interface HumanEntity extends LivingEntity {
    String getName();

    GameMode getGameMode();

    void openInventory(Inventory inventory);

    void closeInventory();
}
