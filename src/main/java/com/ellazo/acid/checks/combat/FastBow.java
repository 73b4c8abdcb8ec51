/*
 * Counts shots per player that come less than 450 ms after the last recorded use, and reports a
 * failure on the second such shot, clearing the count. A gap of more than 5 seconds resets both
 * the stored use time and the count.
 */
package com.ellazo.acid.checks.combat;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.BanType;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class FastBow extends Check {

    public FastBow() {
        super("FastBow", BanType.UNFAIR, false);
    }

    /**
     * Fast-shot count per player UUID. An entry is removed when a failure is reported or when the
     * gap exceeds 5 seconds.
     */
    private Map<UUID, Integer> fastShots = new HashMap<>();

    @Override
    public CheckResult runCheck(Player player) {
        ACPlayer data = Gucci.getInstance().getPlayerManager().getPlayer(player);

        long now = System.currentTimeMillis();
        long time = data.getLastUse();

        int count = 1;
        if (time > 0 && now - time > 5000) {
            data.setLastUse(0);
            fastShots.remove(player.getUniqueId());
            return null;
        }
        // Example: a last use 300 ms ago with a stored count of 1 gives a count of 2, which
        // reports "Shot faster than expected: 300 -> 450". A slow shot leaves the count at 1, so
        // the method returns null.
        if (now - time < 450) {
            if (fastShots.containsKey(player.getUniqueId())) {
                count = fastShots.get(player.getUniqueId()) + 1;
            }
            fastShots.put(player.getUniqueId(), count);
        }
        if (count < 2) return null;

        fastShots.remove(player.getUniqueId());

        return new CheckResult("Shot faster than expected: "+(now-time)+" -> " + 450, true);
    }
}
