// Stand-in of the server's API (Bukkit 1.7.10).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleSneakEvent extends PlayerEvent {
    public PlayerToggleSneakEvent(Player who) {
        super(who);
    }
}
