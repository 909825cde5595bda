package app.curve5;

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
 * Copies values between mirrored rows of {@code data}, negating the
 * second value of every pair.
 */
public class FilterWorker implements Runnable {
    /** Grid providing the row count and the column offset. */
    public final Grid source;
    /** First row (inclusive) filled from its mirrored row. */
    public final int startIndex;
    /** Last row (exclusive) filled from its mirrored row. */
    public final int endIndex;
    /** Rows of value pairs being mirrored. */
    public final float[][] data;
    /** Number of values per row. */
    public final int length;
    /** First row (inclusive) copied into its mirrored row. */
    public final int resumeIndex;
    /** Last row (exclusive) copied into its mirrored row. */
    public final int stopIndex;

    private static String[] labels;

    /**
     * Constructs a worker for the given grid, the two row ranges of
     * {@code data} and the row length.
     */
    public FilterWorker(Grid grid, int startIndex, int endIndex, float[][] data, int length, int resumeIndex, int stopIndex) {
        this.source = grid;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.data = data;
        this.length = length;
        this.resumeIndex = resumeIndex;
        this.stopIndex = stopIndex;
    }

    /**
     * Fills rows {@code [startIndex, endIndex)} from their mirrored rows,
     * then copies rows {@code [resumeIndex, stopIndex)} into their
     * mirrored rows.
     */
    @Override
    public void run() {
        for (int i = startIndex; i < endIndex; ++i) {
            // The mirror of row i is rowCount - i, so rowCount 8 and i 3 read row 5. If startIndex
            // is 0, data must hold more than rowCount rows.
            int mirror = Grid.rowCount(source) - i;
            data[i][Grid.columnOffset(source)] = data[mirror][0xffff8001 ^ 0xffff8000];
            data[i][Grid.columnOffset(source) + (0x2205 & 0x9c9)] = -data[mirror][~0x3f6b & 0x1e6a];
        }
        // remaining pairs of each row, read backwards from the mirrored row
        for (int i = startIndex; i < endIndex; ++i) {
            int mirror = Grid.rowCount(source) - i;
            // The pair at the column offset is set by the loop above, so this loop starts one pair
            // later.
            for (int j = Grid.columnOffset(source) + 2; j < length; j += 2) {
                // Pairs are read back to front: length 8 and j 2 read columns 6 and 7. The length
                // must be even so that k + 1 stays in the row.
                int k = length - j;
                data[i][j] = data[mirror][k];
                data[i][j + 1] = -data[mirror][k + 1];
            }
        }
        // write each row backwards into its mirrored row
        for (int i = resumeIndex; i < stopIndex; ++i) {
            // The modulo maps row 0 onto itself, while rowCount 8 and i 3 write row 5.
            int mirror = (Grid.rowCount(source) - i) % Grid.rowCount(source);
            for (int j = 0; j < length; j += 2) {
                // The modulo keeps pair 0 in place, while length 8 and j 2 write columns 6 and 7.
                int k = (length - j) % length;
                data[mirror][k] = data[i][j];
                data[mirror][k + 1] = -data[i][j + 1];
            }
        }
    }

    /**
     * Walks the sample times in windows and hands the value of each
     * window to {@link InterpolationSearch}. Without a window size the
     * request is passed on as a whole.
     */
    public void filterTrack(CurveSampler sampler, CurveFlattener target) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // This needs at least one sample point.
        double reference = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double boundary = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // window given in milliseconds
                boundary = reference - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < reference) {
                    end++;
                }
                value = reference;
            } else {
                // window given as a number of samples
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // Past the last sample, boundary stays 0.0 and nothing is emitted for this window.
                if (end < count) {
                    boundary = SampleTable.points[end];
                }
            }
            boolean inRange = false;
            if (end < count) {
                // FIRST keeps the start value, LAST takes the boundary, and any other mode takes
                // their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = boundary;
                    } else {
                        value = 0.5 * (boundary + value);
                    }
                }
                inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;
                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                start = end + 1;
            } else {
                ++start;
            }
            // The loop ends only once start has passed the last sample.
            if (start > count - 1) {
                return;
            }
        }
    }
}
