/*
 * Detects horizontal speed in the air that is too high. runCheck measures the distance between the
 * from and to locations with offset. It returns null for anything that could explain fast air
 * movement: ground contact at several positions, flight, creative, high velocity, nearby blocks, a
 * high packet count, recent teleport, vehicle, damage, death, rod hit, jump block, ice or hit
 * times, and blocks at, above or below the player. The limit starts at 0.37 and grows on ice and
 * with the Speed effect. A rounded speed above the rounded limit yields a CheckResult. No state is
 * kept here; the timing data comes from ACPlayer.
 */
package com.ellazo.acid.checks.movement.speed;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.BanType;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckResult;
import com.ellazo.acid.utils.BlockUtils;
import com.ellazo.acid.utils.LocationUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import static org.bukkit.Material.*;

public class SpeedA extends Check {
    public SpeedA() {
        super("Speed [Type A]", BanType.UNFAIR, false);
    }

    public CheckResult runCheck(Player p, Location f, Location t) {
        if(!isEnabled()) return null;

        // Height is ignored. Moving from (0,64,0) to (0.3,65,0.4) gives a speed of 0.5.
        double speed = offset(f.toVector(), t.toVector());
        double limit = 0.37;
        double zDiff = (f.getZ() - t.getZ());
        double xDiff = (f.getX() - t.getX());
        double yDiff = (f.getY() - t.getY());
        // Subtracting the from-to difference carries the move one more step past t, here along Y
        // and Z only; the next line does the same along X and Y. If either projected point is on
        // the ground, the move is skipped.
        if (LocationUtils.isReallyOnGround(t.clone().subtract(0, yDiff, zDiff))) return null;
        if (LocationUtils.isReallyOnGround(t.clone().subtract(xDiff, yDiff, 0))) return null;
        if (p.getAllowFlight()) return null; //flight check
        if (p.getGameMode() == GameMode.CREATIVE) return null; //creative check
        if(LocationUtils.isReallyOnGround(p)) return null; //ground check
        if(LocationUtils.isReallyOnGround(t)) return null; //to ground check
        if(LocationUtils.isReallyOnGround(f)) return null; //from ground check
        if (p.isOnGround()) return null;// on ground check
        // A velocity above 0.4, such as knockback, exempts the move.
        if (p.getVelocity().length() > 0.4) return null;// velocity check
        if (BlockUtils.isCloseToBlock(f) || BlockUtils.isCloseToBlock(t) || BlockUtils.isCloseToBlock(p.getLocation())) return null; //close to blocks
        ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
        if (player.getLastTeleport() > 0L && System.currentTimeMillis() - player.getLastTeleport() < 1500L) return null; //teleport lag
        // More than 26 packets, as counted in ACPlayer, exempts the move.
        if (player.getPacketCount() > 26) return null;
        if (player.getLastVehicle() > 0L && System.currentTimeMillis() - player.getLastVehicle() < 3000L) return null; //vehicle lag
        if (player.getLastDamage() > 0L && System.currentTimeMillis() - player.getLastDamage() < 750L) return null;//knockback lag
        if (player.getLastDeath() > 0L && System.currentTimeMillis() - player.getLastDeath() < 5000L) return null;
        if (player.getLastRodHit() > 0L && System.currentTimeMillis() - player.getLastRodHit() < 1500L) return null;
        if (player.getLastJumpBlock() > 0L && System.currentTimeMillis() - player.getLastJumpBlock() < 2000L) return null;
        // Together with the next line, this continues only when the head and feet blocks are air
        // or liquid.
        Location cloned = p.getLocation().clone().add(0,1,0);
        if (cloned.getBlock() != null && cloned.getBlock().getType() != Material.AIR && !cloned.getBlock().isLiquid()) return null;
        if (p.getLocation().getBlock() != null && p.getLocation().getBlock().getType() != Material.AIR && !p.getLocation().getBlock().isLiquid()) return null;

        Location above = p.getEyeLocation().clone().add(0,1,0);
        Location below = p.getLocation().clone().subtract(0, 1, 0);
        // Looks 0.7 below from, so a solid block just under the start of the move also skips the
        // check.
        Location belowF = f.clone().subtract(0,0.7,0);
        if (BlockUtils.isBlock(below.getBlock(), ACACIA_STAIRS, BIRCH_WOOD_STAIRS, BRICK_STAIRS, COBBLESTONE_STAIRS, DARK_OAK_STAIRS, JUNGLE_WOOD_STAIRS, NETHER_BRICK_STAIRS, QUARTZ_STAIRS, SANDSTONE_STAIRS, SMOOTH_STAIRS, SPRUCE_WOOD_STAIRS, WOOD_STAIRS)) return null;//stairs check
        // This check has no zero guard. A lastIce of 0 gives a huge difference, so only a real
        // recent ice time skips the move.
        if ((System.currentTimeMillis() - player.getLastIce()) < 2000L) return null;
        if (BlockUtils.isFullyStuck(p)) return null;
        if (below.getBlock() != null && below.getBlock().getType().isSolid()) return null;//below check
        if (belowF.getBlock() != null && belowF.getBlock().getType().isSolid()) return null;//below check
        if (above.getBlock() != null && above.getBlock().getType() != Material.AIR) return null;//above check
        if (BlockUtils.isBlock(below.getBlock(), STEP, WOOD_STEP)) return null; //step check
        // Ice raises the limit from 0.37 to 0.97.
        if (below.getBlock() != null && below.getBlock().getType() == Material.ICE || below.getBlock().getType() == Material.PACKED_ICE) limit += 0.6; //ice check
        if (player.getLastHit() > 0L && System.currentTimeMillis() - player.getLastHit() < 1000L) return null; //pvp lag
        // Only the first SPEED effect found counts. Amplifier 0 adds 0.05, and amplifier 1 adds
        // 0.10, for a limit of 0.47.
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

        // The comparison is strict: a rounded speed equal to the limit passes, and 0.38 against
        // 0.37 flags.
        if (roundedSpeed > roundedLimit) {
            return new CheckResult("Speed: " + roundedSpeed + " -> " + roundedLimit, true);
        }

        return null;
    }

    /**
     * Zeroes Y on both arguments and subtracts in place, so the vectors passed in are changed.
     * runCheck passes fresh vectors from toVector, which leaves f and t untouched.
     */
    public double offset(final Vector a, final Vector b) {
        a.setY(0);
        b.setY(0);
        return a.subtract(b).length();
    }
}
