package com.ellazo.acid.checks.movement.speed;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.BanType;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckResult;
import com.ellazo.acid.utils.BlockUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Horizontal speed check for moves made over open air: the block under the feet and its four side
 * neighbours are all air. Unlike SpeedA it does not take the client's ground flag. The limit per
 * move is 0.5 and is raised by the Speed effect.
 */
public class SpeedC extends Check {
    public SpeedC() {
        super("Speed [Type C]", BanType.UNFAIR, false);
    }

    public CheckResult runCheck(Player p, Location f, Location t) {
        if(!isEnabled()) return null;
        if(!BlockUtils.isOverOpenAir(p)) return null; //open air check

        // Only horizontal distance counts.
        double speed = Math.hypot(t.getX() - f.getX(), t.getZ() - f.getZ());
        double limit = 0.5;
        if (p.getAllowFlight()) return null; //flight check
        if (p.getGameMode() == GameMode.CREATIVE) return null; //creative check
        if (p.getVelocity().length() > 0.4) return null;// velocity check
        ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
        // The same windows as SpeedA, in ms after the event. A stored 0 means none and never skips.
        if (player.getLastTeleport() > 0L && System.currentTimeMillis() - player.getLastTeleport() < 1500L) return null; //teleport lag
        if (player.getPacketCount() > 26) return null;
        if (player.getLastVehicle() > 0L && System.currentTimeMillis() - player.getLastVehicle() < 3000L) return null; //vehicle lag
        if (player.getLastDamage() > 0L && System.currentTimeMillis() - player.getLastDamage() < 750L) return null;//knockback lag
        if (player.getLastDeath() > 0L && System.currentTimeMillis() - player.getLastDeath() < 5000L) return null;
        if (player.getLastRodHit() > 0L && System.currentTimeMillis() - player.getLastRodHit() < 1500L) return null;
        if (player.getLastJumpBlock() > 0L && System.currentTimeMillis() - player.getLastJumpBlock() < 2000L) return null;
        if ((System.currentTimeMillis() - player.getLastIce()) < 2000L) return null;
        if (player.getLastHit() > 0L && System.currentTimeMillis() - player.getLastHit() < 1000L) return null; //pvp lag
        if (p.hasPotionEffect(PotionEffectType.SPEED)) {
            for(PotionEffect pe : p.getActivePotionEffects()) {
                if (pe.getType().equals(PotionEffectType.SPEED)) {
                    limit += (pe.getAmplifier() + 1) * 0.05; //effects multiplier
                    break;
                }
            }
        }

        double roundedSpeed = Gucci.getInstance().getLagManager().round(2, speed);
        double roundedLimit = Gucci.getInstance().getLagManager().round(2, limit);

        if (roundedSpeed > roundedLimit) {
            return new CheckResult("Speed: " + roundedSpeed + " -> " + roundedLimit, true);
        }

        return null;
    }
}
