package app.geom;

/**
 * A point or vector in the plane. The arithmetic methods change this point and return it, so copy
 * first to keep the original: {@code a.copy().sub(b)}.
 */
public class Point2D {

    public float x;

    public float y;

    public Point2D() {
    }

    public Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Point2D(double x, double y) {
        this((float) x, (float) y);
    }

    public Point2D(Point2D other) {
        this(other.x, other.y);
    }

    public Point2D copy() {
        return new Point2D(x, y);
    }

    public Point2D set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Point2D add(Point2D other) {
        x += other.x;
        y += other.y;
        return this;
    }

    public Point2D sub(Point2D other) {
        x -= other.x;
        y -= other.y;
        return this;
    }

    public Point2D scale(float factor) {
        x *= factor;
        y *= factor;
        return this;
    }

    public float dot(Point2D other) {
        return x * other.x + y * other.y;
    }

    public float lengthSquared() {
        return x * x + y * y;
    }

    public float length() {
        return (float) Math.sqrt(lengthSquared());
    }

    /** How far along a ray from the other point this point lies: the distance between the two. */
    public float project(Point2D other) {
        return distanceTo(other);
    }

    public float distanceTo(Point2D other) {
        float dx = other.x - x;
        float dy = other.y - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point2D && ((Point2D) o).x == x && ((Point2D) o).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * Float.hashCode(x) + Float.hashCode(y);
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + "]";
    }
}
