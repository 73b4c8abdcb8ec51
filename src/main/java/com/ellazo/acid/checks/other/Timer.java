package com.ellazo.acid.checks.other;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.BanType;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Counts each player's position, look and position-look packets, one-second window by window, in
 * ACPlayer.packetCount, which other checks read to skip players whose packets arrive bunched up.
 */
public class Timer extends Check {

    public Timer() {
        super("Timer", BanType.UNFAIR, false);
    }

    /**
     * The start of each player's current window. PlayerListener removes the entry on quit.
     */
    public Map<UUID, Long> windowStarts = new HashMap<>();

    @Override
    public CheckResult runCheck(Player player) {
        ACPlayer p = Gucci.getInstance().getPlayerManager().getPlayer(player);
        long time = System.currentTimeMillis();

        // The first packet a second or more after the window started begins a new window.
        if (!windowStarts.containsKey(player.getUniqueId()) || time - windowStarts.get(player.getUniqueId()) >= 1000) {
            windowStarts.put(player.getUniqueId(), time);
            p.setPacketCount(0);
        }
        p.setPacketCount(p.getPacketCount() + 1);

        // A client at 20 ticks a second sends at most 20 of these in a second. The 21st in one
        // window fails, once per window.
        int limit = 20;
        if (p.getPacketCount() == limit + 1) {
            return new CheckResult("Packets: " + p.getPacketCount() + " -> " + limit, true);
        }
        return null;
    }
}
