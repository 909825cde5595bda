package app.curve13;

import java.util.Arrays;

import app.render.Point3;

/**
 * A path through six knots, A to F in order.
 */
public class Spline {

    /** The spline whose knots all lie at the origin. */
    public static final Spline DEFAULT = new Spline(Point3.ZERO, Point3.ZERO, Point3.ZERO, Point3.ZERO, Point3.ZERO, Point3.ZERO);

    private final Point3[] knots;

    public Spline(Point3 knotA, Point3 knotB, Point3 knotC, Point3 knotD, Point3 knotE, Point3 knotF) {
        this.knots = new Point3[] {knotA, knotB, knotC, knotD, knotE, knotF};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Spline && Arrays.equals(knots, ((Spline) o).knots);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(knots);
    }
}
