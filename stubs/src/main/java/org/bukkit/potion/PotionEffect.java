// Stand-in of the server's API (Bukkit 1.7.10): an effect on a living entity.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int amplifier;

    /** The duration, in ticks, is taken as the server takes it; the stand-in keeps the effect until it is removed. */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
