/*
 * Tests the four commands through server.dispatchCommand: /alerts toggling and refusing the
 * console, /verse building the admin menu only for admins, /forceban banning by a check name of
 * several words and refusing bad input, and /lookup reading a record after the player has left.
 * The assertions read the plugin's shared state and the senders' message lists, not the commands'
 * return values.
 */
package com.ellazo.acid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class CommandTest extends PluginTest {

    @Test
    void alertsTurnsAStaffMembersAlertsOffAndOn() {
        CraftPlayer staff = staff();
        // The staff member starts with alerts on, so the first run turns them off and Bob's failed
        // Speed move sends no alert; the second run turns them back on.
        server.dispatchCommand(staff, "alerts");
        assertFalse(plugin.alerts.contains(staff.getUniqueId()));
        server.join("Bob").move(at(1.1, 64, 0.5));
        assertFalse(alerted(staff, "Speed [Type A]"));
        server.dispatchCommand(staff, "alerts");
        assertTrue(plugin.alerts.contains(staff.getUniqueId()));

        server.dispatchCommand(server.getConsoleSender(), "alerts");
        assertTrue(server.getConsoleSender().getMessages().contains("§cOnly players can use this command."));
    }

    @Test
    void verseOpensTheAdminMenuOnlyForAdmins() {
        CraftPlayer player = server.join("Bob");
        // Bob lacks verse.admin, so no inventory opens and he is told so.
        server.dispatchCommand(player, "verse");
        assertNull(player.getOpenInventory());
        assertTrue(player.getMessages().contains("§cYou do not have permission to use this command."));

        CraftPlayer staff = staff();
        server.dispatchCommand(staff, "verse");
        Inventory menu = staff.getOpenInventory();
        assertEquals("§6§lAnticheat", menu.getTitle());
        assertEquals(27, menu.getSize());
        assertEquals(Material.PISTON_BASE, menu.getItem(11).getType());
        assertEquals(Material.SKULL_ITEM, menu.getItem(15).getType());
        // Slot 0 holds a filler pane, because only slots 11 and 15 get buttons.
        assertEquals(Material.STAINED_GLASS_PANE, menu.getItem(0).getType());
    }

    @Test
    void forcebanBansAnOnlinePlayerForTheNamedCheck() {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        // The check name is every word after the player name, so "Speed [Type B]" works even with
        // its spaces.
        server.dispatchCommand(staff, "forceban Bob Speed [Type B]");
        assertEquals("Speed [Type B]", plugin.getLogManager().getBan(player.getUniqueId()).getBanCheck());

        // Alice is not online, Flight is not a check, and Bob lacks verse.admin, so none of these
        // three adds a ban and the map keeps its one entry.
        server.dispatchCommand(staff, "forceban Alice Timer");
        server.dispatchCommand(staff, "forceban Staff Flight");
        server.dispatchCommand(player, "forceban Staff Timer");
        assertEquals(1, plugin.getLogManager().getBanMap().size());
        assertTrue(staff.getMessages().contains("§cThat player is not online."));
        assertTrue(staff.getMessages().contains("§cThat check does not exist."));
    }

    @Test
    void lookupShowsAPlayersBanRecord() {
        CraftPlayer staff = staff();
        // Before Bob has ever joined there is no record. After he is banned and quits, the lookup
        // by name still finds the record, with Phase and his starting 1 violation.
        server.dispatchCommand(staff, "lookup Bob");
        assertTrue(staff.getMessages().contains("§cBob has no ban record."));

        CraftPlayer player = server.join("Bob");
        plugin.getLogManager().autoBan(player, plugin.getCheckManager().getPhase());
        server.quit(player);
        server.dispatchCommand(staff, "lookup Bob");
        assertTrue(staff.getMessages().contains("§6Check: §ePhase"));
        assertTrue(staff.getMessages().contains("§6Violations: §e1"));
    }
}
