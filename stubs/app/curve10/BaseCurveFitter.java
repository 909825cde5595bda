// Stand-in for the host engine's AI goal base class: a goal that a mob's goal selector starts, ticks and stops.
package app.curve10;

import java.util.EnumSet;

import ai.memory.goal.Goal;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app3.GoalFlag;

/**
 * The selector asks computeActive whether to start a goal, then calls reset (start), one of the
 * tick methods while the goal goes on, and refresh (stop). The checks for going on default to
 * asking computeActive again; subclasses override whichever of them they use.
 */
public abstract class BaseCurveFitter extends Goal {

    private EnumSet<GoalFlag> flags = EnumSet.noneOf(GoalFlag.class);

    private boolean interruptable = true;

    /** Whether the goal can start now. */
    public abstract boolean computeActive();

    /** The host's question whether to start the goal: computeActive answers it. */
    @Override
    public boolean canUse() {
        return computeActive();
    }

    @Override
    public boolean canContinueToUse() {
        return shouldContinue();
    }

    /** The host's start and stop of the goal reach reset and refresh. */
    @Override
    public void start() {
        super.start();
        reset();
    }

    @Override
    public void stop() {
        super.stop();
        refresh();
    }

    /** Whether a running goal goes on: by default as long as it could start. */
    public boolean isActive2() {
        return computeActive();
    }

    /** The host's check whether a running goal goes on: on through the names goals override it under. */
    public boolean shouldContinue() {
        return canContinue();
    }

    public boolean canContinue() {
        return stillActive();
    }

    public boolean stillActive() {
        return isActive2();
    }

    /** Whether a goal of higher priority may replace this one while it runs. */
    public boolean isValid() {
        return interruptable;
    }

    /** Called when the goal starts. */
    public void reset() {
    }

    /** Called when the goal stops. */
    public void refresh() {
    }

    /** Called each tick while the goal runs, at the end of the chain of tick names. */
    public void update3() {
    }

    /** The host's tick of a running goal: on through the other names goals override it under. */
    public void tick() {
        update();
    }

    public void update() {
        updateTask();
    }

    public void updateTask() {
        update3();
    }

    public void setFlags(EnumSet<GoalFlag> flags) {
        this.flags = EnumSet.copyOf(flags);
    }

    public EnumSet<GoalFlag> getFlags() {
        return flags;
    }

    /** Without a walk of its own a goal hands the whole sample table over at once. */
    public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
        fitSegment(sampler, flattener);
    }
}
