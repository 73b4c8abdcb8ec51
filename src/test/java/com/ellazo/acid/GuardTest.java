/*
 * Tests the guards around the checks: the 10000 out-of-bounds limit, staff notices for server
 * kicks for flying or an illegal position, boats spawned off water, the bookkeeping on join and
 * quit, and the cases where the Speed checks stay quiet. Most tests join a staff player first, so
 * that its message list can show what was or was not sent.
 */
package com.ellazo.acid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.Test;

/** Out of bounds, kick notices, boats, player tracking, and the exemptions the checks skip on. */
class GuardTest extends PluginTest {

    @Test
    void aMovePast10000IsPutBackAndKicked() {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        // The move from 9999.5 to 10000.5 crosses the limit, so the player is put back at 9999.5,
        // kicked off the server and reported to staff.
        player.teleport(at(9999.5, 64, 0.5));
        player.move(at(10000.5, 64, 0.5));
        assertEquals(9999.5, player.getLocation().getX());
        assertNull(server.getPlayer("Bob"));
        assertTrue(staff.getMessages().contains("§cBob was kicked for moving out of bounds."));
    }

    @Test
    void kicksForFlyingAndIllegalPositionTellStaff() {
        // The flying notice reaches only the verse.staff holder and the illegal-position notice
        // only the gucci.staff holder, and each of them gets exactly one message.
        CraftPlayer staff = server.join("Staff", "verse.staff");
        CraftPlayer admin = server.join("Admin", "gucci.staff");
        server.join("Bob").kickPlayer("Flying is not enabled on this server");
        server.join("Eve").kickPlayer("Illegal Position");
        assertEquals(1, staff.getMessages().size());
        assertTrue(staff.getMessages().contains("§cBob was kicked for flying."));
        assertEquals(1, admin.getMessages().size());
        assertTrue(admin.getMessages().contains("§cEve was kicked for an illegal position."));
    }

    @Test
    void aBoatOnWaterStaysAndOneOnLandGoes() {
        set(Material.STATIONARY_WATER, 0, 64, 0);
        set(Material.WATER, 1, 64, 0);
        // A boat stays on both still and flowing water, while one spawned where no water was set
        // dies at once.
        assertFalse(server.getWorld().spawnBoat(at(0.5, 64, 0.5)).isDead());
        assertFalse(server.getWorld().spawnBoat(at(1.5, 64, 0.5)).isDead());
        assertTrue(server.getWorld().spawnBoat(at(2.5, 64, 0.5)).isDead());
    }

    @Test
    void joinAndQuitKeepTheBooksAndEventsStampTheTimes() {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        data(player).setViolations(9);
        // Placing against a block that was never set leaves lastPlace at 0. Once stone is set
        // there, the place stamps lastPlace, and the staff member's hit stamps lastHit and
        // lastDamage.
        server.getPluginManager().callEvent(new BlockPlaceEvent(server.getWorld().getBlockAt(0, 63, 0), player));
        assertEquals(0, data(player).getLastPlace());
        set(Material.STONE, 0, 63, 0);
        server.getPluginManager().callEvent(new BlockPlaceEvent(server.getWorld().getBlockAt(0, 63, 0), player));
        server.getPluginManager().callEvent(new EntityDamageByEntityEvent(staff, player));
        assertTrue(data(player).getLastPlace() > 0);
        assertTrue(data(player).getLastHit() > 0);
        assertTrue(data(player).getLastDamage() > 0);
        assertTrue(plugin.alerts.contains(staff.getUniqueId()));

        // Quitting removes the staff member from the alerts set and from the player map. Bob's 9
        // violations do not survive a quit and rejoin; he comes back with 1.
        server.quit(staff);
        assertFalse(plugin.alerts.contains(staff.getUniqueId()));
        assertFalse(plugin.getPlayerManager().getAcPlayerMap().containsKey(staff.getUniqueId()));
        server.quit(player);
        assertEquals(1, data(server.join("Bob")).getViolations());
    }

    @Test
    void checksSkipATeleportFlightAndBypass() {
        CraftPlayer staff = staff();
        CraftPlayer teleported = server.join("Bob");
        // The first player has a fresh teleport, the second may fly, and the third holds
        // verse.bypass, so none of their moves to x 1.1 raises any Speed alert.
        teleported.teleport(at(0.5, 64, 0.5));
        teleported.move(at(1.1, 64, 0.5));
        assertFalse(alerted(staff, "Speed"));

        CraftPlayer flyer = server.join("Eve");
        flyer.setAllowFlight(true);
        flyer.move(at(1.1, 64, 0.5));
        assertFalse(alerted(staff, "Speed"));

        CraftPlayer bypass = server.join("Mod", "verse.bypass");
        bypass.move(at(1.1, 64, 0.5));
        assertFalse(alerted(staff, "Speed"));
    }
}
