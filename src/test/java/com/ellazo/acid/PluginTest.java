package com.ellazo.acid;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * The shared fixture: a stand-in server in a fresh folder that loads the plugin from its plugin.yml
 * and enables it, as a server does. Players join at 0.5 64 0.5 in a world of air.
 */
abstract class PluginTest {
    @TempDir
    File folder;
    CraftServer server;
    Gucci plugin;

    @BeforeEach
    void start() throws Exception {
        server = new CraftServer(folder);
        plugin = (Gucci) server.loadPlugin(getClass().getClassLoader());
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    void restart() throws Exception {
        stop();
        start();
    }

    /** A staff member with every permission the plugin reads except verse.bypass; alerts start on. */
    CraftPlayer staff() {
        return server.join("Staff", "verse.staff", "verse.admin", "gucci.staff");
    }

    /** Waits for the next wall-clock second, then runs the ticks; LagManager folds the last second's count on the first. */
    void second(int ticks) throws InterruptedException {
        Thread.sleep(1005 - System.currentTimeMillis() % 1000);
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /** LagManager then reads 20 ticks a second, so the checks that wait for a steady server run. */
    void warm() throws InterruptedException {
        second(21);
        second(1);
    }

    ACPlayer data(Player player) {
        return plugin.getPlayerManager().getPlayer(player);
    }

    /** The player's client sends a packet; true when a listener dropped it. USE_ENTITY ones are attacks. */
    boolean packet(Player player, PacketType type) {
        PacketContainer packet = new PacketContainer(type);
        packet.getEntityUseActions().write(0, EnumWrappers.EntityUseAction.ATTACK);
        return ProtocolLibrary.getProtocolManager().receiveClientPacket(player, packet);
    }

    Location at(double x, double y, double z) {
        return new Location(server.getWorld(), x, y, z);
    }

    void set(Material type, int x, int y, int z) {
        server.getWorld().getBlockAt(x, y, z).setType(type);
    }

    /** A stone floor under the spawn, at y 63. */
    void floor() {
        for (int x = -3; x <= 6; x++) {
            for (int z = -3; z <= 3; z++) {
                set(Material.STONE, x, 63, z);
            }
        }
    }

    static boolean alerted(CraftPlayer staff, String check) {
        return staff.getMessages().stream().anyMatch(m -> ChatColor.stripColor(m).contains("might be using " + check));
    }
}
