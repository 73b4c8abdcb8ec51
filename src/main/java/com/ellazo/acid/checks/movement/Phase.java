/*
 * Detects moves that cross closed openable blocks along the X or Z axis and sends the player back
 * to where the move started. From the third blocked move per player, it asks the log manager to
 * auto-ban when the check is bannable. It probes only moves that change block column and span more
 * than one block on an axis. Dead, flying, riding and out-of-height players are skipped, as are
 * jumps of more than 100 blocks on either axis.
 */
package com.ellazo.acid.checks.movement;

import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.BanType;
import com.ellazo.acid.checks.Check;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.material.Openable;

public class Phase extends Check implements Listener {

    public Phase() {
        super("Phase", BanType.UNFAIR, false);
    }

    /**
     * Count of blocked moves per player UUID. It is never decremented and is cleared only when an
     * auto-ban is requested.
     */
    private Map<UUID, Integer> blockedMoves = new HashMap<>();

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();

        if (!isEnabled()) {
            return;
        }

        Location to = e.getTo().clone();
        Location from = e.getFrom().clone();

        if (to.getBlockX() == from.getBlockX() && to.getBlockZ() == from.getBlockZ()) {
            return;
        }

        if (p.isDead() || p.getAllowFlight() || p.isInsideVehicle()) {
            return;
        }

        if (p.getLocation().getY() < 0 || p.getLocation().getY() > 256) {
            return;
        }

        double dx = to.getX() - from.getX();

        if (dx < -100 || dx > 100) {
            return;
        }

        int blockedCount = 0;
        // The probe walks whole-block steps from the start position along X at the starting
        // height. Example: a dx of 2.3 gives ceil 3 steps, which checks offsets 0, 1 and 2 from
        // the start.
        if (dx < -1 || dx > 1) {
            int xSteps = (int) Math.ceil(Math.abs(dx));
            for (int xStep = 0; xStep < xSteps; xStep++) {
                Location loc = (dx < 0 ? from.clone().add(-xStep, 0, 0) : from.clone().add(xStep, 0, 0));
                // Only a solid block whose material data is Openable and currently closed adds to
                // the count.
                if (loc.getBlock() != null
                        && loc.getBlock().getType().isSolid()
                        && loc.getBlock().getType().isBlock()
                        && loc.getBlock().getType() != Material.AIR
                        && loc.getBlock().getState().getData() instanceof Openable) {
                    Openable op = (Openable) loc.getBlock().getState().getData();
                    if (!op.isOpen()) blockedCount++;
                }
            }
        }

        double dz = to.getZ() - from.getZ();

        // The Z range test comes after the X probe, so a Z jump of more than 100 discards the X
        // result as well.
        if (dz < -100 || dz > 100) {
            return;
        }

        if (dz < -1 || dz > 1) {
            int zSteps = (int) Math.ceil(Math.abs(dz));

            for (int zStep = 0; zStep < zSteps; zStep++) {
                Location loc = (dz < 0 ? from.clone().add(0, 0, -zStep) : from.clone().add(0, 0, zStep));
                if (loc.getBlock() != null
                        && loc.getBlock().getType().isSolid()
                        && loc.getBlock().getType().isBlock()
                        && loc.getBlock().getType() != Material.AIR
                        && loc.getBlock().getState().getData() instanceof Openable) {
                    Openable op = (Openable) loc.getBlock().getState().getData();
                    if (!op.isOpen()) blockedCount++;
                }
            }
        }

        if (blockedCount > 0) {
            // Setting the destination to the start position undoes the move. When the check is not
            // bannable, the count keeps growing past the threshold and is not reset.
            e.setTo(e.getFrom());

            int count = 1;

            if (blockedMoves.containsKey(p.getUniqueId())) {
                count = blockedMoves.get(p.getUniqueId()) + 1;
            }

            blockedMoves.put(p.getUniqueId(), count);

            if (count > 2 && isBannable()) {
                blockedMoves.remove(p.getUniqueId());
                Gucci.getInstance().getLogManager().autoBan(p, this);
            }
        }
    }

}
