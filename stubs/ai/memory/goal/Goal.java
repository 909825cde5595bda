// Stand-in for the host engine's AI goal: what a mob's goal selector starts, ticks and stops, and what it takes control of.
package ai.memory.goal;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app3.GoalFlag;
import app5.Mob;

import java.util.EnumSet;

public class Goal {

    protected final Mob mob;

    private final EnumSet<GoalFlag> flags = EnumSet.noneOf(GoalFlag.class);

    private boolean running;

    public Goal() {
        this(null, null);
    }

    public Goal(Mob mob, EnumSet<GoalFlag> flags) {
        this.mob = mob;
        if (flags != null) {
            this.flags.addAll(flags);
        }
    }

    public void setFlags(EnumSet<GoalFlag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<GoalFlag> getFlags() {
        return EnumSet.copyOf(flags);
    }

    /** Whether the goal may start: while its mob is alive. */
    public boolean canUse() {
        return mob == null || mob.isAlive();
    }

    public boolean canContinueToUse() {
        return canUse();
    }

    public boolean computeActive() {
        return canUse();
    }

    public boolean shouldContinue() {
        return canContinueToUse();
    }

    public boolean isValid() {
        return canUse();
    }

    public boolean canApply() {
        return canUse();
    }

    public boolean shouldNavigate() {
        return canUse();
    }

    public boolean canUpdatePath() {
        return canUse();
    }

    public boolean canSwim() {
        return mob != null && mob.isInWater();
    }

    public void start() {
        running = true;
    }

    /** Called when the goal starts, under the name goals override; the plain goal has nothing more to do. */
    public void reset() {
    }

    public void stop() {
        running = false;
    }

    public void refresh() {
        stop();
    }

    /** One tick of a running goal: goes on to the goal's other tick forms; the plain goal does nothing. */
    public void tick() {
        updateNodes();
    }

    public void updateNodes() {
        updateItems();
    }

    public void updateItems() {
    }

    /** Hooks of the sampling walk; the plain goal has nothing of its own to sample. */
    public void moveAlongPath(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void followPath(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void fillPath(CurveSampler sampler, CurveFlattener flattener) {
    }


    /** Whether the mob's navigation has reached the end of its path. */
    public boolean isCloseToGoal() {
        return mob != null && mob.getNavigation() != null && mob.getNavigation().isDone();
    }

    /** Whether the mob is stuck where it stands. */
    public boolean isBlocked() {
        return mob != null && mob.isStuck();
    }
}
