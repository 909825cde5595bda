// Stand-in for the host engine's shared block-state properties: the boolean property of each side a block may connect on.
package app.search;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import app.curve7.BooleanProperty;
import app.geometry.Blocks;
import app2.Direction;

public final class BooleanProperties {

    public static final BooleanProperty northProperty = Blocks.NORTH_PROPERTY;
    public static final BooleanProperty southProperty = Blocks.SOUTH_PROPERTY;
    public static final BooleanProperty eastProperty = Blocks.EAST_PROPERTY;
    public static final BooleanProperty westProperty = Blocks.WEST_PROPERTY;
    public static final BooleanProperty upProperty = Blocks.UP_PROPERTY;
    public static final BooleanProperty downProperty = Blocks.DOWN_PROPERTY;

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
