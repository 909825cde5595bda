/*
 * Splits a sample buffer into strided groups, runs the source's processor on each group in place,
 * and writes the results back; it can also walk the SampleTable points as index ranges and pass
 * each range, or single point, to InterpolationSearch.wrap. A worker thread calls run, which
 * touches only the positions from start up to end, so copiers given disjoint ranges cover separate
 * slots of the same buffer.
 */
package app2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app.codec.DataSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SampleCopier implements Runnable {
    public final long start;
    public final long end;
    public final SampleBuffer buffer;
    public final DataSource source;
    public final boolean enabled;

    public SampleCopier(DataSource source, long start, long end, SampleBuffer buffer, boolean enabled) {
        this.source = source;
        this.start = start;
        this.end = end;
        this.buffer = buffer;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // One scratch buffer of the source's length is reused for every position, so each group
        // holds exactly that many samples.
        final SampleBuffer copy = new SampleBuffer(DataSource.lengthOf(source), false);
        for (long position = start; position < end; position++) {
            // gather the strided samples belonging to this position
            for (long offset = 0L; offset < DataSource.lengthOf(source); offset++) {
                // The group for a position is every stride-th sample from it: with a stride of 4
                // and position 1, it reads slots 1, 5, 9 and so on.
                copy.set(offset, buffer.get(offset * DataSource.strideOf(source) + position));
            }
            // The processor changes the copy in place, which is why the write-back loop reads from
            // the copy afterwards.
            DataSource.processorOf(source).process(copy, enabled);
            // write the processed samples back to their strided slots
            for (long offset = 0L; offset < DataSource.lengthOf(source); offset++) {
                buffer.set(offset * DataSource.strideOf(source) + position, copy.get(offset));
            }
        }
    }

    public void interpolateSamples(CurveSampler sampler, CurveFlattener Target22) {
        // With a zero tolerance the fixed step below would give a last index of index - 1, so the
        // whole walk goes to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double threshold = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int last;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = threshold - InterpolationSearch.tolerance * 0.001;
                last = index;
                while (last < count - 1 && SampleTable.points[last + 1] < threshold) {
                    last++;
                }
                value = threshold;
            } else {
                // fixed-size steps derived from the tolerance
                last = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (last < count) {
                    next = SampleTable.points[last];
                }
            }
            boolean matched = false;
            if (last < count) {
                // CURRENT keeps the value, START replaces it with next, and any other mode takes
                // the midpoint; next 2.0 and value 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < threshold;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, index, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // After a range is wrapped, the walk resumes past its last index; otherwise it moves
            // by one point until it passes the final point.
            index = InterpolationSearch.phase == Phase.ACTIVE || matched ? last + 1 : index + 1;
            if (index > count - 1) {
                return;
            }
        }
    }
}
