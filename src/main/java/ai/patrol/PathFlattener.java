package ai.patrol;

import app.curve17.ActionWrapper;
import app.curve3.Painter;

/** The stages of one message kind of a set of stages, as {@link ActionWrapper} holds them. */
public class PathFlattener extends ActionWrapper {

    public PathFlattener(Painter painter) {
        super(painter);
    }
}
