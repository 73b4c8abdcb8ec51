/*
 * Checks what enabling the plugin sets up and what its repeating tasks do. Time moves only through
 * server.tick, called alone or through second and warm, so every count below is a count of ticks.
 * One test rewrites config.yml and restarts to show that the file decides which checks run. One
 * lowers the ticks per wall-clock second to pause the checks, and two count ticks up to the point
 * where violations drop back and a ban survives a restart.
 */
package com.ellazo.acid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellazo.acid.commands.AlertsCommand;
import com.ellazo.acid.commands.ForcebanCommand;
import com.ellazo.acid.commands.GucciCommand;
import com.ellazo.acid.commands.LookupCommand;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class StartTest extends PluginTest {

    @Test
    void enableCopiesTheFilesOnceAndSetsTheCommandExecutors() throws Exception {
        File config = new File(plugin.getDataFolder(), "config.yml");
        assertTrue(config.isFile());
        assertTrue(new File(plugin.getDataFolder(), "lang.yml").isFile());
        assertTrue(plugin.getCommand("alerts").getExecutor() instanceof AlertsCommand);
        assertTrue(plugin.getCommand("verse").getExecutor() instanceof GucciCommand);
        assertTrue(plugin.getCommand("forceban").getExecutor() instanceof ForcebanCommand);
        assertTrue(plugin.getCommand("lookup").getExecutor() instanceof LookupCommand);
        assertTrue(plugin.getCheckManager().getSpeedA().isEnabled());

        // An empty checks map that is still there after the restart turns Speed A off. So enable
        // keeps the existing config.yml instead of copying the default over it, and a check
        // missing from the map is off.
        Files.write(config.toPath(), "checks: {}\n".getBytes(StandardCharsets.UTF_8));
        restart();
        assertFalse(plugin.getCheckManager().getSpeedA().isEnabled());
    }

    @Test
    void lagWatchPausesTheChecksAt17TicksASecondOrBelow() throws Exception {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        warm();
        assertFalse(plugin.isLagDisable());

        // The tick here folds the previous second, which held only the last tick of warm, so the
        // rate reads 1, which is at most 17, and the checks pause.
        second(1);
        assertTrue(plugin.isLagDisable());
        player.move(at(1.1, 64, 0.5));
        assertFalse(alerted(staff, "Speed [Type A]"));

        // The first of these ticks still folds a second of 1 tick; the tick on the next line folds
        // these 100, which lifts the rate above 17.
        second(100);
        second(1);
        assertFalse(plugin.isLagDisable());
        // These are the same 0.6-block steps as the one that was ignored while the checks were
        // paused.
        player.move(at(1.7, 64, 0.5));
        player.move(at(2.3, 64, 0.5));
        assertTrue(alerted(staff, "Speed [Type A]"));
    }

    @Test
    void violationsGoBackTo1Every12000Ticks() {
        CraftPlayer player = server.join("Bob");
        data(player).setViolations(50);
        // Ticks 1 to 11999 leave the count at 50; tick 12000 sets it to 1, not 0.
        for (int i = 1; i < 12000; i++) {
            server.tick();
        }
        assertEquals(50, data(player).getViolations());
        server.tick();
        assertEquals(1, data(player).getViolations());
    }

    @Test
    void bansAreSavedEvery6000TicksAndReadOnTheNextEnable() throws Exception {
        CraftPlayer player = server.join("Bob");
        plugin.getLogManager().autoBan(player, plugin.getCheckManager().getPhase());
        File logs = new File(plugin.getDataFolder(), "logs.yml");
        // After 5999 ticks, logs.yml still does not hold the ban.
        for (int i = 1; i < 6000; i++) {
            server.tick();
        }
        assertFalse(new String(Files.readAllBytes(logs.toPath()), StandardCharsets.UTF_8).contains(player.getUniqueId().toString()));
        server.tick();

        restart();
        assertNotNull(plugin.getLogManager().getBan(player.getUniqueId()));
        assertEquals("Phase", plugin.getLogManager().getBan(player.getUniqueId()).getBanCheck());
        // A player who was never banned gets null.
        assertNull(plugin.getLogManager().getBan(server.join("Alice").getUniqueId()));
    }
}
