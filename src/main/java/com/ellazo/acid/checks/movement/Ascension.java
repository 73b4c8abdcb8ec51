/*
 * Tracks, per player, the height climbed since the player was last near a block, and logs a
 * failure when the total passes 1.05 blocks and the stored time is more than 250 ms old. Each move
 * adds any upward rise to the running total. The total resets when blocks are near the spot one
 * block below the player, and it is stored with a time stamp. Flying, riding, recent-velocity and
 * jump-boost players return early without changing the stored state. Entries are dropped on quit.
 */
package com.ellazo.acid.checks.movement;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.BanType;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckResult;
import com.ellazo.acid.utils.BlockUtils;
import com.ellazo.acid.utils.MathUtils;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffectType;

public class Ascension extends Check implements Listener {

    public Ascension() {
        super("Ascension", BanType.UNFAIR, false);
    }

    /**
     * Per-player pair of a time stamp and the blocks climbed. runCheck returns null and reports
     * through the log manager directly.
     */
    private Map<UUID, Map.Entry<Long, Double>> climbs = new HashMap<>();

    @Override
    public CheckResult runCheck(Player p, PlayerMoveEvent e) {
        if (!isEnabled()) {
            return null;
        }

        ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);

        // A velocity time of 0 means none is recorded. Otherwise, moves within 4.2 seconds of it
        // are ignored.
        if (p.getAllowFlight() || p.isInsideVehicle()
                || (player.getLastVelocity() != 0 && System.currentTimeMillis() - player.getLastVelocity() < 4200)) {
            return null;
        }

        if (p.hasPotionEffect(PotionEffectType.JUMP)) return null;

        long time = System.currentTimeMillis();
        double blocks = 0.0;

        if (climbs.containsKey(p.getUniqueId())) {
            time = climbs.get(p.getUniqueId()).getKey();

            blocks = climbs.get(p.getUniqueId()).getValue();
        }

        long ms = System.currentTimeMillis() - time;
        double rise = MathUtils.offset(MathUtils.getVerticalVector(e.getFrom().toVector()), MathUtils.getVerticalVector(e.getTo().toVector()));

        if (rise > 0) {
            blocks += rise;
        }

        Location below = p.getLocation().subtract(0, 1, 0);
        if (BlockUtils.blocksNear(below)) blocks = 0;

        double limit = 1.05;

        // The time stamp is renewed whenever the total is at or under the limit, and again after
        // each log. The climb must stay above the limit for more than 250 ms before each log.
        // Example: rises of 0.42 give 0.42, 0.84, then 1.26, which is over the limit, and that
        // logs only if it is still over more than 250 ms later.
        if (blocks > limit) {
            if (ms > 250) {
                Gucci.getInstance().getLogManager().log(p, this,
                        new CheckResult("Ascended " + (Math.round(blocks)) + " blocks", true));
                time = System.currentTimeMillis();
            }
        } else {
            time = System.currentTimeMillis();
        }

        climbs.put(p.getUniqueId(), new AbstractMap.SimpleEntry<>(time, blocks));

        return null;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        if (climbs.containsKey(e.getPlayer().getUniqueId())) {
            climbs.remove(e.getPlayer().getUniqueId());
        }
    }

}
