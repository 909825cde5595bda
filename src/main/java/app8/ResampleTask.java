/*
 * Reworks a flat row-major table of doubles in place, a few columns at a time, and also walks
 * sample points in segments. run copies up to four columns into a work buffer so each column sits
 * in one contiguous run, applies the layout's row operation to each run (fillRow when startIndex
 * is -1, otherwise mixRow with loop), then copies the results back. Tasks given different channels
 * below a common stride touch different four-column groups of the shared samples array. mixInto
 * steps through SampleTable.points, and InterpolationSearch's tolerance, phase and mode decide
 * each segment's end and value before they go to InterpolationSearch.wrap.
 */
package app8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.geometry.ArrayLayout;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ResampleTask implements Runnable {

    private static String[] LabelSet;

    public final double[] samples;
    public final boolean loop;
    public final int length;
    public final int startIndex;
    public final int channels;
    public final int stride;
    /**
     * Supplies width, height and the row operations; samples is read as row * width + column.
     */
    public final ArrayLayout kernel;

    public ResampleTask(
            final ArrayLayout kernel,
            final int length,
            final int startIndex,
            final int channels,
            final int stride,
            final double[] samples,
            final boolean loop)
    {
        this.kernel     = kernel;
        this.length     = length;
        this.startIndex = startIndex;
        this.channels   = channels;
        this.stride     = stride;
        this.samples    = samples;
        this.loop       = loop;
    }

    /**
     * Copies column groups of {@link #samples} into a work buffer, runs the
     * kernel's row operation on each part and writes the result back.
     * A {@link #startIndex} of -1 selects {@code fillRow}, anything else
     * {@code mixRow} with {@link #loop}.
     */
    @Override
    public void run() {

        // Must hold four columns of height values for wide layouts, two for width 2, or indexing
        // throws ArrayIndexOutOfBoundsException.
        final double[] work = new double[length];

        // Width 1 or less returns without changing samples.
        if (ArrayLayout.width(kernel) <= 2) {
            // narrow layouts only handle a single pair of columns
            if (ArrayLayout.width(kernel) == 2) {
                for (int i = 0; i < ArrayLayout.height(kernel); i++) {
                    // Row i's columns 2 * channels and 2 * channels + 1, placed at work[i] and
                    // work[height + i].
                    final int index = i * ArrayLayout.width(kernel) + 2 * channels;
                    work[i]                            = samples[index];
                    work[i + ArrayLayout.height(kernel)] = samples[index + 1];
                }
                if (startIndex == -1) {
                    ArrayLayout.rowView(kernel).fillRow(work, 0);
                    ArrayLayout.rowView(kernel).fillRow(work, ArrayLayout.height(kernel));
                } else {
                    ArrayLayout.rowView(kernel).mixRow(work, 0, loop);
                    ArrayLayout.rowView(kernel).mixRow(work, ArrayLayout.height(kernel), loop);
                }
                for (int i = 0; i < ArrayLayout.height(kernel); i++) {
                    final int index = i * ArrayLayout.width(kernel) + 2 * channels;
                    samples[index]     = work[i];
                    samples[index + 1] = work[i + ArrayLayout.height(kernel)];
                }
            }
            return;
        }

        // each task handles groups of four columns, interleaved by stride
        if (startIndex == -1) {
            // The first group starts at column 4 * channels and later ones step 4 * stride; for
            // example channels 1, stride 2 and width 16 give columns 4–7 and 12–15.
            for (int offset = 4 * channels; offset < ArrayLayout.width(kernel); offset += 4 * stride) {
                for (int i = 0; i < ArrayLayout.height(kernel); i++) {
                    final int index = i * ArrayLayout.width(kernel) + offset;
                    // Column k of the group lands at k * height + i, so each column fills a run
                    // starting at a multiple of height; with height 3, row 1 goes to work[1],
                    // work[4], work[7] and work[10].
                    final int y_i   = ArrayLayout.height(kernel) + i;
                    work[i]                                    = samples[index + 0];
                    work[y_i]                                  = samples[index + 1];
                    work[y_i + ArrayLayout.height(kernel)]     = samples[index + 2];
                    work[y_i + 2 * ArrayLayout.height(kernel)] = samples[index + 3];
                }
                // Each call works on the run starting at the given offset, one per gathered
                // column.
                ArrayLayout.rowView(kernel).fillRow(work, 0);
                ArrayLayout.rowView(kernel).fillRow(work, ArrayLayout.height(kernel));
                ArrayLayout.rowView(kernel).fillRow(work, 2 * ArrayLayout.height(kernel));
                ArrayLayout.rowView(kernel).fillRow(work, 3 * ArrayLayout.height(kernel));
                // Writes back to the same positions it read from, so the buffer can be reused for
                // the next group.
                for (int i = 0; i < ArrayLayout.height(kernel); i++) {
                    final int index = i * ArrayLayout.width(kernel) + offset;
                    final int y_i   = ArrayLayout.height(kernel) + i;
                    samples[index + 0] = work[i];
                    samples[index + 1] = work[y_i];
                    samples[index + 2] = work[y_i + ArrayLayout.height(kernel)];
                    samples[index + 3] = work[y_i + 2 * ArrayLayout.height(kernel)];
                }
            }
        } else {
            // Same gather and scatter as the fillRow branch; only the row operation differs.
            for (int offset = 4 * channels; offset < ArrayLayout.width(kernel); offset += 4 * stride) {
                for (int i = 0; i < ArrayLayout.height(kernel); i++) {
                    final int index = i * ArrayLayout.width(kernel) + offset;
                    final int y_i   = ArrayLayout.height(kernel) + i;
                    work[i]                                    = samples[index + 0];
                    work[y_i]                                  = samples[index + 1];
                    work[y_i + ArrayLayout.height(kernel)]     = samples[index + 2];
                    work[y_i + 2 * ArrayLayout.height(kernel)] = samples[index + 3];
                }
                ArrayLayout.rowView(kernel).mixRow(work, 0, loop);
                ArrayLayout.rowView(kernel).mixRow(work, ArrayLayout.height(kernel), loop);
                ArrayLayout.rowView(kernel).mixRow(work, 2 * ArrayLayout.height(kernel), loop);
                ArrayLayout.rowView(kernel).mixRow(work, 3 * ArrayLayout.height(kernel), loop);
                for (int i = 0; i < ArrayLayout.height(kernel); i++) {
                    final int index = i * ArrayLayout.width(kernel) + offset;
                    final int y_i   = ArrayLayout.height(kernel) + i;
                    samples[index + 0] = work[i];
                    samples[index + 1] = work[y_i];
                    samples[index + 2] = work[y_i + ArrayLayout.height(kernel)];
                    samples[index + 3] = work[y_i + 2 * ArrayLayout.height(kernel)];
                }
            }
        }
    }

    /**
     * Walks the sample table in segments and hands each segment's value to
     * {@link InterpolationSearch}. With no time set, the whole sampler is
     * handed over at once.
     */
    public void mixInto(
            final CurveSampler sampler,
            final CurveFlattener context)
    {
        // A zero tolerance skips the segment walk and passes this task and the sampler to wrap
        // together.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        final int count = CurveSampler.count();
        // points[0] is the reference value for the whole walk, so SampleTable.points must not be
        // empty.
        final double first = SampleTable.points[0];
        Profiler.mark();

        for (;;) {
            double next = 0.0;
            double value;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Sets the segment's other value just below first, for example first - 0.002 when
                // tolerance is 2.
                next = first - InterpolationSearch.tolerance * 0.001;
                // extend the segment over all following points below the first one
                last = index;
                // Stops at the last point or at the first point not below first.
                while (last < count - 1 && SampleTable.points[last + 1] < first) {
                    last++;
                }
                value = first;
            } else {
                // An active segment spans toInt(tolerance) points from index; tolerance 4 at index
                // 0 gives last 3.
                last = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (last < count) {
                    next = SampleTable.points[last];
                }
            }

            boolean advance = false;
            // A segment running past the end is not wrapped, but index still moves on below.
            if (last < count) {
                // CURRENT keeps value, START takes next, and any other mode takes the midpoint;
                // value 1.0 and next 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        value = 0.5 * (next + value);
                    }
                }
                // Only the PENDING phase can advance, and only when the segment's start lies below
                // first; at index 0 this is false, because points[0] is first.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    // Wraps the segment's range; otherwise wrap gets the current sampler with 0.0
                    // and no range.
                    InterpolationSearch.wrap(sampler, value, index, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // a handled segment moves the start past its end, any other pass one sample on
            final int nextIndex;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                nextIndex = last + 1;
            } else {
                nextIndex = index + 1;
            }
            index = nextIndex;
            // With tolerance 4 and count 10 in the ACTIVE phase, index runs 0, 4, 8; at 8, last is
            // 11, so nothing is wrapped and index 12 ends the loop.
            if (nextIndex > count - 1) {
                return;
            }
        }
    }
}
