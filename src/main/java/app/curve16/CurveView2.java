package app.curve16;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import curve.Alignment;

import app.curve3.FadeTimer;

import app.curve8.PathEvent;

import app.sampling.Container2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.spectrum.ColorUtil;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.ShapeRenderer;

import app.codec2.Palette;

/**
 * View that draws three accent bars whose opacity follows a {@link FadeTimer},
 * and that pushes the sampled values to {@link InterpolationSearch} on update.
 */
public class CurveView2 extends PathEvent {
    private FadeTimer fadeTimer;
    private boolean selected;

    public CurveView2 (Container2 container, String tag, int x, int y, int w, int h, boolean selected) {
        super(container, tag, x, y, w, h, false);
        this.selected = selected;
        this.fadeTimer = new FadeTimer(100, 100);
    }

    /**
     * Draws the three bars, then the inherited content, with an opacity of
     * {@code partialTicks} scaled by the fade progress; a selected view
     * draws without the extra 0.2 base opacity.
     */
    @Override
    public void render (float partialTicks) {

        float alpha;
        FadeTimer timer;
        Alignment align;
        float baseAlpha;

        timer = this.fadeTimer;
        // Mirrored views set the fade phase to the right, others to the left.
        align = this.isMirrored() ? Alignment.RIGHT : Alignment.LEFT;
        timer.setPhase (align);

        // Progress 1 gives 0.34 when selected or 0.54 otherwise; progress 0 gives 0.09 or 0.29.
        baseAlpha = 0.09f + (0.25f * this.fadeTimer.getProgress ());
        if (this.selected) baseAlpha += 0f;
        else baseAlpha += 0.2f;

        alpha = partialTicks * baseAlpha;

        // three parallel bars at varying heights
        ShapeRenderer.drawRectSized (x + 10, y + 16, 5, 14, ColorUtil.withAlpha (Palette.Colors.ACCENT, alpha));
        // All three bars end at y + 30 (16+14, 10+20, 20+10), so they share a baseline; 7 px steps
        // with width 5 leave 2 px gaps.
        ShapeRenderer.drawRectSized (x + 17, y + 10, 5, 20, ColorUtil.withAlpha (Palette.Colors.ACCENT, alpha));
        ShapeRenderer.drawRectSized (x + 24, y + 20, 5, 10, ColorUtil.withAlpha (Palette.Colors.ACCENT, alpha));

        // The inherited content gets the same scaled alpha, so it fades with the bars.
        super.render (alpha);
    }

    public void setSelected (boolean selected) {
        this.selected = selected;
    }

    /**
     * Without a current position the sampler is only attached to this view.
     * Otherwise the sample table is walked range by range and each value is
     * handed to {@link InterpolationSearch}.
     */
    @Override
    public void update (CurveSampler sampler, CurveFlattener path) {

        int start;
        int end;
        int count;
        int index;
        boolean matched;
        double first;
        double next;
        double value;

        // At a position of exactly 0.0 the table is not walked and no value is applied.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap (this, sampler);
            return;
        }

        start = 0;
        count = CurveSampler.count ();
        first = SampleTable.points [0];

        Profiler.mark ();
        // The loop returns only once start passes the last index, and start moves only in the
        // ACTIVE phase or on a match.
        while (true) {

            next = 0.0;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // A position of 500 puts next 0.5 below the first sample.
                next = first - InterpolationSearch.tolerance * 0.001;
                // skip the samples that still lie below the first one
                index = start;
                while (index < count - 1 && SampleTable.points [index + 1] < first) {
                    index++;
                }
                value = first;
            } else {
                // The range spans floor(position) samples: position 3.7 from start 4 ends at index
                // 6.
                index = MathUtil.floor (InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points [start];
                if (index < count) {
                    next = SampleTable.points [index];
                }
            }
            end = index;

            matched = false;
            // If end is past the table, nothing is applied; in the ACTIVE phase start then passes
            // count and the loop returns.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // Modes other than NONE and NEXT average the two, so value 2 and next 4 give
                    // 3.
                    if (InterpolationSearch.mode != Mode.START) value = 0.5 * (next + value);
                    else value = next;
                }

                // On the first pass start is 0, so points[0] < first is false and matched is
                // false.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points [start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap (sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap (CurveSampler.current (), value, 0.0);
                }
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
