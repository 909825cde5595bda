// Stand-in for the host engine's villager, as the trade, route and work-site code names it.
package app.audio.resample2;

import app.search2.EntityType;
import app5.Mob;

public class Grid extends Mob {

    public Grid() {
    }

    public Grid(EntityType<?> type, app.curve20.World world) {
        super(type, world);
    }
}
