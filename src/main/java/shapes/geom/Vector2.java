package shapes.geom;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import numeric.PointVector;

/** A vector, or point, of the plane: its x and y. */
public class Vector2 implements Coordinates {

    protected final double x;

    protected final double y;

    /** The origin. */
    public Vector2() {
        this(0.0, 0.0);
    }

    public Vector2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** The vector of the first two entries. */
    public Vector2(double[] v) {
        this(v[0], v[1]);
    }

    public Vector2(Vector2 v) {
        this(v.x, v.y);
    }

    public Vector2(Coordinates coordinates) {
        this(coordinates.getX(), coordinates.getY());
    }

    public Vector2(PointVector v) {
        this(v.toArray());
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    /** Without a walk of its own the vector hands the whole sample table over at once. */
    public void intersectCurve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
