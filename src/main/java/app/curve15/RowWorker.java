package app.curve15;

import lib.shared.core.Profiler;
import lib.shared.core.options.Mode;
import lib.shared.core.options.Phase;
import lib.shared.core.math.MathUtil;

import app.curve8.Grid;

import app4.ShapeCoords.SampleTable;

import app7.PaintSupport.CurveSampler;

import app.math.InterpolationSearch;

import app.target.model.Target22;

/**
 * Draws rows startRow up to, not including, endRow of values onto canvas.
 */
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
        // endRow is exclusive, so values needs at least endRow rows; equal bounds draw nothing.
        for (int row = this.startRow; row < this.endRow; row++) {
            Grid.forCanvas(this.canvas).drawRow(this.values[row], this.enabled);
        }
    }

    public void sampleCurve(CurveSampler sampler, Target22 target) {
        // A zero step gives no window to walk, so sampling goes through sampleDirect instead.
        if (InterpolationSearch.step == 0.0) {
            InterpolationSearch.sampleDirect(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.getCount();
        double first = SampleTable.points[0];
        Profiler.begin();
        while (true) {
            double alternate = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.STEP) {
                alternate = first - InterpolationSearch.step * 0.001;
                // advance while the next point stays below the first one
                int scan = index;
                while (scan < count - 1 && SampleTable.points[scan + 1] < first) {
                    scan++;
                }
                value = first;
                last = scan;
            } else {
                // The window holds floor(step) points from index: step 2.5 at index 4 gives last
                // 5. Past count, alternate stays 0.0 and nothing is applied.
                last = MathUtil.floor(InterpolationSearch.step) + index - 1;
                value = SampleTable.points[index];
                if (last < count) {
                    alternate = SampleTable.points[last];
                }
            }
            boolean below = false;
            if (last < count) {
                // pick the sample value according to the configured mode
                if (InterpolationSearch.mode != Mode.FIRST) {
                    if (InterpolationSearch.mode != Mode.SECOND) {
                        value = 0.5 * (alternate + value);
                    } else {
                        value = alternate;
                    }
                }
                below = InterpolationSearch.phase == Phase.THRESHOLD && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.STEP || below) {
                    InterpolationSearch.applyRange(sampler, value, index, last);
                } else {
                    InterpolationSearch.applyValue(CurveSampler.getCurrent(), value, 0.0);
                }
            }
            // Only a step or a below hit moves index past the window; once it passes the last
            // sample the loop ends.
            if (InterpolationSearch.phase == Phase.STEP || below) {
                index = last + 1;
            }
            if (index > count - 1) {
                return;
            }
        }
    }
}
