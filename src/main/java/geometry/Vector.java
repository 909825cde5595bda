package geometry;

/**
 * Three double components x, y and z of a vector.
 */
public class Vector {

    public double x;

    public double y;

    public double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
