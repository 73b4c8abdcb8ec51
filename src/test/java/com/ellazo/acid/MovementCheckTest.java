/*
 * Tests the movement checks by moving joined players between chosen points and then reading staff
 * alerts, bans and where the player ended up. The moves on one player run in order, so each
 * assertion depends on the moves before it. Two tests sleep to pass time thresholds, and floor(),
 * set() and setOnGround decide what the checks find under the player's feet.
 */
package com.ellazo.acid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

/** The checks on moves, run as the player moves through the stand-in's world. */
class MovementCheckTest extends PluginTest {

    @Test
    void ascensionFlagsRisingAwayFromBlocksForOver250Ms() throws Exception {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        // The rise to 65.2 away from blocks raises no alert yet; after 260 ms, past the 250 ms in
        // the test's name, the rise to 66.4 alerts.
        player.move(at(0.5, 65.2, 0.5));
        assertFalse(alerted(staff, "Ascension"));
        Thread.sleep(260);
        player.move(at(0.5, 66.4, 0.5));
        assertTrue(alerted(staff, "Ascension"));
    }

    @Test
    void noFallFlagsTheThirdLongDropWhileTheClientClaimsGround() throws Exception {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        player.setOnGround(true);
        warm();
        // While the client claims ground, the drop to 61 is 1.5 and the drop to 60.2 only 0.8, so
        // there is no alert yet; the 1.2 drop to 59 is the third long drop and alerts.
        player.move(at(0.5, 62.5, 0.5));
        player.move(at(0.5, 61, 0.5));
        player.move(at(0.5, 60.2, 0.5));
        assertFalse(alerted(staff, "NoFall"));
        player.move(at(0.5, 59, 0.5));
        assertTrue(alerted(staff, "NoFall"));
    }

    @Test
    void noSlowDownCancelsSprintShotsAndFlagsClickAndSneakSpam() {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        // A bow shot while sprinting is cancelled and alerts NoSlowDown.
        player.setSprinting(true);
        EntityShootBowEvent shot = new EntityShootBowEvent(player, new CraftEntity(server.getWorld(), player.getLocation()));
        server.getPluginManager().callEvent(shot);
        assertTrue(shot.isCancelled());
        assertTrue(alerted(staff, "NoSlowDown"));

        CraftPlayer clicker = server.join("Eve");
        for (int i = 1; i <= 60; i++) {
            server.getPluginManager().callEvent(new PlayerInteractEvent(clicker, Action.RIGHT_CLICK_AIR, new ItemStack(Material.BOW), null));
            // Each click adds 1 or 2 to the level, so it cannot pass 45 within 23 clicks.
            assertTrue(i > 23 || data(clicker).getViolations() == 1);
        }
        // By the 60th click, Eve's violations have risen above 1.
        assertTrue(data(clicker).getViolations() > 1);
        // With NoSlowDown disabled in the config, Ann's 60 clicks leave her at 1 violation; the
        // check is enabled again afterwards.
        plugin.getConfig().set("checks.NoSlowDown.enabled", false);
        CraftPlayer idle = server.join("Ann");
        for (int i = 0; i < 60; i++) {
            server.getPluginManager().callEvent(new PlayerInteractEvent(idle, Action.RIGHT_CLICK_AIR, new ItemStack(Material.BOW), null));
        }
        assertEquals(1, data(idle).getViolations());
        plugin.getConfig().set("checks.NoSlowDown.enabled", true);

        CraftPlayer sneaker = server.join("Sam");
        for (int i = 0; i < 30; i++) {
            // Setting lastSneak 150 ms back before each of the first 30 toggles spaces them apart.
            // The next 15 toggles come all at once and still add nothing, and the 46th toggle is
            // the first to add a violation.
            data(sneaker).setLastSneak(System.currentTimeMillis() - 150);
            server.getPluginManager().callEvent(new PlayerToggleSneakEvent(sneaker));
        }
        for (int i = 0; i < 15; i++) {
            server.getPluginManager().callEvent(new PlayerToggleSneakEvent(sneaker));
        }
        assertEquals(1, data(sneaker).getViolations());
        server.getPluginManager().callEvent(new PlayerToggleSneakEvent(sneaker));
        assertEquals(2, data(sneaker).getViolations());
    }

    @Test
    void phaseSendsBackAMoveThroughAClosedDoorAndBansTheThird() {
        CraftPlayer player = server.join("Bob");
        set(Material.WOODEN_DOOR, 1, 64, 0);
        // With the door's data set to 4, the move to x 2 stands. With data 0, the same move from
        // 0.5 is sent back to 0.5, the second attempt brings no ban, and the third one bans.
        server.getWorld().getBlockAt(1, 64, 0).setData((byte) 4);
        player.move(at(2, 64, 0.5));
        assertEquals(2, player.getLocation().getX());

        server.getWorld().getBlockAt(1, 64, 0).setData((byte) 0);
        player.teleport(at(0.5, 64, 0.5));
        player.move(at(2, 64, 0.5));
        assertEquals(at(0.5, 64, 0.5), player.getLocation());
        player.move(at(2, 64, 0.5));
        assertNull(plugin.getLogManager().getBan(player.getUniqueId()));
        player.move(at(2, 64, 0.5));
        assertNotNull(plugin.getLogManager().getBan(player.getUniqueId()));
    }

    @Test
    void vclipSendsBackAMoveDownThroughTheFloorAndBansPast20Blocks() {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        floor();
        // Dropping to 62.1 over the floor is allowed and raises no alert. Each later move first
        // clears the teleport time so the check is not skipped. The drop from 64 to 60.5 is sent
        // back to 64 and alerts, and the 20.5-block drop to 43.5 bans.
        player.move(at(0.5, 62.1, 0.5));
        assertEquals(62.1, player.getLocation().getY());
        assertFalse(alerted(staff, "VClip"));
        player.teleport(at(0.5, 64, 0.5));

        data(player).setLastTeleport(0);
        player.move(at(0.5, 60.5, 0.5));
        assertEquals(64, player.getLocation().getY());
        assertTrue(alerted(staff, "VClip"));
        data(player).setLastTeleport(0);
        player.move(at(0.5, 43.5, 0.5));
        assertNotNull(plugin.getLogManager().getBan(player.getUniqueId()));
    }

    @Test
    void speedAFlagsFastMovesInTheAir() {
        CraftPlayer staff = staff();
        CraftPlayer boosted = server.join("Eve");
        // Eve's 0.4 step from 0.9 to 1.3 passes because she has Speed I. Bob's 0.35 step to 1.2
        // passes, and his 0.5 step back to 0.7 alerts.
        boosted.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 600, 0));
        boosted.move(at(0.9, 64, 0.5));
        boosted.move(at(1.3, 64, 0.5));
        assertFalse(alerted(staff, "Speed [Type A]"));
        CraftPlayer player = server.join("Bob");
        player.move(at(0.85, 64, 0.5));
        player.move(at(1.2, 64, 0.5));
        assertFalse(alerted(staff, "Speed [Type A]"));
        player.move(at(0.7, 64, 0.5));
        assertTrue(alerted(staff, "Speed [Type A]"));
    }

    @Test
    void speedBFlagsTheThirdFastMoveOnTheGround() {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        floor();
        // On the floor with the ground flag set, the steps of 0.6, 0.4 and 0.4 raise nothing. The
        // 0.6 step from 1.3 to 0.7 is the third fast move and alerts Speed B, while Speed A gets
        // no alert.
        player.setOnGround(true);
        player.move(at(1.1, 64, 0.5));
        player.move(at(0.5, 64, 0.5));
        player.move(at(0.9, 64, 0.5));
        player.move(at(1.3, 64, 0.5));
        assertFalse(alerted(staff, "Speed [Type B]"));
        player.move(at(0.7, 64, 0.5));
        assertTrue(alerted(staff, "Speed [Type B]"));
        assertFalse(alerted(staff, "Speed [Type A]"));
    }

    @Test
    void speedCFlagsFastMovesOverOpenAir() {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        // The move to x 1 alerts Speed A but not Speed C. The 1.1 step back to -0.1 is over
        // SpeedC's 0.5 limit for moves over open air, so it alerts Speed C.
        player.move(at(1, 64, 0.5));
        assertTrue(alerted(staff, "Speed [Type A]"));
        assertFalse(alerted(staff, "Speed [Type C]"));
        player.move(at(-0.1, 64, 0.5));
        assertTrue(alerted(staff, "Speed [Type C]"));
    }
}
