/*
 * Per-player record for the anticheat, keyed by the player's UUID, holding millisecond timestamps
 * of recent actions, counters and a last location, all reached through Lombok getters and setters.
 * Equality and hashing use only the UUID, so two records for the same player match in sets and
 * maps.
 */
package com.ellazo.acid;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

@ToString
public
class ACPlayer {
    @Getter
    @Setter
    private UUID uuid;
    @Getter
    @Setter
    private long lastRegen, lastHit, lastFly, lastPlace, lastBow, lastJumpBlock, lastDeath, lastRodHit, lastSpeed,
            lastVehicle, lastSneak, lastUse, lastClick, lastMove, lastDamage, lastGameMode, lastWater, lastTeleport,
            lastBreak, lastIce, lastCrashAttempt, lastFencegate, lastVelocity, lastFence;
    @Getter
    @Setter
    private int pingCount,clicks, violations, packetCount;
    @Getter
    @Setter
    private Location lastLocation;
    /**
     * Starts every timestamp and counter at zero except violations, which starts at 1, the same
     * value the plugin's periodic reset puts back.
     */
    public
    ACPlayer(OfflinePlayer player) {
        uuid = player.getUniqueId();
        lastRegen = 0L;
        lastHit = 0L;
        lastJumpBlock = 0L;
        lastSneak = 0L;
        lastFly = 0L;
        lastSpeed = 0L;
        pingCount = 0;
        lastDamage = 0L;
        lastGameMode = 0L;
        clicks = 0;
        lastRodHit = 0L;
        lastClick = 0L;
        lastIce = 0L;
        lastUse = 0L;
        lastBreak = 0L;
        lastMove = 0L;
        lastDeath = 0L;
        lastWater = 0L;
        lastPlace = 0L;
        lastVehicle = 0L;
        lastBow = 0L;
        lastTeleport = 0L;
        lastCrashAttempt = 0L;
        violations = 1;
        packetCount = 0;
        lastFencegate = 0L;
        lastVelocity = 0L;
    }

    /**
     * Matches any ACPlayer with an equal UUID and ignores every other field, which keeps it
     * consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ACPlayer && ((ACPlayer) o).getUuid().equals(getUuid())){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.uuid.hashCode();
    }
}
