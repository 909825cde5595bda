// Stand-in for the host engine's pathfinding mob, as the steering, path and target code names it.
package app.path;

import app.search2.EntityType;
import app5.Mob;

public class World extends Mob {

    public World() {
    }

    public World(EntityType<?> type, app.curve20.World world) {
        super(type, world);
    }
}
