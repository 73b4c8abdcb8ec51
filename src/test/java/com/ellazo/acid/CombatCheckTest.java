/*
 * Tests the combat and packet checks by firing Bukkit events and ProtocolLib packets for joined
 * players and then reading staff alerts, bans and per-player data. Some tests sleep past a
 * one-second window, so they depend on real time. The Crash test sends one packet from a second
 * thread and then ticks the server, so the test can see which results appear right away and which
 * appear only after the tick.
 */
package com.ellazo.acid;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.PacketType;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

/** Block Glitch, FastBow, FastClick, Regen, and the packet checks Timer and Crash. */
class CombatCheckTest extends PluginTest {

    /**
     * Spawns an arrow at the shooter with the given speed along z and fires the bow event, so
     * FastBow sees exactly that speed.
     */
    private void shoot(CraftPlayer player, double speed) {
        CraftEntity arrow = new CraftEntity(server.getWorld(), player.getLocation());
        arrow.setVelocity(new Vector(0, 0, speed));
        server.getPluginManager().callEvent(new EntityShootBowEvent(player, arrow));
    }

    @Test
    void aHitJustAfterBreakingASolidBlockIsCancelled() {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player, staff);
        server.getPluginManager().callEvent(hit);
        assertFalse(hit.isCancelled());

        set(Material.STONE, 2, 64, 0);
        // A hit before any break passes. Breaking a stone block right before the next hit makes
        // Block Glitch cancel that hit and alert.
        server.getPluginManager().callEvent(new BlockBreakEvent(server.getWorld().getBlockAt(2, 64, 0), player));
        hit = new EntityDamageByEntityEvent(player, staff);
        server.getPluginManager().callEvent(hit);
        assertTrue(hit.isCancelled());
        assertTrue(alerted(staff, "Block Glitch"));
    }

    @Test
    void fastBowFlagsTheSecondFastFullPowerShotInARowOutsideSotw() {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        // The four shots made in SOTW mode must not count. After SOTW ends, the speed-2 shot
        // breaks the run of fast shots, so only the last shot, the second fast one in a row,
        // alerts.
        plugin.setSotwMode(true);
        for (int i = 0; i < 4; i++) {
            shoot(player, 3);
        }
        plugin.setSotwMode(false);
        shoot(player, 3);
        shoot(player, 2);
        shoot(player, 3);
        assertFalse(alerted(staff, "FastBow"));
        shoot(player, 3);
        assertTrue(alerted(staff, "FastBow"));
    }

    @Test
    void fastClickFlags20AttacksInASecondAndBans30() throws Exception {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        CraftPlayer clicker = server.join("Eve");
        warm();
        // Both players send 19 attacks, and Eve then sends 10 more. After the sleep, one more
        // attack brings Bob to 20 and Eve to 30; the test expects an alert but no ban for Bob, and
        // a ban for Eve.
        for (int i = 0; i < 19; i++) {
            packet(player, PacketType.Play.Client.USE_ENTITY);
            packet(clicker, PacketType.Play.Client.USE_ENTITY);
        }
        for (int i = 0; i < 10; i++) {
            packet(clicker, PacketType.Play.Client.USE_ENTITY);
        }
        Thread.sleep(1010);
        packet(player, PacketType.Play.Client.USE_ENTITY);
        assertTrue(alerted(staff, "FastClick"));
        assertNull(plugin.getLogManager().getBan(player.getUniqueId()));
        packet(clicker, PacketType.Play.Client.USE_ENTITY);
        assertNotNull(plugin.getLogManager().getBan(clicker.getUniqueId()));
    }

    @Test
    void regenFlagsSatiatedHealsUnderHalfASecondApart() throws Exception {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        warm();
        // The EATING heal and the first SATIATED heal raise no alert; the second SATIATED heal,
        // sent straight after, does.
        server.getPluginManager().callEvent(new EntityRegainHealthEvent(player, EntityRegainHealthEvent.RegainReason.EATING));
        server.getPluginManager().callEvent(new EntityRegainHealthEvent(player, EntityRegainHealthEvent.RegainReason.SATIATED));
        assertFalse(alerted(staff, "Regen"));
        server.getPluginManager().callEvent(new EntityRegainHealthEvent(player, EntityRegainHealthEvent.RegainReason.SATIATED));
        assertTrue(alerted(staff, "Regen"));
    }

    @Test
    void timerFlagsTheTwentyFirstMovementPacketInASecond() {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        // Ten LOOK and ten POSITION_LOOK packets make 20 in one window, which Timer still accepts.
        // The POSITION packet is the 21st, which is the count Timer fails on.
        for (int i = 0; i < 10; i++) {
            packet(player, PacketType.Play.Client.LOOK);
            packet(player, PacketType.Play.Client.POSITION_LOOK);
        }
        assertFalse(alerted(staff, "Timer"));
        packet(player, PacketType.Play.Client.POSITION);
        assertTrue(alerted(staff, "Timer"));
    }

    @Test
    void crashBansAFloodAndDropsTheCrashersPackets() throws Exception {
        CraftPlayer player = server.join("Bob");
        // 200 animation and held-slot packets do not bring a ban by themselves. The BLOCK_PLACE
        // packet sent next does.
        for (int i = 0; i < 100; i++) {
            packet(player, PacketType.Play.Client.ARM_ANIMATION);
            packet(player, PacketType.Play.Client.HELD_ITEM_SLOT);
        }
        assertNull(plugin.getLogManager().getBan(player.getUniqueId()));
        // Packets arrive on a network thread; the ban command and broadcast wait for the main thread's tick.
        boolean[] dropped = new boolean[1];
        // The one-element array carries packet()'s return value out of the lambda, because a
        // lambda cannot assign to a local variable.
        Thread network = new Thread(() -> dropped[0] = packet(player, PacketType.Play.Client.BLOCK_PLACE));
        network.start();
        network.join();
        assertFalse(dropped[0]);
        // The ban record exists before the tick, while the removal broadcast shows only after it.
        assertNotNull(plugin.getLogManager().getBan(player.getUniqueId()));
        assertFalse(server.getConsoleSender().getMessages().contains("§cBob has been removed for cheating."));
        server.tick();
        assertTrue(server.getConsoleSender().getMessages().contains("§cBob has been removed for cheating."));
        // After the flood the player is listed as a crasher, a later animation packet returns
        // true, unlike the BLOCK_PLACE packet, and the time of the crash attempt is recorded.
        assertTrue(plugin.getPacketManager().getCrashers().contains(player.getUniqueId()));
        assertTrue(packet(player, PacketType.Play.Client.ARM_ANIMATION));
        assertTrue(data(player).getLastCrashAttempt() > 0);
    }
}
