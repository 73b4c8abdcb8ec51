/*
 * Reports a failed result with an empty message when the player's last recorded block break
 * happened less than 500 ms before the check runs, and returns null in every other case.
 */
package com.ellazo.acid.checks.combat;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.BanType;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckResult;

import org.bukkit.entity.Player;

public class BlockGlitch extends Check {

    public BlockGlitch() {
        super("Block Glitch", BanType.BUG, false);
    }

    @Override
    public CheckResult runCheck(Player player) {
        ACPlayer p = Gucci.getInstance().getPlayerManager().getPlayer(player);

        long time = p.getLastBreak();
        // A last-break time of 0 or less means no break is on record, so nothing is reported.
        if (time > 0) {
            if (
                    System.currentTimeMillis() - time < 500) {
                return new CheckResult("", true);
            }
        }

        return null;
    }
}
