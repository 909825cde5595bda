/*
 * Tracks an inclusive integer bounding box of points and turns it into a CoordsIterator area.
 * extendBounds grows the box, and createIterator consumes it by clearing the initialized flag, so
 * the next extendBounds starts a fresh box. Between consumption and the next point, requests are
 * throttled by a counter. locateSegment does not touch the box; it walks SampleTable using
 * InterpolationSearch's static settings.
 */
package ai.patrol;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import javax.annotation.Nullable;

import app.audio.resample.CurveMath;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;
import app4.render2.CoordsIterator;

import app.geom.CurveFlattener;
import app.geom.world.CurveOptions;

import app.geometry2.Handler;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BoundsTracker {
    public final AbstractCurveFiller config;
    private boolean initialized;
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    private int requestCount;
    public int flags;
    public final CurveOptions options;

    public BoundsTracker(CurveOptions options, AbstractCurveFiller config) {
        this.options = options;
        this.initialized = true;
        // A new tracker starts initialized with the box 0..127 on both axes, so a request before
        // any point is added yields a 128 by 128 area.
        this.maxX = 127;
        this.maxY = 127;
        this.config = config;
    }

    @Nullable
    public Handler<?> createIterator(ItemStack stack) {
        if (!this.initialized) {
            // Without collected bounds only every fifth request yields an iterator, and it covers no area.
            int previous = this.requestCount;
            this.requestCount = previous + 1;
            if (previous % 5 != 0) {
                return null;
            }
            return new CoordsIterator(CurveMath.fromStack(stack), this.options.fillA, this.options.fillB,
                    this.options.closed, this.options.kind.values(), this.options.flag, 0, 0, 0, 0);
        }
        // The collected bounds are used up by this request.
        this.initialized = false;
        // Width and height add one because the maxima are inclusive: points (3,4) and (7,9) give
        // origin (3,4) and size 5 by 6.
        return new CoordsIterator(CurveMath.fromStack(stack), this.options.fillA, this.options.fillB,
                this.options.closed, this.options.kind.values(), this.options.flag, this.minX, this.minY,
                this.maxX + 1 - this.minX, this.maxY + 1 - this.minY);
    }

    public void extendBounds(int x, int y) {
        // The first point after the box was consumed replaces all four edges rather than widening
        // the old box.
        if (!this.initialized) {
            this.initialized = true;
            this.minX = x;
            this.minY = y;
            this.maxX = x;
            this.maxY = y;
        } else {
            this.minX = Math.min(this.minX, x);
            this.minY = Math.min(this.minY, y);
            this.maxX = Math.max(this.maxX, x);
            this.maxY = Math.max(this.maxY, y);
        }
    }

    public void locateSegment(CurveSampler sampler, CurveFlattener flattener) {
        // A tolerance of exactly zero hands the whole job to InterpolationSearch with this tracker
        // and skips the table walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double firstPoint = SampleTable.points[0];
        Profiler.mark();
        do {
            double nextPoint = 0.0;
            int end;
            double position;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                nextPoint = firstPoint - InterpolationSearch.tolerance * 0.001;
                // Advance while the following sample still lies before the first point.
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < firstPoint) {
                    end++;
                }
                position = firstPoint;
            } else {
                // In the active phase each window spans floor(tolerance) samples from start; with
                // tolerance 4.7 and start 0 the window is 0 to 3, and the next begins at 4.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                position = SampleTable.points[start];
                if (end < count) {
                    nextPoint = SampleTable.points[end];
                }
            }
            boolean shifted;
            // A window running past the last sample dispatches nothing.
            if (end >= count) {
                shifted = false;
            } else {
                // CURRENT keeps the computed position, START uses nextPoint, and any other mode
                // takes the midpoint of the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        position = nextPoint;
                    } else {
                        position = 0.5 * (nextPoint + position);
                    }
                }
                shifted = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstPoint;
                if (InterpolationSearch.phase == Phase.ACTIVE || shifted) {
                    InterpolationSearch.wrap(sampler, position, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), position, 0.0);
                }
            }
            // Windows dispatched as ranges are skipped whole; otherwise the walk moves one sample
            // at a time.
            if (InterpolationSearch.phase == Phase.ACTIVE || shifted) {
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
