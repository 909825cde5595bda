/*
 * Walks the sample table in segments and passes each one to InterpolationSearch.wrap, with the
 * search's tolerance, phase and mode setting each segment's width and the value it carries. With
 * zero tolerance it instead delegates the whole curve to wrap once and returns.
 */
package app.audio.resample2;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app4.SampleTable;

public class SwitchMapHolder {
    private static String[] labels;

    public void searchSegment(CurveSampler curve, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first table point stays the reference for every segment in the loop.
        double reference = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double candidate = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, candidate lies tolerance thousandths below the reference, e.g.
                // reference 2.0 and tolerance 5 give 1.995.
                candidate = reference - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the segment while the following samples stay below the reference
                while (end < count - 1 && SampleTable.points[end + 1] < reference) {
                    end++;
                }
                value = reference;
            } else {
                // ACTIVE segments span floor(tolerance) samples, e.g. tolerance 3.7 at start 4
                // gives end 6; an end past count skips emission.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    candidate = SampleTable.points[end];
                }
            }
            boolean ahead = false;
            if (end < count) {
                // CURRENT keeps value, START takes candidate, and any other mode averages the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = candidate;
                    } else {
                        value = 0.5 * (candidate + value);
                    }
                }
                // A PENDING segment whose first sample is below the reference is emitted as a
                // range, like an ACTIVE one.
                ahead = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < reference;
                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    InterpolationSearch.wrap(curve, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // move past the segment when it was emitted as a range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                start = end + 1;
            } else {
                start++;
            }
            // The loop ends once start passes the last index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
