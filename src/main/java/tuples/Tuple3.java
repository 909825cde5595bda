package tuples;

import java.io.Serializable;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.render.Point3;
import geometry.Vector;

/**
 * Three float components x, y and z, the base of the float vectors and points.
 */
public abstract class Tuple3 implements Serializable {

    public float x;

    public float y;

    public float z;

    public Tuple3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The first three values of the array. */
    public Tuple3(float[] values) {
        this(values[0], values[1], values[2]);
    }

    public Tuple3(Tuple3 other) {
        this(other.x, other.y, other.z);
    }

    public Tuple3(Point3 point) {
        this(point.x, point.y, point.z);
    }

    /** The double components of the vector, narrowed to float. */
    public Tuple3(Vector vector) {
        this((float) vector.x, (float) vector.y, (float) vector.z);
    }

    /** (0, 0, 0). */
    public Tuple3() {
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
