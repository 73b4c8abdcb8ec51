// Stand-in of the server (CraftBukkit 1.7.10): a player online. It keeps what it is sent, for tests to read, and
// moves, clicks and opens inventories as the server does it for a client.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.v1_7_R4.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftPlayer extends CraftEntity implements Player {
    private final CraftServer server;
    private final String name;
    private final EntityPlayer handle = new EntityPlayer();
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final Set<String> permissions = new HashSet<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight;
    private boolean sprinting;
    private boolean teleported;
    private Inventory openInventory;

    public CraftPlayer(CraftServer server, CraftWorld world, String name, UUID uuid) {
        super(world, new Location(world, 0.5, 64, 0.5), uuid);
        this.server = server;
        this.name = name;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** All that the player was sent, in order. */
    public List<String> getMessages() {
        return messages;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only names given through addPermission count; unlike Bukkit, there are no operators and
        // no permission defaults.
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public void kickPlayer(String message) {
        server.kick(this, message);
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    @Override
    public float getWalkSpeed() {
        // Fixed at 0.2, Bukkit's default walk speed, where the server returns the player's
        // settable value.
        return 0.2f;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    /** PlayerGameModeChangeEvent comes first, while the old mode still stands. */
    public void setGameMode(GameMode mode) {
        Bukkit.getPluginManager().callEvent(new PlayerGameModeChangeEvent(this, mode));
        // The mode changes even when a handler cancelled the event; CraftBukkit then keeps the old
        // mode.
        gameMode = mode;
    }

    @Override
    public double getEyeHeight() {
        return 1.62;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        // Replaces an effect of the same type and returns true, where Bukkit without force keeps
        // the old effect and returns false.
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }

    @Override
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    @Override
    public void closeInventory() {
        openInventory = null;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    /** A click on a slot of the open inventory; true when a handler cancelled it. */
    public boolean click(int slot) {
        InventoryClickEvent event = new InventoryClickEvent(this, openInventory, slot);
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    /**
     * The client moves to a place: PlayerMoveEvent goes to the plugins, then the player stands at its to, where a
     * handler set it, at from when cancelled, or where a handler teleported it.
     */
    public void move(Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to.clone());
        teleported = false;
        Bukkit.getPluginManager().callEvent(event);
        if (!teleported) {
            location = (event.isCancelled() ? event.getFrom() : event.getTo()).clone();
        }
    }

    @Override
    public boolean teleport(Location location) {
        // The player moves even when a handler cancels the teleport, unlike CraftBukkit, which
        // then returns false.
        Bukkit.getPluginManager().callEvent(new PlayerTeleportEvent(this));
        teleported = true;
        return super.teleport(location);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                messages.add(component.toPlainText());
            }
        };
    }
}
