package app.curve14;

import app.curve19.Keys;

/**
 * A set of stages, as the stages it registers see it: stages are built with the set they belong
 * to. {@link app.curve4.BaseMenu} is the one kind of set.
 */
public interface SplineEditorPanel {

    /** The kind of the route map that stages link. */
    Keys<Object> routeMap = Keys.ROOT;
}
