/*
 * Combines three listeners that each log directly through the log manager. The first tests for
 * shooting a bow while sprinting and also cancels the shot. The second scores how fast the player
 * toggles sneak, and the third keeps a level for right-click rate. Sneak scores and click levels
 * are kept per player UUID, lastSneak is stored on the player record, and both maps are cleared on
 * quit.
 */
package com.ellazo.acid.checks.movement;

import com.ellazo.acid.ACPlayer;
import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.BanType;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckResult;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class NoSlowDown extends Check implements Listener {

    public NoSlowDown() {
        super("NoSlowDown", BanType.UNFAIR, false);
    }

    @EventHandler
    public void onShoot(EntityShootBowEvent e) {
        if (!(e.getEntity() instanceof Player)) {
            return;
        }

        if (!isEnabled()) {
            return;
        }

        Player p = (Player) e.getEntity();

        if (p.isInsideVehicle()) {
            return;
        }

        if (p.isSprinting()) {
            e.setCancelled(true);
            Gucci.getInstance().getLogManager().log(p, this, new CheckResult("Shot a bow while sprinting", true));
        }
    }

    @EventHandler
    public void onSneak(PlayerToggleSneakEvent e) {
        if (!isEnabled()) return;
        Player p = e.getPlayer();
        if (p.isInsideVehicle()) return;
        ACPlayer player = Gucci.getInstance().getPlayerManager().getPlayer(p);
        // A first toggle with no stored time counts as a long gap, so it lowers the score.
        long elapsed = 100000;
        if (player.getLastSneak() !=0 ) {
            elapsed = System.currentTimeMillis() -  player.getLastSneak();
        }
        // The score is kept between toggles and never goes below 0, so a run of 16 toggles under
        // 100 ms apart flags.
        int sneakScore = sneakScores.containsKey(p.getUniqueId()) ? sneakScores.get(p.getUniqueId()) : 0;
        if (elapsed <100) {
            sneakScore++;
        } else{
            sneakScore = Math.max(0, sneakScore - 5);
        }
        // A slow toggle takes off 5, so one slow toggle undoes five fast ones. Logging does not
        // reset the score, so each further toggle that keeps it above 15 logs again.
        if (sneakScore>15) {
            Gucci.getInstance().getLogManager().log(p, this,new CheckResult("Sneak", true));
        }
        sneakScores.put(p.getUniqueId(), sneakScore);
        player.setLastSneak(System.currentTimeMillis());
    }
    /**
     * For each player, this holds the sneak score between toggles. Entries are removed on quit.
     */
    private Map<UUID, Integer> sneakScores = new HashMap<>();
    /**
     * Per-player pair of the current click level and the time of the last counted right-click.
     */
    private Map<UUID, Map.Entry<Integer, Long>> clickLevels = new HashMap<>();

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        if (!isEnabled()) return;

        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        if (e.getItem() == null) {
            return;
        }

        // Clicks with no item, or with a glass bottle or potion, are not counted.
        if (e.getItem().getType() == Material.GLASS_BOTTLE || e.getItem().getType() == Material.POTION) {
            return;
        }

        Player p = e.getPlayer();
        long time = System.currentTimeMillis();
        int level = 0;

        if (clickLevels.containsKey(p.getUniqueId())) {
            level = clickLevels.get(p.getUniqueId()).getKey();
            time = clickLevels.get(p.getUniqueId()).getValue();
        }

        // Scoring by delay: under 2 ms adds 1 (this includes a first click, which has a delay of
        // 0), 2 to 51 ms adds 2, up to 100 ms leaves the level as it is, up to 500 ms takes off 6,
        // and a longer delay takes off 12.
        double delay = System.currentTimeMillis() - time;

        if (delay >= 2) {
            if (delay <= 51) {
                level += 2;
            } else if (delay <= 100) {
                level += 0;
            } else if (delay <= 500) {
                level -= 6;
            } else {
                level -= 12;
            }
        } else {
            level++;
        }

        int max = 50;

        // A log needs a level above 45 (90% of 50) and a latest delay of at most 100 ms. Above 50,
        // the level drops to 12 (50/4 in integer math). A negative level is raised to 0 only when
        // no log is made. Example: a stored level of 44 followed by a click 40 ms later gives 46,
        // which logs "Level: 46".
        if (level > max * .90 && delay <= 100.0) {
            Gucci.getInstance().getLogManager().log(p, this, new CheckResult("Level: " + level, true));
            if (level > max) level = max / 4;
        } else if (level < 0) {
            level = 0;
        }

        clickLevels.put(p.getUniqueId(), new AbstractMap.SimpleEntry<>(level, System.currentTimeMillis()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        if (clickLevels.containsKey(e.getPlayer().getUniqueId())) {
            clickLevels.remove(e.getPlayer().getUniqueId());
        }
        sneakScores.remove(e.getPlayer().getUniqueId());
    }
}
