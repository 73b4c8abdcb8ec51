/*
 * Hooks five ProtocolLib listeners onto incoming client packets and routes them to checks.
 * Movement packets feed Timer, attack interactions feed FastClick, and arm swings, block
 * placements and held-slot changes feed Crash. Timer and FastClick failures go through
 * LogManager.log, so they alert and count toward the violation threshold, while any Crash failure
 * goes straight to autoBan. The three Crash handlers share the crashers list: a player in it has
 * those packets cancelled before any check runs.
 */
package com.ellazo.acid.managers;

import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.CheckResult;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

public class PacketManager {
    /**
     * An ArrayList that this class only reads; getCrashers returns this same list, not a copy.
     */
    private List<UUID> crashers;

    public PacketManager() {
        this.crashers = new ArrayList<>();

        // Subscribed to POSITION, LOOK and POSITION_LOOK, the three movement packets this handler tests for.
        PacketListener movementListener = new PacketAdapter(Gucci.getInstance(), ListenerPriority.NORMAL, PacketType.Play.Client.POSITION, PacketType.Play.Client.LOOK, PacketType.Play.Client.POSITION_LOOK) {
            public void onPacketReceiving(PacketEvent event) {
                if(event.getPacketType() == PacketType.Play.Client.POSITION || event.getPacketType() == PacketType.Play.Client.LOOK ||
                        event.getPacketType() == PacketType.Play.Client.POSITION_LOOK) {
                    // Timer is the only check here gated on isEnabled; the Crash and FastClick
                    // handlers run their checks regardless of that flag.
                    if(Gucci.getInstance().getCheckManager().getTimer().isEnabled()) {
                        CheckResult result = Gucci.getInstance().getCheckManager().getTimer().runCheck(event.getPlayer());
                        // A null result counts as a pass, the same as a result that is not failed.
                        if(result != null && result.isFailed()) {
                            Gucci.getInstance().getLogManager().log(event.getPlayer(), Gucci.getInstance().getCheckManager().getTimer(), result);
                        }
                    }
                }
            }
        };

        PacketListener armAnimationListener = new PacketAdapter(Gucci.getInstance(), ListenerPriority.NORMAL, PacketType.Play.Client.ARM_ANIMATION) {
            public void onPacketReceiving(PacketEvent event) {
                if(event.getPacketType() == PacketType.Play.Client.ARM_ANIMATION) {
                    // Cancelling stops the swing packet from reaching the server, and the return
                    // skips the Crash check, so a flagged player does not reach autoBan again
                    // through this path.
                    if(crashers.contains(event.getPlayer().getUniqueId())) {
                        event.setCancelled(true);
                        return;
                    }
                    CheckResult result = Gucci.getInstance().getCheckManager().getCrash().runCheck(event.getPlayer());
                    if(result != null && result.isFailed()) {
                        // A single failed Crash result bans at once. Because it bypasses log, it
                        // sends no alert, adds no violation and needs no 125 threshold.
                        Gucci.getInstance().getLogManager().autoBan(event.getPlayer(), Gucci.getInstance().getCheckManager().getCrash());
                    }
                }
            }
        };


        PacketListener useEntityListener = new PacketAdapter(Gucci.getInstance(), ListenerPriority.NORMAL, PacketType.Play.Client.USE_ENTITY) {
            public void onPacketReceiving(PacketEvent event) {
                if(event.getPacketType() == PacketType.Play.Client.USE_ENTITY) {
                    Player player = event.getPlayer();
                    EnumWrappers.EntityUseAction action;

                    try {
                        // The action is read from the first entity-use action field; if it cannot
                        // be read, the packet is left alone and no check runs.
                        action = event.getPacket().getEntityUseActions().read(0);
                    } catch (Exception e) {
                        return;
                    }

                    // Only attacks count toward FastClick; other entity-use actions are ignored.
                    if(action == EnumWrappers.EntityUseAction.ATTACK) {
                        CheckResult result = Gucci.getInstance().getCheckManager().getFastClick().runCheck(player);
                        if (result != null && result.isFailed()) {
                            Gucci.getInstance().getLogManager().log(player, Gucci.getInstance().getCheckManager().getFastClick(), result);
                        }
                    }
                }
            }
        };

        PacketListener blockPlaceListener = new PacketAdapter(Gucci.getInstance(), ListenerPriority.NORMAL, PacketType.Play.Client.BLOCK_PLACE) {
            public void onPacketReceiving(PacketEvent event) {
                if(event.getPacketType() == PacketType.Play.Client.BLOCK_PLACE) {
                    // Same rule as the arm-swing handler: cancel for flagged players, otherwise
                    // run Crash and ban on failure.
                    if(crashers.contains(event.getPlayer().getUniqueId())) {
                        event.setCancelled(true);
                        return;
                    }
                    CheckResult result = Gucci.getInstance().getCheckManager().getCrash().runCheck(event.getPlayer());
                    if(result!= null && result.isFailed()) {
                        Gucci.getInstance().getLogManager().autoBan(event.getPlayer(), Gucci.getInstance().getCheckManager().getCrash());
                    }
                }
            }
        };

        PacketListener heldItemSlotListener = new PacketAdapter(Gucci.getInstance(), ListenerPriority.NORMAL, PacketType.Play.Client.HELD_ITEM_SLOT) {
            public void onPacketReceiving(PacketEvent event) {
                if(event.getPacketType() == PacketType.Play.Client.HELD_ITEM_SLOT) {
                    // Held-slot changes follow the same cancel-then-Crash order.
                    if(crashers.contains(event.getPlayer().getUniqueId())) {
                        event.setCancelled(true);
                        return;
                    }
                    CheckResult result = Gucci.getInstance().getCheckManager().getCrash().runCheck(event.getPlayer());
                    if(result!= null && result.isFailed()) {
                        Gucci.getInstance().getLogManager().autoBan(event.getPlayer(), Gucci.getInstance().getCheckManager().getCrash());
                    }
                }
            }
        };

        // The handlers call Gucci.getInstance() and its managers for each packet, so these must be
        // reachable before packets start arriving.
        ProtocolLibrary.getProtocolManager().addPacketListener(movementListener);
        ProtocolLibrary.getProtocolManager().addPacketListener(armAnimationListener);
        ProtocolLibrary.getProtocolManager().addPacketListener(heldItemSlotListener);
        ProtocolLibrary.getProtocolManager().addPacketListener(useEntityListener);
        ProtocolLibrary.getProtocolManager().addPacketListener(blockPlaceListener);
    }

    public List<UUID> getCrashers() {
        return crashers;
    }
}
