/*
 * Walks a sorted sample table in windows, and for each window picks a parameter value and passes
 * it with the window's edge indices to InterpolationSearch.wrap. The shared InterpolationSearch
 * tolerance, phase and mode decide each window's width and which value is sent; a zero tolerance
 * skips the walk.
 */
package app.pathing;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RangeSearcher {
    private static String[] labels;

    public void search(CurveSampler sampler,
                       CurveFlattener flt) {
        // With zero tolerance, the two-argument wrap gets the whole job and no per-window calls
        // are made.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int leftEdgeIndex = 0;
        int count = CurveSampler.count();
        // The first sample is the reference parameter for every window; the loop never updates it.
        double rightParam = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double minRightParam = 0.0;
            int rightEdgeIndex;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                minRightParam = rightParam - InterpolationSearch.tolerance * 0.001;
                rightEdgeIndex = leftEdgeIndex;
                // Extends the window over the following samples that lie below the reference,
                // stopping at the last index.
                while (rightEdgeIndex < count - 1
                        && SampleTable.points[rightEdgeIndex + 1] < rightParam) {
                    rightEdgeIndex++;
                }
                value = rightParam;
            } else {
                // window spans a fixed number of samples
                rightEdgeIndex = MathUtil.floor(InterpolationSearch.tolerance) + leftEdgeIndex - 1;
                value = SampleTable.points[leftEdgeIndex];
                if (rightEdgeIndex < count) {
                    minRightParam = SampleTable.points[rightEdgeIndex];
                }
            }
            boolean advance = false;
            if (rightEdgeIndex < count) {
                // CURRENT keeps value, START takes minRightParam, and any other mode takes their
                // midpoint, so 2.0 and 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (minRightParam + value);
                    } else {
                        value = minRightParam;
                    }
                }
                // PENDING moves a whole window only while its first sample lies below the
                // reference.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[leftEdgeIndex] < rightParam;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, leftEdgeIndex, rightEdgeIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // otherwise the left edge moves one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                leftEdgeIndex = rightEdgeIndex + 1;
            } else {
                leftEdgeIndex++;
            }
            // The loop ends once the left edge passes the last sample.
            if (leftEdgeIndex > count - 1) {
                return;
            }
        }
    }
}
