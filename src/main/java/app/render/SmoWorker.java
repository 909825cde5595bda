/*
 * Multiplies an interleaved real/imaginary buffer element by element with a complex kernel over a
 * range of pairs, as a Runnable task. Separately, takeStep walks the shared sample table in
 * windows and hands each window's chosen value to InterpolationSearch.wrap. The two methods share
 * no fields; takeStep passes this worker along only when the tolerance is zero.
 */
package app.render;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.search2.CurveData;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;
import app.audio.resample.SampleBuffer;

public class SmoWorker implements Runnable {
    private static String[] labels;

    /**
     * Kernel and vector both hold pair i at index 2i (real) and 2i+1 (imaginary); from and to
     * count pairs, with to exclusive.
     */
    public final CurveData  kernel;
    public final long       mode;
    public final long       from;
    public final long       to;
    public final SampleBuffer vector;

    public SmoWorker(CurveData kernel, long mode, long from, long to, SampleBuffer vector) {
        this.kernel = kernel;
        this.mode = mode;
        this.from = from;
        this.to = to;
        this.vector = vector;
    }

    // Multiplies each complex pair of the vector by the kernel entry; conjugated kernel when mode > 0.
    @Override
    public void run() {
        if (mode <= 0L) {
            for (long i = from; i < to; i++) {
                long j = 2L * i;
                long k = j + 1L;
                // The imaginary part waits in tmp because the real slot is overwritten next. For
                // vector (1,2) and kernel (3,4): tmp = 1*4 + 2*3 = 10 and real = 3 - 8 = -5.
                double tmp = vector.get(j)
                        * CurveData.view(kernel).get(k)
                        + vector.get(k) * CurveData.view(kernel).get(j);
                vector.set(j, vector.get(j)
                        * CurveData.view(kernel).get(j)
                        - vector.get(k) * CurveData.view(kernel).get(k));
                vector.set(k, tmp);
            }
            return;
        }
        for (long i = from; i < to; i++) {
            long j = 2L * i;
            long k = j + 1L;
            // For the same pair with the conjugated kernel: tmp = -4 + 6 = 2 and real = 3 + 8 =
            // 11.
            double tmp = -vector.get(j)
                    * CurveData.view(kernel).get(k)
                    + vector.get(k) * CurveData.view(kernel).get(j);
            vector.set(j, vector.get(j)
                    * CurveData.view(kernel).get(j)
                    + vector.get(k) * CurveData.view(kernel).get(k));
            vector.set(k, tmp);
        }
    }

    public void takeStep(CurveSampler input, CurveFlattener output) {
        // A zero tolerance skips windowing and gives this worker to InterpolationSearch.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, input);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // points[0] is read before any count check, so the table needs at least one sample.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, lower sits a thousandth of the tolerance below the
                // first sample.
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the range while the following samples stay below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // The active window has a fixed width taken from the tolerance. For example, start
                // 0 and a tolerance converted to 4 give end 3, so the next pass starts at 4. If
                // end passes the table, lower stays 0.0 and no wrap happens.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }
            boolean advance;
            if (end >= count) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // For example, lower 2.0 and value 4.0 give a midpoint of 3.0.
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(input, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Only the active phase or an advancing leading step moves past the window. Otherwise
            // start moves one sample on.
            int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
            start = next;
            // Each pass moves start forward at least one, so the loop ends once start passes the
            // last index.
            if (next > count - 1) {
                return;
            }
        }
    }
}
