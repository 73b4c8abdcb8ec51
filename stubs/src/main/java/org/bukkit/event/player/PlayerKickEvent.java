// Stand-in of the server's API (Bukkit 1.7.10).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Not cancellable, unlike the server's.
 */
public class PlayerKickEvent extends PlayerEvent {
    private final String reason;

    public PlayerKickEvent(Player who, String reason) {
        super(who);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
