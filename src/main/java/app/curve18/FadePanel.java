/*
 * Animates a text panel whose fade level rises or falls by 0.1 on each update, depending on
 * isReverse(). render turns that level into a background color blended between two Metrics colors,
 * draws the background and the aligned text, and then calls the parent's render. handle walks the
 * shared SampleTable.points, either in windows or one sample at a time, and passes each step to
 * InterpolationSearch.wrap. Both handle and render read shared static state from
 * InterpolationSearch and Metrics rather than instance fields.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve2.Align;

import app.curve8.PathEvent;

import app.sampling.Container2;

import app.ai.goal.Callback;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.spectrum.ColorUtil;

import app.math.InterpolationSearch;

import app.curve19.SampleRange;

import app.render4.ShapeRenderer;

public class FadePanel extends PathEvent {

    /**
     * Horizontal offset added to the text's x anchor in render; setPosition and getPosition expose
     * it.
     */
    private int position;
    /**
     * Used as the corner argument of drawRect; zero or below selects a plain fillRect.
     */
    public int delay;
    /**
     * Fade level kept within 0 to 1 by update and multiplied by the alpha passed to render.
     */
    public float alpha;

    public FadePanel(Container2 canvas, String text, int x, int y, int width, int height) {
        super(canvas, text, x, y, width, height, false);

        // A value ANDed with its own complement clears every bit, so every constructor starts
        // position and delay at 0.
        this.position = 2880 & ~2880;
        this.delay = 647 & ~647;
    }

    public FadePanel(Container2 canvas, String text, int x, int y, int width, int height, SampleRange bounds) {
        super(canvas, text, x, y, width, height, bounds, (~28276 & 28244) != 0);

        this.position = 20225 & ~20225;
        this.delay = 31226 & ~31226;
    }

    public FadePanel(Container2 canvas, String text, int x, int y, int width, int height, SampleRange bounds, String label) {
        super(canvas, text, x, y, width, height, bounds, label, (~28264 & 27240) != 0);
        this.position = 29697 & ~29697;
        this.delay = 28868 & ~28868;
    }

    public FadePanel(Container2 canvas, String text, int x, int y, int width, int height,
            SampleRange bounds, String label, Callback callback) {
        super(canvas, text, x, y, width, height, bounds, label, callback, (~17362 & 17360) != 0);
        this.position = 21676 & ~21676;
        this.delay = 22829 & ~22829;
    }

    @Override
    public void update(int x, int y) {
        float step;
        super.update(x, y);
        float previous = this.alpha;
        if (!isReverse()) {
            step = -0.1f;
        } else {
            step = 0.1f;
        }
        this.alpha = previous + step;
        // Clamping after the step keeps alpha in range; e.g. 0.95 stepped up gives 1.05 and
        // becomes 1.0, and 0.05 stepped down gives -0.05 and becomes 0.
        this.alpha = Math.min(Math.max(0.0f, this.alpha), 1.0f);
    }

    @Override
    public void render(float alpha) {
        float fade;
        // Hidden, ended and paused states override the fade with the constants 0.3, 0.0 and 1.0;
        // only the remaining case uses the product of both alphas.
        if (!isVisible()) {
            fade = 0.3f;
        } else if (isEnded()) {
            fade = 0.0f;
        } else if (isPaused()) {
            fade = 1.0f;
        } else {
            fade = Math.max(alpha * this.alpha, 0.0f);
        }
        // The lerp factor is 1 - fade. The background's alpha is the start color's top byte scaled
        // by the render alpha, e.g. 0xFF at 0.5 gives 0.5.
        int color = ColorUtil.applyAlpha(ColorUtil.lerpColor(Metrics.getStart(), Metrics.getEnd(), 1.0f - fade),
                (Metrics.getStart() >> 24 & 0xff) / 255.0f * alpha);

        // without a corner radius the background is a plain rectangle
        if (this.delay <= 0) {
            ShapeRenderer.fillRect(getX(), getY(), getX() + getWidth(), getY() + getHeight(), color);
        } else {
            ShapeRenderer.drawRect(getX(), getY(), getWidth(), getHeight(), this.delay, color);
        }

        // anchor point of the text inside the bounds, depending on its alignment
        int offsetX;
        if (Metrics.getHorizontalAlign() == Align.RIGHT) {
            offsetX = getWidth();
        } else if (Metrics.getHorizontalAlign() == Align.CENTER) {
            // For width 100, centered text is anchored at x + 50; drawString also receives the
            // alignment.
            offsetX = getWidth() / 2;
        } else {
            offsetX = 0;
        }
        int textX = getX() + offsetX;

        int offsetY;
        if (Metrics.getVerticalAlign() == Align.BOTTOM) {
            offsetY = getHeight();
        } else if (Metrics.getVerticalAlign() == Align.CENTER) {
            offsetY = getHeight() / 2;
        } else {
            offsetY = 0;
        }
        int textY = getY() + offsetY;

        // With null text the background is still drawn and super.render still runs.
        if (getText() != null) {
            ShapeRenderer.drawString(getFont(), this.position + textX, textY, getText(),
                    ColorUtil.applyAlpha(Metrics.getTextColor(), alpha),
                    Metrics.getHorizontalAlign(), Metrics.getVerticalAlign());
        }
        super.render(alpha);
    }

    public void setPosition(int position) {

        this.position = position;
    }

    public int getPosition() {

        return this.position;
    }

    @Override
    public void handle(CurveSampler curve, CurveFlattener flattener) {

        // A zero tolerance hands the whole pass to wrap(this, curve) and skips the sample loop.
        if (InterpolationSearch.tolerance == 0.0d) {
            InterpolationSearch.wrap(this, curve);
            return;
        }
        int startIndex = 0;
        int totalPoints = CurveSampler.count();
        // currentParam is fixed at the first sample and never changes during the loop.
        double currentParam = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double paramThreshold = 0.0d;
            double nextParam;
            int nextIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the threshold sits tolerance thousandths below currentParam, and
                // nextIndex scans forward from startIndex.
                paramThreshold = currentParam - InterpolationSearch.tolerance * 0.001d;
                nextIndex = startIndex;
                // skip the samples that still lie below the current parameter
                while (nextIndex < totalPoints - 1 && SampleTable.points[nextIndex + 1] < currentParam) {
                    nextIndex++;
                }
                nextParam = currentParam;
            } else {
                // ACTIVE uses a window of floor(tolerance) samples; e.g. tolerance 3.7 with
                // startIndex 4 gives nextIndex 6 and threshold points[6].
                nextIndex = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 1;
                nextParam = SampleTable.points[startIndex];
                if (nextIndex < totalPoints) {
                    paramThreshold = SampleTable.points[nextIndex];
                }
            }

            boolean advance;
            // A window that runs past the last sample makes no wrap call.
            if (nextIndex >= totalPoints) {
                advance = false;
            } else {
                // CURRENT keeps nextParam, START takes the threshold, and any other mode uses
                // their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        nextParam = 0.5d * (paramThreshold + nextParam);
                    } else {
                        nextParam = paramThreshold;
                    }
                }
                // Only PENDING can set advance, and only while the sample at startIndex is still
                // below currentParam.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[startIndex] < currentParam;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curve, nextParam, startIndex, nextIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), nextParam, 0.0d);
                }
            }

            // startIndex moves past the window when interpolate was taken, otherwise one sample
            // on; the pass ends once it is beyond the last sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                startIndex = nextIndex + 1;
            } else {
                startIndex++;
            }
            if (startIndex > totalPoints - 1) {
                return;
            }
        }
    }
}
