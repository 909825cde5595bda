/*
 * Smooths a grid of interleaved value pairs one column pair at a time, and separately walks a
 * table of sample parameters to pass parameter windows to the search helper. A task instance owns
 * the column range [startRow, endRow), so several tasks can split one data array by that range.
 */
package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve8.Grid;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Each theta selects columns 2*theta and 2*theta+1 of every row in data, so every row needs at
 * least 2*endRow entries.
 */
public class GridSmoothTask implements Runnable {
    public final Grid grid;
    public final int startRow;
    public final int endRow;
    public final float[][] data;
    public final boolean periodic;

    public GridSmoothTask(final Grid grid, final int startRow, final int endRow, final float[][] data, final boolean periodic) {
        this.grid = grid;
        this.startRow = startRow;
        this.endRow = endRow;
        this.data = data;
        this.periodic = periodic;
    }

    @Override
    public void run() {
        // One buffer serves every theta, holding one (even, odd) pair per grid row, so it needs
        // exactly twice the row count.
        final float[] buffer = new float[2 * Grid.rowCount(grid)];
        for (int theta = startRow; theta < endRow; theta++) {
            final int u = 2 * theta;
            for (int r = 0; r < Grid.rowCount(grid); r++) {
                buffer[2 * r + 0] = data[r][u + 0];
                buffer[2 * r + 1] = data[r][u + 1];
            }
            // The line operation works on the gathered pairs in place, and the loop below copies
            // the result back into the same columns.
            Grid.lineOf(grid).apply(buffer, periodic);
            for (int r = 0; r < Grid.rowCount(grid); r++) {
                data[r][u + 0] = buffer[2 * r + 0];
                data[r][u + 1] = buffer[2 * r + 1];
            }
        }
    }

    public void smooth(final CurveSampler sampler, final CurveFlattener flattener) {
        // A zero tolerance hands the whole task to the search helper in one call and skips the
        // walk below.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int paramIndex = 0;
        final int paramCount = CurveSampler.count();
        final double firstParam = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double paramHi = 0.0;
            double param;
            int lastIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase the upper bound sits just below the first point, for
                // example 0.002 below it when tolerance is 2.
                paramHi = firstParam - InterpolationSearch.tolerance * 1e-3;
                int i = paramIndex;
                // skip the points that lie before the first parameter
                while (i < paramCount - 1 && SampleTable.points[i + 1] < firstParam) {
                    i++;
                }
                param = firstParam;
                lastIndex = i;
            } else {
                // In the ACTIVE phase the window spans round(tolerance) points; with tolerance 3
                // and paramIndex 4 it covers points 4 to 6.
                lastIndex = MathUtil.round(InterpolationSearch.tolerance) + paramIndex - 1;
                param = SampleTable.points[paramIndex];
                if (lastIndex < paramCount) {
                    paramHi = SampleTable.points[lastIndex];
                }
            }
            boolean advance = false;
            if (lastIndex < paramCount) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        param = paramHi;
                    } else {
                        // Any mode other than CURRENT or START takes the midpoint, which is
                        // (points[4]+points[6])/2 in the example above.
                        param = 0.5 * (paramHi + param);
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[paramIndex] < firstParam;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, param, paramIndex, lastIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), param, 0.0);
                }
            }
            // move past the sampled range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // An ACTIVE window is consumed whole, so the next one starts at index 7 in the
                // example; a window that runs past the table samples nothing and ends the loop
                // here.
                paramIndex = lastIndex + 1;
            } else {
                paramIndex++;
            }
            if (paramIndex > paramCount - 1) {
                return;
            }
        }
    }
}
