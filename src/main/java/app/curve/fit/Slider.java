/*
 * Slider is a PathEvent control that holds a fraction between 0 and 1 and draws it as a track
 * whose filled part and marker follow that fraction. Pressing sets the animating flag and
 * releasing clears it. While the flag is set, resizing derives a new value from the current width
 * minus height over getRange. setValue clamps the value and fires a change only when the stored
 * value actually moves. onEvent walks SampleTable.points in windows, handing each window to
 * InterpolationSearch.wrap.
 */
package app.curve.fit;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve8.PathEvent;

import app.sampling.Container2;

import app.ai.goal.Callback;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.SampleRange;

import app.render4.ShapeRenderer;

public class Slider extends PathEvent 
{
    private static String[] TAG_NAMES;
    /**
     * Always within 0 to 1, because only setValue writes it; render multiplies the width by it.
     */
    private float value;
    /**
     * Set by onPress and cleared by onRelease, so setSize recomputes the value only while pressed.
     */
    public boolean animating;
    
    /**
     * Gives where t lies between a and b, e.g. a 2, b 6, t 3 gives 0.25.
     */
    public static float inverseLerp(final float a, final float b, final float t) {
        return (t - a) / (b - a);
    }
    
    /**
     * The increment divides and then multiplies back, so the result is min plus t times the span,
     * rounded to precision decimals: t 0.5, min 0, max 10, increment 1, precision 2 gives 5 times
     * 100, which is 500, rounded and divided back to 5.0.
     */
    public static float snapValue(final float t, final float min, final float max, final float increment, final int precision) {
        return (float)Math.round((min + t * (Math.abs(max - min) / increment) * increment) * Math.pow(10.0, precision)) / (float)Math.pow(10.0, precision);
    }
    
    public Slider(final Container2 container, final String label, final int x, final int y, final int width, final int height) {
        super(container, label, x, y, width, height, false);
        animating = false;
        this.init();
    }
    
    public Slider(final Container2 container, final String label, final int x, final int y, final int width, final int height, final SampleRange range) {
        super(container, label, x, y, width, height, range, false);
        animating = false;
        this.init();
    }
    
    public Slider(final Container2 container, final String label, final int x, final int y, final int width, final int height, final SampleRange range, final String tagName) {
        super(container, label, x, y, width, height, range, tagName, false);
        animating = false;
        this.init();
    }
    
    public Slider(final Container2 container, final String label, final int x, final int y, final int width, final int height, final SampleRange range, final String tagName, final Callback callback) {
        super(container, label, x, y, width, height, range, tagName, callback, false);
        animating = false;
        this.init();
    }
    
    private void init() {
    }
    
    @Override
    public void setSize(final int width, final int height) {
        // Reads the size before super.setSize applies the new one, e.g. width 100, height 20 and
        // range 160 give 80 / 160, which is 0.5.
        final int nw = this.getWidth() - this.getHeight();
        if (this.animating) {
            this.setValue((float)nw / this.getRange());
        }
        super.setSize(width, height);
    }
    
    @Override
    public void render(final float dt) {
        ShapeRenderer.drawRectSized(x + width, y + 1, 1.0f, height - 2, -8882056);
        ShapeRenderer.drawRectSized(x + 1, y, width - 1, height, -8882056);
        ShapeRenderer.drawRectSized(x, y + 1, 1.0f, height - 2, -6250336);
        // Drawn after the full track so the filled part, width times value, covers it from the
        // left.
        ShapeRenderer.drawRectSized(x + 1, y, width * this.value - 1.0f, height, -6250336);
        // The marker box spans six pixels, so its left edge sits two pixels before the value
        // position and three above the track.
        this.drawMarkers(Math.round(x + width * this.value) - 2, y - 3);
        super.render(dt);
    }
    
    public void drawMarkers(final int x, final int y) {
        // A 4 by 8 body, then single corner pixels and edge strips that outline it in a second
        // color.
        ShapeRenderer.drawRectSized(x + 1, y + 1, 4.0f, 8.0f, -3618616);
        ShapeRenderer.drawRectSized(x + 1, y + 1, 1.0f, 1.0f, -4934476);
        ShapeRenderer.drawRectSized(x + 4, y + 1, 1.0f, 1.0f, -4934476);
        ShapeRenderer.drawRectSized(x + 1, y + 8, 1.0f, 1.0f, -4934476);
        ShapeRenderer.drawRectSized(x + 4, y + 8, 1.0f, 1.0f, -4934476);
        ShapeRenderer.drawRectSized(x, y + 1, 1.0f, 8.0f, -4934476);
        ShapeRenderer.drawRectSized(x + 5, y + 1, 1.0f, 8.0f, -4934476);
        ShapeRenderer.drawRectSized(x + 1, y, 4.0f, 1.0f, -4934476);
        ShapeRenderer.drawRectSized(x + 1, y + 9, 4.0f, 1.0f, -4934476);
    }
    
    @Override
    public boolean onPress(final int mx, final int my, final int key) {
        this.animating = true;
        return super.onPress(mx, my, key);
    }
    
    @Override
    public void onRelease(final int mx, final int my, final int key) {
        this.animating = false;
    }
    
    public float getValue() {
        return this.value;
    }
    
    public void setValue(final float value) {
        this.setValue(value, true);
    }
    
    public void setValue(final float value, final boolean postEvent) {
        // Clamps first, so 1.4 is stored as 1.0, and setting 1.0 again fires no change.
        final float t = Math.min(Math.max(value, 0.0f), 1.0f);
        final float previous = this.value;
        this.value = t;
        if (postEvent && previous != t) {
            this.fireChange();
        }
    }

    @Override
    public void onEvent(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler to a single wrap call with no windowing.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        int start = 0;
        // Walks the sample table from the first index onward
        while (true) {
            double target = 0.0;
            int end;
            double current;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the window grows while the following sample is still below the
                // first sample, and the anchor stays the first sample.
                target = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }
                current = first;
            } else {
                // In ACTIVE, the window holds the integer tolerance count of samples, e.g.
                // tolerance 4 and start 0 give end 3, with target at points[3] when it exists.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                current = SampleTable.points[start];
                if (end < count) {
                    target = SampleTable.points[end];
                }
            }
            boolean advance;
            // A window running past the last sample is skipped, and advance stays false.
            if (end >= count) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START use the midpoint of the window's
                        // first and last values.
                        current = 0.5 * (target + current);
                    } else {
                        current = target;
                    }
                }
                // advance is true only in PENDING while the window's first sample is still below
                // the table's first sample.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, current, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), current, 0.0);
                }
            }
            // Outside ACTIVE, a window that does not advance moves next one past start. Otherwise the
            // walk moves past end, and it returns once next passes the last index.
            final int next = (InterpolationSearch.phase != Phase.ACTIVE && !advance) ? start + 1 : end + 1;
            if (next > count - 1) {
                return;
            }
            start = next;
        }
    }
}
