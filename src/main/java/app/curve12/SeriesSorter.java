/*
 * Walks the shared sample table in windows and passes one value per window to
 * InterpolationSearch.wrap. The window width and the choice of value come from
 * InterpolationSearch's static tolerance, phase and mode. In the ACTIVE phase each window covers
 * tolerance points. Otherwise a window extends across the following points that lie below the
 * first sample. Mode selects the window's start value, its end value, or their midpoint.
 */
package app.curve12;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.curve18.CurveSampler;
import app4.SampleTable;
import app.math.InterpolationSearch;
import app.geom.CurveFlattener;

public class SeriesSorter {

    private static String[] labels;

    // Steps through the sample table from its first point and emits one value per step.
    public void insertSorted(CurveSampler sampler, CurveFlattener flattener) {
        // without a speed the hit is handed over as it is
        if (InterpolationSearch.tolerance == 0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int lo = 0;
        int hi = CurveSampler.count();
        // av stays fixed at the first sample for the whole loop, so every non-ACTIVE window is
        // compared against it.
        double av = SampleTable.points[lo];
        Profiler.mark();

        int pivot;
        double bv;
        double value;

        while (true) {
            bv = 0.0d;
            if (InterpolationSearch.phase == Phase.ACTIVE) {
                // look speed points ahead
                pivot = lo + (MathUtil.toInt(InterpolationSearch.tolerance) - 1);
                value = SampleTable.points[lo];
                // A window that would run past the table's end leaves bv at 0.0.
                if (pivot < hi) {
                    bv = SampleTable.points[pivot];
                }
            }
            else {
                bv = av - 0.001d * InterpolationSearch.tolerance;
                // advance while the following point is still below av
                pivot = lo;
                while (pivot < hi - 1 && SampleTable.points[pivot + 1] < av) {
                    pivot += 1;
                }
                value = av;
            }

            boolean advance = false;

            if (pivot < hi) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = bv;
                    }
                    else {
                        // For example, bv 4 and value 2 give 3.
                        value = 0.5d * (bv + value);
                    }
                }

                // advance is true only in the PENDING phase, and only when the window's first
                // point lies below av.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lo] < av;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, lo, pivot);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
                }
            }

            int next = lo;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                next = pivot + 1;
            }
            else {
                next += 1;
            }
            lo = next;
            // The loop stops once lo passes the last index, hi - 1.
            if (next > hi - 1) {
                return;
            }
        }
    }

}
