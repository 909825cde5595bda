package app.curve11;

import lib.base.core.Profiler;
import lib.base.core.types.Interpolation;
import lib.base.core.types.SampleMode;
import lib.base.core.math.MathUtil;

import sampling.SampleTable;

import app.geom.CurveFlattener;

import app6.Dataset;

import app.curve18.CurveSampler;

import playback.PlaybackState;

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
        if (PlaybackState.time == 0.0) {
            PlaybackState.handleUnset(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.sampleCount();
        // The sample table must hold at least one point.
        double first = SampleTable.points[0];
        Profiler.begin();
        while (true) {
            double next = 0.0;
            double value;
            int last;
            if (PlaybackState.mode != SampleMode.INDEXED) {
                // A time of 500 with first at 2.0 gives next 1.5.
                next = first - PlaybackState.time * 0.001;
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
                last = MathUtil.floor(PlaybackState.time) + index - 1;
                value = SampleTable.points[index];
                if (last < count) {
                    next = SampleTable.points[last];
                }
            }
            int nextIndex;
            // Only indexed mode can reach this; last + 1 then exceeds count - 1 and the loop
            // returns.
            if (last >= count) {
                nextIndex = PlaybackState.mode == SampleMode.INDEXED ? last + 1 : index;
            } else {
                if (PlaybackState.interpolation != Interpolation.PREVIOUS) {
                    if (PlaybackState.interpolation == Interpolation.NEXT) {
                        value = next;
                    } else {
                        // Any interpolation other than PREVIOUS or NEXT takes the midpoint, e.g.
                        // 1.0 and 3.0 give 2.0.
                        value = 0.5 * (next + value);
                    }
                }
                boolean inRange = PlaybackState.mode == SampleMode.SEARCHED
                        && SampleTable.points[index] < first;
                if (PlaybackState.mode == SampleMode.INDEXED || inRange) {
                    PlaybackState.emitRange(sampler, value, index, last);
                    nextIndex = last + 1;
                } else {
                    PlaybackState.emitPoint(CurveSampler.defaultTarget(), value, 0.0);
                    nextIndex = index;
                }
            }
            index = nextIndex;
            if (index > count - 1) {
                return;
            }
        }
    }
 
}
