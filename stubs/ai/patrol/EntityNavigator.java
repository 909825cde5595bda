// Stand-in for the host engine's random stroll goal: every so often a mob walks to a random spot near it.
package ai.patrol;

import ai.memory.goal.Goal;
import app.curve18.Vec3;
import app5.Mob;

public class EntityNavigator extends Goal {

    /** The mob that strolls, under the name subclasses use. */
    protected final Mob level;

    protected final double speed;

    protected final int interval;

    protected final boolean checkNoActionTime;

    protected Vec3 wanted;

    private boolean forceTrigger;

    private int priority;

    public EntityNavigator(Mob mob, double speed) {
        this(mob, speed, 120);
    }

    public EntityNavigator(Mob mob, double speed, int interval) {
        this(mob, speed, interval, true);
    }

    public EntityNavigator(Mob mob, double speed, int interval, boolean checkNoActionTime) {
        super(mob, null);
        this.level = mob;
        this.speed = speed;
        this.interval = interval;
        this.checkNoActionTime = checkNoActionTime;
    }

    /** Sets the priority the goal is known by. */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    /** Starts a stroll on the next check, whatever the interval. */
    public void setArrived() {
        this.forceTrigger = true;
    }

    /**
     * A random spot up to 10 blocks away sideways and 7 up or down, or null when the mob has no
     * world to walk in or the spot lies outside the mob's area.
     */
    public Vec3 findPath() {
        if (mob == null) {
            return null;
        }
        Vec3 spot = new Vec3(mob.getX() + mob.getRandom().nextInt(21) - 10, mob.getY() + mob.getRandom().nextInt(15) - 7,
                mob.getZ() + mob.getRandom().nextInt(21) - 10);
        return !(mob instanceof app.path.World) || ((app.path.World) mob).isInArea(spot) ? spot : null;
    }

    /** The host's asking, starting and going on of the goal reach computeActive, reset and isActive2. */
    @Override
    public boolean canUse() {
        return computeActive();
    }

    @Override
    public boolean canContinueToUse() {
        return isActive2();
    }

    @Override
    public void start() {
        super.start();
        reset();
    }

    /** Whether to stroll now: when forced, or once in {@code interval} checks on average. */
    @Override
    public boolean computeActive() {
        if (mob == null || mob.isPassenger()) {
            return false;
        }
        if (!forceTrigger && mob.getRandom().nextInt(Math.max(1, interval)) != 0) {
            return false;
        }
        Vec3 target = findPath();
        if (target == null) {
            return false;
        }
        this.wanted = target;
        this.forceTrigger = false;
        return true;
    }

    public boolean isActive2() {
        return mob != null && !mob.getNavigation().isDone();
    }

    @Override
    public void reset() {
        super.reset();
        mob.getNavigation().moveTo(wanted.x, wanted.y, wanted.z, speed);
    }

    @Override
    public void stop() {
        super.stop();
        if (mob != null) {
            mob.getNavigation().stop();
        }
    }
}
