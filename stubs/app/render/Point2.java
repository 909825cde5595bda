// Stand-in for the host engine's path point: a block position on a path, with the costs the path
// finder keeps for it and the point it was reached from.
package app.render;

import app.codec.AttributeKind;

public class Point2 {

    public final int x;

    public final int y;

    public final int z;

    /** The point this one was reached from. */
    public Point2 parent;

    /** The distance walked from the start to here. */
    public float pathLength;

    /** The cost of reaching this point, and the estimate of the rest of the way, and their sum. */
    public float cost;

    public float heuristic;

    public float totalCost;

    /** The extra cost of stepping onto this point. */
    public float penalty;

    /** Whether the path finder is done with this point. */
    public boolean closed;

    public AttributeKind kind;

    /** Where the point sits in the open set, -1 when it is not in it. */
    public int index = -1;

    public Point2(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean isOpen() {
        return index >= 0;
    }

    public float distanceTo(Point2 other) {
        float dx = other.x - x;
        float dy = other.y - y;
        float dz = other.z - z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public float distanceToSq(Point2 other) {
        float dx = other.x - x;
        float dy = other.y - y;
        float dz = other.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float distanceSquared(Point2 other) {
        return distanceToSq(other);
    }

    public float manhattanDistance(Point2 other) {
        return gridDistanceTo(other);
    }

    /** The distance counted in whole steps along the axes. */
    public float gridDistanceTo(Point2 other) {
        return Math.abs(other.x - x) + Math.abs(other.y - y) + Math.abs(other.z - z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point2 && ((Point2) o).x == x && ((Point2) o).y == y && ((Point2) o).z == z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return "Node{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
