// Stand-in of ProtocolLib: a packet listener for the types given.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {
    private final Plugin plugin;
    private final Set<PacketType> types;

    /**
     * listenerPriority is dropped here; ProtocolLib keeps it and orders listeners by it.
     */
    public PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, PacketType... types) {
        this.plugin = plugin;
        this.types = new HashSet<>(Arrays.asList(types));
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
    }

    @Override
    public Set<PacketType> getReceivingTypes() {
        return types;
    }

    @Override
    public Plugin getPlugin() {
        return plugin;
    }
}
