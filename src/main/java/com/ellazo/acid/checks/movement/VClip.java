/*
 * Detects a move whose vertical change passes through blocks. runCheck first returns null for many
 * cases: the check is disabled, there is no vertical change, flight is allowed, carpet, a vehicle,
 * a non-air block at the feet or head, being off the ground, or a recent vehicle, death or
 * teleport. It then scans the vertical span one block at a time. A span of more than 20 blocks
 * that meets a blocking type teleports the player back and auto-bans. A span of more than 2 blocks
 * that meets one teleports the player to ACPlayer's stored last location and returns a
 * CheckResult.
 */
package com.ellazo.acid.checks.movement;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.BanType;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckResult;
import com.ellazo.acid.utils.BlockUtils;
import com.ellazo.acid.utils.LocationUtils;

import net.minecraft.util.com.google.common.collect.ImmutableSet;
import net.minecraft.util.com.google.common.collect.Sets;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

import static org.bukkit.Material.*;

public class VClip extends Check {
    /**
     * Block types that neither scan below counts as an obstruction, even when they are not air;
     * getAllowed returns this same set.
     */
    private ImmutableSet<Material> allowed = Sets.immutableEnumSet(SIGN, SIGN_POST, WALL_SIGN, SUGAR_CANE_BLOCK, WHEAT, POTATO, CARROT, STEP, AIR, WOOD_STEP, SOUL_SAND, CARPET, STONE_PLATE, WOOD_PLATE, LADDER, CHEST, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA, REDSTONE_COMPARATOR, REDSTONE_COMPARATOR_OFF, REDSTONE_COMPARATOR_ON, IRON_PLATE, GOLD_PLATE, DAYLIGHT_DETECTOR, STONE_BUTTON, WOOD_BUTTON, HOPPER, RAILS, ACTIVATOR_RAIL, DETECTOR_RAIL, POWERED_RAIL, TRIPWIRE_HOOK, TRIPWIRE, SNOW_BLOCK, REDSTONE_TORCH_OFF, REDSTONE_TORCH_ON, DIODE_BLOCK_OFF, DIODE_BLOCK_ON, DIODE, SEEDS, MELON_SEEDS, PUMPKIN_SEEDS, DOUBLE_PLANT, LONG_GRASS, WEB, SNOW, FLOWER_POT, BREWING_STAND, CAULDRON, CACTUS, WATER_LILY, RED_ROSE, ENCHANTMENT_TABLE, ENDER_PORTAL_FRAME, PORTAL, ENDER_PORTAL, ENDER_CHEST, NETHER_FENCE, NETHER_WARTS, REDSTONE_WIRE, LEVER, YELLOW_FLOWER, CROPS, WATER, LAVA, SKULL, TRAPPED_CHEST, FIRE, BROWN_MUSHROOM, RED_MUSHROOM, DEAD_BUSH, SAPLING, TORCH, MELON_STEM, PUMPKIN_STEM, COCOA, BED, FENCE_GATE, FENCE, BED_BLOCK, PISTON_EXTENSION, PISTON_MOVING_PIECE);


    public VClip() {
        super("VClip", BanType.UNFAIR, false);
    }

    public CheckResult runCheck(Player player, PlayerMoveEvent e) {
        if (!isEnabled()) return null; //check enabled
        // Copies keep the scan offsets and the teleport back apart from the event's own Location
        // objects.
        Location to = e.getTo().clone(), from = e.getFrom().clone();
        if (player.isDead()) return null; //dead check
        if (from.getY() == to.getY()) return null; //no vertical movement
        if (player.getAllowFlight()) return null;//flight enabled
        if (player.getLocation().getBlock().getType() == Material.CARPET ||
                player.getLocation().subtract(0, 1, 0).getBlock().getType() == Material.CARPET) return null;
        if (player.getVehicle() != null) return null;//in vehicle
        Location cloned = player.getLocation().clone().add(0,1,0);
        // Together with the next line, this goes on only when both the block at the feet and the
        // one above it are air or liquid.
        if (cloned.getBlock() != null && cloned.getBlock().getType() != Material.AIR && !cloned.getBlock().isLiquid()) return null;
        if (player.getLocation().getBlock() != null && player.getLocation().getBlock().getType() != Material.AIR && !player.getLocation().getBlock().isLiquid()) return null;
        if (e.getTo().getY() < 0 || e.getTo().getY() > 256) return null;//out of bounds
        if (!LocationUtils.isOnGround(player.getLocation())) return null; //not on ground
        ACPlayer p = Gucci.getInstance().getPlayerManager().getPlayer(player);
        // A stored time of 0 means never recorded and never skips. Otherwise moves are ignored for
        // 3000 ms after a vehicle, 2000 ms after a death and 500 ms after a teleport.
        if (p.getLastVehicle() > 0 && System.currentTimeMillis() - p.getLastVehicle() < 3000) return null;
        if (p.getLastDeath() > 0 && System.currentTimeMillis() - p.getLastDeath() < 2000) return null;
        if (p.getLastTeleport() > 0 && System.currentTimeMillis() - p.getLastTeleport() < 500) return null;
        // Positive when moving down. The scan always starts at the lower end: from.y 64 to to.y 70
        // gives -6, and offsets 0 to 5 from `from` cover blocks 64 to 69.
        double difference = from.getY()  - to.getY();
        for(double y = 0; y < Math.abs(difference); y += 1) {
            Location l = difference < 0 ? from.clone().add(0,y,0) : to.clone().add(0,y,0);
            // Only spans over 20 blocks reach here. A hit teleports to from, auto-bans and breaks,
            // so the method then returns null and no CheckResult.
            if (difference > 20 || difference < -20) {
                    if (l.getBlock().getType() != Material.AIR && !l.getBlock().isLiquid()) {
                        if ((l.getBlock().getType().isSolid() || BlockUtils.isBlock(l.getBlock(), STEP, WOOD_STEP, ACACIA_STAIRS, BIRCH_WOOD_STAIRS, BRICK_STAIRS, COBBLESTONE_STAIRS, DARK_OAK_STAIRS, JUNGLE_WOOD_STAIRS, NETHER_BRICK_STAIRS, QUARTZ_STAIRS, SANDSTONE_STAIRS, SMOOTH_STAIRS, SPRUCE_WOOD_STAIRS, WOOD_STAIRS) || BlockUtils.isBlock(player.getLocation().getBlock(), STEP, WOOD_STEP, ACACIA_STAIRS, BIRCH_WOOD_STAIRS, BRICK_STAIRS, COBBLESTONE_STAIRS, DARK_OAK_STAIRS, JUNGLE_WOOD_STAIRS, NETHER_BRICK_STAIRS, QUARTZ_STAIRS, SANDSTONE_STAIRS, SMOOTH_STAIRS, SPRUCE_WOOD_STAIRS, WOOD_STAIRS)) && !allowed.contains(l.getBlock().getType())) {
                            player.teleport(from);
                            Gucci.getInstance().getLogManager().autoBan(player, this);
                            break;
                        }
                    }
            }
            // Spans over 2 blocks return at the first non-air, non-liquid block outside the
            // allowed set. They report the rounded signed difference, such as -6 for a 6-block
            // rise.
            if (Math.abs(difference) > 2) {
                    if (l.getBlock().getType() != Material.AIR && !l.getBlock().isLiquid() & !allowed.contains(l.getBlock().getType())) {
                        player.teleport(p.getLastLocation());
                        return new CheckResult("Blocks: " + Math.round(difference), true);
                    }
            }

            // Reached only for blocks that did not flag. This refreshes the location that a later
            // hit in the over-2 branch teleports back to.
            p.setLastLocation(player.getLocation());

        }
        return null;
    }

    public ImmutableSet<Material> getAllowed() {
        return allowed;
    }
}
