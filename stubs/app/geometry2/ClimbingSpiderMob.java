// Stand-in for the host engine's wall-climbing spider: here a pathfinding mob of its own kind.
package app.geometry2;

import app.search2.EntityType;

public class ClimbingSpiderMob extends app.path.World {

    public ClimbingSpiderMob() {
    }

    public ClimbingSpiderMob(EntityType<?> type, app.curve20.World world) {
        super(type, world);
    }
}
