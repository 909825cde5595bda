package app.curve10;

import app.geom.Point2D;

/**
 * A straight segment from a start point to an end point.
 */
public class Segment {

    private final Point2D start;
    private final Point2D end;

    public Segment(Point2D start, Point2D end) {
        this.start = start.copy();
        this.end = end.copy();
    }

    public Segment(float x1, float y1, float x2, float y2) {
        this(new Point2D(x1, y1), new Point2D(x2, y2));
    }

    public float getX1() {
        return start.x;
    }

    public float getY1() {
        return start.y;
    }

    public float getX2() {
        return end.x;
    }

    public float getY2() {
        return end.y;
    }

    /** The start point, where the parameter along the segment is 0. */
    public Point2D startParam() {
        return start.copy();
    }

    public float dx() {
        return end.x - start.x;
    }

    public float dy() {
        return end.y - start.y;
    }

    public float length() {
        return (float) Math.sqrt(lengthSquared());
    }

    public float lengthSquared() {
        return dx() * dx() + dy() * dy();
    }

    /**
     * Writes into result the foot of the perpendicular from point onto the line through the
     * segment. A segment of length zero projects everything onto its start.
     */
    public void project(Point2D point, Point2D result) {
        float lengthSquared = lengthSquared();
        if (lengthSquared == 0.0F) {
            result.set(start.x, start.y);
            return;
        }
        float t = ((point.x - start.x) * dx() + (point.y - start.y) * dy()) / lengthSquared;
        result.set(start.x + t * dx(), start.y + t * dy());
    }

    /** The point of the segment nearest to point. */
    public Point2D closestPoint(Point2D point) {
        float lengthSquared = lengthSquared();
        if (lengthSquared == 0.0F) {
            return start.copy();
        }
        float t = ((point.x - start.x) * dx() + (point.y - start.y) * dy()) / lengthSquared;
        t = Math.max(0.0F, Math.min(1.0F, t));
        return new Point2D(start.x + t * dx(), start.y + t * dy());
    }

    /** The squared distance from point to the nearest point of the segment. */
    public float distanceSquared(Point2D point) {
        Point2D closest = closestPoint(point);
        float x = closest.x - point.x;
        float y = closest.y - point.y;
        return x * x + y * y;
    }

    public float distanceTo(Point2D point) {
        return (float) Math.sqrt(distanceSquared(point));
    }

    /**
     * Where the lines through the two segments cross; with limit, only a crossing that lies on
     * both segments counts. Null for parallel lines or a crossing outside the limit.
     */
    public Point2D intersect(Segment other, boolean limit) {
        float d = dx() * other.dy() - dy() * other.dx();
        if (d == 0.0F) {
            return null;
        }
        float ax = other.start.x - start.x;
        float ay = other.start.y - start.y;
        float u = (ax * other.dy() - ay * other.dx()) / d;
        float v = (ax * dy() - ay * dx()) / d;
        if (limit && (u < 0.0F || u > 1.0F || v < 0.0F || v > 1.0F)) {
            return null;
        }
        return new Point2D(start.x + u * dx(), start.y + u * dy());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Segment)) {
            return false;
        }
        Segment s = (Segment) o;
        return start.equals(s.start) && end.equals(s.end);
    }

    @Override
    public int hashCode() {
        return 31 * start.hashCode() + end.hashCode();
    }

    @Override
    public String toString() {
        return "[Segment " + start + " - " + end + "]";
    }
}
