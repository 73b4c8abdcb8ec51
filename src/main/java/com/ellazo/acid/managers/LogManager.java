/*
 * Keeps bans in memory and in logs.yml, turns check failures into staff alerts and violation
 * counts, and issues automatic bans. log is the entry point: it throttles alerts per player and
 * check through logMap, raises the player's violation count and calls autoBan once the count
 * passes the threshold. autoBan records a Ban in banMap, and from then on log ignores that player.
 * banMap is filled from the file at construction and written back by save, both on demand and from
 * a repeating asynchronous task.
 */
package com.ellazo.acid.managers;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckResult;
import com.ellazo.acid.utils.Ban;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.minecraft.util.com.google.common.collect.HashBasedTable;
import net.minecraft.util.com.google.common.collect.Table;

import org.bukkit.Bukkit;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class LogManager {

    private File file;
    private FileConfiguration data;
    private Map<UUID, Ban> banMap;
    /**
     * Row is the player, column the check, and the value is the earliest time in milliseconds at
     * which the next alert for that pair may appear.
     */
    private Table<UUID, Check, Long> logMap;


    public LogManager() {
        this.file = new File(Gucci.getInstance().getDataFolder(), "logs.yml");
        // The file is loaded before it is created, so on a first run the configuration is empty
        // and load finds no bans.
        this.data = YamlConfiguration.loadConfiguration(file);
        this.banMap = new ConcurrentHashMap<>();
        this.logMap = HashBasedTable.create();

        if (!this.file.exists()) {
            try {
                this.file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        load();
        new BukkitRunnable() {
            @Override
            public void run() {
                save();
            }
        }.runTaskTimerAsynchronously(Gucci.getInstance(), (60 * 20) * 5, (60 * 20) * 5); // Auto-save every 5 minutes.
    }

    public void load() {
        // Each key under bans is parsed as a UUID, so a malformed key makes UUID.fromString throw
        // and stops the load; each value is cast directly to Ban.
        Object o = data.get("bans");
        if (o instanceof MemorySection) {
            MemorySection ms = (MemorySection) o;
            for (String key : ms.getKeys(false)) {
                banMap.put(UUID.fromString(key), (Ban) data.get("bans." + key));
            }
        }
    }

    public void save() {
        // Keys become strings for YAML. The whole bans section is replaced on each save, so a ban
        // removed from banMap also disappears from the file.
        Map<String, Ban> saveMap = new LinkedHashMap<>(banMap.size());
        for (Map.Entry<UUID, Ban> entry : banMap.entrySet()) {
            saveMap.put(entry.getKey().toString(), entry.getValue());
        }
        data.set("bans", saveMap);

        try {
            data.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Ban getBan(UUID uuid) {
        return banMap.containsKey(uuid) ? banMap.get(uuid) : null;
    }

    public synchronized void log(Player player, Check check, CheckResult result) {
        // Banned players and holders of verse.bypass produce neither alerts nor violations.
        if (banMap.containsKey(player.getUniqueId())) return;
        if (player.hasPermission("verse.bypass")) return;

        // Alerts are throttled per player and check; violations are counted either way
        if(!logMap.contains(player.getUniqueId(), check) ||
                System.currentTimeMillis() > logMap.get(player.getUniqueId(), check)) {

            String prefix = Gucci.getInstance().getLangManager().getMessage("alert.prefix");
            String mainColor = Gucci.getInstance().getLangManager().getMessage("alert.mainColor");
            String secondaryColor = Gucci.getInstance().getLangManager().getMessage("alert.secondaryColor");

            ACPlayer acPlayer = Gucci.getInstance().getPlayerManager().getPlayer(player);

            // <prefix> <player> might be using <check> (<violations> VL)
            TextComponent top = new TextComponent(prefix);
            TextComponent playerName = new TextComponent(mainColor + player.getName() + " ");
            playerName.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, ("/tp " + player.getName())));
            playerName.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§fClick to teleport").create()));
            TextComponent text = new TextComponent(mainColor + check.getName() + (check.isExperimental() ? " §c[Experimental]" : ""));

            if (result != null) {
                if (result.hasExtra()) {
                    text.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(secondaryColor + result.getExtra()).create()));
                }
            }


            top.addExtra(playerName);
            top.addExtra(new TextComponent("§7might be using "));
            top.addExtra(text);
            // The count shown is the value before this failure is added below.
            top.addExtra(new TextComponent(" §7(" + acPlayer.getViolations() + " VL)§e"));


            for (Player all : Bukkit.getOnlinePlayers()) {
                // A staff member needs both the verse.staff permission and a UUID in the plugin's
                // alerts collection to receive the clickable message.
                if (all.hasPermission("verse.staff") && Gucci.getInstance().alerts.contains(all.getUniqueId())) {
                    all.spigot().sendMessage(top);
                }
            }

            Bukkit.getConsoleSender().sendMessage(
                    prefix
                            + mainColor + player.getName() + secondaryColor
                            + " §7might be using " + mainColor + check.getName()
                            + " §7(" + acPlayer.getViolations() + ")");


            // Example: an alert at t=1000 stores 1500, so a failure at 1200 only adds a violation,
            // and the next alert can appear after 1500.
            logMap.put(player.getUniqueId(), check, System.currentTimeMillis() + 500L);
        }

        ACPlayer acPlayer = Gucci.getInstance().getPlayerManager().getPlayer(player);
        // This runs on every call that passes the early returns, whether or not an alert was sent.
        acPlayer.setViolations(acPlayer.getViolations() + 1);

        // The ban fires on the failure that lifts the count to 126, and only for checks marked
        // bannable.
        if (acPlayer.getViolations() > 125 && check.isBannable()) {
            autoBan(player, check);
        }
    }

    public synchronized void autoBan(Player player, Check check) {
        // Checked here as well, because packet handlers call autoBan directly and skip the checks
        // in log.
        if (player.hasPermission("verse.bypass")) return;

        ACPlayer acPlayer = Gucci.getInstance().getPlayerManager().getPlayer(player);

        Ban ban = new Ban(player.getUniqueId(), check.getName(), Gucci.getInstance().getLagManager().getPing(player),
                Gucci.getInstance().getLagManager().getTPS(), acPlayer.getViolations());
        // Storing the ban before the command is scheduled makes later log calls return early at
        // once, even while the punishment is still queued.
        this.banMap.put(player.getUniqueId(), ban);
        // The count restarts at 1, while the Ban keeps the value that was reached.
        acPlayer.setViolations(1);
        // The command and broadcast run on the main thread; a packet thread hands them to the next tick.
        BukkitRunnable punish = new BukkitRunnable() {
            @Override
            public void run() {
                // The command comes from the banCommand entry with %player% filled in; each line
                // of banMessage is broadcast the same way.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Gucci.getInstance().getLangManager().getMessage("banCommand")
                        .replace("%player%", player.getName()));
                for(String s : Gucci.getInstance().getLangManager().getList("banMessage")) {
                    Bukkit.broadcastMessage(s.replace("%player%", player.getName()));
                }
            }
        };
        if (Bukkit.isPrimaryThread()) punish.run(); else punish.runTask(Gucci.getInstance());
    }


    public FileConfiguration getData() {
        return data;
    }

    public Map<UUID, Ban> getBanMap() {
        return banMap;
    }

    public Table<UUID, Check, Long> getLogMap() {
        return logMap;
    }
}
