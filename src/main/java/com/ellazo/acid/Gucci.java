/*
 * Plugin entry point: onEnable prepares the data folder and config files, builds the managers,
 * registers listeners and command executors, and schedules a periodic violation reset. Other code
 * reaches the managers through the static instance, and the alerts list and the sotwMode and
 * lagDisable flags are shared toggles read there.
 */
package com.ellazo.acid;

import com.ellazo.acid.commands.AlertsCommand;
import com.ellazo.acid.commands.ForcebanCommand;
import com.ellazo.acid.commands.GucciCommand;
import com.ellazo.acid.commands.LookupCommand;
import com.ellazo.acid.listeners.InventoryListener;
import com.ellazo.acid.listeners.PlayerListener;
import com.ellazo.acid.listeners.glitches.BoatListener;
import com.ellazo.acid.managers.CheckManager;
import com.ellazo.acid.managers.LagManager;
import com.ellazo.acid.managers.LangManager;
import com.ellazo.acid.managers.LogManager;
import com.ellazo.acid.managers.PacketManager;
import com.ellazo.acid.managers.PlayerManager;
import com.ellazo.acid.utils.Ban;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.Bukkit;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public
class Gucci extends JavaPlugin{

    /**
     * Set in onEnable and cleared in onDisable, so it is null outside the plugin's enabled
     * lifetime.
     */
    @Getter
    public static Gucci instance;
    @Getter
    private PlayerManager playerManager;
    @Getter
    private LagManager lagManager;
    @Getter
    private LangManager langManager;
    @Getter
    private CheckManager checkManager;
    @Getter
    private LogManager logManager;
    @Getter
    private PacketManager packetManager;
    @Getter
    @Setter
    private boolean sotwMode;
    @Getter
    @Setter
    private boolean lagDisable;
    public List<UUID> alerts = new ArrayList<>();
    @Override
    public
    void onEnable(){
        if(!getDataFolder().exists())
            getDataFolder().mkdirs();
        // Set before any manager is built, so any of their constructors that call getInstance
        // receive this plugin rather than null.
        instance = this;
        saveDefaultConfig();
        // lang.yml is copied out of the jar before LangManager is created, so a first run has a
        // language file to read.
        createFile("lang");
        langManager = new LangManager();
        sotwMode = false;
        lagDisable = false;
        ConfigurationSerialization.registerClass(Ban.class);
        playerManager = new PlayerManager();
        lagManager = new LagManager();
        checkManager = new CheckManager();
        packetManager = new PacketManager();
        logManager = new LogManager();
        Bukkit.getPluginManager().registerEvents(new InventoryListener(),this);
        Bukkit.getPluginManager().registerEvents(new PlayerListener(),this);
        Bukkit.getPluginManager().registerEvents(new BoatListener(),this);
        // Each of these command names must be declared in plugin.yml, because getCommand returns
        // null otherwise and setExecutor would throw.
        getCommand("alerts").setExecutor(new AlertsCommand());
        getCommand("verse").setExecutor(new GucciCommand());
        getCommand("forceban").setExecutor(new ForcebanCommand());
        getCommand("lookup").setExecutor(new LookupCommand());

        // Every 12000 ticks (ten minutes at 20 ticks per second), starting after one such period,
        // each tracked player's violations is put back to 1.
        new BukkitRunnable() {
            @Override
            public
            void run() {
                for (ACPlayer p : playerManager.getAcPlayerMap().values()) {
                    p.setViolations(1);
                }
            }
        }.runTaskTimerAsynchronously(getInstance(), 12000L, 12000L);
    }
    @Override
    public
    void onDisable(){
        instance = null;
    }
    /**
     * Copies name.yml from the plugin jar into the data folder only when no such file exists, so
     * an edited copy is left alone.
     */
    public
    void createFile(String name) {

        File file = new File(this.getDataFolder(), name + ".yml");

        if (!file.exists()) {
            file.getParentFile().mkdirs();
            saveResource(name + ".yml", false);
        }
    }

}
