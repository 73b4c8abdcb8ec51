/*
 * Builds and opens a 27-slot admin menu, but only for players with verse.admin; console senders
 * and other players get a message instead. The Settings button goes in slot 11 and the Checks
 * button in slot 15, and then the loop fills the remaining slots with blank-named glass panes. The
 * loop has to run after the buttons are placed, or the panes would take their slots.
 */
package com.ellazo.acid.commands;

import com.ellazo.acid.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * /verse opens the admin menu. Its title and the types and names of its two buttons are the ones
 * InventoryListener matches.
 */
public class GucciCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }
        Player p = (Player) sender;
        if (!p.hasPermission("verse.admin")) {
            p.sendMessage("§cYou do not have permission to use this command.");
            return true;
        }
        Inventory inv = Bukkit.createInventory(null, 27, "§6§lAnticheat");
        inv.setItem(11, new ItemBuilder(Material.PISTON_BASE).setName("§6Settings").toItemStack());
        inv.setItem(15, new ItemBuilder(Material.SKULL_ITEM).setName("§6Checks").toItemStack());
        // getItem gives null for an empty slot, so only the 25 slots other than 11 and 15 get a
        // pane.
        for(int i = 0; i < inv.getSize(); i++){
            if(inv.getItem(i) == null){
                inv.setItem(i, new ItemBuilder(Material.STAINED_GLASS_PANE).setName(" ").setDurability((short) 7).toItemStack());
            }
        }
        p.openInventory(inv);
        return true;
    }
}
