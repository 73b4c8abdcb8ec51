/*
 * Listens for health regained from satiation and reports a failure when a regain comes less than
 * 500 ms after the player's previous recorded one. The listener drops non-players, other regain
 * reasons, and the disabled, SOTW and lag-disable states, then calls runCheck. runCheck adds TPS,
 * ping, regeneration-effect and packet-count filters before it compares times. Only failed results
 * are passed to the log manager.
 */
package com.ellazo.acid.checks.combat;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.BanType;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckResult;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.potion.PotionEffectType;

public class Regen extends Check implements Listener {

    public Regen() {
        super("Regen", BanType.UNFAIR, false);
    }

    @Override
    public CheckResult runCheck(Player player) {
        if (!isEnabled()) {
            return null;
        }

        boolean canContinue = false;

        if (Gucci.getInstance().getLagManager().getTPS() > 18) {
            canContinue = true;
        }

        if (Gucci.getInstance().getLagManager().getPing(player) > 400) {
            canContinue = false;
        }

        if (!canContinue) {
            return null;
        }

        // Players with the regeneration effect leave before any time is stored, so their regains
        // do not move the reference time.
        if (player.hasPotionEffect(PotionEffectType.REGENERATION)) {
            return null;
        }

        long limit = 500;
        ACPlayer p = Gucci.getInstance().getPlayerManager().getPlayer(player);
        if (p.getPacketCount() > 26) {
            return null;
        }

        long now = System.currentTimeMillis();
        // A last-regen time of 0 means none is on record yet. Example: a regain 320 ms after the
        // last one gives the message "500 > 320".
        if (p.getLastRegen() > 0 ) {
            long elapsed = now - p.getLastRegen();
            if (elapsed < limit) {
                return new CheckResult(limit + " > " + elapsed, true);
            }
        }

        // The time is stored only when no failure is returned. A flagged regain therefore leaves
        // the earlier reference time in place for the next comparison.
        p.setLastRegen(System.currentTimeMillis());

        return null;
    }

    @EventHandler
    public void onRegainHealth(EntityRegainHealthEvent e) {
        if (!isEnabled()) {
            return;
        }

        if (Gucci.getInstance().isSotwMode() || Gucci.getInstance().isLagDisable()) {
            return;
        }

        if (!(e.getEntity() instanceof Player)) return;

        Player p = (Player) e.getEntity();

        if (e.getRegainReason() != EntityRegainHealthEvent.RegainReason.SATIATED) return;

        CheckResult result = runCheck(p);
        if (result != null) {
            if (result.isFailed()) {
                Gucci.getInstance().getLogManager().log(p, this, result);
            }
        }
    }

}
