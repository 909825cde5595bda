// Stand-in for the host engine's rail shapes: straight along an axis, rising toward one side, or turning between two sides.
package app.math;

public enum ConnectionType {
    NORTH_SOUTH,
    EAST_WEST,
    ASCENDING_EAST,
    ASCENDING_WEST,
    ASCENDING_NORTH,
    ASCENDING_SOUTH,
    SOUTH_EAST,
    SOUTH_WEST,
    NORTH_WEST,
    NORTH_EAST;

    /** The names the detecting rail gives the shapes (straight, rising, then the turns). */
    public static final ConnectionType ALL = NORTH_SOUTH, CROSS = EAST_WEST, WEST = ASCENDING_EAST,
        SIDE = ASCENDING_WEST, DOWN = ASCENDING_NORTH, NONE = ASCENDING_SOUTH, EAST = SOUTH_EAST,
        SOUTH = SOUTH_WEST, UP = NORTH_WEST, NORTH = NORTH_EAST;
}
