package com.ellazo.acid.checks;

import com.ellazo.acid.Gucci;

import lombok.Getter;
import lombok.Setter;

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
     * Both flags are read from config keys checks.<name>.enabled and checks.<name>.bannable on
     * every call. The fields set in the constructor are not consulted.
     */
    public boolean isEnabled(){
        return Gucci.getInstance().getConfig().getBoolean("checks." + name + ".enabled");
    }
    public boolean isBannable(){
        return Gucci.getInstance().getConfig().getBoolean("checks." + name + ".bannable");
    }
}
