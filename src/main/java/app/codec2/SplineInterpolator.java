/*
 * Stores Integer values by writing and reading them as ints on a DataStream, and walks the shared
 * SampleTable points in runs, passing each run or a single value to InterpolationSearch.wrap. The
 * walk takes its tolerance, phase and mode from static fields of InterpolationSearch, so these
 * must be set before interpolate is called.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve10.Store;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class SplineInterpolator implements Store {
    private static String[] names;

    public SplineInterpolator() {
    }

    public void assignValue(DataStream stream, Integer value) {
        stream.writeInt(value);
    }

    public Integer readSlot(DataStream stream) {
        return stream.readInt();
    }

    public Integer passThrough(Integer value) {
        return value;
    }

    @Override
    public Object normalize(Object value) {
        // A value that is not an Integer fails this cast with a ClassCastException, while null
        // passes through unchanged.
        return passThrough((Integer) value);
    }

    @Override
    public Object load(DataStream stream) {
        return readSlot(stream);
    }

    @Override
    public void store(DataStream stream, Object value) {
        assignValue(stream, (Integer) value);
    }

    public void interpolate(CurveSampler sampler, CurveFlattener segment) {
        // A zero tolerance hands the whole sampler to wrap in one call and skips the sample walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int end = CurveSampler.count();
        // samp stays the first sample for the whole walk, so SampleTable.points must hold at least
        // one entry.
        double samp = SampleTable.points[0];

        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double f;
            int i;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For samp 2.0 and tolerance 5, lower is 2.0 - 0.005 = 1.995.
                lower = samp - InterpolationSearch.tolerance * 0.001;
                // skip the samples that stay below the first one
                i = start;
                while (i < end - 1 && SampleTable.points[i + 1] < samp) {
                    i++;
                }
                f = samp;
            } else {
                // The run spans floor(tolerance) samples, so tolerance 3.7 and start 4 give i = 3
                // + 4 - 1 = 6. If i reaches end, lower stays 0.0, but the check below then skips
                // wrap.
                i = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                f = SampleTable.points[start];
                if (i < end) {
                    lower = SampleTable.points[i];
                }
            }

            boolean hit = false;
            if (i < end) {
                // CURRENT keeps f, START takes lower, and any other mode takes the midpoint, so
                // lower 1.995 and f 2.0 give 1.9975.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        f = 0.5 * (lower + f);
                    } else {
                        f = lower;
                    }
                }
                // A hit happens only in the PENDING phase, when the run's first sample lies below
                // samp.
                hit = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < samp;
                if (InterpolationSearch.phase == Phase.ACTIVE || hit) {
                    InterpolationSearch.wrap(sampler, f, start, i);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), f, 0.0);
                }
            }

            // the start moves past i in the ACTIVE phase or after a hit, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || hit) {
                start = i + 1;
            } else {
                start++;
            }
            // The walk ends once start passes the last sample index.
            if (start > end - 1) {
                return;
            }
        }
    }
}
