// Stand-in for the host engine's hostile mob kind that a mob's block sensor keeps as the one it flees (a pathfinding mob).
package app8;

import app.curve20.World;
import app.search2.EntityType;

public class ScrollableWidget extends app.path.World {

    public ScrollableWidget(EntityType<?> type, World world) {
        super(type, world);
    }
}
