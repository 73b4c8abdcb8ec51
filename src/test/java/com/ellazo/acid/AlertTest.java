/*
 * Tests the path from a failed check through LogManager: who gets the alert, how violations grow,
 * the half-second alert throttle per player and check, the ban past 125 violations for bannable
 * checks, and the exemptions for bypass holders and already-banned players. Each test joins
 * players on the PluginTest server, triggers log or autoBan either directly or through a move, and
 * then reads staff and console messages and the player's data.
 */
package com.ellazo.acid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckResult;
import com.ellazo.acid.managers.LogManager;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class AlertTest extends PluginTest {

    @Test
    void aFailedCheckAlertsStaffAndTheConsoleAndAddsAViolation() {
        CraftPlayer staff = staff();
        CraftPlayer other = server.join("Alice");
        CraftPlayer player = server.join("Bob");
        // The move to x 1.1 fails Speed [Type A]; only the staff member hears of it, and the
        // console line names both the player and the check.
        player.move(at(1.1, 64, 0.5));
        assertTrue(alerted(staff, "Speed [Type A]"));
        assertFalse(alerted(other, "Speed [Type A]"));
        assertTrue(server.getConsoleSender().getMessages().stream().anyMatch(m -> m.contains("Bob") && m.contains("Speed [Type A]")));
        // A fresh player starts at 1 violation, as the bypass test shows, so a count above 1 means
        // this failure added to it.
        assertTrue(data(player).getViolations() > 1);
    }

    @Test
    void alertsAreThrottledPerPlayerAndCheckForHalfASecond() throws Exception {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        LogManager logs = plugin.getLogManager();
        Check check = plugin.getCheckManager().getTimer();
        // Two Timer failures and one Phase failure arrive within half a second. The second Timer
        // alert is held back, while the Phase alert, being a different check, still goes out,
        // which makes 2 staff messages. Every call still adds a violation, so the count is 1 + 3 =
        // 4.
        logs.log(player, check, new CheckResult("", true));
        logs.log(player, check, new CheckResult("", true));
        logs.log(player, plugin.getCheckManager().getPhase(), new CheckResult("", true));
        assertEquals(2, staff.getMessages().size());
        assertEquals(4, data(player).getViolations());
        // 510 ms is past the 500 ms throttle, so the next Timer failure alerts again and makes a
        // third message.
        Thread.sleep(510);
        logs.log(player, check, new CheckResult("", true));
        assertEquals(3, staff.getMessages().size());
    }

    @Test
    void onlyABannableCheckBansPast125Violations() {
        CraftPlayer player = server.join("Bob");
        Check check = plugin.getCheckManager().getTimer();
        // While Timer is not bannable, even 200 violations bring no ban.
        plugin.getConfig().set("checks.Timer.bannable", false);
        data(player).setViolations(200);
        plugin.getLogManager().log(player, check, new CheckResult("", true));
        assertNull(plugin.getLogManager().getBan(player.getUniqueId()));

        // Once Timer is bannable, 124 becomes 125 after one failure, which is not past the limit.
        // The next failure makes 126, which bans, and the ban stores that count.
        plugin.getConfig().set("checks.Timer.bannable", true);
        data(player).setViolations(124);
        plugin.getLogManager().log(player, check, new CheckResult("", true));
        assertNull(plugin.getLogManager().getBan(player.getUniqueId()));
        plugin.getLogManager().log(player, check, new CheckResult("", true));
        assertEquals(126, plugin.getLogManager().getBan(player.getUniqueId()).getViolations());
    }

    @Test
    void bypassAndBannedPlayersGetNoAlertAndNoViolation() {
        CraftPlayer staff = staff();
        CraftPlayer bypass = server.join("Mod", "verse.bypass");
        CraftPlayer banned = server.join("Bob");
        // Bob is banned first, and the staff messages are then cleared to remove the ban
        // broadcast, so any later message would have to be an alert. Both logged failures leave
        // each count at its starting 1.
        plugin.getLogManager().autoBan(banned, plugin.getCheckManager().getPhase());
        staff.getMessages().clear();
        for (CraftPlayer player : new CraftPlayer[] {bypass, banned}) {
            plugin.getLogManager().log(player, plugin.getCheckManager().getTimer(), new CheckResult("", true));
            assertEquals(1, data(player).getViolations());
        }
        assertTrue(staff.getMessages().isEmpty());
    }

    @Test
    void autoBanRecordsRunsTheBanCommandAndBroadcasts() {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        // autoBan records the ban, runs /ban from the console and tells staff; for a verse.bypass
        // holder it records nothing.
        plugin.getLogManager().autoBan(player, plugin.getCheckManager().getPhase());
        assertNotNull(plugin.getLogManager().getBan(player.getUniqueId()));
        assertTrue(server.getConsoleSender().getMessages().contains("CONSOLE ran /ban Bob Unfair advantage"));
        assertTrue(staff.getMessages().contains("§cBob has been removed for cheating."));

        CraftPlayer bypass = server.join("Mod", "verse.bypass");
        plugin.getLogManager().autoBan(bypass, plugin.getCheckManager().getPhase());
        assertNull(plugin.getLogManager().getBan(bypass.getUniqueId()));
    }
}
