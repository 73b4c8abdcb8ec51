// Stand-in of the server's API (Bukkit 1.7.10, with Spigot's chat components): a player online.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    void kickPlayer(String message);

    boolean getAllowFlight();

    boolean isSprinting();

    float getWalkSpeed();

    Spigot spigot();

    class Spigot {
        public void sendMessage(BaseComponent component) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
