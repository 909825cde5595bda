/*
 * Applies a two-stage transform to a three-dimensional array of doubles, in place, and steps
 * through a sample table to emit values. For each row, run first transforms every point's column
 * vector through DataSet.getSeries. It then regroups the columns into a flat buffer and transforms
 * each column through DataSet.getTable. The limit field picks the inverse direction when it is not
 * -1, and forward otherwise. The row loop starts at offset and steps by stride, so several workers
 * with the same stride and different offsets can share one values array without touching the same
 * rows.
 */
package app.codec2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app5.DataSet;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SplineWorker implements Runnable {

    // final
    public final DataSet source;

    /**
     * When limit is -1, run takes the forward direction; any other value takes the inverse. Also,
     * count sets the length of the scratch buffer run allocates.
     */
    public final int count, limit;

    /**
     * Index of the first row this worker handles, and the row step; stride must be positive or the
     * row loop never advances.
     */
    public final int offset, stride;

    /**
     * Indexed as values[row][point][column] and overwritten in place by run.
     */
    public final double[][][] values;

    /**
     * Passed unchanged to every series and table transform call.
     */
    public final boolean clamped;

    public SplineWorker(DataSet source, int count, int limit, int offset, int stride,

            double[][][] values, boolean clamped) {

        this.source = source;
        this.count = count;
        this.limit = limit;
        this.offset = offset;
        this.stride = stride;
        this.values = values;
        this.clamped = clamped;

    }

    @Override
    public void run() {

        // One scratch buffer per run is reused for every row and column block, so count must be at
        // least four times the point count for the four-column path, or twice it for the
        // two-column path.
        double[] x = new double[count];

        if (limit != -1) {

            for (int offset = this.offset; offset < DataSet.rowCount(source); offset += stride) {

                // The series stage acts on each point's whole column vector before the per-column
                // table stage sees the row.
                for (int xIndex = 0; xIndex < DataSet.pointCount(source); xIndex++) {

                    DataSet.getSeries(source).inverse(values[offset][xIndex], clamped);

                }

                // With more than two columns, blocks of four are read at column to column+3, so
                // the column count has to be a multiple of four to stay in bounds; with one column
                // only the series stage runs.
                if (DataSet.columnCount(source) > 2) {

                    // four columns at a time are gathered into the buffer, transformed and written back
                    for (int column = 0; column < DataSet.columnCount(source); column += 4) {

                        for (int xIndex = 0; xIndex < DataSet.pointCount(source); xIndex++) {

                            // Lays the block out column by column: with 3 points, column c fills
                            // x[0..2], c+1 fills x[3..5], c+2 fills x[6..8] and c+3 fills
                            // x[9..11].
                            int yIndex = DataSet.pointCount(source) + xIndex;

                            x[xIndex] = values[offset][xIndex][column];
                            x[yIndex] = values[offset][xIndex][column + 1];
                            x[yIndex + DataSet.pointCount(source)] = values[offset][xIndex][column + 2];
                            x[yIndex + 2 * DataSet.pointCount(source)] = values[offset][xIndex][column + 3];

                        }

                        // Each call transforms the pointCount entries starting at the given
                        // offset, so the four calls cover one column each.
                        DataSet.getTable(source).inverse(x, 0, clamped);
                        DataSet.getTable(source).inverse(x, DataSet.pointCount(source), clamped);
                        DataSet.getTable(source).inverse(x, 2 * DataSet.pointCount(source), clamped);
                        DataSet.getTable(source).inverse(x, 3 * DataSet.pointCount(source), clamped);

                        for (int xIndex = 0; xIndex < DataSet.pointCount(source); xIndex++) {

                            int yIndex = DataSet.pointCount(source) + xIndex;

                            values[offset][xIndex][column] = x[xIndex];
                            values[offset][xIndex][column + 1] = x[yIndex];
                            values[offset][xIndex][column + 2] = x[yIndex + DataSet.pointCount(source)];
                            values[offset][xIndex][column + 3] = x[yIndex + 2 * DataSet.pointCount(source)];

                        }

                    }

                } else if (DataSet.columnCount(source) == 2) {

                    // The same column-major packing as above, but with two columns, so x[0..n-1]
                    // holds column 0 and x[n..2n-1] holds column 1.
                    for (int xIndex = 0; xIndex < DataSet.pointCount(source); xIndex++) {

                        x[xIndex] = values[offset][xIndex][0];
                        x[DataSet.pointCount(source) + xIndex] = values[offset][xIndex][1];

                    }

                    DataSet.getTable(source).inverse(x, 0, clamped);
                    DataSet.getTable(source).inverse(x, DataSet.pointCount(source), clamped);

                    for (int xIndex = 0; xIndex < DataSet.pointCount(source); xIndex++) {

                        values[offset][xIndex][0] = x[xIndex];
                        values[offset][xIndex][1] = x[DataSet.pointCount(source) + xIndex];

                    }

                }

            }

        } else {

            // Mirrors the inverse branch step for step, with forward calls in place of inverse.
            for (int offset = this.offset; offset < DataSet.rowCount(source); offset += stride) {

                for (int xIndex = 0; xIndex < DataSet.pointCount(source); xIndex++) {

                    DataSet.getSeries(source).forward(values[offset][xIndex], clamped);

                }

                if (DataSet.columnCount(source) > 2) {

                    // four columns at a time are gathered into the buffer, transformed and written back
                    for (int column = 0; column < DataSet.columnCount(source); column += 4) {

                        for (int xIndex = 0; xIndex < DataSet.pointCount(source); xIndex++) {

                            int yIndex = DataSet.pointCount(source) + xIndex;

                            x[xIndex] = values[offset][xIndex][column];
                            x[yIndex] = values[offset][xIndex][column + 1];
                            x[yIndex + DataSet.pointCount(source)] = values[offset][xIndex][column + 2];
                            x[yIndex + 2 * DataSet.pointCount(source)] = values[offset][xIndex][column + 3];

                        }

                        DataSet.getTable(source).forward(x, 0, clamped);
                        DataSet.getTable(source).forward(x, DataSet.pointCount(source), clamped);
                        DataSet.getTable(source).forward(x, 2 * DataSet.pointCount(source), clamped);
                        DataSet.getTable(source).forward(x, 3 * DataSet.pointCount(source), clamped);

                        for (int xIndex = 0; xIndex < DataSet.pointCount(source); xIndex++) {

                            int yIndex = DataSet.pointCount(source) + xIndex;

                            values[offset][xIndex][column] = x[xIndex];
                            values[offset][xIndex][column + 1] = x[yIndex];
                            values[offset][xIndex][column + 2] = x[yIndex + DataSet.pointCount(source)];
                            values[offset][xIndex][column + 3] = x[yIndex + 2 * DataSet.pointCount(source)];

                        }

                    }

                } else if (DataSet.columnCount(source) == 2) {

                    for (int xIndex = 0; xIndex < DataSet.pointCount(source); xIndex++) {

                        x[xIndex] = values[offset][xIndex][0];
                        x[DataSet.pointCount(source) + xIndex] = values[offset][xIndex][1];

                    }

                    DataSet.getTable(source).forward(x, 0, clamped);
                    DataSet.getTable(source).forward(x, DataSet.pointCount(source), clamped);

                    for (int xIndex = 0; xIndex < DataSet.pointCount(source); xIndex++) {

                        values[offset][xIndex][0] = x[xIndex];
                        values[offset][xIndex][1] = x[DataSet.pointCount(source) + xIndex];

                    }

                }

            }

        }

    }

    /**
     * Walks the sample points from index 0, choosing a range end and a value on each pass and
     * passing them to InterpolationSearch.wrap, until start passes the last sample. A tolerance of
     * exactly zero skips the walk and hands the whole worker to wrap once.
     */
    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {

        if (InterpolationSearch.tolerance == 0.0) {

            InterpolationSearch.wrap(this, sampler);

            return;

        }

        int start = 0;

        int count = CurveSampler.count();

        // The first sample is the reference that the non-active phase compares against.
        double first = SampleTable.points[0];

        Profiler.mark();

        while (true) {

            double target = 0.0;

            int index;

            double value;

            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {

                // Outside the active phase the target sits tolerance thousandths below the first
                // sample, e.g. first 10.0 and tolerance 5 give 9.995.
                target = first - InterpolationSearch.tolerance * 0.001;

                // advance while the following point still lies before the first one
                index = start;

                // Stops at the last index whose successor is not below first, so end is always a
                // valid index here.
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }

                value = first;
                end = index;

            } else {

                // In the active phase each range spans the integer part of tolerance samples, e.g.
                // tolerance 4 and start 6 give end 9, with target taken from points[9].
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;

                value = SampleTable.points[start];
                end = index;

                if (index < count) {
                    target = SampleTable.points[index];
                }

            }

            // A range that would run past the table emits nothing, and index is reset so the
            // advance below treats it as a plain step.
            if (end >= count) {

                index = 0;

            } else {

                // CURRENT keeps the start sample's value, START swaps in the target, and any other
                // mode uses the midpoint, e.g. value 1.0 and target 2.0 give 1.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {

                    if (InterpolationSearch.mode == Mode.START)

                        value = target;

                    else

                        value = 0.5 * (target + value);

                }

                // 1 when the range from start to end is emitted while searching
                index = (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) ? 1 : 0;

                // A range emit passes start and end. Otherwise a single value is emitted against
                // the sampler's current state.
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0)

                    InterpolationSearch.wrap(sampler, value, start, end);

                else

                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);

            }

            // start moves past end only in the stepped phase or after a range emit. Otherwise the
            // next pass begins one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                start = end + 1;
            } else {
                start++;
            }

            // Ends the walk once start moves beyond the last sample index, which in the active
            // phase also covers a skipped range whose end overran count.
            if (start > count - 1) {
                return;
            }

        }

    }

}
