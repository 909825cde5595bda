/*
 * Represents a three-component float vector on top of Tuple3, with length, dot, cross,
 * normalization and angle operations that read and write the inherited x, y and z fields in place.
 * flatten walks the shared SampleTable.points from index 0. For each step it picks a sample window
 * and a value from InterpolationSearch's tolerance, phase and mode, and passes windows that fit
 * inside the sample count to InterpolationSearch.wrap.
 */
package inventory;

import lib.base.core.Profiler;
import lib.base.core.state.Phase;
import lib.base.core.state.Mode;
import lib.base.core.math.MathUtil;

import java.io.Serializable;

import tuples.Tuple3;

import geometry.Vector;

import app.render.Point3;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Vector3 extends Tuple3 implements Serializable {
    private static String[] lookupTable;
    public static final long serialVersionUID = -7031930069184524614L;

    public Vector3(float x, float y, float z) {
        super(x, y, z);
    }

    public Vector3(float[] fArr) {
        super(fArr);
    }

    public Vector3(Vector3 vector3) {
        super(vector3);
    }

    public Vector3(Point3 point3) {
        super(point3);
    }

    public Vector3(Tuple3 tuple3) {
        super(tuple3);
    }

    public Vector3(Vector vector) {
        super(vector);
    }

    public Vector3() {
    }

    /**
     * Skips the square root, so it suits comparing lengths; for (3,0,4) it gives 25 where length
     * gives 5.
     */
    public final float lengthSquared() {
        return (this.x * this.x) + (this.y * this.y) + (this.z * this.z);
    }

    public final float length() {
        return (float) Math.sqrt((double) ((this.x * this.x) + (this.y * this.y) + (this.z * this.z)));
    }

    /**
     * crossX and crossY are held in locals because this may be v1 or v2. z can be written first
     * since its formula reads only the x and y components, which are still unchanged at that
     * point.
     */
    public final void cross(Vector3 v1, Vector3 v2) {
        float crossX = (v1.y * v2.z) - (v1.z * v2.y);
        float crossY = (v2.x * v1.z) - (v2.z * v1.x);
        this.z = (v1.x * v2.y) - (v1.y * v2.x);
        this.x = crossX;
        this.y = crossY;
    }

    public final float dot(Vector3 vector3) {
        return (this.x * vector3.x) + (this.y * vector3.y) + (this.z * vector3.z);
    }

    public final void setNormalized(Vector3 vector3) {
        // Works in double and casts the reciprocal back to float; for (3,0,4) the factor is 0.2,
        // giving (0.6,0,0.8). A zero vector gives an infinite factor and NaN components.
        float sqrt = (float) (1.0d / Math.sqrt((double) (((vector3.x * vector3.x) + (vector3.y * vector3.y)) + (vector3.z * vector3.z))));
        this.x = vector3.x * sqrt;
        this.y = vector3.y * sqrt;
        this.z = vector3.z * sqrt;
    }

    public final void normalize() {
        float sqrt = (float) (1.0d / Math.sqrt((double) ((this.x * this.x) + (this.y * this.y) + (this.z * this.z))));
        this.x *= sqrt;
        this.y *= sqrt;
        this.z *= sqrt;
    }

    public final float angle(Vector3 vector3) {
        // Rounding can push the ratio slightly outside [-1,1], where acos would return NaN, so it
        // is clamped first. For (1,0,0) and (0,1,0) the ratio is 0 and the result is π/2. A
        // zero-length vector makes the ratio NaN, which passes both checks unchanged.
        double dot = dot(vector3) / (length() * vector3.length());
        if (dot < -1.0d) {
            dot = -1.0d;
        } else if (dot > 1.0d) {
            dot = 1.0d;
        }
        return (float) Math.acos(dot);
    }

    @Override
    public void flatten(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // A zero tolerance hands this vector and the sampler to wrap and skips the sample walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, end is advanced over the following samples that lie below the
                // first one, and the value stays at the first sample.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE the window spans toInt(tolerance) samples from start; with tolerance 4
                // and start 0, end is 3 and next is points[3].
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }
            boolean found = false;
            // A window running past the last sample is not passed on, and the loop then ends
            // because start moves beyond count - 1.
            if (end < count) {
                // Blend the sample with the next one unless blending is off
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // found holds only in PENDING phase, when the sample at start lies below the first
                // sample.
                found = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || found) {
                    InterpolationSearch.wrap(curveSampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            if (InterpolationSearch.phase == Phase.ACTIVE || found) {
                // start moves past end in DIRECT mode or when a lookup matched, otherwise one
                // sample on.
                start = end + 1;
            } else {
                start++;
            }
            // Stops once start passes the last index, whether it moved by one or jumped past a
            // window.
            if (start > count - 1) {
                return;
            }
        }
    }
}
