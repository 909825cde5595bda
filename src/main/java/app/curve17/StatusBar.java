package app.curve17;

import app.ai.goal.Callback;
import app.curve18.CurveSampler;
import app.curve19.SampleRange;
import app.curve5.Widget;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.sampling.Container2;
import app4.DataProvider;

/**
 * A bar of a panel that shows what its data provider holds, with its look, its text and its font.
 * It is active while its provider is enabled, and it may move between values smoothly
 * (interpolating) or step to them.
 */
public class StatusBar extends Widget {

    protected final DataProvider provider;

    protected final SampleRange look;

    protected final String text;

    protected final Callback font;

    /** Whether the bar is shown as active; set on each update. */
    protected boolean active;

    private boolean interpolating;

    public StatusBar(Container2 parent, String name, int x, int y, int width, int height, DataProvider provider,
            SampleRange look, String text, Callback font) {
        super(parent, name, x, y, width, height, false);
        this.provider = provider;
        this.look = look;
        this.text = text;
        this.font = font;
    }

    public StatusBar(Container2 parent, String name, int x, int y, int width, int height, DataProvider provider,
            SampleRange look, String text) {
        this(parent, name, x, y, width, height, provider, look, text, null);
    }

    public StatusBar(Container2 parent, String name, int x, int y, int width, int height, DataProvider provider,
            SampleRange look) {
        this(parent, name, x, y, width, height, provider, look, null, null);
    }

    public StatusBar(Container2 parent, String name, int x, int y, int width, int height, DataProvider provider) {
        this(parent, name, x, y, width, height, provider, SampleRange.DEFAULT, null, null);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isInterpolating() {
        return interpolating;
    }

    public void setInterpolating(boolean interpolating) {
        this.interpolating = interpolating;
    }

    /** Whether the bar is active: while its provider is enabled. */
    protected boolean computeActive() {
        return provider != null && provider.isEnabled();
    }

    /** The screen changed size: the bar takes the new size. */
    public void update(int width, int height) {
        setSize(width, height);
        active = computeActive();
    }

    /** Without a walk of its own the bar hands the whole sample table over at once. */
    public void handle(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
