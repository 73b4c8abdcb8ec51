// Stand-in of ProtocolLib: the one protocol manager of the server.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class ProtocolLibrary {
    private static final ProtocolManager MANAGER = new Manager();

    private ProtocolLibrary() {
    }

    public static ProtocolManager getProtocolManager() {
        return MANAGER;
    }

    private static final class Manager implements ProtocolManager {
        private final List<PacketListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void addPacketListener(PacketListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removePacketListeners(Plugin plugin) {
            listeners.removeIf(listener -> listener.getPlugin() == plugin);
        }

        @Override
        public boolean receiveClientPacket(Player player, PacketContainer packet) {
            PacketEvent event = new PacketEvent(packet, player);
            // Listeners run in the order they were added, whatever their priority, unlike
            // ProtocolLib, which runs them by ListenerPriority.
            for (PacketListener listener : listeners) {
                if (listener.getReceivingTypes().contains(packet.getType())) {
                    try {
                        listener.onPacketReceiving(event);
                    } catch (RuntimeException e) {
                        Logger.getLogger("ProtocolLib").log(Level.SEVERE, "Packet listener failed on " + packet.getType(), e);
                    }
                }
            }
            return event.isCancelled();
        }
    }
}
