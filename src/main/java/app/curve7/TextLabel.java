/*
 * Lays out a text label along a sampled curve by cutting the shared SampleTable points into spans
 * and handing each to InterpolationSearch, whose static tolerance, phase and mode decide how spans
 * are cut and where each is placed. The label also carries its text, style, callback and key
 * through plain accessors.
 */
package app.curve7;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.text.ITextComponent;

import ai.memory.goal.ProfileRange;

import app4.SampleTable;

import app.geom.IndexEntry;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TextLabel {
    private ITextComponent text;
    private ProfileRange style;
    private IndexEntry callback;
    private String key;

    public ITextComponent getText() {
        return text;
    }

    public void setText(ITextComponent text) {
        this.text = text;
    }

    public ProfileRange getStyle() {
        return style;
    }

    public void setStyle(ProfileRange style) {
        this.style = style;
    }

    public IndexEntry getCallback() {
        return callback;
    }
    public void setCallback(IndexEntry callback) {
        this.callback = callback;
    }
    public void setKey(String key) { this.key = key; }

    public String getKey() {
        return key;
    }

    /**
     * Walks the sample table span by span and hands each span to
     * {@link InterpolationSearch}. With a zero tolerance the whole label is
     * passed on in one call instead.
     */
    public void layoutText(CurveSampler sampler, CurveFlattener host) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int head = 0;

        int total = CurveSampler.count();
        // approx is read once from the first sample and stays fixed, so every non-active span is
        // measured against that first value.
        double approx = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double limit = 0.0;
            int tail;
            double position;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Limit sits a thousandth of the tolerance below approx, e.g. tolerance 2.0 and
                // approx 5.0 give 4.998.
                limit = approx - InterpolationSearch.tolerance * 0.001;
                tail = head;
                // skip the samples that are still below the first one
                while (tail < total - 1 && SampleTable.points[tail + 1] < approx) {
                    tail++;
                }
                position = approx;
            } else {
                // fixed phase: the span is as long as the whole part of the tolerance
                tail = MathUtil.floor(InterpolationSearch.tolerance) + head - 1;
                position = SampleTable.points[head];
                if (tail < total) {
                    limit = SampleTable.points[tail];
                }
            }

            boolean advance = false;
            // A span whose tail runs past the last sample is not sent, but head still moves on
            // below.
            if (tail < total) {
                // CURRENT keeps position, START moves it to limit, any other mode takes the
                // midpoint, e.g. limit 2.0 and position 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        position = 0.5 * (limit + position);
                    } else {
                        position = limit;
                    }
                }
                // In a non-active phase, only PENDING with a head sample below approx sends a full
                // span; otherwise a single point from the sampler's current entry is sent.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[head] < approx;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, position, head, tail);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), position, 0.0);
                }
            }

            // Full spans are stepped past in one move; single-point cases advance one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                head = tail + 1;
            } else {
                head++;
            }
            if (head > total - 1) {
                return;
            }
        }
    }
}
