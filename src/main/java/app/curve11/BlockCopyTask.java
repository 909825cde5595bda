package app.curve11;

import lib.base.core.Profiler;
import app.math.InterpolationSearch;
import lib.base.core.state.Mode;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Dataset;

import app.curve18.CurveSampler;

import lib.base.core.state.Phase;

// A Runnable task that applies the dataset's transform to a range of columns of a matrix, in place.
// Each column is copied out, transformed and written back.
public class BlockCopyTask implements Runnable {
    // Dataset providing the column length and the transform
    public final Dataset context;
    
    // Columns to process (start inclusive, end exclusive)
    public final int startColumn, endColumn;
    
    // Matrix whose columns are transformed, indexed [row][column]
    public final double [][] matrix;
    
    // Flag handed to the transform
    public final boolean transposed;
    
    public BlockCopyTask(Dataset dataProvider, int i, int count, double[][] doubles, boolean transposed) {
        this.context = dataProvider;
        this.startColumn = i;
        this.endColumn = count;
        this.matrix = doubles;
        this.transposed = transposed;
    }


    /**
    * Copies each column from startColumn to endColumn into a buffer, runs the dataset's transform
    * on it and writes the result back into the same column of the matrix.
    */
   @Override
   public void run() {
       // One buffer is reused for every column; the matrix must have at least
       // Dataset.size(context) rows.
       double[] column = new double[Dataset.size(context)];
       for (int col = startColumn; col < endColumn; col++) {
           for (int row = 0; row < Dataset.size(context); row++) {
               // Columns are not contiguous in a [row][column] array, so each one is gathered into
               // the buffer before the transform runs.
               column[row] = matrix[row][col];
           }
           Dataset.transformOf(context).apply(column, transposed);
           for (int row = 0; row < Dataset.size(context); row++) {
               matrix[row][col] = column[row];
           }
       }
   }

 /**
     * Walks the sample table in ranges and hands each range, with a value chosen by the current
     * interpolation, to the playback state. With no time set, the state handles this task directly.
     */
 public void partitionColumn(CurveSampler sampler, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        // The sample table must hold at least one point.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // A time of 500 with first at 2.0 gives next 1.5.
                next = first - InterpolationSearch.tolerance * 0.001;
                int search = index;
                // Stops at count - 1, so in this mode last always stays below count.
                while (search < count - 1 && SampleTable.points[search + 1] < first) {
                    search++;
                }
                value = first;
                last = search;
            } else {
                // The range covers floor(time) samples from index; time 3.7 at index 0 gives last
                // 2, so the next pass starts at 3.
                last = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (last < count) {
                    next = SampleTable.points[last];
                }
            }
            int nextIndex;
            // Only indexed mode can reach this; last + 1 then exceeds count - 1 and the loop
            // returns.
            if (last >= count) {
                nextIndex = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : index;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        // Any interpolation other than PREVIOUS or NEXT takes the midpoint, e.g.
                        // 1.0 and 3.0 give 2.0.
                        value = 0.5 * (next + value);
                    }
                }
                boolean inRange = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    InterpolationSearch.wrap(sampler, value, index, last);
                    nextIndex = last + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    nextIndex = index + 1;
                }
            }
            index = nextIndex;
            if (index > count - 1) {
                return;
            }
        }
    }
 
}
