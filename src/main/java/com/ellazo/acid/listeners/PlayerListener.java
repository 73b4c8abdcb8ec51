/*
 * Keeps each online player's ACPlayer record and its event timestamps current. Join builds a fresh
 * ACPlayer, clears stale crasher and ban-map entries, registers it in the player map and adds
 * verse.staff holders to the alerts set. Quit removes the player from the typing list, the crasher
 * set, the timer's windowStarts, the player map and the alerts set. Most other handlers stamp
 * System.currentTimeMillis() into one field of the player's ACPlayer, so checks can tell how
 * recently a move, break, hit, teleport or similar event happened. These handlers fetch the record
 * from the player manager and so rely on join having registered it.
 */
package com.ellazo.acid.listeners;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;

public class PlayerListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();
        // A new record each join means no state carries over from an earlier session; the put
        // below replaces any old entry under the same UUID.
        ACPlayer player = new ACPlayer(p);
        if (Gucci.getInstance().getPacketManager().getCrashers().contains(p.getUniqueId()))
            Gucci.getInstance().getPacketManager().getCrashers().remove(p.getUniqueId());
        if (Gucci.getInstance().getLogManager().getBanMap().containsKey(p.getUniqueId()))
            Gucci.getInstance().getLogManager().getBanMap().remove(p.getUniqueId());
        Gucci.getInstance().getPlayerManager().getAcPlayerMap().put(p.getUniqueId(), player);
        if (p.hasPermission("verse.staff")) {
            Gucci.getInstance().alerts.add(p.getUniqueId());
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        Player p = e.getPlayer();
        if (InventoryListener.typing.contains(p.getUniqueId()))
            InventoryListener.typing.remove(p.getUniqueId());
        if (Gucci.getInstance().getPacketManager().getCrashers().contains(p.getUniqueId()))
            Gucci.getInstance().getPacketManager().getCrashers().remove(p.getUniqueId());
        if (Gucci.getInstance().getCheckManager().getTimer().windowStarts.containsKey(p.getUniqueId()))
            Gucci.getInstance().getCheckManager().getTimer().windowStarts.remove(p.getUniqueId());
        Gucci.getInstance().getPlayerManager().getAcPlayerMap().remove(p.getUniqueId());
        if (Gucci.getInstance().alerts.contains(p.getUniqueId())) {
            Gucci.getInstance().alerts.remove(p.getUniqueId());
        }
    }

    @EventHandler
    public void onChange(PlayerGameModeChangeEvent e){
        // Only a creative-to-survival switch is recorded; while this event runs, getGameMode()
        // still returns the old mode.
        if (e.getNewGameMode() == GameMode.SURVIVAL && e.getPlayer().getGameMode() == GameMode.CREATIVE) {
            ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(e.getPlayer());
            player.setLastGameMode(System.currentTimeMillis());
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e){
        ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(e.getPlayer());
        // Only horizontal movement counts. Going from (0, 64, 0) to (0, 65, 0), or just turning
        // the head, leaves lastMove unchanged.
        if ((e.getTo().getX() != e.getFrom().getX()) || (e.getTo().getZ() != e.getFrom().getZ())) {
            player.setLastMove(System.currentTimeMillis());
            // Checks the block one above the destination and the block two above the player's
            // current location; a solid block at either sets lastJumpBlock.
            Location tAbove = e.getTo().clone().add(0,1,0);
            Location tAboveOne = e.getPlayer().getLocation().clone().add(0, 2, 0);
            if ((tAbove.getBlock() != null && tAbove.getBlock().getType().isSolid()) || (tAboveOne.getBlock() != null && tAboveOne.getBlock().getType().isSolid())) {
                player.setLastJumpBlock(System.currentTimeMillis());
            }
        }
    }

    @EventHandler
    public void onKick(PlayerKickEvent e){
        // The kick is recognised by its exact reason text, and the kicks.fly message with %player%
        // replaced is sent to verse.staff holders.
        if(e.getReason().equalsIgnoreCase("Flying is not enabled on this server")){
            String msg = Gucci.getInstance().getLangManager().getMessage("kicks.fly").replace("%player%", e.getPlayer().getName());
            for(Player on : Bukkit.getOnlinePlayers()){
                if(on.hasPermission("verse.staff")){
                    on.sendMessage(msg);
                }
            }
        }else if(e.getReason().equalsIgnoreCase("Illegal Position")){
            // These phase alerts go to players holding gucci.staff.
            String msg = Gucci.getInstance().getLangManager().getMessage("kicks.phase").replace("%player%", e.getPlayer().getName());
            for(Player on : Bukkit.getOnlinePlayers()){
                if(on.hasPermission("gucci.staff")){
                    on.sendMessage(msg);
                }
            }
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent e){
        Player p = e.getPlayer();
        // Creative players and non-solid blocks such as flowers are ignored.
        if (p.getGameMode() != GameMode.CREATIVE && e.getBlock().getType().isSolid()) {
            ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
            player.setLastBreak(System.currentTimeMillis());
        }
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e){
        Player p = e.getPlayer();
        ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
        player.setLastDeath(System.currentTimeMillis());
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e){
        Player p = e.getPlayer();
        if (p.getGameMode() != GameMode.CREATIVE && e.getBlock().getType().isSolid()) {
            ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
            player.setLastPlace(System.currentTimeMillis());
        }
    }

    @EventHandler
    public void onEmpty(PlayerBucketEmptyEvent e){
        Player p = e.getPlayer();
        ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
        // Only water buckets are recorded; other buckets are ignored.
        if (e.getBucket() == Material.WATER_BUCKET) {
            player.setLastWater(System.currentTimeMillis());
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e){
        Player p = e.getPlayer();
        ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock() != null) {
            // A right-clicked fence sets lastFence, while fence gates and wooden doors set
            // lastBreak instead.
            if (e.getClickedBlock().getType() == Material.FENCE) {
                player.setLastFence(System.currentTimeMillis());
            }
            if (e.getClickedBlock().getType() == Material.FENCE_GATE || e.getClickedBlock().getType() == Material.WOODEN_DOOR) {
                player.setLastBreak(System.currentTimeMillis());
            }
        }
        // A bow use is any right-click, on air or on a block, with a bow in hand.
        if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && (e.getItem() != null)) {
            if (e.getItem().getType() == Material.BOW) {
                player.setLastBow(System.currentTimeMillis());
            }
        }
    }
    @EventHandler
    public void onPlayerHit(PlayerFishEvent e) {
        // The timestamp goes on the hooked player, and only when the state is CAUGHT_ENTITY.
        if (e.getCaught() instanceof Player) {
            if (e.getState() == PlayerFishEvent.State.CAUGHT_ENTITY) {
                Player caught = (Player)e.getCaught();
                ACPlayer p = Gucci.getInstance().getPlayerManager().getPlayer(caught);
                p.setLastRodHit(System.currentTimeMillis());
            }
        }
    }

    @EventHandler
    public void onTeleport(PlayerTeleportEvent e){
        Player p = e.getPlayer();
        ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
        // Recorded for every teleport, whatever its cause.
        player.setLastTeleport(System.currentTimeMillis());
    }

    @EventHandler
    public void onVehicle(VehicleExitEvent e){
        if (e.getExited() instanceof Player) {
            Player p = (Player) e.getExited();
            ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
            player.setLastVehicle(System.currentTimeMillis());
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent e){
        // Only player-on-player melee counts: for a shot arrow the damager is the arrow entity,
        // not a Player.
        if ((e.getEntity() instanceof Player)) {
            if (e.getDamager() instanceof Player) {
                Player p = (Player) e.getEntity();
                ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
                player.setLastHit(System.currentTimeMillis());
            }
        }
    }

    @EventHandler
    public void onEntity(EntityDamageEvent e){
        // Any damage cause counts. A player hit also fires this handler, since
        // EntityDamageByEntityEvent is a subclass, so it updates both lastHit and lastDamage.
        if (e.getEntity() instanceof Player) {
            Player p = (Player) e.getEntity();
            ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
            player.setLastDamage(System.currentTimeMillis());
        }
    }

    @EventHandler
    public void onVelocity(PlayerVelocityEvent e){
        Player p = e.getPlayer();
        ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
        // Any velocity change applied to the player, such as knockback, is recorded.
        player.setLastVelocity(System.currentTimeMillis());
    }

}
