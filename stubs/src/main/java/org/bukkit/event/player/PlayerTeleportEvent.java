// Stand-in of the server's API (Bukkit 1.7.10): a player is teleported. Its handlers are its own, as on the
// server, so it is not made a move event here.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerEvent {
    public PlayerTeleportEvent(Player who) {
        super(who);
    }
}
