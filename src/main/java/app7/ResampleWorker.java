/*
 * Runs two kinds of pass over shared data. The first, run(), edits a buffer in place. For each row
 * in its range and each column, it copies that column's channel values into a reused scratch
 * array, hands them to the layout's selected fetcher, and writes them back to the same slots. The
 * second, process(), walks SampleTable.points in windows. For each window it picks an end index
 * and a value, and passes them to InterpolationSearch.wrap. How far it then moves depends on the
 * search phase.
 */
package app7;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app5.DataSet;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ResampleWorker implements Runnable {
    /**
     * The row range is half-open, so row start is processed and row end is not.
     */
    public final int start;
    public final int end;
    public final double[] buffer;
    public final boolean interleaved;
    public final DataSet layout;

    public ResampleWorker(final DataSet layout, final int start, final int end, final double[] buffer,
            final boolean interleaved) {
        this.layout = layout;
        this.start = start;
        this.end = end;
        this.buffer = buffer;
        this.interleaved = interleaved;
    }

    @Override
    public void run() {
        // The scratch array is sized to the channel count and reused for every column, so it is
        // allocated only once per run.
        final double[] values = new double[DataSet.channels(layout)];
        for (int row = start; row < end; row++) {
            final int offset = row * DataSet.rowSize(layout);
            for (int column = 0; column < DataSet.width(layout); column++) {
                // gather one sample of every channel
                for (int channel = 0; channel < DataSet.channels(layout); channel++) {
                    // Within a row, the channels of one column lie stride apart. For example, with
                    // offset 100, stride 8 and column 3, channel 0 is at 103 and channel 1 is at
                    // 111.
                    final int idx = offset + channel * DataSet.stride(layout) + column;
                    values[channel] = buffer[idx];
                }

                // fetch may change the values in the array, which are then written back to exactly
                // the indices they were read from.
                DataSet.select(layout).fetch(values, interleaved);

                // write the processed sample back in place
                for (int channel = 0; channel < DataSet.channels(layout); channel++) {
                    final int idx = offset + channel * DataSet.stride(layout) + column;
                    buffer[idx] = values[channel];
                }
            }
        }
    }

    public void process(final CurveSampler sampler, final CurveFlattener flattener) {
        // A zero tolerance skips the windowing and hands the whole job to wrap with this worker.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int startIndex = 0;
        final int total = CurveSampler.count();
        final double baseKey = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double endValue = 0.0;
            int endIndex;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // extend the window while the following point lies below the base key
                endValue = baseKey - InterpolationSearch.tolerance * 0.001;
                endIndex = startIndex;
                // The index check keeps endIndex on the last point. If the next point is not below
                // baseKey, the window is just startIndex.
                while (endIndex < total - 1 && SampleTable.points[endIndex + 1] < baseKey) {
                    endIndex++;
                }
                value = baseKey;
            } else {
                // window of a fixed number of points
                endIndex = MathUtil.round(InterpolationSearch.tolerance) + startIndex - 1;
                value = SampleTable.points[startIndex];
                if (endIndex < total) {
                    endValue = SampleTable.points[endIndex];
                }
            }

            boolean inRange = false;
            // A window that runs past the table is skipped, so wrap is not called for it.
            if (endIndex < total) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = endValue;
                    } else {
                        // Any mode other than CURRENT or START uses the midpoint of the window's
                        // first and last values.
                        value = 0.5 * (endValue + value);
                    }
                }

                inRange = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[startIndex] < baseKey;
                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    InterpolationSearch.wrap(sampler, value, startIndex, endIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            final int nextIndex;
            // ACTIVE and in-range pending windows move past the whole window, while other cases
            // advance one point.
            if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                nextIndex = endIndex + 1;
            } else {
                nextIndex = startIndex + 1;
            }

            startIndex = nextIndex;
            // With total 10, a nextIndex of 10 ends the loop.
            if (nextIndex > total - 1) {
                return;
            }
        }
    }
}
