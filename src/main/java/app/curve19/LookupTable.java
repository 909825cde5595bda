/*
 * Fills a shared table of 1153 cells with consecutive values, then walks the points of SampleTable
 * in windows and hands each one to InterpolationSearch.wrap. A zero tolerance wraps the whole
 * sampler in one call instead. Window shape and the passed value depend on InterpolationSearch's
 * static phase and mode.
 */
package app.curve19;

import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import app2.Cell;
import app.curve18.CurveSampler;
import app4.SampleTable;

public class LookupTable {
    private static String[] labels;

    /**
     * Holds values -128 through 1024, since the last index is 1152.
     */
    public static final Cell[] cells;

    static {
        // one cell per value, starting at -128
        cells = new Cell[1153];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new Cell(-128 + i, null);
        }
    }

    public LookupTable() {
    }

    public void search(CurveSampler sampler, CurveFlattener flatter) {
        if (InterpolationSearch.tolerance == 0.0d) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        // Sample count; the loop ends once index passes its last point.
        int halfSize = CurveSampler.count();
        double searchKy = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double phaseKy = 0.0d;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Sits just below the first point, e.g. tolerance 2 gives searchKy - 0.002.
                phaseKy = searchKy - InterpolationSearch.tolerance * 0.001;
                // skip the samples that lie below the first one
                end = index;
                while (end < halfSize - 1 && SampleTable.points[end + 1] < searchKy) {
                    end++;
                }
                value = searchKy;
            } else {
                // Active windows span toInt(tolerance) points from index, e.g. tolerance 4 at
                // index 0 gives end 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < halfSize) {
                    phaseKy = SampleTable.points[end];
                }
            }

            boolean belowFirst = false;
            // A window reaching past the last sample is not wrapped; index still advances below.
            if (end < halfSize) {
                // CURRENT keeps value, START takes phaseKy, any other mode takes their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (phaseKy + value);
                    } else {
                        value = phaseKy;
                    }
                }

                belowFirst = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < searchKy;

                if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
                }
            }

            // outside the active phase the start moves past end once the first sample was undercut,
            // otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst) {
                index = end + 1;
            } else {
                index++;
            }

            // Stops after the last sample index, halfSize - 1, has been passed.
            if (index > halfSize - 1) {
                return;
            }
        }
    }
}
