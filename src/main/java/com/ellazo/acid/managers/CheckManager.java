/*
 * Builds one instance of each of the fourteen checks and keeps them both in named fields and in
 * one list, then registers part of them with Bukkit as event listeners. The list serves name
 * lookups and iteration, while the typed getters let callers such as the packet handlers reach a
 * specific check directly. Both point at the same objects, so enabling a check found through
 * getCheck changes the instance the getters return. Construction needs Gucci.getInstance() to be
 * available already, because registration runs inside the constructor.
 */
package com.ellazo.acid.managers;

import com.ellazo.acid.Gucci;
import com.ellazo.acid.checks.Check;
import com.ellazo.acid.checks.CheckListener;
import com.ellazo.acid.checks.combat.BlockGlitch;
import com.ellazo.acid.checks.combat.FastBow;
import com.ellazo.acid.checks.combat.FastClick;
import com.ellazo.acid.checks.combat.Regen;
import com.ellazo.acid.checks.movement.Ascension;
import com.ellazo.acid.checks.movement.NoFall;
import com.ellazo.acid.checks.movement.NoSlowDown;
import com.ellazo.acid.checks.movement.Phase;
import com.ellazo.acid.checks.movement.VClip;
import com.ellazo.acid.checks.movement.speed.SpeedA;
import com.ellazo.acid.checks.movement.speed.SpeedB;
import com.ellazo.acid.checks.movement.speed.SpeedC;
import com.ellazo.acid.checks.other.Timer;
import com.ellazo.acid.checks.other.exploit.Crash;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;

public class CheckManager {

    /**
     * Insertion order here, not field order, decides which check getCheck returns first when two
     * names match.
     */
    private List<Check> checks;
    private BlockGlitch blockGlitch;
    private Crash crash;
    private FastBow fastBow;
    private Regen regen;
    private FastClick fastClick;
    private VClip vclip;
    private NoFall noFall;
    private SpeedA speedA;
    private SpeedB speedB;
    private SpeedC speedC;
    private Timer timer;
    private Phase phase;
    private NoSlowDown noSlow;
    private Ascension ascension;

    public CheckManager() {
        this.checks = new ArrayList<>();
        this.fastBow = new FastBow();
        this.regen = new Regen();
        this.crash = new Crash();
        this.speedC = new SpeedC();
        this.speedB = new SpeedB();
        this.vclip = new VClip();
        this.timer = new Timer();
        this.fastClick = new FastClick();
        this.blockGlitch = new BlockGlitch();
        this.speedA = new SpeedA();
        this.noFall = new NoFall();
        this.noSlow = new NoSlowDown();
        this.phase = new Phase();
        this.ascension = new Ascension();


        // Each check is added once. A check left out of the list would still have a getter, but
        // getCheck could not find it and toggling by name would not reach it.
        checks.add(fastBow);
        checks.add(regen);
        checks.add(crash);
        checks.add(fastClick);
        checks.add(vclip);
        checks.add(speedB);
        checks.add(timer);
        checks.add(speedC);
        checks.add(speedA);
        checks.add(noFall);
        checks.add(blockGlitch);
        checks.add(phase);
        checks.add(noSlow);
        checks.add(ascension);


        this.registerAllChecks();
    }

    /**
     * Only regen, crash, phase, noSlow and ascension, plus a new CheckListener, become Bukkit
     * listeners; the remaining checks are reached through their getters, for example by the packet
     * handlers. The constructor already calls this, and every further call registers the same
     * objects and another CheckListener again.
     */
    public void registerAllChecks() {
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(this.regen, Gucci.getInstance());
        pluginManager.registerEvents(this.crash, Gucci.getInstance());
        pluginManager.registerEvents(new CheckListener(), Gucci.getInstance());
        pluginManager.registerEvents(this.phase, Gucci.getInstance());
        pluginManager.registerEvents(this.noSlow, Gucci.getInstance());
        pluginManager.registerEvents(this.ascension, Gucci.getInstance());
    }

    /**
     * Matches getName case-insensitively, so "timer" and "Timer" both hit; returns null when
     * nothing matches.
     */
    public Check getCheck(String name) {
        for (Check check : this.checks) {
            if (check.getName().equalsIgnoreCase(name)) {
                return check;
            }
        }
        return null;
    }

    /**
     * Flips the flag in place, so two calls restore the original state.
     */
    public void toggleCheck(Check check) {
        check.setEnabled(!check.isEnabled());
    }

    public List<Check> getChecks() {
        return checks;
    }

    public BlockGlitch getBlockGlitch() {
        return blockGlitch;
    }

    public Crash getCrash() {
        return crash;
    }

    public FastBow getFastBow() {
        return fastBow;
    }

    public Regen getRegen() {
        return regen;
    }

    public FastClick getFastClick() {
        return fastClick;
    }

    public VClip getVclip() {
        return vclip;
    }

    public NoFall getNoFall() {
        return noFall;
    }

    public SpeedA getSpeedA() {
        return speedA;
    }

    public SpeedB getSpeedB() {
        return speedB;
    }

    public SpeedC getSpeedC() {
        return speedC;
    }

    public Timer getTimer() {
        return timer;
    }

    public Phase getPhase() {
        return phase;
    }

    public NoSlowDown getNoSlow() {
        return noSlow;
    }

    public Ascension getAscension() {
        return ascension;
    }
}
