/*
 * Runs a chest-menu admin panel, telling menus apart only by the title of the clicked inventory
 * and buttons by material plus exact display name. The main Anticheat menu opens a Settings or a
 * Checks submenu. Checks leads to two lists that show each check as a green or red pane, and
 * clicking a pane flips that check's bannable or enabled flag, writes it to the plugin config and
 * repaints the pane. Settings resets violations, saves logs, toggles SOTW mode or reloads the
 * config. Submenus are opened by closing the current window and scheduling the open two ticks
 * later.
 */
package com.ellazo.acid.listeners;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.utils.ItemBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class InventoryListener implements Listener {

    /**
     * Shared static list of player UUIDs; PlayerListener removes a quitting player's entry. The
     * field and getTyping expose the same mutable list.
     */
    public static List<UUID> typing = new ArrayList<>();

    @EventHandler
    public void onClick(InventoryClickEvent e){
        // The cast assumes every clicker is a Player.
        Player p = (Player) e.getWhoClicked();
        // Clicks outside any window report a null clicked inventory and are ignored entirely.
        if(e.getClickedInventory() != null){
            // Titles compare case-insensitively but the § colour codes are part of the string, so
            // "§6§lAnticheat" must match exactly, codes included.
            if(e.getClickedInventory().getTitle().equalsIgnoreCase("§6§lAnticheat")){
                // Non-admins, empty slots and unnamed items return before the cancel, so for them
                // the click goes through as normal.
                if(!p.hasPermission("verse.admin") || e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) return;
                // Cancelling keeps the admin from taking buttons out of the menu.
                e.setCancelled(true);
                if(e.getCurrentItem().getType() == Material.PISTON_BASE && e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Settings")){
                    Inventory inv = Bukkit.createInventory(null, 27, "§6Settings");
                    // Every slot is filled with grey panes (durability 7) first, and the four
                    // buttons then overwrite slots 10, 12, 14 and 16.
                    for(int i = 0; i < inv.getSize(); i++){
                        inv.setItem(i, new ItemBuilder(Material.STAINED_GLASS_PANE).setDurability((short) 7).toItemStack());
                    }
                    inv.setItem(10, new ItemBuilder(Material.REDSTONE_BLOCK).setName("§cReset Violations").toItemStack());
                    inv.setItem(12, new ItemBuilder(Material.PAPER).setName("§eForce Save").toItemStack());
                    // The button shows the action, not the state: with SOTW on it is an emerald
                    // block labelled Disable, with it off a redstone block labelled Enable. The
                    // Settings branch below matches these exact labels.
                    inv.setItem(14, new ItemBuilder(Gucci.getInstance().isSotwMode() ? Material.EMERALD_BLOCK : Material.REDSTONE_BLOCK).setName(Gucci.getInstance().isSotwMode() ? "§cDisable SOTW mode" : "§aEnable SOTW mode").toItemStack());
                    inv.setItem(16, new ItemBuilder(Material.PAPER).setName("§aReload").toItemStack());
                    // The current window is closed here and the new one is opened by a task two
                    // ticks later instead of directly inside this click handler.
                    p.closeInventory();
                    new BukkitRunnable(){
                        @Override
                        public void run(){
                            p.openInventory(inv);
                        }
                    }.runTaskLater(Gucci.getInstance(), 2);
                } else if(e.getCurrentItem().getType() == Material.SKULL_ITEM && e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Checks")){
                    Inventory inv = Bukkit.createInventory(null, 27, "§6Checks");
                    inv.setItem(11, new ItemBuilder(Material.PAPER).setName("§6Manage bannable checks").toItemStack());
                    inv.setItem(15, new ItemBuilder(Material.PAPER).setName("§6Manage enabled checks").toItemStack());
                    // Here the buttons go in first and only still-empty slots get a filler pane,
                    // named " " so hovering shows no item name.
                    for(int i = 0; i < inv.getSize(); i++){
                        if(inv.getItem(i) == null){
                            inv.setItem(i, new ItemBuilder(Material.STAINED_GLASS_PANE).setName(" ").setDurability((short) 7).toItemStack());
                        }
                    }
                    p.closeInventory();
                    new BukkitRunnable(){
                        @Override
                        public void run(){
                            p.openInventory(inv);
                        }
                    }.runTaskLater(Gucci.getInstance(), 2);
                }
            } else if(e.getClickedInventory().getTitle().equalsIgnoreCase("§6Checks")){
                // Unlike the main menu, the cancel comes before the name check, so admin clicks on
                // unnamed items are still blocked.
                if(!p.hasPermission("verse.admin") || e.getCurrentItem() == null) return;
                e.setCancelled(true);
                if(!e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) return;
                if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Manage bannable checks")){
                    Inventory inv = Bukkit.createInventory(null, 27, "§6Bannable Checks");
                    // addItem puts each pane in the next free slot, so panes follow the order
                    // returned by getChecks().
                    for(Check c : Gucci.getInstance().getCheckManager().getChecks()){
                        if(c.isBannable()){
                            // Green pane (durability 5, §a prefix) means bannable, red (durability
                            // 14, §c prefix) means not. The toggle handler depends on this exact
                            // name format.
                            inv.addItem(new ItemBuilder(Material.STAINED_GLASS_PANE).setDurability((short) 5).setName("§a" + c.getName()).toItemStack());
                        } else {
                            inv.addItem(new ItemBuilder(Material.STAINED_GLASS_PANE).setDurability((short) 14).setName("§c" + c.getName()).toItemStack());
                        }
                    }
                    p.closeInventory();
                    new BukkitRunnable(){
                        @Override
                        public void run(){
                            p.openInventory(inv);
                        }
                    }.runTaskLater(Gucci.getInstance(), 2);
                } else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Manage enabled checks")){
                    Inventory inv = Bukkit.createInventory(null, 27, "§6Enabled Checks");
                    for(Check c : Gucci.getInstance().getCheckManager().getChecks()){
                        if(c.isEnabled()){
                            inv.addItem(new ItemBuilder(Material.STAINED_GLASS_PANE).setDurability((short) 5).setName("§a" + c.getName()).toItemStack());
                        } else {
                            inv.addItem(new ItemBuilder(Material.STAINED_GLASS_PANE).setDurability((short) 14).setName("§c" + c.getName()).toItemStack());
                        }
                    }
                    p.closeInventory();
                    new BukkitRunnable(){
                        @Override
                        public void run(){
                            p.openInventory(inv);
                        }
                    }.runTaskLater(Gucci.getInstance(), 2);
                }
            } else if(e.getClickedInventory().getTitle().equalsIgnoreCase("§6Enabled Checks")){
                if(!p.hasPermission("verse.admin") || e.getCurrentItem() == null) return;
                e.setCancelled(true);
                if(!e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) return;
                // The clicked inventory is reused so the repainted pane replaces the clicked one
                // in place without reopening the menu.
                Inventory inv = e.getClickedInventory();
                // The check is found by its pane name with colour codes stripped, e.g. "§aFly"
                // becomes "Fly".
                Check c = Gucci.getInstance().getCheckManager().getCheck(ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()));
                // The new value is the inverse of the current one. It is stored at
                // checks.<name>.enabled and saved to disk before the in-memory check changes.
                boolean b = !c.isEnabled();
                Gucci.getInstance().getConfig().set("checks." + c.getName() + ".enabled", b);
                Gucci.getInstance().saveConfig();
                c.setEnabled(b);
                // The slot is repainted green or red to match the new state.
                if(b){
                    inv.setItem(e.getSlot(), new ItemBuilder(Material.STAINED_GLASS_PANE).setDurability((short) 5).setName("§a" + c.getName()).toItemStack());
                } else {
                    inv.setItem(e.getSlot(), new ItemBuilder(Material.STAINED_GLASS_PANE).setDurability((short) 14).setName("§c" + c.getName()).toItemStack());
                }
            } else if(e.getClickedInventory().getTitle().equalsIgnoreCase("§6Bannable Checks")){
                if(!p.hasPermission("verse.admin") || e.getCurrentItem() == null) return;
                e.setCancelled(true);
                if(!e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) return;
                Inventory inv = e.getClickedInventory();
                Check c = Gucci.getInstance().getCheckManager().getCheck(ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()));
                // Same toggle as the enabled list, stored at checks.<name>.bannable instead.
                boolean b = !c.isBannable();
                Gucci.getInstance().getConfig().set("checks." + c.getName() + ".bannable", b);
                Gucci.getInstance().saveConfig();
                c.setBannable(b);
                if(b){
                    inv.setItem(e.getSlot(), new ItemBuilder(Material.STAINED_GLASS_PANE).setDurability((short) 5).setName("§a" + c.getName()).toItemStack());
                } else {
                    inv.setItem(e.getSlot(), new ItemBuilder(Material.STAINED_GLASS_PANE).setDurability((short) 14).setName("§c" + c.getName()).toItemStack());
                }
            } else if(e.getClickedInventory().getTitle().equalsIgnoreCase("§6Settings")){
                if(!p.hasPermission("verse.admin") || e.getCurrentItem() == null) return;
                e.setCancelled(true);
                if(!e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) return;
                // Both paper buttons differ only by label, so every branch checks material and
                // name together.
                if(e.getCurrentItem().getType() == Material.REDSTONE_BLOCK && e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cReset Violations")){
                    // Every tracked ACPlayer's violation count is set to 1.
                    for(ACPlayer player : Gucci.getInstance().getPlayerManager().getAcPlayerMap().values()){
                        player.setViolations(1);
                    }
                    p.closeInventory();
                    p.sendMessage("§aYou have successfully reset violations.");
                } else if(e.getCurrentItem().getType() == Material.PAPER && e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eForce Save")){
                    Gucci.getInstance().getLogManager().save();
                    p.closeInventory();
                } else if(e.getCurrentItem().getType() == Material.EMERALD_BLOCK || e.getCurrentItem().getType() == Material.REDSTONE_BLOCK){
                    if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aEnable SOTW mode") || e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cDisable SOTW mode")){
                        // The mode is flipped through setSotwMode; this handler writes nothing to
                        // the config itself.
                        boolean b = !Gucci.getInstance().isSotwMode();
                        Gucci.getInstance().setSotwMode(b);
                        if(b){
                            // The button is swapped for the opposite action, keeping the same
                            // layout as when the menu was built.
                            e.getClickedInventory().setItem(e.getSlot(), new ItemBuilder(Material.EMERALD_BLOCK).setName("§cDisable SOTW mode").toItemStack());
                        } else {
                            e.getClickedInventory().setItem(e.getSlot(), new ItemBuilder(Material.REDSTONE_BLOCK).setName("§aEnable SOTW mode").toItemStack());
                        }
                    }
                }  else if(e.getCurrentItem().getType() == Material.PAPER && e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aReload")){
                    // Re-reads the config file from disk, then closes the menu.
                    Gucci.getInstance().reloadConfig();
                    p.closeInventory();
                    p.sendMessage("§aThe plugin has been reloaded.");
                }
            }
        }
    }

    /**
     * Returns the static list itself, not a copy.
     */
    public static List<UUID> getTyping() {
        return typing;
    }
}
