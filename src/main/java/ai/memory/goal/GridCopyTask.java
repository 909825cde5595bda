/*
 * Copies interleaved (x, y) pairs from a three-level float grid through the source's reader and
 * back, and walks SampleTable.points in windows that are passed to InterpolationSearch.wrap. run()
 * covers rows from startRow up to but not including endRow, so several tasks can split one grid by
 * disjoint row ranges. For each step it gathers one pair per point into a scratch buffer, hands
 * the buffer to readInto, then copies the pairs back to the same slots. simplifyPath does not use
 * run and depends on static state in InterpolationSearch, CurveSampler and SampleTable.
 */
package ai.memory.goal;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve12.AudioSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class GridCopyTask implements Runnable {

    public final int
            startRow,
            endRow;

    public final float[][][] data;
    public final boolean flipped;

    public final AudioSource source;

    public GridCopyTask(AudioSource source,
                        int startRow, int endRow,
                        float[][][] data, boolean flipped) {

        this.source = source;
        this.startRow = startRow;
        this.endRow = endRow;
        this.data = data;
        this.flipped = flipped;
    }

    static private String[] labels;

    @Override
    public void run() {

        // The buffer holds two floats per point, so 3 points give length 6, and it is reused for
        // every step and row.
        float[] buffer = new float[2 * AudioSource.getPointCount(source)];

        for (int i = startRow; i < endRow; i++) {
            for (int j = 0; j < AudioSource.getStepCount(source); j++) {

                // Step j's pair sits at indices 2j and 2j+1 of data[i][k].
                int bufOff = j * 2;

                // gather the (x, y) pair of every point for this step
                for (int k = 0; k < AudioSource.getPointCount(source); k++) {
                    int bOff = k * 2;
                    buffer[bOff] = data[i][k][bufOff];
                    buffer[bOff + 1] = data[i][k][bufOff + 1];
                }

                // The gather must finish before this call and the copy-back must follow it,
                // because readInto receives the pairs of all points for one step at once.
                AudioSource.getReader(source).readInto(buffer, flipped);

                // write the processed pairs back
                for (int k = 0; k < AudioSource.getPointCount(source); k++) {
                    int bOff = k * 2;
                    data[i][k][bufOff] = buffer[bOff];
                    data[i][k][bufOff + 1] = buffer[bOff + 1];
                }
            }
        }
    }

    public void simplifyPath(CurveSampler path,
                             CurveFlattener flattener) {

        // A zero tolerance hands the whole job to wrap(this, path) and skips the windowing loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];

        Profiler.mark();

        do {
            double next = 0.0;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, end extends over following samples below first, so
                // points {5, 3, 4, 7} give end 2.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // The active phase uses a fixed window of tolerance samples, so tolerance 4 and
                // start 0 give end 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            // set when a pending range starts below the first sample
            boolean advance = false;

            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // With value 2 and next 6, this midpoint gives 4.
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(path, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // start moves past end in the active phase or after advance, otherwise one sample
            // on, and the loop ends once it passes the last sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // After a window, start jumps past it, so end 3 gives start 4.
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
