// Stand-in of the server's API (Bukkit 1.7.10): the kinds of potion effect that the plugin names.
package org.bukkit.potion;

public final class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType();
    public static final PotionEffectType JUMP = new PotionEffectType();
    public static final PotionEffectType REGENERATION = new PotionEffectType();

    private PotionEffectType() {
    }
}
