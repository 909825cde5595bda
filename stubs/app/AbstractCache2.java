// Stand-in for the host engine's nearest attackable target goal: every few ticks a mob picks the nearest entity of a type that passes its conditions.
package app;

import java.util.function.Predicate;

import app.audio.resample.Creature;
import app.curve10.BaseCurveFitter;
import app.curve11.PathSearch;
import app5.Mob;

public class AbstractCache2<T> extends BaseCurveFitter {

    /** The mob that looks for a target, under the names subclasses use. */
    protected final Mob parent;

    protected final Mob mob;

    protected final Class<T> targetType;

    /** On average one call in this many looks for a target; 0 or less looks every time. */
    protected final int randomInterval;

    protected final boolean mustSee;

    protected final boolean mustReach;

    /** The conditions a target must pass. */
    protected final PathSearch matcher;

    /** The target found, under the names subclasses use. */
    protected Creature target;

    protected Creature cache;

    protected Creature flags;

    public AbstractCache2(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public AbstractCache2(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
            Predicate<Creature> filter) {
        this.parent = mob;
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.mustSee = mustSee;
        this.mustReach = mustReach;
        this.matcher = new PathSearch().setRange(16.0).setTargetFilter(filter);
    }

    @Override
    public boolean computeActive() {
        if (randomInterval > 0 && parent.getRandom().nextInt(randomInterval) != 0) {
            return false;
        }
        clearTarget();
        return target != null;
    }

    /** Goes on while the mob's target (the one it was given) still passes the conditions; not once the mob let it go. */
    @Override
    public boolean isActive2() {
        Creature current = parent.getTarget();
        return current != null && current.isAlive() && matcher.matches(parent, current);
    }

    /** Looks for the nearest entity of the target type in view that passes the conditions. */
    public void clearTarget() {
        Creature best = null;
        double bestDistance = Double.MAX_VALUE;
        if (parent.world != null) {
            for (Object candidate : parent.world.visible) {
                if (candidate == parent || !targetType.isInstance(candidate) || !(candidate instanceof Creature)) {
                    continue;
                }
                Creature creature = (Creature) candidate;
                if (!matcher.matches(parent, creature) || mustSee && !parent.getGrid().canSee(creature)) {
                    continue;
                }
                double distance = parent.distanceSqr(creature);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = creature;
                }
            }
        }
        target = best;
        cache = best;
        flags = best;
    }

    /** How far the goal looks for a target: the mob's follow range. */
    protected double createRoute() {
        return parent.getAttributeValue(app3.EffectType.FOLLOW_RANGE);
    }

    public void setTarget(Creature target) {
        this.target = target;
        this.cache = target;
        this.flags = target;
    }

    /** Starting the goal makes the target found the mob's target. */
    @Override
    public void reset() {
        parent.setTarget(target);
        super.reset();
    }

    /** Stopping the goal forgets the target. */
    @Override
    public void refresh() {
        parent.setTarget(null);
        target = null;
        cache = null;
        flags = null;
        super.refresh();
    }

    /** The speed the mob moves at while it goes for the target. */
    public double getMoveSpeed() {
        return parent.getMoveSpeed();
    }
}
