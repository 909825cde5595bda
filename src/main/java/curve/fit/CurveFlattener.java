/*
 * Walks SampleTable.points from index 0 and reduces each run of samples to one value passed to
 * InterpolationSearch.wrap; the static tolerance, phase and mode fields of InterpolationSearch
 * choose the run width, the value and which wrap call is made. pos only grows, and the loop ends
 * once it passes the last sample.
 */
package curve.fit;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.math.InterpolationSearch;


import app.curve18.CurveSampler;

import app4.SampleTable;

public class CurveFlattener {

    public void flatten(CurveSampler curve, app.geom.CurveFlattener target) {
        // A zero tolerance skips the scan entirely and hands the whole curve to a separate wrap
        // overload.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int pos = 0;
        int count = CurveSampler.count();
        // head stays the first sample for the whole walk, and runs outside ACTIVE are measured
        // against it.
        double head = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double tail = 0.0;
            double value;
            int runPos;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Example: tolerance 2.0 gives tail = head - 0.002, so a midpoint value lands at
                // head - 0.001.
                tail = head - InterpolationSearch.tolerance * 0.001;
                runPos = pos;
                // move on while the next sample is still below the first one
                while (runPos < count - 1 && SampleTable.points[runPos + 1] < head) {
                    runPos++;
                }
                value = head;
            } else {
                // fixed step of MathUtil.index(tolerance) samples
                runPos = MathUtil.toInt(InterpolationSearch.tolerance) + pos - 1;
                value = SampleTable.points[pos];
                if (runPos < count) {
                    tail = SampleTable.points[runPos];
                }
            }

            boolean advance = false;
            // A fixed window reaching past the end emits nothing, and pos still jumps beyond it,
            // which ends the loop.
            if (runPos < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (tail + value);
                    } else {
                        value = tail;
                    }
                }
                // Outside ACTIVE, pos moves past a scanned run below head; otherwise one point is sampled
                // and pos moves one sample on.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[pos] < head;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curve, value, pos, runPos);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // pos skips the whole emitted run, or otherwise moves by one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                pos = runPos + 1;
            } else {
                pos++;
            }
            if (pos > count - 1) {
                return;
            }
        }
    }
}
