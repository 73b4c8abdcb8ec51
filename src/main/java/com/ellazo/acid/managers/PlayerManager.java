/*
 * Holds one ACPlayer per UUID, created on first lookup, so counts persist while this manager
 * lives.
 */
package com.ellazo.acid.managers;

import com.ellazo.acid.ACPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Data;

import org.bukkit.OfflinePlayer;

@Data
public class PlayerManager {

    private Map<UUID, ACPlayer> acPlayerMap;

    public PlayerManager() {
        this.acPlayerMap = new HashMap<>();
    }

    /**
     * Repeated calls for one UUID return the same ACPlayer, so every caller shares its state.
     */
    public ACPlayer getPlayer(OfflinePlayer player) {
        if (!this.acPlayerMap.containsKey(player.getUniqueId())) {
            this.acPlayerMap.put(player.getUniqueId(), new ACPlayer(player));
        }
        return this.acPlayerMap.get(player.getUniqueId());
    }

}
