/*
 * Offers shortest-arc angle interpolation and a loop that walks the shared SampleTable.points
 * array. For each index or window it picks a value and passes it to InterpolationSearch.wrap,
 * whose static tolerance, phase and mode fields steer the walk.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;


import app.math.InterpolationSearch;

public class CurveSampler {

    private static String[] labels;

    public CurveSampler() {
    }

    /**
     * Interpolates between two angles in radians along the shortest way round.
     */
    public static float lerpAngle(float from, float to, float t) {
        // Wrapping diff into [-pi, pi) picks the shorter arc: from 3.0 to -3.0 gives diff -6.0,
        // wrapped to about 0.283, so t 0.5 yields about 3.14.
        float diff = to - from;
        while (diff < -3.1415927F) {
            diff += 6.2831855F;
        }
        while (diff >= 3.1415927F) {
            diff -= 6.2831855F;
        }
        return from + t * diff;
    }

    public void sampleTrack(app.curve18.CurveSampler path, CurveFlattener flattener) {
        // A zero tolerance skips sampling and hands this sampler and the path straight to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int idx = 0;
        final int endIdx = app.curve18.CurveSampler.count();
        double target = SampleTable.points[0];
        Profiler.mark();
        for (;;) {
            double t2Sample = 0.0;
            double t1Sample;
            int last;
            // Outside ACTIVE, t2Sample sits below the fixed target points[0] by tolerance
            // thousandths, and t1Sample starts as the target itself.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                t2Sample = target - InterpolationSearch.tolerance * 0.001;
                last = idx;
                // Move forward while the next sample is still before the target.
                while (last < endIdx - 1 && SampleTable.points[last + 1] < target) {
                    last++;
                }
                t1Sample = target;
            } else {
                // In ACTIVE the window spans tolerance samples from idx: with tolerance converting
                // to 3 and idx 0, last is 2, t1Sample is points[0] and t2Sample is points[2].
                last = MathUtil.toInt(InterpolationSearch.tolerance) + idx - 1;
                t1Sample = SampleTable.points[idx];
                if (last < endIdx) {
                    t2Sample = SampleTable.points[last];
                }
            }

            boolean advance;
            if (last >= endIdx) {
                advance = false;
            } else {
                // Pick the sample value according to the interpolation mode.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        t1Sample = t2Sample;
                    } else {
                        t1Sample = 0.5 * (t2Sample + t1Sample);
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[idx] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(path, t1Sample, idx, last);
                } else {
                    InterpolationSearch.wrap(app.curve18.CurveSampler.current(), t1Sample, 0.0);
                }
            }

            int next;
            // ACTIVE or advancing steps jump past the whole window to last + 1, and other steps
            // move one index, so the loop ends after the final index.
            if (InterpolationSearch.phase != Phase.ACTIVE && !advance) {
                next = idx + 1;
            } else {
                next = last + 1;
            }
            idx = next;
            if (idx > endIdx - 1) {
                return;
            }
        }
    }
}
