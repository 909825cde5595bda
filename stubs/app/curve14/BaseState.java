// Stand-in for the host engine's spell goal of a spellcasting mob, under the names the debuff spell goal gives its hooks.
package app.curve14;

import ai.memory.goal.BaseRenderer;
import app.audio.resample.Creature;
import app.curve.DrawContext;
import app.curve18.CurveSampler;
import app.curve5.CreatureEntity;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import entity.EntityClass;

/**
 * The spell goal of {@link BaseRenderer}: the host asks it whether it may start (hasValidState),
 * starts it (captureState), and after the warm-up (getPriority, ticks) casts (register); the next
 * cast waits getMaxAge ticks.
 */
public abstract class BaseState extends BaseRenderer {

    public BaseState(CreatureEntity caster) {
        super(caster);
    }

    /** Whether the goal may start: while the caster has a living target. */
    public boolean hasValidState() {
        Creature target = ((CreatureEntity) caster).getTarget();
        return target != null && target.isAlive();
    }

    /** The host's check whether the goal may start. */
    @Override
    public boolean canUse() {
        return hasValidState();
    }

    /** A started goal goes on while the caster's target lives and the warm-up lasts. */
    @Override
    public boolean canContinueToUse() {
        Creature target = ((CreatureEntity) caster).getTarget();
        return target != null && target.isAlive() && warmup > 0;
    }

    /** The host's start of the goal: on to captureState. */
    @Override
    public void start() {
        captureState();
    }

    /** Starts the goal. */
    public void captureState() {
        super.start();
    }

    /** @return the ticks from the start of the goal to the cast */
    public abstract int getPriority();

    /** @return the ticks from one cast to the next */
    public abstract int getMaxAge();

    /** Casts the spell. */
    public abstract void register();

    /** @return the sound played when the goal starts */
    public abstract DrawContext getDefaultType();

    /** @return the spell this goal casts */
    public abstract EntityClass getEntityClass();

    @Override
    public int getLineWidth() {
        return getPriority();
    }

    @Override
    public int getSegmentLimit() {
        return getMaxAge();
    }

    @Override
    public void drawCurves() {
        register();
    }

    @Override
    public DrawContext getPalette() {
        return getDefaultType();
    }

    @Override
    public EntityClass getBounds() {
        return getEntityClass();
    }

    /** Without a walk of its own a spell goal hands the whole sample table over at once. */
    public void drawSpline(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
