package app.curve3;

import java.io.Serializable;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.geom.Vector4;
import app.math.InterpolationSearch;

/**
 * Four float components qx, qy, qz and qw, the base of the quaternions and four-component points.
 */
public abstract class Tuple4 implements Serializable {

    public float qx;

    public float qy;

    public float qz;

    public float qw;

    public Tuple4(float x, float y, float z, float w) {
        this.qx = x;
        this.qy = y;
        this.qz = z;
        this.qw = w;
    }

    /** The first four values of the array. */
    public Tuple4(float[] values) {
        this(values[0], values[1], values[2], values[3]);
    }

    public Tuple4(Tuple4 other) {
        this(other.qx, other.qy, other.qz, other.qw);
    }

    public Tuple4(Vector4 vector) {
        this(vector.x, vector.y, vector.z, vector.w);
    }

    /** (0, 0, 0, 0). */
    public Tuple4() {
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
