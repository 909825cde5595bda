package app.geometry2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.curve12.RenderFactory;

@Deprecated
public class Color2 {

    private static String[] tags;

    /** Opaque white. */
    public static final Color2 DEFAULT = new Color2();

    public float red;
    public float green;
    public float blue;
    public float alpha;

    /**
     * Leaves all four components at 1, which is opaque white.
     */
    public Color2() {
        setDefaults();
    }

    /**
     * Components are stored exactly as given, with no clamping to a range.
     */
    public Color2(float r, float g, float b, float a) {
        setColor(r, g, b, a);
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    public float getAlpha() {
        return alpha;
    }

    /** Makes this the colour the following GL draws use, as {@link #drawTo}. */
    public void normalize() {
        drawTo();
    }

    /** Makes this the colour the following GL draws use. */
    public void drawTo() {
        // Passes the four public fields unchanged, so any direct writes to them take effect on the
        // next call.
        RenderFactory.gl().color(red, green, blue, alpha);
    }

    private void setDefaults() {
        setColor(1f, 1f, 1f, 1f);
    }

    private void setColor(float r, float g, float b, float a) {
        red = 1f;
        green = 1f;
        blue = 1f;
        alpha = 1f;
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    /**
     * Walks sample windows from index 0 to count minus 1 and emits each window through
     * InterpolationSearch.wrap. A tolerance of exactly zero skips the walk and hands the whole
     * curve to one wrap call.
     */
    public void draw(CurveSampler curve, CurveFlattener curveFlattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Every window is measured against this first sample, and it is read before count is
        // checked.
        double time = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The tolerance is scaled by 0.001, so a time of 2.0 with a tolerance of 500 gives
                // previous = 1.5.
                previous = time - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance to the last sample that still lies before the current time
                while (end < count - 1 && SampleTable.points[end + 1] < time) {
                    end++;
                }
                value = time;
            } else {
                // In the ACTIVE phase the window spans tolerance samples, so start 0 with
                // tolerance 4 gives end 3, and previous is taken from sample 3 only when that
                // index exists.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }

            boolean ahead = false;
            if (end < count) {
                // CURRENT keeps value, START uses previous, and any other mode takes their
                // midpoint, so 1.5 and 2.0 give 1.75.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // ahead can be true only in the PENDING phase, and only while the window's first
                // sample lies before time.
                ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
                // emit
                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    InterpolationSearch.wrap(curve, value, start, end);
                } else {
                    // Outside the windowed case, a single value is emitted against the current
                    // sampler with a zero offset.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // ACTIVE or ahead windows move start past end, others one sample on; the loop returns once next passes
            // the last index.
            int next = InterpolationSearch.phase != Phase.ACTIVE && !ahead ? start + 1 : end + 1;
            if (next > count - 1) {
                return;
            }
            start = next;
        }
    }

}
