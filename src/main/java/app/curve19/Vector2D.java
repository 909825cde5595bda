/*
 * A mutable 2D point of doubles with distance, normalization, box clamping and random placement
 * inside a box. measureSteps and isReachable probe a SpatialIndex column at the point, and
 * simplifyPath walks SampleTable.points in runs, passing each run or single sample to
 * InterpolationSearch.wrap according to the shared static tolerance, phase and mode.
 */
package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve3.CurveFitConfig;

import app.curve10.MutableBlockPos;

import app2.Direction;

import app4.MathHelper;
import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Vector2D {
    private double posX;
    private double posY;

    public Vector2D() {
    }

    public double distanceTo(Vector2D o) {
        double dx = this.posX - o.posX;
        double dy = this.posY - o.posY;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * A zero-length vector makes both coordinates NaN, because each becomes 0.0 / 0.0.
     */
    public void normalize() {
        double len = this.length();
        this.posX /= len;
        this.posY /= len;
    }

    public float length() {
        return MathHelper.sqrt(this.posX * this.posX + this.posY * this.posY);
    }

    public void subtract(Vector2D o) {
        this.posX -= o.posX;
        this.posY -= o.posY;
    }

    /**
     * Each axis is clamped on its own and the result is true if either moved; for example (5, -1)
     * in the box 0..3 becomes (3, 0) and returns true.
     */
    public boolean clipToBounds(double minX, double minY, double maxX, double maxY) {
        boolean changed = false;
        if (this.posX < minX) { changed = true; this.posX = minX; }
        else if (this.posX > maxX) { changed = true; this.posX = maxX; }
        if (this.posY < minY) { changed = true; this.posY = minY; }
        else if (this.posY > maxY) { changed = true; this.posY = maxY; }
        return changed;
    }

    // Scans the column down from maxSteps + 1 and returns one above the first entry that is
    // occupied while the two entries before it are free
    public int measureSteps(SpatialIndex index, int maxSteps) {
        MutableBlockPos mutablePos = new MutableBlockPos((double) this.posX, maxSteps + 1, (double) this.posY);

        // first and second hold whether the two entries above the one being tested are free,
        // shifting down one step per loop pass.
        boolean first = index.toEntry(mutablePos).isAir();
        mutablePos.move(Direction.DOWN);
        boolean second = index.toEntry(mutablePos).isAir();

        while (mutablePos.getSteps() > 0) {
            mutablePos.move(Direction.DOWN);
            boolean free = index.toEntry(mutablePos).isAir();

            // Starting at maxSteps + 1, if that entry and the one at maxSteps are free and the one
            // at maxSteps - 1 is occupied, the result is maxSteps.
            if (!free && second && first) {
                return mutablePos.getSteps() + 1;
            }

            first = second;
            second = free;
        }

        // The scan reaches step 0 without a match, so maxSteps + 1 marks that no such entry was
        // found.
        return maxSteps + 1;
    }

    public boolean isReachable(SpatialIndex index, int maxSteps) {
        // Subtracting one points at the occupied entry that measureSteps found, not the free one
        // above it.
        PackedVec3i packedPoint = new PackedVec3i(
                this.posX,
                this.measureSteps(index, maxSteps) - 1,
                this.posY);

        CurveFitConfig entry = index.toEntry(packedPoint).getConfig();

        // When measureSteps found nothing, the packed height is maxSteps, which fails the strict
        // comparison.
        return packedPoint.getSteps() < maxSteps
                && !entry.isEnabled()
                && entry != CurveFitConfig.PRESET_13;
    }

    public void randomize(Random random, double minX, double minY, double maxX, double maxY) {
        this.posX = MathHelper.randomRange(random, minX, maxX);
        this.posY = MathHelper.randomRange(random, minY, maxY);
    }

    /**
     * Both setters return the assigned value so they can be used inside an expression.
     */
    public static double setPosX(Vector2D vector, double newValue) {
        vector.posX = newValue;
        return newValue;
    }

    public static double getPosX(Vector2D vector) {
        return vector.posX;
    }

    public static double setPosY(Vector2D vector, double newValue) {
        vector.posY = newValue;
        return newValue;
    }

    public static double getPosY(Vector2D vector) {
        return vector.posY;
    }

    public void simplifyPath(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole vector to wrap and skips the run scan.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        int size = CurveSampler.count();

        // Reference value taken from the first sample
        double start = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double end = 0.0;
            double value;
            int last;

            // Finds the last sample of the current run
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The run grows while each following sample stays below start, and end sits
                // tolerance / 1000 below start; a tolerance of 5 gives start - 0.005.
                end = start - InterpolationSearch.tolerance * 0.001;
                last = index;
                while (last < size - 1 && SampleTable.points[last + 1] < start) {
                    last++;
                }
                value = start;
            } else {
                // In the active phase a run spans the rounded tolerance in samples; tolerance 3 at
                // index 4 gives last = 6.
                last = MathUtil.round(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (last < size) {
                    end = SampleTable.points[last];
                }
            }

            boolean below = false;
            // If the run would pass the end of the table nothing is emitted for it, but index
            // still advances below.
            if (last < size) {
                // Uses the run's start value, its end value or the midpoint of both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (end + value);
                    } else {
                        value = end;
                    }
                }

                // In the pending phase a first sample below the start value makes the run emit as
                // a range, as in the active phase.
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < start;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, index, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Moves past the run when it was emitted as a range, otherwise past one sample
            index = InterpolationSearch.phase == Phase.ACTIVE || below ? last + 1 : index + 1;
            if (index > size - 1) {
                return;
            }
        }
    }
}
