/*
 * Detects ground movement that stays above a horizontal speed limit over several moves. runCheck
 * requires the player and both the from and to locations to be on the ground. It returns null for
 * flight, creative, high velocity, recent teleport, vehicle, death, damage, rod hit, jump block,
 * ice or hit times, a high packet count, stairs, slabs, fences, falling, and blocks near or above
 * the head. The limit starts at 0.42 and rises for ice, walk speed above 0.2 and the Speed effect.
 * Over-limit moves are counted per UUID. The third counted move returns a CheckResult and stamps
 * ACPlayer's last-speed time.
 */
package com.ellazo.acid.checks.movement.speed;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.BanType;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckResult;
import com.ellazo.acid.utils.BlockUtils;
import com.ellazo.acid.utils.LocationUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import static org.bukkit.Material.*;

public class SpeedB extends Check implements Listener {
    public SpeedB() {
        super("Speed [Type B]", BanType.UNFAIR, false);
    }

    /**
     * Over-limit move count per player UUID. An entry is removed only when a flag fires or by the
     * 5-second reset, never by a move under the limit, so counts build up across normal moves in
     * between.
     */
    private Map<UUID, Integer> overLimitMoves = new HashMap<>();


    public CheckResult runCheck(Player p, Location f, Location t) {
        if(!isEnabled()) return null;

        double speed = offset(f.toVector(), t.toVector());
        double limit = 0.42;
        if (p.getAllowFlight()) return null; //flight check
        if (p.getGameMode() == GameMode.CREATIVE) return null; //creative check
        // This check and the three after it require the current, to and from locations all on the
        // ground, which is the opposite of SpeedA.
        if(!LocationUtils.isReallyOnGround(p.getLocation())) return null; //ground check
        if(!LocationUtils.isReallyOnGround(t)) return null; //to ground check
        if(!LocationUtils.isReallyOnGround(f)) return null; //from ground check
        if (!p.isOnGround()) return null;// on ground check
        if (p.getVelocity().length() > 0.4) return null;// velocity check
        ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
        if (player.getLastTeleport() > 0L && System.currentTimeMillis() - player.getLastTeleport() < 1500L) return null; //teleport lag
        if (player.getLastVehicle() > 0L && System.currentTimeMillis() - player.getLastVehicle() < 3000L) return null; //vehicle lag
        if (player.getLastDeath() > 0L && System.currentTimeMillis() - player.getLastDeath() < 2000L) return null;
        if (player.getLastDamage() > 0L && System.currentTimeMillis() - player.getLastDamage() < 750L) return null;//knockback lag
        // More than 25 packets, as counted in ACPlayer, exempts the move.
        if (player.getPacketCount() > 25) return null;
        if (player.getLastRodHit() > 0L && System.currentTimeMillis() - player.getLastRodHit() < 1500L) return null;
        Location cloned = p.getLocation().clone().add(0,1,0);
        if (cloned.getBlock() != null && cloned.getBlock().getType() != Material.AIR && !cloned.getBlock().isLiquid()) return null;
        if (p.getLocation().getBlock() != null && p.getLocation().getBlock().getType() != Material.AIR && !p.getLocation().getBlock().isLiquid()) return null;

        Location below = p.getLocation().clone().subtract(0, 1, 0);
        // One block under from, so stairs or slabs under the start of the move also skip the
        // check.
        Location belowF = f.clone().subtract(0,1,0);

        // One block above the eyes. Nearby or corner blocks at this height, or a solid block here,
        // skip the move.
        Location up = p.getEyeLocation().clone().add(0,1,0);
        if (BlockUtils.isBlock(below.getBlock(), ACACIA_STAIRS, BIRCH_WOOD_STAIRS, BRICK_STAIRS, COBBLESTONE_STAIRS, DARK_OAK_STAIRS, JUNGLE_WOOD_STAIRS, NETHER_BRICK_STAIRS, QUARTZ_STAIRS, SANDSTONE_STAIRS, SMOOTH_STAIRS, SPRUCE_WOOD_STAIRS, WOOD_STAIRS)) return null;//stairs check
        if (BlockUtils.isBlock(below.getBlock(), STEP, WOOD_STEP)) return null;
        if (BlockUtils.isBlock(belowF.getBlock(), ACACIA_STAIRS, BIRCH_WOOD_STAIRS, BRICK_STAIRS, COBBLESTONE_STAIRS, DARK_OAK_STAIRS, JUNGLE_WOOD_STAIRS, NETHER_BRICK_STAIRS, QUARTZ_STAIRS, SANDSTONE_STAIRS, SMOOTH_STAIRS, SPRUCE_WOOD_STAIRS, WOOD_STAIRS)) return null;//stairs check
        if (BlockUtils.isBlock(belowF.getBlock(), STEP, WOOD_STEP)) return null;
        if (BlockUtils.isCloseToBlock(up)) return null;
        if (BlockUtils.cornerBlocks(up)) return null;
        if (BlockUtils.isBlock(below.getBlock(), FENCE, FENCE_GATE, NETHER_FENCE)) return null;
        if (up.getBlock() != null && up.getBlock().getType() != Material.AIR && up.getBlock().getType().isSolid()) return null;//above check
        // A solid block one above the destination also skips the move.
        Location tAbove = t.clone().add(0,1,0);
        if (tAbove.getBlock() != null && tAbove.getBlock().getType() != Material.AIR && tAbove.getBlock().getType().isSolid()) return null;


        if (player.getLastJumpBlock() > 0L && System.currentTimeMillis() - player.getLastJumpBlock() < 2000L) return null;
        // Ice adds 0.3, for a limit of 0.72.
        if (below.getBlock() != null && below.getBlock().getType() == Material.ICE || below.getBlock().getType() == Material.PACKED_ICE) limit += 0.3;
        if (((System.currentTimeMillis() - player.getLastIce()) < 2000L)) return null;
        // After a flag, the first move processed more than 5000 ms later clears the count and the
        // timestamp. That move itself is not checked.
        if (player.getLastSpeed() > 0L && System.currentTimeMillis() - player.getLastSpeed() > 5000L) {
            overLimitMoves.remove(p.getUniqueId());
            player.setLastSpeed(0L);
            return null;
        }
        if (p.getFallDistance() > 0) return null; //fall distance
        // A walk speed of 0.3 adds about 0.33, for a limit near 0.75. The default of 0.2 adds
        // nothing.
        if (p.getWalkSpeed() > 0.2f) limit += (p.getWalkSpeed() - 0.2f) * 3.3d; //walking speed
        if (player.getLastHit() > 0L && System.currentTimeMillis() - player.getLastHit() < 1000L) return null; //pvp lag
        if (p.hasPotionEffect(PotionEffectType.SPEED)) {
            for(PotionEffect pe : p.getActivePotionEffects()) {
                if (pe.getType().equals(PotionEffectType.SPEED)) {
                    // Only the first SPEED effect counts. Amplifier 1 adds 0.16.
                    limit += (pe.getAmplifier() + 1) * 0.08; //effects multiplier
                    break;
                }
            }
        }
        double roundedSpeed = Gucci.getInstance().getLagManager().round(2, speed);
        double roundedLimit = Gucci.getInstance().getLagManager().round(2, limit);

        if (roundedSpeed > roundedLimit) {
            // Starts at 1. If the block below does not take the counting path, the move neither
            // counts nor flags.
            int count = 1;
            if (System.currentTimeMillis() - player.getLastJumpBlock() > 2000L) {
                // A solid block two above the feet (a low ceiling) returns without counting,
                // unless the player stands on stairs.
                if (p.getLocation().clone().add(0, 2, 0).getBlock() != null && p.getLocation().clone().add(0, 2, 0).getBlock().getType().isSolid() && !BlockUtils.isBlock(below.getBlock(), ACACIA_STAIRS, BIRCH_WOOD_STAIRS, BRICK_STAIRS, COBBLESTONE_STAIRS, DARK_OAK_STAIRS, JUNGLE_WOOD_STAIRS, NETHER_BRICK_STAIRS, QUARTZ_STAIRS, SANDSTONE_STAIRS, SMOOTH_STAIRS, SPRUCE_WOOD_STAIRS, WOOD_STAIRS))
                    return null;
                // The first over-limit move stores 1, the second 2, and the third 3, which flags.
                if (overLimitMoves.containsKey(p.getUniqueId())) count = overLimitMoves.get(p.getUniqueId()) + 1;
                overLimitMoves.put(p.getUniqueId(), count);
            }
            // Clearing the entry after a flag means the next flag needs three more counted moves.
            if (count > 2) {
                overLimitMoves.remove(p.getUniqueId());
                player.setLastSpeed(System.currentTimeMillis());
                return new CheckResult("Speed: " + roundedSpeed + " -> " + roundedLimit, true);
            }
        }

        return null;
    }

    /**
     * Same as SpeedA: Y is zeroed on both arguments, and a is subtracted in place. The callers
     * pass fresh vectors from toVector.
     */
    public double offset(final Vector a, final Vector b) {
        a.setY(0);
        b.setY(0);
        return a.subtract(b).length();
    }
}
