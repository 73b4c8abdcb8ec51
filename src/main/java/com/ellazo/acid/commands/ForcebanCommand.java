package com.ellazo.acid.commands;

import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.Check;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /forceban <player> <check> bans an online player for a check. The check name is the rest of the
 * arguments, so names with spaces such as "Speed [Type A]" work.
 */
public class ForcebanCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("verse.admin")) {
            sender.sendMessage("§cYou do not have permission to use this command.");
            return true;
        }
        if (args.length < 2) {
            sender.sendMessage("§cUsage: /forceban <player> <check>");
            return true;
        }
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage("§cThat player is not online.");
            return true;
        }
        Check check = Gucci.getInstance().getCheckManager().getCheck(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
        if (check == null) {
            sender.sendMessage("§cThat check does not exist.");
            return true;
        }
        Gucci.getInstance().getLogManager().autoBan(target, check);
        return true;
    }
}
