package app.curve13;

import java.util.Arrays;
import java.util.List;

import app.render.Point3;

/**
 * A path through six knots, A to F in order: at t from 0 to 1 it runs along the straight pieces
 * between the knots, each piece taking an equal share of t.
 */
public class Spline {

    /** The spline whose knots all lie at the origin. */
    public static final Spline DEFAULT = new Spline(Point3.ZERO, Point3.ZERO, Point3.ZERO, Point3.ZERO, Point3.ZERO, Point3.ZERO);

    private final Point3[] knots;

    public Spline(Point3 knotA, Point3 knotB, Point3 knotC, Point3 knotD, Point3 knotE, Point3 knotF) {
        this.knots = new Point3[] {knotA, knotB, knotC, knotD, knotE, knotF};
    }

    public List<Point3> getKnots() {
        return Arrays.asList(knots.clone());
    }

    public Point3 getKnot(int index) {
        return knots[index];
    }

    /** The point at t, clamped to 0 .. 1. */
    public Point3 pointAt(float t) {
        float clamped = Math.max(0.0F, Math.min(1.0F, t));
        float scaled = clamped * (knots.length - 1);
        int piece = Math.min((int) scaled, knots.length - 2);
        float f = scaled - piece;
        Point3 a = knots[piece];
        Point3 b = knots[piece + 1];
        return new Point3(a.x + (b.x - a.x) * f, a.y + (b.y - a.y) * f, a.z + (b.z - a.z) * f);
    }

    /** The length of the path along its pieces. */
    public float length() {
        float total = 0.0F;
        for (int i = 0; i + 1 < knots.length; i++) {
            total += knots[i].distance(knots[i + 1]);
        }
        return total;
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
