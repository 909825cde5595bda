package app.curve11;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.ai.goal.AudioInfo;
import app.audio.resample.SampleBuffer;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app4.SampleTable;

public class SegmentWorker implements Runnable {
    public final AudioInfo segments;
    public final long start, end;
    public final SampleBuffer output;
    public final boolean reverse;

    public SegmentWorker(AudioInfo segments,
                         long start, long end, SampleBuffer output, boolean reverse) {
        this.segments = segments;
        this.start = start;
        this.end = end;
        this.output = output;
        this.reverse = reverse;
    }

    @Override
    public void run() {
        for (long l = this.start; l < this.end; ++l) {
            // Row l owns sampleCount slots from l * sampleCount; with sampleCount 8 and stride 2,
            // row 3 writes items at 24, 26, 28 and onward.
            long off = l * AudioInfo.sampleCount(this.segments);
            for (long s = 0L; s < AudioInfo.itemCount(this.segments); ++s) {
                AudioInfo.getWriter(this.segments)
                        .write(this.output, off + s * AudioInfo.stride(this.segments), this.reverse);
            }
        }
    }

    public void compute(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance gives no window, so the whole search goes to wrap instead.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double bound = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // time window: move to the last point still before first
                bound = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // The count - 1 bound keeps end + 1 inside the table.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }
                value = first;
            } else {
                // point-count window
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // The window holds tolerance points including start, so tolerance 5 from start 10
                // ends at 14; bound is read only while that end is inside the table.
                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }

            boolean advance = false;
            // A window running past the last point emits nothing; in the active phase start then
            // exceeds count - 1 and the loop returns.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Neither START nor END means the midpoint: value 2.0 and bound 4.0 give 3.0.
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // the start index moves past a range emitted for it, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                ++start;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
