/*
 * Adapts a path accessor to the generic accessor interface and walks the sampled points in
 * windows, emitting one value per window through the interpolation search. Property 0 maps to the
 * path index and property 1 to its length, and the dimension is fixed at two. The simplify method
 * reads the shared tolerance, phase and mode of the interpolation search and the shared sample
 * table, so those must be set before it runs.
 */
package aac.spectrum;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve.PathAccessor;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Accessor;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathSimplifier implements Accessor {
    // Path accessor whose values are exposed through this accessor.
    public final PathAccessor delegate;

    // Creates a new simplifier wrapper around the provided path accessor.
    public PathSimplifier(PathAccessor delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getCount(int property) {
        switch (property) {
            case 0x0: {
                return PathAccessor.indexOf(delegate);
            }
            case 0x1: {
                return PathAccessor.lengthOf(delegate);
            }
            // Property codes other than 0 and 1 report zero.
            default: {
                return 0;
            }
        }
    }

    @Override
    public void setValue(int property, int value) {
        switch (property) {
            case 0x0: {
                PathAccessor.setIndex(delegate, value);
                break;
            }
            case 0x1: {
                PathAccessor.setLength(delegate, value);
                return;
            }
            // Unknown property codes are ignored, so the write is dropped.
            default: break;
        }
    }

    @Override
    public int getDimension() {
        return 2;
    }

    public void simplify(CurveSampler sampler, CurveFlattener target) {
        // A zero tolerance hands this accessor and the sampler to the search in one call and skips
        // the windowed walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int lo = 0;
        int count = CurveSampler.count();
        // Windows outside the active phase are measured against this first sample value.
        double first = SampleTable.points[0];
        Profiler.mark();

        do {
            double end = 0.0;
            double start;
            int hi;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The end sits just below the first value: with tolerance 2.0 it is first minus
                // 0.002.
                end = first - InterpolationSearch.tolerance * 0.001;
                // skip the following samples that lie below the first sample
                hi = lo;
                while (hi < count - 1 && SampleTable.points[hi + 1] < first) {
                    hi++;
                }
                start = first;
            } else {
                // In the active phase each window spans floor(tolerance) samples: tolerance 3.7
                // with lo 4 gives hi 6, covering samples 4 to 6, and the next window starts at 7.
                hi = MathUtil.floor(InterpolationSearch.tolerance) + lo - 1;
                start = SampleTable.points[lo];
                if (hi < count) {
                    end = SampleTable.points[hi];
                }
            }

            boolean inRange = false;
            // A window reaching past the last sample emits nothing, and in the active phase lo
            // still jumps past it, which ends the loop.
            if (hi < count) {
                // the mode decides whether the segment start, its end or their midpoint is emitted
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        start = 0.5 * (end + start);
                    } else {
                        start = end;
                    }
                }

                // A pending window counts as a range only when its own first sample lies below the
                // table's first sample.
                inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lo] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    InterpolationSearch.wrap(sampler, start, lo, hi);
                } else {
                    // Otherwise one value is emitted for the sampler's current curve, with 0.0 as
                    // the last argument.
                    InterpolationSearch.wrap(CurveSampler.current(), start, 0.0);
                }
            }

            // Lo moves past an emitted range or while active, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                lo = hi + 1;
            } else {
                lo++;
            }
        } while (lo <= count - 1);
    }
}
