/*
 * Holds a piece of text with the ranges in it that name target selectors, and turns it into a text
 * component in which each range is replaced by the component its part builds from the command
 * source. parse scans a StringReader from its cursor for '@' and records each selector it can read
 * as a TemplatePart whose offsets are relative to the starting cursor, so they index the stored
 * text directly. toComponent walks those parts in order, copying the text between them. render is
 * separate: it steps through SampleTable.points in runs chosen by the shared settings on
 * InterpolationSearch (tolerance, phase, mode) and passes each run or point to
 * InterpolationSearch.wrap.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import app.text.IFormattableTextComponent;
import app.text.ITextComponent;
import app.text.StringTextComponent;

import fragment.TemplatePart;

import message.selector.ExpressionReader;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.CommandSource;

import app.curve20.TargetSelector;

public class Template {

    private static String[] stringTable;
    private final String text;
    /**
     * Selector ranges in ascending, non-overlapping order of start as parse builds them, because
     * the reader cursor only moves forward; toComponent relies on that order to copy the gaps.
     */
    private final TemplatePart[] parts;

    public Template(String text, TemplatePart[] parts) {
        this.text = text;
        this.parts = parts;
    }

    public ITextComponent toComponent(CommandSource source, boolean canMatchTargets) throws CommandSyntaxException {
        // With no selectors, or when targets may not be matched, the whole text, '@' signs
        // included, stays plain text.
        if (this.parts.length == 0 || !canMatchTargets) {
            return new StringTextComponent(this.text);
        }

        // A part's start() is its start offset in text, and end() the offset
        // just past it.
        IFormattableTextComponent rootComponent = new StringTextComponent(this.text.substring(0, this.parts[0].start()));
        int position = this.parts[0].start();
        TemplatePart[] parts = this.parts;
        int length = parts.length;

        for (
            int counter = 0;
            counter < length;
            ++counter
        ) {
            TemplatePart part = parts[counter];
            ITextComponent textComponent = part.toComponent(source);
            // For text "hi @p !" with one part at 3 to 5 there is no gap here, and the trailing "
            // !" is added after the loop.
            if (position < part.start()) {
                rootComponent.func_240702_b_(this.text.substring(position, part.start()));
            }

            // A part that yields null drops its range from the result entirely.
            if (textComponent != null) {
                rootComponent.func_230529_a_(textComponent);
            }

            position = part.end();
        }

        if (position < this.text.length()) {
            rootComponent.func_240702_b_(this.text.substring(position, this.text.length()));
        }

        return rootComponent;
    }

    public static Template parse(StringReader reader, boolean bl) throws CommandSyntaxException {
        // Taken before scanning; for "say hi @a" with the cursor at 4 the text is "hi @a", and a
        // selector spanning 7 to 9 is stored as 3 to 5.
        String rawTemplate = reader.getString().substring(reader.getCursor(), reader.getTotalLength());
        if (!bl) {
            // With selectors off, the rest of the input is consumed as plain text.
            reader.setCursor(reader.getTotalLength());
        } else {
            List<TemplatePart> templateParts = Lists.newArrayList();
            int initialCursor = reader.getCursor();

            while (true) {
                if (reader.canRead()) {
                    if (reader.peek() != '@') {
                        reader.skip();
                        continue;
                    }

                    int targetStart = reader.getCursor();

                    try {
                        TargetSelector selector = new ExpressionReader(reader).readSelector();
                        templateParts.add(new TemplatePart(targetStart - initialCursor, reader.getCursor() - initialCursor, selector));
                    } catch (CommandSyntaxException e) {
                        // Only these two errors mean the '@' does not start a selector; any other
                        // syntax error aborts parsing.
                        if (e.getType() != ExpressionReader.MISSING_ARGUMENT && e.getType() != ExpressionReader.UNKNOWN_SELECTOR) {
                            throw e;
                        }

                        // Treat the '@' as plain text and go on after it
                        reader.setCursor(targetStart + 1);
                    }
                    continue;
                }

                // Reached only once the reader is exhausted, so all remaining input belongs to the
                // template.
                return new Template(rawTemplate, templateParts.toArray(new TemplatePart[templateParts.size()]));
            }
        }

        return new Template(rawTemplate, new TemplatePart[0]);
    }

    public void render(CurveSampler sampler, CurveFlattener flattener) {
        // Without a speed the sampler is handed over as a whole
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int currentIndex = 0;
        int sampleCount = CurveSampler.count();
        // Read once from the first sample and never updated, so every pass outside the active
        // phase compares against this same value.
        double descendingX = SampleTable.points[currentIndex];
        Profiler.mark();

        while (true) {
            double priorityDistance = 0.0;
            int priorityIndex;
            double sampleValue;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound trails the first sample by a thousandth of the tolerance: 2.0
                // with tolerance 500 gives 1.5.
                priorityDistance = descendingX - InterpolationSearch.tolerance * 0.001;

                int index;
                // Stops at the last sample whose successor still lies below the first sample.
                for (index = currentIndex; index < sampleCount - 1 && SampleTable.points[index + 1] < descendingX; ++index) {
                    ;
                }

                sampleValue = descendingX;
                priorityIndex = index;
            } else {
                // A run of floor(tolerance) samples from currentIndex: tolerance 3 at index 0 ends
                // at index 2, and the next pass starts at 3.
                priorityIndex = MathUtil.floor(InterpolationSearch.tolerance) + currentIndex - 1;
                sampleValue = SampleTable.points[currentIndex];
                if (priorityIndex < sampleCount) {
                    priorityDistance = SampleTable.points[priorityIndex];
                }
            }

            boolean ascendingX = false;
            if (priorityIndex < sampleCount) {
                // CURRENT keeps the value, START takes priorityDistance, any other mode the
                // midpoint, so 1.5 and 2.0 give 1.75.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        sampleValue = 0.5 * (priorityDistance + sampleValue);
                    } else {
                        sampleValue = priorityDistance;
                    }
                }

                ascendingX = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[currentIndex] < descendingX;

                // Active runs, and pending passes starting below the first sample, go to wrap with
                // their index range; the rest pass the current sampler with a zero offset.
                if (InterpolationSearch.phase == Phase.ACTIVE || ascendingX) {
                    InterpolationSearch.wrap(sampler, sampleValue, currentIndex, priorityIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), sampleValue, 0.0);
                }
            }

            int nextIndex;
            // START moves past the target index. Otherwise the index moves past it when ascendingX
            // holds, and one sample on when it does not.
            if (InterpolationSearch.phase == Phase.ACTIVE || ascendingX) {
                nextIndex = priorityIndex + 1;
            } else {
                nextIndex = currentIndex + 1;
            }

            currentIndex = nextIndex;
            if (nextIndex > sampleCount - 1) {
                return;
            }
        }
    }
}
