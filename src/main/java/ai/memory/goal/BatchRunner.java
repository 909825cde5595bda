/*
 * Writes a sample buffer into a dataset at strided positions, and walks the SampleTable points in
 * segments, handing each segment or point to InterpolationSearch.wrap. run chooses write or
 * writeNext by whether index is -1, then steps pos from from by step until Dataset.size and scales
 * each position by Dataset.scaleOf. search reads the static tolerance, phase and mode of
 * InterpolationSearch to set each segment's length and the value passed on. It stops once the next
 * start passes the last point.
 */
package ai.memory.goal;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Dataset;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.audio.resample.SampleBuffer;

public class BatchRunner implements Runnable {
    public final Dataset dataset;
    public final int index;
    public final int from;
    public final int step;
    public final SampleBuffer buffer;
    public final boolean flag;

    public BatchRunner(Dataset dataset, int index, int from, int step, SampleBuffer buffer, boolean flag) {
        this.dataset = dataset;
        this.index = index;
        this.from = from;
        this.step = step;
        this.buffer = buffer;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (index != -1) {
            // step must be positive for this loop to end; from 1 and step 4 give positions 1, 5, 9
            // and so on, each times the dataset scale.
            for (long pos = from; pos < Dataset.size(dataset); pos += step) {
                Dataset.getWriter(dataset).write(buffer, pos * Dataset.scaleOf(dataset), flag);
            }
        } else {
            for (long pos = from; pos < Dataset.size(dataset); pos += step) {
                Dataset.getWriter(dataset).writeNext(buffer, pos * Dataset.scaleOf(dataset), flag);
            }
        }
    }
    private static String[] names;
    public void search(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole search to wrap and skips the segment walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double base = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double upper = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // advance while the following samples stay below the base value
                upper = base - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Points are compared with points[0], not with their neighbour, so the segment
                // grows over a run of points below the first one.
                while (end < count - 1 && SampleTable.points[end + 1] < base) {
                    end++;
                }
                value = base;
            } else {
                // fixed number of samples per segment
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    upper = SampleTable.points[end];
                }
            }
            boolean ranged = false;
            // A fixed-length segment running past count is dropped: with count 10 and tolerance 4,
            // segments 0-3 and 4-7 are handed on, then end 11 calls nothing and the loop returns.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // With value 2 and upper 6 this midpoint is 4.
                        value = 0.5 * (upper + value);
                    } else {
                        value = upper;
                    }
                }
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < base;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // Single-point steps advance by one; segment calls jump past the whole segment.
            if (InterpolationSearch.phase != Phase.ACTIVE && !ranged) {
                next = start + 1;
            } else {
                next = end + 1;
            }
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
