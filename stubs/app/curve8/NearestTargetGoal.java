// Stand-in for the host engine's goal that picks the nearest entity of a class within a range, to look at, chase or flee.
package app.curve8;

import ai.memory.goal.Goal;
import app.render.Entity;
import app5.Mob;

import java.util.function.Predicate;

public class NearestTargetGoal<T> extends Goal {

    protected final Class<? extends T> targetClass;

    protected final float range;

    protected final float probability;

    protected final double walkSpeed;

    protected final double sprintSpeed;

    protected final Predicate<T> filter;

    protected T target;

    public NearestTargetGoal(Mob mob, Class<? extends T> targetClass, float range) {
        this(mob, targetClass, range, 1.0F);
    }

    /** Picks a target only in the given fraction of the checks. */
    public NearestTargetGoal(Mob mob, Class<? extends T> targetClass, float range, float probability) {
        this(mob, targetClass, range, probability, 1.0D, 1.0D, t -> true);
    }

    /** Moves at the walk speed while the target is far and at the sprint speed when it is near. */
    public NearestTargetGoal(Mob mob, Class<? extends T> targetClass, float range, double walkSpeed, double sprintSpeed,
                             Predicate<T> filter) {
        this(mob, targetClass, range, 1.0F, walkSpeed, sprintSpeed, filter);
    }

    private NearestTargetGoal(Mob mob, Class<? extends T> targetClass, float range, float probability, double walkSpeed,
                              double sprintSpeed, Predicate<T> filter) {
        super(mob, null);
        this.targetClass = targetClass;
        this.range = range;
        this.probability = probability;
        this.walkSpeed = walkSpeed;
        this.sprintSpeed = sprintSpeed;
        this.filter = filter;
    }

    /** Takes the candidate as target when it is of the class, passes the filter and is within range. */
    public boolean offer(T candidate) {
        if (!targetClass.isInstance(candidate) || !filter.test(candidate)) {
            return false;
        }
        if (mob != null && candidate instanceof Entity && mob.distanceTo((Entity) candidate) > range) {
            return false;
        }
        this.target = candidate;
        return true;
    }

    @Override
    public void stop() {
        super.stop();
        this.target = null;
    }
}
