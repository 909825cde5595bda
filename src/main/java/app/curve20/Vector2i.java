/*
 * Holds a mutable pair of int coordinates and offers in-place arithmetic, clamping and copy
 * helpers. The set-prefixed forms take operands and write the result into this instance. The bare
 * verbs change this instance in place, so callers reuse instances rather than getting new ones
 * back. walkTowards steps a sample index through SampleTable.points. At each step it picks a
 * target value from the search mode and phase, then hands a span or a single sample to
 * InterpolationSearch.wrap. It stops when the index passes the last sample.
 */
package app.curve20;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.Serializable;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class Vector2i implements Serializable, Cloneable {

    public int x;

    public int y;

    public Vector2i(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Only indices 0 and 1 are read, so the array needs at least two elements or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public Vector2i(int[] values) {
        this.x = values[0];
        this.y = values[1];
    }

    public Vector2i(Vector2i other) {
        this.x = other.x;
        this.y = other.y;
    }

    public Vector2i() {
        this.x = 0;
        this.y = 0;
    }

    public static final long serialVersionUID = -3555701650170169638L;

    public final void set(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void set(int[] values) {
        this.x = values[0];
        this.y = values[1];
    }

    public final void set(Vector2i other) {
        this.x = other.x;
        this.y = other.y;
    }

    /**
     * target needs room for two ints; x goes to index 0 and y to index 1.
     */
    public final void toArray(int[] target) {
        target[0] = this.x;
        target[1] = this.y;
    }

    public final void copyTo(Vector2i target) {
        target.x = this.x;
        target.y = this.y;
    }

    public final void setSum(Vector2i first, Vector2i second) {
        this.x = first.x + second.x;
        this.y = first.y + second.y;
    }

    public final void add(Vector2i other) {
        this.x += other.x;
        this.y += other.y;
    }

    public final void setDifference(Vector2i first, Vector2i second) {
        this.x = first.x - second.x;
        this.y = first.y - second.y;
    }

    public final void subtract(Vector2i other) {
        this.x -= other.x;
        this.y -= other.y;
    }

    public final void setNegated(Vector2i other) {
        this.x = -other.x;
        this.y = -other.y;
    }

    public final void negate() {
        this.x = -this.x;
        this.y = -this.y;
    }

    public final void setScaled(int factor, Vector2i other) {
        this.x = factor * other.x;
        this.y = factor * other.y;
    }

    public final void scale(int factor) {
        this.x *= factor;
        this.y *= factor;
    }

    /**
     * Computes factor times scaled plus offset, e.g. factor 2, scaled (1,3), offset (4,0) gives
     * (6,6); int overflow wraps silently.
     */
    public final void setScaledSum(int factor, Vector2i scaled, Vector2i offset) {
        this.x = factor * scaled.x + offset.x;
        this.y = factor * scaled.y + offset.y;
    }

    /**
     * Same formula as setScaledSum, but with this vector as the scaled operand.
     */
    public final void scaleAndAdd(int factor, Vector2i offset) {
        this.x = factor * this.x + offset.x;
        this.y = factor * this.y + offset.y;
    }

    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ")";
    }

    @Override
    public boolean equals(Object obj) {
        // Casting null succeeds, so a null argument fails on reading other.x and is caught as
        // NullPointerException; a non-Vector2i fails the cast. Any subclass instance with equal
        // coordinates counts as equal.
        try {
            Vector2i other = (Vector2i) obj;
            return this.x == other.x && this.y == other.y;
        } catch (NullPointerException e) {
            return false;
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;

        // Working in long keeps (31 + x) * 31 + y from overflowing; e.g. x=1, y=2 gives 32*31+2 =
        // 994, and folding the high 32 bits leaves 994.
        long hash = prime * 1L + x;
        hash = hash * prime + y;
        hash = hash ^ (hash >> 32);

        return (int) hash;
    }

    /**
     * The same low and high bounds apply to both axes, with high tested first; with low 0 and high
     * 10, source (-3, 15) becomes (0, 10).
     */
    public final void setClamped(int low, int high, Vector2i source) {
        if (source.x > high) {
            this.x = high;
        } else if (source.x < low) {
            this.x = low;
        } else {
            this.x = source.x;
        }
        if (source.y > high) {
            this.y = high;
        } else if (source.y < low) {
            this.y = low;
        } else {
            this.y = source.y;
        }
    }

    /**
     * Raises each component to at least bound, a componentwise maximum with bound; e.g. bound 0
     * turns (-2, 5) into (0, 5).
     */
    public final void setMax(int bound, Vector2i source) {
        if (source.x < bound) {
            this.x = bound;
        } else {
            this.x = source.x;
        }
        if (source.y < bound) {
            this.y = bound;
        } else {
            this.y = source.y;
        }
    }

    /**
     * Lowers each component to at most bound, a componentwise minimum with bound.
     */
    public final void setMin(int bound, Vector2i source) {
        if (source.x > bound) {
            this.x = bound;
        } else {
            this.x = source.x;
        }
        if (source.y > bound) {
            this.y = bound;
        } else {
            this.y = source.y;
        }
    }

    public final void clamp(int low, int high) {
        if (this.x > high) {
            this.x = high;
        } else if (this.x < low) {
            this.x = low;
        }
        if (this.y > high) {
            this.y = high;
        } else if (this.y < low) {
            this.y = low;
        }
    }

    /**
     * Math.abs returns Integer.MIN_VALUE unchanged, so that component stays negative.
     */
    public final void setAbsOf(Vector2i other) {
        this.x = Math.abs(other.x);
        this.y = Math.abs(other.y);
    }

    public final void max(int bound) {
        if (this.x < bound) {
            this.x = bound;
        }
        if (this.y < bound) {
            this.y = bound;
        }
    }

    public final void min(int bound) {
        if (this.x > bound) {
            this.x = bound;
        }
        if (this.y > bound) {
            this.y = bound;
        }
    }

    public final void abs() {
        this.x = Math.abs(this.x);
        this.y = Math.abs(this.y);
    }

    @Override
    public Object clone() {
        Object copy;
        try {
            // Object.clone makes a field-by-field copy of the same runtime subclass; because the
            // class implements Cloneable the checked exception is only wrapped.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
        return copy;
    }

    public final int getX() {
        return this.x;
    }

    public final void setX(int value) {
        this.x = value;
    }

    public final int getY() {
        return this.y;
    }

    public final void setY(int value) {
        this.y = value;
    }

    public void walkTowards(CurveSampler sampler, CurveFlattener flattener) {
        // Without a tolerance the whole vector is wrapped in one step
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        // start is the first sample index not yet handled; count is the number of samples reported
        // by CurveSampler.
        int start = 0;
        int count = CurveSampler.count();

        // center is the first sample value and stays fixed for the whole walk.
        double center = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double boundary = 0.0;
            int col;
            double target;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is scaled by 0.001 here, e.g. center 5.0 and tolerance 200 give
                // boundary 4.8.
                boundary = center - InterpolationSearch.tolerance * 0.001;
                col = start;
                // Skip the samples that are still below the center value
                while (col < count - 1
                        && SampleTable.points[col + 1] < center) {
                    col++;
                }
                target = center;
                end = col;
            } else {
                // In the active phase the span covers tolerance samples from start, e.g. tolerance
                // 4 and start 2 give indices 2 to 5; boundary stays 0.0 when that end is past the
                // last sample.
                col = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                target = SampleTable.points[start];
                end = col;
                if (col < count) {
                    boundary = SampleTable.points[col];
                }
            }

            int next;
            // A span ending past the samples is not wrapped; the active phase just jumps beyond
            // it.
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // Pick the target value according to the search mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        target = 0.5 * (boundary + target);
                    } else {
                        target = boundary;
                    }
                }
                // The active phase, or a pending phase whose span begins below center, wraps the
                // whole span and moves past it; otherwise only the current sampler is wrapped and
                // the index advances by one.
                if (InterpolationSearch.phase == Phase.ACTIVE
                        || InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < center) {
                    InterpolationSearch.wrap(sampler, target, start, end);
                    next = end + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), target, 0.0);
                    next = start + 1;
                }
            }
            start = next;
            // The walk ends once the next index passes the last sample, count - 1.
            if (next > count - 1) {
                return;
            }
        }
    }
}
