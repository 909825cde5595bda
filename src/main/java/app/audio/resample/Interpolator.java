package app.audio.resample;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Named interpolation scheme with a scale factor and an enable flag.
 */
public class Interpolator {
    private final double scale;
    private final String label;
    private boolean enabled;

    public Interpolator(String name, double rate) {
        this.scale = rate;
        this.label = name;
    }

    public double getScale() {
        return scale;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns this for chaining; enabled starts false.
     */
    public Interpolator setEnabled(boolean value) {
        enabled = value;
        return this;
    }

    public double passThrough(double value) {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
        // Without a span the whole curve is handed over in one go.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // now is read once and stays fixed for the whole loop.
        double now = SampleTable.points[0];
        Profiler.mark();
        do {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Span is given in milliseconds: look back that far and
                // advance to the last sample before the current time.
                previous = now - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < now) {
                    end++;
                }
                value = now;
            } else {
                // Span is given as a number of samples.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // On the last group end may pass count - 1; previous then stays 0.0 and nothing is
                // drawn for that group.
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean advance = false;
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = previous;
                    } else {
                        // Any other mode takes the midpoint: previous 2.0 and value 3.0 give 2.5.
                        value = 0.5 * (previous + value);
                    }
                }
                // In TIME phase a range is drawn, and start moved past it, only while the group's first
                // sample lies before now.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < now;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // When no range was drawn, start moves one sample on.
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
