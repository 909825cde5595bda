package app.curve11;

import base.sound.core.Profiler;
import base.sound.core.playback.Interpolation;
import base.sound.core.playback.Mode;
import base.sound.core.util.MathUtil;

import timeline.SampleTable;
import app.curve16.SpectrumBuffer;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ButterflyTask implements Runnable {
    private static String[] debugLabels;

    public final SpectrumBuffer table;
    public final int startIndex;
    public final int endIndex;
    public final float[] data;


    public ButterflyTask(SpectrumBuffer spectrum, int i, int i2, float[] atmp) {
        this.table = spectrum;
        this.startIndex = i;
        this.endIndex = i2;
        this.data = atmp;
    }

    @Override
    public void run() {
        // rotate each (re, im) pair by the table's coefficients
        for (int i = this.startIndex; i < this.endIndex; i++) {
            int re = 2 * i;
            int im = re + 1;
            // Computed first because the next statement overwrites data[re], which this rotation
            // still needs.
            float rotated = -this.data[re] * SpectrumBuffer.coefficients(this.table)[im]
                    + this.data[im] * SpectrumBuffer.coefficients(this.table)[re];
            this.data[re] = this.data[re] * SpectrumBuffer.coefficients(this.table)[re]
                    + this.data[im] * SpectrumBuffer.coefficients(this.table)[im];
            this.data[im] = rotated;
        }
    }

    public void process(CurveSampler curve, CurveFlattener profile) {
        // A zero delay hands the work to initialize and samples nothing here.
        if (InterpolationSearch.delay == 0.0) {
            InterpolationSearch.initialize(this, curve);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double time = SampleTable.times[0];
        Profiler.tick();
        while (true) {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.mode != Mode.STEP) {
                // Delay is scaled by 0.001; for example, delay 250 gives previous = time - 0.25.
                previous = time - InterpolationSearch.delay * 0.001;
                end = index;
                // advance to the last sample before the current time
                while (end < count - 1 && SampleTable.times[end + 1] < time) {
                    end++;
                }
                value = time;
            } else {
                // The step spans floor(delay) samples; for example, delay 4 and index 10 give end
                // 13, so index next becomes 14.
                end = MathUtil.floor(InterpolationSearch.delay) + index - 1;
                value = SampleTable.times[index];
                if (end < count) {
                    previous = SampleTable.times[end];
                }
            }
            boolean behind = false;
            // In STEP mode end can pass count; nothing is sampled then, but index still advances
            // and the loop returns.
            if (end < count) {
                if (InterpolationSearch.interpolation != Interpolation.NONE) {
                    if (InterpolationSearch.interpolation != Interpolation.PREVIOUS) {
                        // Midpoint of previous and value; for example, 1.0 and 2.0 give 1.5.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                behind = InterpolationSearch.mode == Mode.CATCH_UP && SampleTable.times[index] < time;
                if (InterpolationSearch.mode == Mode.STEP || behind) {
                    InterpolationSearch.sample(curve, value, index, end);
                } else {
                    InterpolationSearch.sampleAt(CurveSampler.current(), value, 0.0);
                }
            }
            if (InterpolationSearch.mode == Mode.STEP || behind) {
                index = end + 1;
            }
            if (index > count - 1) {
                return;
            }
        }
    }


}
