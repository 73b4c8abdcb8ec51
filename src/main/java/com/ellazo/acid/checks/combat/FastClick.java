/*
 * Counts clicks per player in windows of about one second and reports the count when a window
 * older than 1000 ms closes with 20 or more clicks. At 30 or more clicks it also asks the log
 * manager to auto-ban if the check is bannable. Nothing is counted when TPS is 17 or lower, ping
 * is over 500, the check is off, SOTW or lag-disable mode is on, or the packet count exceeds 26.
 */
package com.ellazo.acid.checks.combat;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.BanType;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckResult;

import org.bukkit.entity.Player;

public class FastClick extends Check {

	public FastClick() {
		super("FastClick", BanType.UNFAIR, false);
	}

	@Override
	public CheckResult runCheck(Player player) {
		boolean canContinue = false;

		if (Gucci.getInstance().getLagManager().getTPS() > 17) {
			canContinue = true;
		}

		if (Gucci.getInstance().getLagManager().getPing(player) > 500) {
			canContinue = false;
		}

		if (!canContinue) return null;
		if (!isEnabled()) return null;

		if (Gucci.getInstance().isSotwMode() || Gucci.getInstance().isLagDisable()) {
			return null;
		}

		ACPlayer p = Gucci.getInstance().getPlayerManager().getPlayer(player);

		if (p.getPacketCount() > 26) {
			return null;
		}

		// With no last-click time, a new window starts now. lastClick holds the window start, not
		// the latest click, and moves forward only when a window closes without a report.
		long time = p.getLastClick() > 0 ? p.getLastClick() : System.currentTimeMillis();

		p.setClicks(p.getClicks() + 1);

		if (System.currentTimeMillis() - time > 1000) {
			// Example: 22 clicks, with the last one 1001 ms after the window start, returns "CPS:
			// 22" and resets the clicks to 0.
			if (p.getClicks() >= 20) {
				if (p.getClicks() >= 30 && isBannable()) {
					Gucci.getInstance().getLogManager().autoBan(player, this);
				}
				int cp = p.getClicks();
				p.setClicks(0);
				return new CheckResult("CPS: " + cp, true);
			}

			p.setClicks(0);
			time = System.currentTimeMillis();
		}

		p.setLastClick(time);
		return null;
	}

}
