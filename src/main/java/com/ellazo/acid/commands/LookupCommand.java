/*
 * Finds the ban record for a player name and prints its check, ping, TPS and violation count to
 * any sender with verse.staff. The name is resolved through getOfflinePlayer, so a player who has
 * left can still be looked up. A name with no record gets one "no ban record" line.
 */
package com.ellazo.acid.commands;

import com.ellazo.acid.Gucci;
import com.ellazo.acid.utils.Ban;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /lookup <player> shows the ban record that LogManager holds for that name's UUID.
 */
public class LookupCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("verse.staff")) {
            sender.sendMessage("§cYou do not have permission to use this command.");
            return true;
        }
        if (args.length < 1) {
            sender.sendMessage("§cUsage: /lookup <player>");
            return true;
        }
        // Only args[0] is used, and any further arguments are ignored.
        Ban ban = Gucci.getInstance().getLogManager().getBan(Bukkit.getOfflinePlayer(args[0]).getUniqueId());
        if (ban == null) {
            sender.sendMessage("§c" + args[0] + " has no ban record.");
            return true;
        }
        sender.sendMessage("§6Ban record of §e" + args[0]);
        sender.sendMessage("§6Check: §e" + ban.getBanCheck());
        sender.sendMessage("§6Ping: §e" + ban.getPing());
        sender.sendMessage("§6TPS: §e" + ban.getTps());
        sender.sendMessage("§6Violations: §e" + ban.getViolations());
        return true;
    }
}
