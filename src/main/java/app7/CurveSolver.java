/*
 * Walks the sample table from offset zero up to the sampler's count, choosing a value and index at
 * each step and passing them to InterpolationSearch.wrap. The shared static tolerance, phase and
 * mode on InterpolationSearch decide every branch. A zero tolerance hands the whole job to a
 * different wrap overload instead.
 */
package app7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.Buffer;
import app.math.InterpolationSearch;
import app.math.SwitchMapper;

public class CurveSolver {

    private static String[] entries;

    public final Buffer buffer;
    public int size;

    private CurveSolver() {
        buffer = new Buffer(0xb44);
        size = 0x405;
    }

    public CurveSolver(SwitchMapper mapper) {
        this();
    }

    public void computeSegments(CurveSampler sampler, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            // Zero tolerance skips the stepping loop entirely.
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int startOffset = 0;
        int endOffset = CurveSampler.count();

        // The first sample is the reference for every step, so the table must hold at least one
        // point.
        double ratio = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double t = 0.0;
            int i;
            double value;
            int extraIndex;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, t sits a thousandth of the tolerance below the reference, e.g.
                // ratio 2.0 and tolerance 5 give 1.995.
                t = ratio - InterpolationSearch.tolerance * 0.001;

                i = startOffset;
                // Scans forward while the next sample is still below the reference, stopping at
                // the last index.
                while (i < endOffset - 1 && SampleTable.points[i + 1] < ratio) {
                    i++;
                }

                value = ratio;
                extraIndex = i;
            } else {
                // In ACTIVE the index jumps tolerance minus one samples ahead, e.g. tolerance 3 at
                // start 2 gives 4; t stays 0.0 if that passes the end.
                i = MathUtil.toInt(InterpolationSearch.tolerance) + startOffset - 1;
                value = SampleTable.points[startOffset];
                extraIndex = i;
                if (i < endOffset) {
                    t = SampleTable.points[i];
                }
            }

            int next;
            if (extraIndex >= endOffset) {
                // past the last sample: nothing is emitted for this step
                if (InterpolationSearch.phase == Phase.ACTIVE) {
                    next = extraIndex + 1;
                } else {
                    next = startOffset;
                }
            } else {
                // the mode picks the start value, the end value or their midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (t + value);
                    } else {
                        value = t;
                    }
                }

                // Only PENDING can take the sampler overload without being ACTIVE.
                boolean below = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[startOffset] < ratio;

                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, startOffset, extraIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }

                // Those two cases move past the used range; every other case moves one sample on from
                // startOffset.
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    next = extraIndex + 1;
                } else {
                    next = startOffset + 1;
                }
            }

            startOffset = next;
            // Stops once the next offset passes the last valid index, endOffset minus one.
            if (next > endOffset - 1) {
                return;
            }
        }
    }

}
