/*
 * Draws one settings row and splits a table of curve samples into ranges that it hands to
 * InterpolationSearch. render shows the translated key of the held option on the left and its
 * formatted current value right-aligned. wrapLines walks SampleTable.points from index 0. It picks
 * each range from the global phase, tolerance and mode of InterpolationSearch. It then either
 * passes the range and a chosen value to the range wrap, or wraps the current sampler at that
 * single value.
 */
package app.curve2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.text.ITextComponent;
import app.text.TextFormatting;
import app.text.TranslationTextComponent;

import app.curve4.KeyResolver;

import app.render.BaseLayout;

import app.search2.SplinePath;

import app4.SampleTable;
import app.curve11.CurveSubdivider;

import app.geom.CurveFlattener;
import core.spectrum.OptionValue;

import animal.AbstractPass;

import app.curve18.CurveSampler;
import app.curve18.Holder;

import app.math.InterpolationSearch;

public class WrappedTextWidget extends AbstractPass<WrappedTextWidget> {
    /**
     * Option whose key labels the row and whose looked-up value is shown on the right.
     */
    private final Holder<OptionValue> holder;
    public final BaseLayout screen;
    private static String[] labels;

    private WrappedTextWidget(BaseLayout screen, Holder<OptionValue> holder) {
        this.screen = screen;
        this.holder = holder;
    }

    public WrappedTextWidget(BaseLayout screen, Holder<OptionValue> holder, CurveSubdivider subdivider) {
        this(screen, holder);
    }

    @Override
    public void render(SplinePath path, int index, int y, int x, int rowWidth, int rowHeight, int mouseX, int mouseY, boolean hovered, float partialTicks) {
        ITextComponent label = (new TranslationTextComponent(KeyResolver.keyOf(this.holder))).func_240699_a_(TextFormatting.GRAY);
        // Odd and even row indices get different text colors, and the value below uses the same
        // choice.
        this.screen.drawString(path, this.screen.minecraft.font,
                label.getString(), x + 2, y + 1,
                index % 2 != 0 ? 9474192 : 16777215);
        // The resolver bound to the screen's client looks the value up by the holder, and the
        // holder then formats it.
        String value = this.holder.format(KeyResolver.resolve(this.screen.minecraft).lookup(this.holder));
        // value is drawn right-aligned
        this.screen.drawString(path, this.screen.minecraft.font,
                value, x + 2 + 213 - this.screen.minecraft.font.getStringWidth(value), y + 1,
                index % 2 != 0 ? 9474192 : 16777215);
    }

    @Override
    public void wrapLines(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the range walk and passes the whole widget to
        // InterpolationSearch.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // Reference value taken once from the first sample; non-ACTIVE ranges and the PENDING test
        // compare against it, not against points[start].
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double lower = 0.0;
            int end;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // extend the range while the following samples stay below the first one
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // With points 5, 4, 3, 6 and start 0, end moves to 2 and stops before 6.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }

                value = first;
                last = end;
            } else {
                // fixed-size range derived from the tolerance
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = end;
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }

            // A range that runs past the table is not wrapped, and end then acts as a flag cleared
            // to 0.
            if (last >= count) {
                end = 0;
            } else {
                // CURRENT keeps value, START uses lower, and any other mode takes the midpoint of
                // lower and value.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }

                // Because first is points[0], this test cannot hold at start 0 itself.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    end = 1;
                } else {
                    end = 0;
                }

                if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next;
            // An ACTIVE phase or a set flag moves past the range; otherwise start moves one sample
            // on.
            if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                next = last + 1;
            } else {
                next = start + 1;
            }

            start = next;
            // The walk stops once the next start passes the last sample index.
            if (next > count - 1) {
                return;
            }
        }
    }
}
