/*
 * Transforms interleaved (re, im) sample pairs in place, one index range per worker, and
 * separately walks the shared SampleTable.points array in windows. run gathers each strided column
 * for every index in [start, end) into a contiguous buffer. It passes that buffer with the reverse
 * flag to the buffer's channel and writes the result back to the same positions. solve is driven
 * by static settings on InterpolationSearch (tolerance, phase, mode) and hands each window to
 * InterpolationSearch.wrap.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SegmentWorker implements Runnable
{
    private static String[] labels;
    /**
     * Half-open range of outer indices this worker handles: start inclusive, end exclusive.
     */
    public final int start;
    public final int end;
    /**
     * Modified in place by run; each complex value occupies two consecutive doubles.
     */
    public final double[] samples;
    public final boolean reverse;
    public final SampleBuffer info;

    public SegmentWorker(final SampleBuffer info, final int start, final int end, final double[] samples, final boolean reverse) {
        this.info = info;
        this.start = start;
        this.end = end;
        this.samples = samples;
        this.reverse = reverse;
    }

    @Override
    public void run() {
        // interleaved (re, im) pairs of one column
        final double[] table = new double[2 * SampleBuffer.size(this.info)];
        for (int index = this.start; index < this.end; index++) {
            final int base = index * SampleBuffer.width(this.info);
            for (int column = 0; column < SampleBuffer.columns(this.info); column++) {
                final int offset = 2 * column;
                for (int row = 0; row < SampleBuffer.size(this.info); row++) {
                    // The pair for row r of column c sits at base + 2c + r*stride; e.g. width 64,
                    // stride 8, index 1, column 2, row 3 gives 64+4+24 = 92 and 93.
                    final int source = base + offset + row * SampleBuffer.stride(this.info);
                    final int target = 2 * row;
                    table[target] = this.samples[source];
                    table[target + 1] = this.samples[source + 1];
                }
                // Transforms the gathered column in place, so the loop below copies the result
                // back to the exact slots it was read from.
                SampleBuffer.channel(this.info).read(table, this.reverse);
                for (int row = 0; row < SampleBuffer.size(this.info); row++) {
                    final int source = base + offset + row * SampleBuffer.stride(this.info);
                    final int target = 2 * row;
                    this.samples[source] = table[target];
                    this.samples[source + 1] = table[target + 1];
                }
            }
        }
    }

    public void solve(final CurveSampler sampler, final CurveFlattener flattener) {
        // A zero tolerance skips windowing entirely and lets wrap process the whole sampler at
        // once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int pos = 0;
        final int count = CurveSampler.count();
        final double origin = SampleTable.points[0];
        Profiler.mark();
        do {
            double next = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, the window extends from pos over following points that
                // stay below origin, which is SampleTable.points[0].
                next = origin - InterpolationSearch.tolerance * 0.001;
                int k = pos;
                while (k < count - 1 && SampleTable.points[k + 1] < origin) {
                    k++;
                }
                value = origin;
                last = k;
            } else {
                // the window spans a fixed number of samples
                last = MathUtil.floor(InterpolationSearch.tolerance) + pos - 1;
                value = SampleTable.points[pos];
                if (last < count) {
                    next = SampleTable.points[last];
                }
            }
            boolean matched;
            // A window running past the table end is dropped without calling wrap.
            if (last >= count) {
                matched = false;
            } else {
                // CURRENT keeps the window's own value, START takes next, any other mode takes the
                // midpoint of the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[pos] < origin;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, pos, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Windows that were handed to the ranged wrap move pos past last; otherwise pos
            // advances one point, so the loop always progresses.
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                pos = last + 1;
            } else {
                pos++;
            }
        } while (pos <= count - 1);
    }
}
