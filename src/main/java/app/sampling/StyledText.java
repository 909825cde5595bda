/*
 * Pairs a Facing source with color, format and alpha bytes and an optional text component, and
 * renders it by walking SampleTable's points in windows. Equality compares the source by identity
 * and the bytes and text by value. renderLines reads InterpolationSearch's shared static
 * tolerance, phase and mode on every pass, so these must be set before it is called.
 */
package app.sampling;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Objects;

import javax.annotation.Nullable;

import app.text.ITextComponent;

import app.sampling.Facing;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class StyledText {
    private static String[] labels;
    private final Facing source;
    private byte color;
    private byte format;
    private byte alpha;
    private final ITextComponent text;

    public StyledText(Facing source, byte color, byte format, byte alpha, ITextComponent text) {
        this.source = source;
        this.color = color;
        this.format = format;
        this.alpha = alpha;
        this.text = text;
    }

    public byte getLeading() {
        return source.getLeading();
    }

    public Facing getSource() {
        return this.source;
    }

    public byte getColor() {
        return color;
    }

    public byte getFormat() {
        return format;
    }

    public byte getAlpha() {
        return alpha;
    }

    public boolean isBlank() {
        return source.isBlank();
    }

    public @Nullable ITextComponent getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof StyledText && source == (((StyledText) o).source) && alpha == (((StyledText) o).alpha) && color == (((StyledText) o).color) && format == (((StyledText) o).format) && Objects.equals(text, ((StyledText) o).text);
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31; using the source's leading still agrees with
        // equals, since equal instances share one source object.
        return 31 * (31 * (31 * (31 * source.getLeading() + color) + format) + alpha) + Objects.hashCode(text);
    }

    public void renderLines(CurveSampler curveSampler, CurveFlattener noDirect) {
        // A zero tolerance skips windowing and hands the whole text to the search in a single
        // call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int first = 0;
        final int length = CurveSampler.count();
        // The first sample is the target that every window is measured against.
        final double tol = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int hi;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the lower bound sits a thousandth of the tolerance
                // below the target: target 2.0 and tolerance 5 give 1.995.
                lower = tol - InterpolationSearch.tolerance * 0.001;
                hi = first;
                // advance to the last sample below the target
                while (hi < length - 1 && SampleTable.points[hi + 1] < tol) {
                    hi++;
                }
                value = tol;
                last = hi;
            } else {
                // The active window spans floor(tolerance) samples from first: tolerance 3.7 and
                // first 2 give hi 4, so samples 2 to 4.
                hi = MathUtil.floor(InterpolationSearch.tolerance) + first - 1;
                value = SampleTable.points[first];
                last = hi;
                if (hi < length) {
                    lower = SampleTable.points[hi];
                }
            }
            boolean advance;
            // A window that runs past the last sample is not evaluated; in the active phase the
            // next start then passes the end and the loop stops.
            if (last >= length) {
                advance = false;
            } else {
                // CURRENT keeps the value chosen above, START takes the lower bound, and any other
                // mode takes their midpoint, so lower 1.0 and value 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[first] < tol;
                // The whole window is evaluated in the active phase, or in a pending one while the
                // first sample is still below the target; otherwise only the current sample is
                // evaluated.
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curveSampler, value, first, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // the phase is read again since the evaluation may change it
            int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? last + 1 : first + 1;
            first = next;
            if (next > length - 1) {
                return;
            }
        }
    }
}
