package app.audio.resample;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.audio.resample.SampleBuffer;
import app4.SampleTable;

public class TableFiller implements Runnable {
    /**
     * Buffer that supplies the size, last index and channel of the grid.
     */
    public final SampleBuffer source;

    /**
     * Range of rows this filler processes.
     */
    public final int startIndex, endIndex;

    /**
     * Table width.
     */
    public final int width;

    /**
     * Grid being filled, indexed by row, column and channel.
     */
    public final double[][][] grid;

    public TableFiller(SampleBuffer source, int startIndex, int endIndex,
                       int width, double[][][] grid) {
        super();

        this.source = source;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.width = width;
        this.grid = grid;
    }

    @Override
    public void run() {
        for (int x = startIndex; x < endIndex; x++) {
            // Mirrors the row index so row 0 maps to itself, not to size; with size 8, x=3 gives
            // row 5.
            int i = (SampleBuffer.getSize(source) - x) % SampleBuffer.getSize(source); // mirrored row
            // Column 0 is never mirrored or written, because y starts at 1.
            for (int y = 1; y < width; y++) {
                // With a last index of 7, y=1 pairs with column 6.
                int j = SampleBuffer.getLastIndex(source) - y; // mirrored column
                grid[i][y][SampleBuffer.getChannel(source)] = grid[x][j][1];
                grid[x][j][SampleBuffer.getChannel(source)] = grid[x][j][1];
                // The mirrored cell gets channel 0 with its sign flipped, while the source cell
                // keeps it unchanged.
                grid[i][y][SampleBuffer.getChannel(source) + 1] = -grid[x][j][0];
                grid[x][j][SampleBuffer.getChannel(source) + 1] = grid[x][j][0];
            }
        }
    }

    /**
     * Walks the sample table and passes each span or point to the search;
     * while no minimum distance is set, this filler is handed over instead.
     */
    public void computeAll(CurveSampler sampler, CurveFlattener flattener) {
        // A zero distance hands this filler to the search and walks nothing.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int i = 0;
        int n = CurveSampler.count();
        double limit = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            double value;
            int found;
            int end;
            boolean ranged;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Places next just below the limit, at a thousandth of the minimum distance.
                next = limit - InterpolationSearch.tolerance * 0.001;
                found = i;

                // Stops at the last point below the limit, and never goes past index n-1.
                while (found < n - 1 && SampleTable.points[found + 1] < limit) {
                    found++;
                }

                value = limit;
                end = found;
            } else {
                // With a distance of 4.7 and i=2, this gives floor(4.7)+2-1=5.
                found = MathUtil.floor(InterpolationSearch.tolerance) + i - 1;
                value = SampleTable.points[i];
                end = found;

                if (found < n) {
                    next = SampleTable.points[found];
                }
            }

            // A span ending past the table adds neither a range nor a point.
            if (end >= n) {
                ranged = false;
            } else {
                Mode mode = InterpolationSearch.mode;
                if (mode != Mode.CURRENT) {
                    if (mode != Mode.START) {
                        // Any mode other than START or CURRENT uses the midpoint of the two
                        // values.
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }

                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < limit;

                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, i, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // otherwise the start moves one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                i = end + 1;
            } else {
                i++;
            }

            if (i > n - 1) {
                return;
            }
        }
    }

    private static String[] labels;
}
