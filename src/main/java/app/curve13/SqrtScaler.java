/*
 * Keeps a fixed reference position and scale factor, and returns that scale divided by the
 * distance from the reference to another position. searchAndFill walks SampleTable.points in
 * segments and hands each segment's value to InterpolationSearch.wrap. Its behaviour depends on
 * the static tolerance, phase and mode in InterpolationSearch, so those must be set before it is
 * called.
 */
package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.PackedVec3i;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SqrtScaler {
    private static String[] constants;
    private final PackedVec3i vector;
    private final double scale;

    public SqrtScaler(PackedVec3i pos, double s) {
        while (true) {
            int options = -1296111161;
 
            this.vector = pos;
            this.scale = s;
            return;
        }
    }

    public double scaledInverseSqrt(PackedVec3i pos) {
        while (true) {
            int path = 0x66e95ee1;
            path &= 0x2f4b9fd5;
 
            double squared = vector.distanceSq(pos);
            double result;
            // A zero distance returns positive infinity whatever the sign of scale; otherwise, for
            // example, distanceSq 16 and scale 2 give 2 / 4 = 0.5.
            if (squared != 0.0) {
                path &= 0x7fed7ee3;
                result = scale / Math.sqrt(squared);
            
            } else {
                result = Double.POSITIVE_INFINITY;
            }
 
            return result;
        }
    }

    public void searchAndFill(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to a single wrap call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        // Walk the sample table segment by segment, filling each segment with one value.
        while (true) {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Outside the active phase, the segment extends over the following samples that
                // stay below first.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the active phase, each segment spans floor(tolerance) samples, so tolerance
                // 3.7 and start 0 give end 2 and next = points[2].
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean fillRange = false;
            if (end < count) {
                // Mode CURRENT keeps value, START takes next, and any other mode averages them, so
                // value 1 and next 3 give 2.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // In the pending phase a range is filled only when the segment starts below first.
                fillRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || fillRange) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Advance past the segment when a range was filled, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || fillRange) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
