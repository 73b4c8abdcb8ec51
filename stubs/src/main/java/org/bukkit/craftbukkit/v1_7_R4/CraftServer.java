// Stand-in of the server (CraftBukkit 1.7.10, v1_7_R4): loads plugins, runs 20 ticks a second, hands on events,
// commands and players. Its package carries the version that plugins read from it.
package org.bukkit.craftbukkit.v1_7_R4;

import com.comphenix.protocol.ProtocolLibrary;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R4.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_7_R4.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class CraftServer implements Server {
    private static final Logger LOGGER = Logger.getLogger("Minecraft");
    private final File pluginsFolder;
    private final SimplePluginManager pluginManager = new SimplePluginManager();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final CraftWorld world = new CraftWorld();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Queue<String> consoleInput = new ConcurrentLinkedQueue<>();
    private final Thread primaryThread = Thread.currentThread();
    private volatile boolean running;

    /** A server whose plugins live in folder/plugins; it becomes the one that Bukkit serves. */
    public CraftServer(File folder) {
        pluginsFolder = new File(folder, "plugins");
        Bukkit.setServer(this);
    }

    /** Loads and enables every plugin jar in the plugins folder. */
    public void loadPlugins() throws Exception {
        File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
            try (JarFile file = new JarFile(jar)) {
                enable(JavaPluginLoader.loadPlugin(file.getInputStream(file.getEntry("plugin.yml")), loader, pluginsFolder));
            }
        }
    }

    /** Loads and enables the plugin whose plugin.yml is on the class loader's path, as tests do. */
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        InputStream description = loader.getResourceAsStream("plugin.yml");
        return enable(JavaPluginLoader.loadPlugin(description, loader, pluginsFolder));
    }

    private JavaPlugin enable(JavaPlugin plugin) {
        plugins.add(plugin);
        LOGGER.info("Enabling " + plugin.getName());
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plugins (ProtocolLib drops their packet listeners) and stops the tasks. */
    public void stop() {
        running = false;
        for (JavaPlugin plugin : plugins) {
            LOGGER.info("Disabling " + plugin.getName());
            plugin.onDisable();
            ProtocolLibrary.getProtocolManager().removePacketListeners(plugin);
        }
        plugins.clear();
        scheduler.cancelAll();
    }

    /** The main loop, on the thread that made the server: a tick every 50 ms until stop. */
    public void run() throws InterruptedException {
        running = true;
        long next = System.currentTimeMillis();
        while (running) {
            tick();
            next += 50;
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
        stop();
    }

    /** One tick: the console's commands, then the scheduler's tasks that are due. */
    public void tick() {
        for (String line; (line = consoleInput.poll()) != null; ) {
            dispatchCommand(console, line);
        }
        scheduler.tick();
    }

    /** A line typed on the console, run on the next tick. */
    public void queueConsoleCommand(String line) {
        consoleInput.add(line);
    }

    public CraftWorld getWorld() {
        return world;
    }

    /** A player holding these permissions joins at the world's spawn, 0.5 64 0.5. */
    public CraftPlayer join(String name, String... permissions) {
        CraftPlayer player = new CraftPlayer(this, world, name, offlineUuid(name));
        for (String permission : permissions) {
            player.addPermission(permission);
        }
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void kick(CraftPlayer player, String reason) {
        pluginManager.callEvent(new PlayerKickEvent(player, reason));
        quit(player);
    }

    public void quit(CraftPlayer player) {
        if (players.remove(player.getName().toLowerCase()) != null) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
        }
    }

    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(new ArrayList<>(players.values()));
    }

    @Override
    public CraftPlayer getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        CraftPlayer online = getPlayer(name);
        if (online != null) {
            return online;
        }
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public UUID getUniqueId() {
                return offlineUuid(name);
            }
        };
    }

    @Override
    public CraftConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == primaryThread;
    }

    /**
     * Runs a plugin's command through its executor; "stop" ends the server, and a command that no plugin owns is
     * only logged on the console as run.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().replaceFirst("^/", "").split(" +");
        String label = parts[0].toLowerCase();
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        if (label.equals("stop")) {
            running = false;
            return true;
        }
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label);
            if (command != null && command.getExecutor() != null) {
                try {
                    return command.getExecutor().onCommand(sender, command, label, args);
                } catch (RuntimeException e) {
                    LOGGER.log(Level.SEVERE, "Unhandled exception executing command '" + label + "'", e);
                    return false;
                }
            }
        }
        console.sendMessage(sender.getName() + " ran /" + commandLine.trim());
        return true;
    }

    @Override
    public int broadcastMessage(String message) {
        return broadcast(message, null);
    }

    /** Sends the message to the console and to the players holding the permission (all players when null). */
    @Override
    public int broadcast(String message, String permission) {
        int count = 0;
        for (CraftPlayer player : players.values()) {
            if (permission == null || player.hasPermission(permission)) {
                player.sendMessage(message);
                count++;
            }
        }
        console.sendMessage(message);
        return count;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new CraftInventory(title, size);
    }
}
