// Stand-in of ProtocolLib: where packet listeners are registered, and where the server hands in what a client sent.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public interface ProtocolManager {
    void addPacketListener(PacketListener listener);

    void removePacketListeners(Plugin plugin);

    /** Hands a packet received from the player to the listeners of its type; true when one cancelled it. */
    boolean receiveClientPacket(Player player, PacketContainer packet);
}
