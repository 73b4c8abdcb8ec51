// Stand-in of the server's API (Bukkit 1.7.10): a titled row of item slots.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    String getTitle();

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    /** Puts each item in the first empty slot; those that find none come back by their argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
