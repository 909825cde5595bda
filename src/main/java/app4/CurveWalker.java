/*
 * Registers a position sink, a length sink and a WalkerHandler when built, and splits the shared
 * sample table into index ranges for InterpolationSearch. findSegment reads tolerance, phase and
 * mode from static InterpolationSearch fields and samples from SampleTable.points, so these must
 * be set before it runs. A zero tolerance hands the whole segment over in one call. Otherwise each
 * range gets an endpoint t1 chosen by mode and is passed to InterpolationSearch.wrap.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.codec2.WalkerHandler;

import app.curve18.CurveSampler;

import app.curve19.Keys;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.math.InterpolationSearch;

/**
 * Walks the sample table and hands each located range to InterpolationSearch.
 */
public final class CurveWalker extends StreamTopology
{
    private static String labels[];

    public CurveWalker()
    {
        super();
    }

    @Override
    public void build()
    {
        addSink(Keys.PositionCodec);
        addSink(Keys.LengthCodec);
        addHandler(new WalkerHandler(this));
    }

    @Override
    public void findSegment(CurveSampler segment,
                                 CurveFlattener target)
    {
        int max, lower, upper, cursor, next;
        double t1, t0;
        boolean matched;

        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, segment);
            return;
        }
        lower = 0;
        max = CurveSampler.count();
        // The first sample is the key; outside the active phase t1 is this key and t0 sits 0.001
        // times tolerance below it, so tolerance 2.0 gives t0 = key - 0.002.
        double key = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            t0 = 0.0;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                double compressionDelta = 0.001 * InterpolationSearch.tolerance;
                t0 = key - compressionDelta;
                // advance while the following sample is still below the key
                for (upper = lower; upper < max - 1; upper++) {
                    if (!(SampleTable.points[upper + 1] < key)) break;
                }
                t1 = key;
                cursor = upper;
            }
            else {
                // Active ranges span toInt(tolerance) samples: if that is 3, lower 0 gives upper
                // 2, t1 = points[0], t0 = points[2], and the next range starts at 3.
                upper = lower + MathUtil.toInt(InterpolationSearch.tolerance) - 1;
                t1 = SampleTable.points[lower];
                cursor = upper;
                if (upper < max) {
                    t0 = SampleTable.points[upper];
                }
            }

            // A range whose end lies past the table is not wrapped, and t0 stays 0.0 for it.
            if (cursor >= max) {
                matched = false;
            }
            else {
                // START keeps t1, CURRENT takes t0, any other mode blends both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Blending averages the endpoints, so t0 = 2 and t1 = 4 give 3.
                        t1 = 0.5 * (t0 + t1);
                    }
                    else {
                        t1 = t0;
                    }
                }
                matched = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[lower] < key;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(segment, t1, lower, cursor);
                }
                else {
                    // Unmatched ranges pass the sampler's current entry with 0.0 instead of the
                    // segment and index bounds.
                    InterpolationSearch.wrap(CurveSampler.current(), t1, 0.0);
                }
            }

            // step past the handled range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                next = cursor + 1;
            }
            else {
                next = lower + 1;
            }
            lower = next;
            // The walk ends once the next start index passes the last sample.
            if (next > max - 1) {
                return;
            }
        }
    }
}
