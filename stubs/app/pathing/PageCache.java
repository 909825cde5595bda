// Stand-in for the host engine's directional block: the facing property its states carry, one of the six sides.
package app.pathing;

import java.util.Arrays;

import app2.Direction;
import app2.Property;

public class PageCache {

    /** The side the block faces. */
    public static final Property<Direction> KEY_PAGE = new Property<>("facing", Arrays.asList(
            Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));

    public static final Property<Direction> DIRECTION = KEY_PAGE;

    protected PageCache() {
    }
}
