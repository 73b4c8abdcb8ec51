/*
 * Flags players who drop more than one block in a single move while the server says they are on
 * the ground or have zero fall distance, and returns a failed result on the third such drop. Early
 * returns skip upward or level moves, vehicles, creative mode, flight, liquids, a non-air block
 * above or at the player, server lag, ping over 500, nearby blocks and stairs just below. They
 * also skip moves within 1 second of a vehicle, place, game-mode change, death or teleport, and
 * within 500 ms of water. Counts are kept per player UUID and cleared when a result is returned.
 */
package com.ellazo.acid.checks.movement;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.BanType;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckResult;
import com.ellazo.acid.utils.BlockUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public class NoFall extends Check {

    public NoFall() {
        super("NoFall", BanType.UNFAIR, false);
    }

    /**
     * Suspicious drop count per player UUID. An entry stays until its third drop is reported.
     */
    private Map<UUID, Integer> suspectDrops = new HashMap<>();

    @Override
    public CheckResult runCheck(Player player, PlayerMoveEvent e) {
        if (!isEnabled()) {
            return null;
        }

        Location to = e.getTo();
        Location from = e.getFrom();

        if (from.getY() <= to.getY()) {
            return null;
        }

        if (player.getVehicle() != null) {
            return null;
        }

        if (player.getGameMode() == GameMode.CREATIVE) {
            return null;
        }

        if (player.getAllowFlight()) {
            return null;
        }

        if (to.getBlock().isLiquid() || player.getLocation().getBlock().isLiquid()) {
            return null;
        }

        // The block one above the player must be air or liquid, or the check ends here.
        Location cloned = player.getLocation().clone().add(0.0, 1.0, 0.0);

        if (cloned.getBlock() != null) {
            if (cloned.getBlock().getType() != Material.AIR && !cloned.getBlock().isLiquid()) {
                return null;
            }
        }

        if (Gucci.getInstance().getLagManager().isServerLagging()) {
            return null;
        }

        if (Gucci.getInstance().getLagManager().getPing(player) > 500) {
            return null;
        }

        if (BlockUtils.isCloseToBlock(player.getLocation())) {
            return null;
        }

        // Only moves where the player's own block is air go on. The stairs test half a block below
        // then rules out stepping down stairs.
        if (player.getLocation().getBlock() != null
                && player.getLocation().getBlock().getType() != Material.AIR) return null;

        if (BlockUtils.isBlock(player.getLocation().add(0, -0.5, 0).getBlock(),
                new Material[] {
                        Material.ACACIA_STAIRS,
                        Material.BIRCH_WOOD_STAIRS,
                        Material.BRICK_STAIRS,
                        Material.COBBLESTONE_STAIRS,
                        Material.DARK_OAK_STAIRS,
                        Material.JUNGLE_WOOD_STAIRS,
                        Material.NETHER_BRICK_STAIRS,
                        Material.QUARTZ_STAIRS,
                        Material.SANDSTONE_STAIRS,
                        Material.SMOOTH_STAIRS,
                        Material.SPRUCE_WOOD_STAIRS,
                        Material.WOOD_STAIRS
                })) {
            return null;
        }

        ACPlayer p = Gucci.getInstance().getPlayerManager().getPlayer(player);

        // Each recorded time below uses 0 for none. A nonzero time inside its window skips the
        // move.
        if (p.getLastVehicle() > 0) {
            if (System.currentTimeMillis() - p.getLastVehicle() < 1000) {
                return null;
            }
        }

        if (p.getLastPlace() > 0) {
            if (System.currentTimeMillis() - p.getLastPlace() < 1000) {
                return null;
            }
        }

        if (p.getLastGameMode() > 0) {
            if (System.currentTimeMillis() - p.getLastGameMode() < 1000) {
                return null;
            }
        }

        if (p.getLastDeath() > 0) {
            if (System.currentTimeMillis() - p.getLastDeath() < 1000) {
                return null;
            }
        }

        if (p.getLastTeleport() > 0) {
            if (System.currentTimeMillis() - p.getLastTeleport() < 1000) {
                return null;
            }
        }

        if (p.getLastWater() > 0) {
            if (System.currentTimeMillis() - p.getLastWater() < 500) {
                return null;
            }
        }

        if (from.getY() > to.getY()) {
            // Example: going from Y 70.0 to Y 68.5 is a drop of 1.5 blocks. If the player is on
            // the ground and the stored count is 2, the count becomes 3 and a result is returned.
            if (from.getY() - to.getY() > 1.0) {
                int count = 1;

                if (player.isOnGround() || player.getFallDistance() == 0) {
                    if (suspectDrops.containsKey(player.getUniqueId())) {
                        count = suspectDrops.get(player.getUniqueId()) + 1;
                    }

                    suspectDrops.put(player.getUniqueId(), count);
                }

                // A drop with the player off the ground and a nonzero fall distance leaves count
                // at 1 and the stored value unchanged. It neither adds to the tally nor resets it.
                if (count > 2) {
                    suspectDrops.remove(player.getUniqueId());
                    return new CheckResult("", true);
                }
            }
        }

        return null;
    }

}
