/*
 * Estimates server ticks per second with a repeating task that counts its own runs in each
 * wall-clock second, and sets the plugin's lag-disable flag while the estimate is at or below 17.
 * The other methods read that shared tps value to report lag, format it for display and fetch a
 * player's ping through reflection.
 */
package com.ellazo.acid.managers;

import com.ellazo.acid.Gucci;

import java.text.DecimalFormat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class LagManager {

    private double tps;

    public LagManager() {
        new BukkitRunnable() {
            long sec;
            long currentSec;
            int ticks;

            @Override
            public void run() {
                sec = (System.currentTimeMillis() / 1000);
                // The run that opens a new second only resets the counter, so a second with 20
                // runs yields ticks = 19. Each finished second is averaged with the previous
                // value: tps 20 and ticks 16 give 18.
                if (currentSec == sec) {
                    ticks++;
                } else {
                    currentSec = sec;
                    tps = (tps == 0 ? ticks : ((tps + ticks) / 2));
                    ticks = 0;
                }
                if(tps <= 17 && !Gucci.getInstance().isLagDisable()){
                    Gucci.getInstance().setLagDisable(true);
                }
                if(tps > 17 && Gucci.getInstance().isLagDisable()){
                    Gucci.getInstance().setLagDisable(false);
                }
            }
        }.runTaskTimerAsynchronously(Gucci.getInstance(), 0L, 1L);
    }

    public boolean isLagging(Player player) {
        if (getPing(player) > 300) return true;
        return false;
    }

    public boolean isServerLagging() {
        if (tps <= 17) return true;
        return false;
    }

    public int getPing(Player player) {
        try {
            // Takes the CraftBukkit version segment from the server's package name to build the
            // CraftPlayer class name; any reflection failure prints the trace and returns 404.
            String version = Bukkit.getServer().getClass().getPackage().getName().substring(23);
            Class<?> craftPlayer = Class.forName("org.bukkit.craftbukkit." + version + ".entity.CraftPlayer");
            Object handle = craftPlayer.getMethod("getHandle").invoke(player);
            return handle.getClass().getDeclaredField("ping").getInt(handle);
        } catch (Exception e) {
            e.printStackTrace();
            return 404;
        }
    }

    public double getTPS() {
        // Adds one and caps at 20, so tps 15 gives 16.0 and tps 19.5 gives 20.0.
        return ((tps + 1.0) > 20 ? 20.0 : (tps + 1.0));
    }

    /**
     * degree sets the fraction digits: degree 3 builds "#.###", so 3.14159 becomes 3.142. Commas
     * are swapped for dots so that Double.valueOf can parse output from comma-decimal locales.
     */
    public double round(int degree, double value) {
        String pattern = "#.#";
        for (int i = 1; i < degree; i++) {
            pattern = pattern + "#";
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return Double.valueOf(decimalFormat.format(value).replaceAll(",", "."));
    }

    public String getTPSDisplay() {
        if (tps >= 17D) {
            return "§a" + tps;
        } else if (tps >= 15D && tps < 17D) {
            return "§e" + tps;
        } else if (tps >= 10D && tps < 15D) {
            return "§6" + tps;
        } else if (tps >= 5D && tps < 10D) {
            return "§c" + tps;
        } else if (tps > 0D && tps < 5D) {
            return "§4" + tps;
        }

        return "§e" + tps;
    }


    public double getLag() {
        return Math.round((1 - (tps / 20)) * 100.0D);
    }
}
