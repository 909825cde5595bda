// Stand-in for the host engine's pathfinding mob, as the creature model, path costs and node evaluator name it.
package app.ai.goal;

import app.curve.fit.MovingEntity;
import app.curve20.World;
import app.search2.EntityType;

public class Environment extends MovingEntity {

    public Environment(EntityType<? extends Environment> type, World world) {
        super(type, world);
    }
}
