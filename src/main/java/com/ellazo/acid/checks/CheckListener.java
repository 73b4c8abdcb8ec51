/*
 * Bukkit event handlers that feed player hits, moves and bow shots into the checks held by
 * CheckManager and pass failed results to LogManager.log. Move handling first enforces a
 * coordinate limit and stamps ice and fence-gate contact times in the player's ACPlayer, then
 * picks checks by which block coordinates changed. The sotwMode and lagDisable flags on the plugin
 * instance switch groups of checks off.
 */
package com.ellazo.acid.checks;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public
class CheckListener implements Listener {
    /**
     * Only player-on-player hits are examined; the block-glitch check runs even when disabled, a
     * failure cancels the hit, and logging happens only when that check is enabled in config.
     */
    @EventHandler
    public
    void onDamage(EntityDamageByEntityEvent e){
        if(!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player))
            return;
        Player player = (Player) e.getDamager();
        CheckResult blockGlitchResult = Gucci.getInstance().getCheckManager().getBlockGlitch().runCheck(player);
        if(blockGlitchResult != null && blockGlitchResult.isFailed()){
            e.setCancelled(true);
            if(Gucci.getInstance().getCheckManager().getBlockGlitch().isEnabled())
                Gucci.getInstance().getLogManager().log(player,Gucci.getInstance().getCheckManager().getBlockGlitch(),blockGlitchResult);
        }
    }

    @EventHandler
    public
    void onMove(PlayerMoveEvent e){
        Player p = e.getPlayer();
        // When the player crosses a block boundary horizontally and X or Z is beyond plus or minus
        // 10000, staff with gucci.staff are told, the move is reverted and the player kicked; X
        // 10000.5 triggers, X -9999 does not. The handler does not return here, so the checks
        // below still run for this move.
        if(e.getFrom().getBlockX() != e.getTo().getBlockX() || e.getFrom().getBlockZ() != e.getTo().getBlockZ())
            if((Math.abs(e.getTo().getX()) > 10000D) || (Math.abs(e.getTo().getZ()) > 10000D)) {
                Bukkit.broadcast(Gucci.getInstance().getLangManager().getMessage("kicks.paraPhase").replace("%player%",p.getName()),"gucci.staff");
                e.setTo(e.getFrom());
                e.getPlayer().kickPlayer("Invalid location");
            }

        // Because && binds tighter than ||, this reads as (block below not null and packed ice) or
        // block below is ice; either case stamps lastIce, and since this comes before the
        // lagDisable return, ice contact is recorded even while checks are off.
        if(p.getLocation().clone().subtract(	0D, 1D, 0D	).getBlock() != null
                && p.getLocation().clone().subtract(	0D, 1D, 0D	).getBlock().getType() == Material.PACKED_ICE ||
                p.getLocation().clone().subtract(	0D, 1D, 0D	).getBlock().getType() == Material.ICE) {
            ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
            player.setLastIce(System.currentTimeMillis());
        }
        if(Gucci.getInstance().isLagDisable())
            return;
        // Ascension runs only on a move into a higher block row.
        if(e.getTo().getBlockY() > e.getFrom().getBlockY()){
            if(Gucci.getInstance().getCheckManager().getAscension().isEnabled()){
                CheckResult ascensionResult = Gucci.getInstance().getCheckManager().getAscension().runCheck(p,e);
                if(ascensionResult != null && ascensionResult.isFailed()){
                    Gucci.getInstance().getLogManager().log(p,Gucci.getInstance().getCheckManager().getAscension(),ascensionResult);
                }
            }
        }

            // Any change of block Y, up or down, runs Vclip and NoFall; NoFall is also skipped in
            // sotwMode.
            if(e.getTo().getBlockY() != e.getFrom().getBlockY()){
                if(Gucci.getInstance().getCheckManager().getVclip().isEnabled()){
                    CheckResult vclipResult = Gucci.getInstance().getCheckManager().getVclip().runCheck(p,e);
                    if(vclipResult != null && vclipResult.isFailed()){
                        Gucci.getInstance().getLogManager().log(p,Gucci.getInstance().getCheckManager().getVclip(),vclipResult);
                    }
                }
                if(Gucci.getInstance().getCheckManager().getNoFall().isEnabled() && !Gucci.getInstance().isSotwMode()){
                    CheckResult noFallResult = Gucci.getInstance().getCheckManager().getNoFall().runCheck(p,e);
                    if(noFallResult != null && noFallResult.isFailed()){
                        Gucci.getInstance().getLogManager().log(p,Gucci.getInstance().getCheckManager().getNoFall(),noFallResult);
                    }
                }
            }
            // The speed checks run only when the block X or Z changes, so movement within one
            // block is never checked for speed.
            if(e.getTo().getBlockX() != e.getFrom().getBlockX() || e.getTo().getBlockZ() != e.getFrom().getBlockZ()){
                if(Gucci.getInstance().getCheckManager().getSpeedA().isEnabled()){
                    CheckResult speedAResult = Gucci.getInstance().getCheckManager().getSpeedA().runCheck(p,e.getFrom(),e.getTo());
                    if(speedAResult != null && speedAResult.isFailed()){
                        Gucci.getInstance().getLogManager().log(p,Gucci.getInstance().getCheckManager().getSpeedA(),speedAResult);
                    }
                }
                // Leaving a fence-gate block stamps lastFencegate, after SpeedA has already run
                // for this move.
                if(e.getFrom().getBlock() != null && e.getFrom().getBlock().getType() == Material.FENCE_GATE) {
                    ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
                    player.setLastFencegate(System.currentTimeMillis());
                }
                double yDiff = e.getTo().getY()-e.getFrom().getY();
                if(Gucci.getInstance().getCheckManager().getSpeedB().isEnabled()){
                    CheckResult speedBResult = Gucci.getInstance().getCheckManager().getSpeedB().runCheck(e.getPlayer(),e.getFrom(),e.getTo());

                    // A SpeedB failure is logged only if the move rose 0.33 or less: a yDiff of
                    // 0.42 is dropped, while 0.1 or a downward move is logged.
                    if(speedBResult != null && speedBResult.isFailed()){
                        // ignore flags on upward jump motion
                        if(!(yDiff > 0.33 || yDiff == 0.41999998688697815 || yDiff == 0.33319999363422426)){
                            Gucci.getInstance().getLogManager().log(p,Gucci.getInstance().getCheckManager().getSpeedB(),speedBResult);
                        }
                    }
                }
                if(Gucci.getInstance().getCheckManager().getSpeedC().isEnabled()){
                    CheckResult speedCResult = Gucci.getInstance().getCheckManager().getSpeedC().runCheck(p,e.getFrom(),e.getTo());
                    if(speedCResult != null && speedCResult.isFailed()){
                        Gucci.getInstance().getLogManager().log(p,Gucci.getInstance().getCheckManager().getSpeedC(),speedCResult);
                    }
                }
            }
    }
    @EventHandler
    public
    void onShootBow(EntityShootBowEvent e){
        // Runs only for players, with FastBow enabled and neither sotwMode nor lagDisable set.
        if(e.getEntity() instanceof Player && Gucci.getInstance().getCheckManager().getFastBow().isEnabled() && !Gucci.getInstance().isSotwMode() && !Gucci.getInstance().isLagDisable()){
            Player p = (Player) e.getEntity();
            // Shots whose projectile speed is under 2.6 return early, so they are neither checked
            // nor recorded in lastUse.
            if(e.getProjectile().getVelocity().length() < 2.6){
                return;
            }
            ACPlayer data = Gucci.getInstance().getPlayerManager().getPlayer(p);
            CheckResult fastBowResult = Gucci.getInstance().getCheckManager().getFastBow().runCheck(p);
            if(fastBowResult != null && fastBowResult.isFailed()){
                Gucci.getInstance().getLogManager().log(p,Gucci.getInstance().getCheckManager().getFastBow(),fastBowResult);
            }
            // lastUse is written after runCheck, so during the check it still holds the previous
            // recorded shot's time.
            data.setLastUse(System.currentTimeMillis());
        }
    }
}
