/*
 * Drives the admin menus by clicking slots as a staff player, then checks what each button did to
 * the plugin state, the config and the files in the data folder. A submenu opens two ticks after
 * the click, so open() ticks twice before reading the title, while clicks that act inside a menu
 * are checked right away.
 */
package com.ellazo.acid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class MenuTest extends PluginTest {

    /** Clicks a button; the menu it opens comes two ticks later. */
    private String open(CraftPlayer staff, int slot) {
        assertTrue(staff.click(slot));
        server.tick();
        server.tick();
        return staff.getOpenInventory().getTitle();
    }

    @Test
    void settingsResetViolationsSaveBansToggleSotwAndReload() throws Exception {
        CraftPlayer staff = staff();
        CraftPlayer player = server.join("Bob");
        plugin.getLogManager().autoBan(player, plugin.getCheckManager().getPhase());
        data(player).setViolations(40);
        server.dispatchCommand(staff, "verse");
        assertEquals("§6Settings", open(staff, 11));

        // In Settings, slot 14 turns SOTW mode on and slot 10 resets Bob's 40 violations to 1.
        // After reopening, slot 12 saves the bans to logs.yml, which then contains Bob's UUID.
        staff.click(14);
        assertTrue(plugin.isSotwMode());
        staff.click(10);
        assertEquals(1, data(player).getViolations());
        server.dispatchCommand(staff, "verse");
        open(staff, 11);
        staff.click(12);
        File logs = new File(plugin.getDataFolder(), "logs.yml");
        assertTrue(new String(Files.readAllBytes(logs.toPath()), StandardCharsets.UTF_8).contains(player.getUniqueId().toString()));

        // config.yml is overwritten with an empty checks section, and clicking slot 16 reloads it,
        // after which Phase reads as disabled.
        Files.write(new File(plugin.getDataFolder(), "config.yml").toPath(), "checks: {}\n".getBytes(StandardCharsets.UTF_8));
        server.dispatchCommand(staff, "verse");
        open(staff, 11);
        staff.click(16);
        assertFalse(plugin.getCheckManager().getPhase().isEnabled());
    }

    @Test
    void checkListsToggleACheckAndSaveConfig() {
        CraftPlayer staff = staff();
        server.dispatchCommand(staff, "verse");
        // Slot 15 of the main menu opens Checks, and slot 15 there opens Enabled Checks, where
        // clicking FastBow changes its name prefix from §a to §c.
        assertEquals("§6Checks", open(staff, 15));
        assertEquals("§6Enabled Checks", open(staff, 15));
        assertEquals("§aFastBow", staff.getOpenInventory().getItem(0).getItemMeta().getDisplayName());
        staff.click(0);
        assertEquals("§cFastBow", staff.getOpenInventory().getItem(0).getItemMeta().getDisplayName());

        server.dispatchCommand(staff, "verse");
        open(staff, 15);
        // Slot 11 of Checks opens Bannable Checks, and clicking slot 1 there makes Regen not
        // bannable. The saved config shows both changes, and Regen stays enabled.
        assertEquals("§6Bannable Checks", open(staff, 11));
        staff.click(1);
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml"));
        assertFalse(saved.getBoolean("checks.FastBow.enabled"));
        assertFalse(saved.getBoolean("checks.Regen.bannable"));
        assertTrue(saved.getBoolean("checks.Regen.enabled"));
    }
}
