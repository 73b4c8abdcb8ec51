/*
 * Base class for checks, holding a name, a ban type and an experimental flag, while enabled and
 * bannable are read from the plugin config under checks.<name>. Subclasses override a runCheck
 * variant.
 */
package com.ellazo.acid.checks;

import com.ellazo.acid.Gucci;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public
class Check {
    @Getter private String name;
    @Getter @Setter private boolean enabled;
    @Getter @Setter private boolean bannable;
    @Getter @Setter private boolean experimental;
    @Getter private BanType type;

    public Check(String name,BanType type,boolean experimental){
        this.name = name;
        this.enabled = true;
        this.bannable = true;
        this.type = type;
        this.experimental = experimental;
    }
    /**
     * Reads checks.<name>.enabled from the live config on each call, so the field set in the
     * constructor is not what this returns; a missing key reads as false.
     */
    public boolean isEnabled(){
        return Gucci.getInstance().getConfig().getBoolean("checks." + name + ".enabled");
    }
    public boolean isBannable(){
        return Gucci.getInstance().getConfig().getBoolean("checks." + name + ".bannable");
    }
    /**
     * Overridden by the checks that run on a player alone, or on a move. A null result means nothing was found.
     */
    public CheckResult runCheck(Player player){
        return null;
    }
    public CheckResult runCheck(Player player, PlayerMoveEvent e){
        return null;
    }
}
