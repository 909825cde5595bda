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
    NORTH_EAST
}
