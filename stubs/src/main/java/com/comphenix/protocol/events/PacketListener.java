// Stand-in of ProtocolLib: a listener for packets that clients send.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.Set;

import org.bukkit.plugin.Plugin;

public interface PacketListener {
    void onPacketReceiving(PacketEvent event);

    Set<PacketType> getReceivingTypes();

    Plugin getPlugin();
}
