package app.render;

/**
 * A point in space with float coordinates.
 */
public class Point3 {

    /** The origin. */
    public static final Point3 ZERO = new Point3(0.0F, 0.0F, 0.0F);

    public final float x;

    public final float y;

    public final float z;

    public Point3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point3 && ((Point3) o).x == x && ((Point3) o).y == y && ((Point3) o).z == z;
    }

    @Override
    public int hashCode() {
        return (Float.hashCode(x) * 31 + Float.hashCode(y)) * 31 + Float.hashCode(z);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
