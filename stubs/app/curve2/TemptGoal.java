// Stand-in for the host engine's goal that makes a mob follow a player who holds food it wants.
package app.curve2;

import ai.memory.goal.Goal;
import app5.Mob;

public class TemptGoal extends Goal {

    public TemptGoal(Mob mob, double speed) {
        super(mob, null);
    }
}
