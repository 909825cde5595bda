// Stand-in for the host engine's shared block-state properties: the boolean property of each side a block may connect on.
package app.search;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import app.curve7.BooleanProperty;
import app.geometry.Blocks;
import app2.Direction;

public final class BooleanProperties {

    public static final BooleanProperty northProperty = Blocks.NORTH;
    public static final BooleanProperty southProperty = Blocks.SOUTH;
    public static final BooleanProperty eastProperty = Blocks.EAST;
    public static final BooleanProperty westProperty = new BooleanProperty("west");
    public static final BooleanProperty upProperty = new BooleanProperty("up");
    public static final BooleanProperty downProperty = new BooleanProperty("down");

    /** The property of each of the six sides. */
    public static final Map<Direction, BooleanProperty> propertyByDirection;

    static {
        Map<Direction, BooleanProperty> map = new EnumMap<>(Direction.class);
        map.put(Direction.NORTH, northProperty);
        map.put(Direction.EAST, eastProperty);
        map.put(Direction.SOUTH, southProperty);
        map.put(Direction.WEST, westProperty);
        map.put(Direction.UP, upProperty);
        map.put(Direction.DOWN, downProperty);
        propertyByDirection = Collections.unmodifiableMap(map);
    }

    private BooleanProperties() {
    }
}
