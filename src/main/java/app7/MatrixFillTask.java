/*
 * Builds complex-conjugate mirror entries in a shared matrix, and walks SampleTable.points in
 * segments. Both read and write shared state: run writes into the caller's matrix, and
 * computeSegment reads the static settings of InterpolationSearch (tolerance, phase, mode).
 * computeSegment hands each segment to InterpolationSearch.wrap.
 */
package app7;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.geometry.AudioSettings;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class MatrixFillTask implements Runnable {
    private static String[] tags;

    public final double[][] matrix;

    public final int startRow, endRow, startCol;
    public final AudioSettings source;

    public MatrixFillTask(
        final AudioSettings src,
        final int startRow,
        final int endRow,
        final int startCol,
        final double[][] matrix) {
        this.source = src;
        this.startRow = startRow;
        this.endRow = endRow;
        this.startCol = startCol;
        this.matrix = matrix;
    }

    /**
     * Fills the columns from startCol on with the conjugates of their mirrored
     * counterparts, for row 0 and for every row in [startRow, endRow).
     */
    @Override
    public void run() {
        for (int i = this.startRow; i < this.endRow; i++) {
            // The source row mirrors i from the bottom: with rowCount 8 and i 3, row 5 is read.
            final int mRow = AudioSettings.rowCount(source) - i;
            for (int j = startCol; j < AudioSettings.columnCount(source); j++) {
                // Each complex column j occupies two doubles, real at 2j and imaginary at 2j+1.
                final int j0 = 2 * j;
                // With columnCount 8 and j 5, the mirrored pair at doubles 6 and 7 is read.
                final int mCol = 2 * (AudioSettings.columnCount(source) - j);
                matrix[0][j0] = matrix[0][mCol];
                // Negating only the imaginary half yields the conjugate.
                matrix[0][j0 + 1] = -matrix[0][mCol + 1];
                matrix[i][j0] = matrix[mRow][mCol];
                matrix[i][j0 + 1] = -matrix[mRow][mCol + 1];
            }
        }
    }

    public void computeSegment(
        final CurveSampler curve,
        final CurveFlattener flattener) {
        // A zero tolerance hands the whole job to the two-argument wrap and skips segmenting.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        final double reference = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double target = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE the target sits tolerance thousandths below reference: reference
                // 10 and tolerance 2 give 9.998.
                target = reference - InterpolationSearch.tolerance * 0.001;
                end = start;
                // The end is extended while the following point still lies below reference,
                // stopping at the last index.
                while (end < count - 1 && SampleTable.points[end + 1] < reference) {
                    end++;
                }
                value = reference;
            } else {
                // In ACTIVE the tolerance becomes a segment length, so tolerance 4 with start 0
                // spans points 0 to 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    target = SampleTable.points[end];
                }
            }
            int next;
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // START keeps the first value, END takes the target, anything else averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    value = InterpolationSearch.mode != Mode.START ? 0.5 * (target + value) : target;
                }
                // Only PENDING can take the segment path, and only when the start point is below
                // reference.
                final boolean timed = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < reference;
                if (InterpolationSearch.phase == Phase.ACTIVE || timed) {
                    InterpolationSearch.wrap(curve, value, start, end);
                    next = end + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    next = start + 1;
                }
            }
            start = next;
            // The walk stops once the next start passes the last index.
            if (next > count - 1) {
                return;
            }
        }
    }
}
