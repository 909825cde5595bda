package app.curve2;

import lib.base.core.Profiler;
import lib.base.core.mode.Mode;
import lib.base.core.mode.Phase;
import lib.base.core.math.MathUtil;

import app.curve18.CurveSampler;

import app.sample.SampleBuffer;

import app.geom.SampleTable;

import app.path.PathSource;

import app.math.Solver;

public class CurveFlattener {
    private static String[] labels;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public final PathSource source;

    public CurveFlattener(final PathSource source) {
        this.source = source;
    }

    public void flatten(final CurveSampler sampler, final SampleTable target) {
        if (Solver.step == 0.0) {
            // Without a step the solver handles the whole curve itself
            Solver.emit(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleBuffer.values[0];
        Profiler.mark();
        do {
            double next = 0.0;
            int end;
            double value;
            int last;
            if (Solver.phase != Phase.FIXED) {
                // Outside the fixed phase next sits step/1000 below the first value, e.g. first
                // 2.0 with step 500 gives 1.5.
                next = first - Solver.step * 0.001;
                end = start;
                // Skip ahead over samples that still lie before the first value
                while (end < count - 1 && SampleBuffer.values[end + 1] < first) {
                    end++;
                }
                value = first;
                last = end;
            } else {
                // In the fixed phase each range holds floor(step) samples, e.g. step 4.7 from
                // start 0 gives end 3, covering indices 0 to 3.
                end = MathUtil.floor(Solver.step) + start - 1;
                double startValue = SampleBuffer.values[start];
                value = startValue;
                last = end;
                // When the range runs past the last sample, next stays 0.0 and the emit below is
                // skipped.
                if (end < count) {
                    next = SampleBuffer.values[end];
                }
            }
            boolean advance;
            if (last < count) {
                if (Solver.mode != Mode.START) {
                    if (Solver.mode == Mode.END) {
                        value = next;
                    } else {
                        // Other modes use the midpoint, e.g. value 2.0 and next 3.0 give 2.5.
                        value = 0.5 * (next + value);
                    }
                }
                advance = Solver.phase == Phase.SPLIT && SampleBuffer.values[start] < first;
                if (Solver.phase == Phase.FIXED || advance) {
                    Solver.emit(sampler, value, start, last);
                } else {
                    Solver.emit(CurveSampler.current(), value, 0.0);
                }
            } else {
                // In the fixed phase start still moves past count, which ends the loop.
                advance = false;
            }
            // Move past the emitted range, or retry the same start
            if (Solver.phase == Phase.FIXED || advance) {
                start = last + 1;
            }
        } while (start <= count - 1);
    }
}
