/*
 * Rotates interleaved complex pairs of a float array by a table's coefficients, and walks a sorted
 * sample table in windows that it passes to InterpolationSearch.wrap. run covers pairs from
 * startIndex up to but not including endIndex. process reads tolerance, phase and mode from
 * InterpolationSearch's static fields and indexes SampleTable.points below CurveSampler.count().
 */
package app.curve11;

import lib.base.core.Profiler;
import lib.base.core.state.Phase;
import lib.base.core.state.Mode;
import lib.base.core.math.MathUtil;

import app4.SampleTable;
import app.curve16.SpectrumBuffer;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ButterflyTask implements Runnable {
    private static String[] debugLabels;

    public final SpectrumBuffer table;
    /**
     * Pair indices, not float offsets: pair i lives at data[2i] and data[2i+1], so data needs at
     * least 2 * endIndex entries.
     */
    public final int startIndex;
    public final int endIndex;
    public final float[] data;


    public ButterflyTask(SpectrumBuffer spectrum, int startIndex, int endIndex, float[] data) {
        this.table = spectrum;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.data = data;
    }

    @Override
    public void run() {
        // rotate each (re, im) pair by the table's coefficients
        for (int i = this.startIndex; i < this.endIndex; i++) {
            int re = 2 * i;
            int im = re + 1;
            // Held in a local because data[re] is overwritten next; the pair becomes (re*cr +
            // im*ci, im*cr - re*ci), e.g. (1, 0) with coefficients (0, 1) gives (0, -1).
            float rotated = -this.data[re] * SpectrumBuffer.coefficients(this.table)[im]
                    + this.data[im] * SpectrumBuffer.coefficients(this.table)[re];
            this.data[re] = this.data[re] * SpectrumBuffer.coefficients(this.table)[re]
                    + this.data[im] * SpectrumBuffer.coefficients(this.table)[im];
            this.data[im] = rotated;
        }
    }

    public void process(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the window walk and hands the whole task to the other wrap
        // overload.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double time = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, previous sits tolerance thousandths before time and the window
                // ends at the last sample still before time.
                previous = time - InterpolationSearch.tolerance * 0.001;
                end = index;
                // advance to the last sample before the current time
                while (end < count - 1 && SampleTable.points[end + 1] < time) {
                    end++;
                }
                value = time;
            } else {
                // Tolerance 3.7 at index 0 gives end 2, a window over indices 0 to 2.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean behind = false;
            // A window running past the table calls nothing; index then exceeds count - 1 and the
            // method returns.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // CURRENT keeps value, START takes previous, any other mode their
                        // midpoint.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                behind = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < time;
                if (InterpolationSearch.phase == Phase.ACTIVE || behind) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // ACTIVE or behind windows jump past end; others step one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || behind) {
                index = end + 1;
            } else {
                index++;
            }
            if (index > count - 1) {
                return;
            }
        }
    }


}
