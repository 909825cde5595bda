package app.geom;

import app.curve20.Tracker;
import app.path.Selection;
import app.render3.GridController;

/**
 * The task that sorts the see-through faces of one section of the grid again, for the compiled
 * state it was made from. As the rebuild task, executing it cancels it and every request still
 * waiting with it.
 */
public class PathRequest extends Tracker {

    public PathRequest(GridController context, double priority, Selection state) {
        super(context, priority, state);
    }
}
