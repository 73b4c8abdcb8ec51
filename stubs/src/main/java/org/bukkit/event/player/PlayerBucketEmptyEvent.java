// Stand-in of the server's API (Bukkit 1.7.10).
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Not cancellable, unlike the server's event.
 */
public class PlayerBucketEmptyEvent extends PlayerEvent {
    private final Material bucket;

    public PlayerBucketEmptyEvent(Player who, Material bucket) {
        super(who);
        this.bucket = bucket;
    }

    public Material getBucket() {
        return bucket;
    }
}
