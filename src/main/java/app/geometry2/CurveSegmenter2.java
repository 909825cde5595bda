/*
 * Builds cubic curve segments anchored at a stored block position and walks the shared
 * `SampleTable` in windows of samples. Both `sampleAt` overloads end in the same `CubicSegment`
 * construction; the `Callback` one only casts and delegates. `drawCurve` reads static settings in
 * `InterpolationSearch` (`tolerance`, `phase`, `mode`), picks one value per window from
 * `SampleTable.points`, and passes it to `InterpolationSearch.wrap`.
 */
package app.geometry2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve7.CubicSegment;

import app.audio.resample2.SegmentSampler;

import app.codec.Interpolator2;

import transform.AffineTransform2;

import app4.Callback;
import app.curve.Particle;
import app4.SampleTable;

import app.geom.CurveFlattener;
import app.pathing.BlockPos;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveSegmenter2 implements SegmentSampler {

    /**
     * The position is kept and given to every `CubicSegment` this sampler builds.
     */
    public CurveSegmenter2(final BlockPos source) {
        this.source = source;
    }

    public Particle sampleAt(final Interpolator2 interpolator,
                             final AffineTransform2 transform,
                             final double controlX1, final double controlY1,
                             final double controlX2, final double controlY2,
                             final double endX, final double endY) {

        return new CubicSegment(transform,
                controlX1, controlY1,
                controlX2, controlY2,
                endX, endY, this.source, null);
    }

    /**
     * The cast throws `ClassCastException` unless the callback is also an `Interpolator2`.
     */
    @Override
    public Particle sampleAt(final Callback particles,
                             final AffineTransform2 transform,
                             final double controlX1, final double controlY1,
                             final double controlX2, final double controlY2,
                             final double endX, final double endY) {

        return sampleAt((Interpolator2) particles,
                transform,
                controlX1, controlY1,
                controlX2, controlY2,
                endX, endY);
    }

    public void drawCurve(final CurveSampler sampler, final CurveFlattener flattener) {

        // With zero tolerance the sample table is never read; the whole job goes to `wrap` with
        // this sampler.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        final int count = CurveSampler.count();
        // Sample 0 is the reference that the non-active branch compares later samples against.
        final double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            double value;
            final int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, first 10.0 and tolerance 2.0 give next = 9.998.
                next = first - InterpolationSearch.tolerance * 0.001;
                int index = start;
                // advance while the following sample still lies before the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // The window spans ceil(tolerance) samples from start; with tolerance 3.0 and
                // start 0, end is 2.
                end = MathUtil.ceil(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // `next` stays 0.0 when the window overruns the table, but such a window is never
                // dispatched.
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            final boolean ahead;
            if (end >= count) {
                ahead = false;
            } else {
                // `CURRENT` keeps the value, `START` takes next, and any other mode averages them;
                // value 4 and next 6 give 5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }

                // At start 0 this is false, since `points[0]` equals first.
                ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // move past the handled range; otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                start = end + 1;
            } else {
                start++;
            }
            // In `ACTIVE`, a window that overran the table also ends the loop here.
            if (start > count - 1) {
                return;
            }
        }
    }

    private final BlockPos source;
}
