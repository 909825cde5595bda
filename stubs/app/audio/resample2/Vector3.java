// Stand-in for the host engine's double vector as renderers use it: three double coordinates.
package app.audio.resample2;

public class Vector3 {

    public final double x;
    public final double y;
    public final double z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The coordinates as floats, as model transforms read them. */
    public float getX() {
        return (float) x;
    }

    public float getY() {
        return (float) y;
    }

    public float getZ() {
        return (float) z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
