package audio.resample;

import app5.Mob;
import app3.GoalFlag;
import app.curve10.BaseCurveFitter;

import java.util.EnumSet;

/**
 * A swimming mob's idle goal: while it is in water and wants to go nowhere, it swims to a random
 * spot up to RANGE blocks away on each axis.
 */
public class WaterWanderGoal extends BaseCurveFitter {

    public static final int RANGE = 8;

    private final Mob mob;

    public WaterWanderGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(GoalFlag.MOVE));
    }

    @Override
    public boolean computeActive() {
        return mob.isInWater() && !mob.getMoveControl().isMoving();
    }

    @Override
    public void reset() {
        mob.getMoveControl().moveTo(mob.getX() + offset(), mob.getY() + offset(), mob.getZ() + offset(), 1.0D);
    }

    private int offset() {
        return mob.getRandom().nextInt(2 * RANGE + 1) - RANGE;
    }
}
