// Stand-in for the host engine's goal that keeps a young animal near a grown one of its kind.
package app.sampling;

import ai.memory.goal.Goal;
import app5.Mob;

public class FollowParentGoal extends Goal {

    public FollowParentGoal(Mob mob) {
        super(mob, null);
    }
}
