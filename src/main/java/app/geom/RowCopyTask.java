/*
 * Copies a block of rows into a transposed grid of interleaved pairs, and separately walks
 * SampleTable.points to hand ranges to InterpolationSearch.wrap. The interpolate loop picks a
 * range end and a value from the current phase and mode. It then moves start past that range or by
 * one sample until start passes the last index.
 */
package app.geom;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve8.Grid;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RowCopyTask implements Runnable {

    public final Grid owner;

    public final int startRow;
    public final int endRow;

    public final int columnCount;

    public final float[][]target;
    public final float[][]source;

    /**
     * Rows startRow up to but not including endRow are written, each with columnCount pairs.
     */
    public RowCopyTask(Grid grid, int a, int b, int n, float[][] t, float[][]s) {
        owner = grid;  startRow = a;  endRow = b;
        columnCount = n;  target = t;  source = s;
    }

    @Override
    public void run() {
        // Transposes rows and columns, moving the values as interleaved pairs.
        for (int x = startRow; x < endRow; x++) {
            // u is the first column of pair x in each source row, so x = 3 reads source columns 6
            // and 7 and writes them to target[3][2k] and target[3][2k + 1].
            int u = ((x << 1));
            for (int k = 0; k < columnCount; k++) {
                int s = (k << 1);  target[x][s] = source[k][u];
                target[x][(s + 1)] = source[k][(u + 1)];
            }
        }
    }


    public void interpolate(CurveSampler hub, CurveFlattener worker) {
        // A zero tolerance skips the loop entirely and gives the whole task to wrap.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, hub);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0D;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // next lies tolerance thousandths below first, so first 2.0 and tolerance 5 give
                // 1.995.
                next = first - InterpolationSearch.tolerance * 0.001D;
                // advance while the following sample is still below the first one
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // The range spans floor(tolerance) samples, so start 10 and tolerance 4.7 give end
                // 13.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean advance;
            // Only the ACTIVE branch can reach count, and then start becomes end + 1 and the loop
            // returns.
            if (end >= count) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START take the midpoint, so next 1.0 and
                        // value 3.0 give 2.0.
                        value = 0.5D * (next + value);
                    } else {
                        value = next;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(hub, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // the start moves past the range in fixed steps or when it was filled, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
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
