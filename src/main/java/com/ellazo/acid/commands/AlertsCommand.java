/*
 * Flips the sending player's UUID in the plugin's shared alerts set: the UUID is removed when
 * present and added when absent, so each run reverses the last one. Console senders and players
 * without verse.staff get a message and nothing else happens. Every branch returns true, so Bukkit
 * never prints the usage text.
 */
package com.ellazo.acid.commands;

import com.ellazo.acid.Gucci;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /alerts turns the sender's alerts on or off. The list is the one LogManager.log reads before it
 * sends an alert.
 */
public class AlertsCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }
        Player p = (Player) sender;
        if (!p.hasPermission("verse.staff")) {
            p.sendMessage("§cYou do not have permission to use this command.");
            return true;
        }
        // The set is shared with the rest of the plugin, and a staff member is already in it after
        // joining, so the first run turns alerts off.
        if (Gucci.getInstance().alerts.contains(p.getUniqueId())) {
            Gucci.getInstance().alerts.remove(p.getUniqueId());
            p.sendMessage("§cYou have disabled alerts.");
        } else {
            Gucci.getInstance().alerts.add(p.getUniqueId());
            p.sendMessage("§aYou have enabled alerts.");
        }
        return true;
    }
}
