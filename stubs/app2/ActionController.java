// Stand-in for the host engine's entity that a controller drives: an entity with a control state.
package app2;

import app.curve20.World;
import app.render.Entity;
import app.search2.EntityType;

public class ActionController extends Entity {

    private int state;

    public ActionController() {
    }

    public ActionController(EntityType<?> type, World world) {
        super(type, world);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
