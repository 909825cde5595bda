/*
 * Draws a band of grid rows as a runnable task, and separately walks SampleTable.points in
 * windows, passing one chosen value per window to InterpolationSearch.wrap. run reads only its own
 * fields. sampleCurve depends on the shared static state in InterpolationSearch (tolerance, phase,
 * mode) and in SampleTable. A zero tolerance hands the whole call to wrap.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve8.Grid;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.geom.CurveFlattener;

public class RowWorker implements Runnable {
    public final Grid canvas;
    public final int startRow;
    public final int endRow;
    public final float[][] values;
    public final boolean enabled;

    private static String[] labels;

    public RowWorker(Grid canvas, int startRow, int endRow, float[][] values, boolean enabled) {
        this.canvas = canvas;
        this.startRow = startRow;
        this.endRow = endRow;
        this.values = values;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // endRow is exclusive, and values needs at least endRow entries or the indexing throws
        // ArrayIndexOutOfBoundsException.
        for (int row = this.startRow; row < this.endRow; row++) {
            Grid.forCanvas(this.canvas).drawRow(this.values[row], this.enabled);
        }
    }

    public void sampleCurve(CurveSampler sampler, CurveFlattener target) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        // first is read once, before the loop, so SampleTable.points must hold at least one entry.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double alternate = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE the alternate sits just below first: first 2.0 and tolerance 10
                // give 2.0 - 0.01 = 1.99.
                alternate = first - InterpolationSearch.tolerance * 0.001;
                // advance while the next point stays below the first one
                int scan = index;
                while (scan < count - 1 && SampleTable.points[scan + 1] < first) {
                    scan++;
                }
                value = first;
                last = scan;
            } else {
                // In ACTIVE the window covers floor(tolerance) samples starting at index:
                // tolerance 3.7 and index 5 give last 7, so samples 5 to 7.
                last = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (last < count) {
                    alternate = SampleTable.points[last];
                }
            }
            boolean below = false;
            // A window that runs past the table passes nothing on, but index still advances below.
            if (last < count) {
                // pick the sample value according to the configured mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // A mode that is neither CURRENT nor START averages the two values:
                        // alternate 4 and value 6 give 5.
                        value = 0.5 * (alternate + value);
                    } else {
                        value = alternate;
                    }
                }
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, index, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // A step or a below hit moves index past the window, anything else one sample on; once
            // it passes the last sample the loop ends.
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                index = last + 1;
            } else {
                index++;
            }
            if (index > count - 1) {
                return;
            }
        }
    }
}
