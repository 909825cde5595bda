/*
 * Transforms a shared SampleBuffer in slices, then walks SampleTable.points in steps, handing each
 * step to InterpolationSearch. run visits slice numbers from baseOffset upward in steps of stride.
 * For each slice it first passes every row through the stage. It then copies columns, four or two
 * at a time, into a scratch buffer so each column is contiguous, passes each column through the
 * sink, and copies them back. loopCount == -1 switches every call to its processReverse variant
 * without changing the order of the passes. play reads InterpolationSearch's static tolerance,
 * phase and mode to decide each step's span and value.
 */
package app.curve;

import app.codec2.FrameData;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.audio.resample.SampleBuffer;
import app.curve18.CurveSampler;
import app4.SampleTable;

public class SamplePlayer implements Runnable {
    public final long startOffset;
    public final int loopCount;
    public final long baseOffset;
    public final int stride;
    public final SampleBuffer buffer;
    public final boolean looping;
    public final FrameData source;

    public SamplePlayer(FrameData source, long startOffset, int loopCount, long baseOffset, int stride, SampleBuffer buffer, boolean looping) {
        this.source = source;
        this.startOffset = startOffset;
        this.loopCount = loopCount;
        this.baseOffset = baseOffset;
        this.stride = stride;
        this.buffer = buffer;
        this.looping = looping;
    }

    @Override
    public void run() {
        // Reused for every column group of every slice; all of it that a sink call reads is
        // rewritten beforehand, and indices up to 4 * blockSize - 1 are written.
        SampleBuffer scratch = new SampleBuffer(startOffset);
        // -1 selects the reverse pass for every slice
        boolean forward = loopCount != -1;
        long slice = baseOffset;
        // With stride 0 or negative, slice never grows and this loop does not end.
        while (slice < FrameData.totalLength(source)) {
            // Slice 3 with rate 64 starts at element 192.
            long sliceBase = slice * FrameData.rate(source);
            if (forward) {
                // Rows must go through the stage before the column pass, since the column pass
                // reads the values the stage wrote.
                for (long row = 0L; row < FrameData.blockSize(source); row++) {
                    // Row r begins at sliceBase + r * period, so with period 16 row 2 of slice
                    // base 192 starts at 224.
                    FrameData.stageOf(source).process(buffer, sliceBase + row * FrameData.period(source), looping);
                }
                // A blockCount of 1 or less skips the column pass entirely.
                if (FrameData.blockCount(source) > 2L) {
                    // columns are handled four at a time through the scratch buffer
                    for (long column = 0L; column < FrameData.blockCount(source); column += 4L) {
                        for (long row = 0L; row < FrameData.blockSize(source); row++) {
                            // Elements column to column + 3 of this row are gathered; scratch
                            // block k holds element column + k of every row.
                            long index = sliceBase + row * FrameData.period(source) + column;
                            long offset = FrameData.blockSize(source) + row;
                            // With blockSize 8, row 5 lands at scratch indices 5, 13, 21 and 29.
                            scratch.write(row, buffer.read(index));
                            scratch.write(offset, buffer.read(index + 1L));
                            scratch.write(offset + FrameData.blockSize(source), buffer.read(index + 2L));
                            scratch.write(offset + 2L * FrameData.blockSize(source), buffer.read(index + 3L));
                        }
                        // One sink call per gathered column, each starting at its block's first
                        // index.
                        FrameData.sinkOf(source).process(scratch, 0L, looping);
                        FrameData.sinkOf(source).process(scratch, FrameData.blockSize(source), looping);
                        FrameData.sinkOf(source).process(scratch, 2L * FrameData.blockSize(source), looping);
                        FrameData.sinkOf(source).process(scratch, 3L * FrameData.blockSize(source), looping);
                        for (long row = 0L; row < FrameData.blockSize(source); row++) {
                            long index = sliceBase + row * FrameData.period(source) + column;
                            long offset = FrameData.blockSize(source) + row;
                            // Results go back to the exact positions they were read from, undoing
                            // the gather.
                            buffer.write(index, scratch.read(row));
                            buffer.write(index + 1L, scratch.read(offset));
                            buffer.write(index + 2L, scratch.read(offset + FrameData.blockSize(source)));
                            buffer.write(index + 3L, scratch.read(offset + 2L * FrameData.blockSize(source)));
                        }
                    }
                } else if (FrameData.blockCount(source) == 2L) {
                    // Same gather with two blocks: elements 0 and 1 of each row go to blocks 0 and
                    // 1.
                    for (long row = 0L; row < FrameData.blockSize(source); row++) {
                        long index = sliceBase + row * FrameData.period(source);
                        scratch.write(row, buffer.read(index));
                        scratch.write(FrameData.blockSize(source) + row, buffer.read(index + 1L));
                    }
                    FrameData.sinkOf(source).process(scratch, 0L, looping);
                    FrameData.sinkOf(source).process(scratch, FrameData.blockSize(source), looping);
                    for (long row = 0L; row < FrameData.blockSize(source); row++) {
                        long index = sliceBase + row * FrameData.period(source);
                        buffer.write(index, scratch.read(row));
                        buffer.write(index + 1L, scratch.read(FrameData.blockSize(source) + row));
                    }
                }
            } else {
                // Mirrors the forward branch: stage rows first, then sink columns, using the
                // reverse calls.
                for (long row = 0L; row < FrameData.blockSize(source); row++) {
                    FrameData.stageOf(source).processReverse(buffer, sliceBase + row * FrameData.period(source), looping);
                }
                if (FrameData.blockCount(source) > 2L) {
                    // columns are handled four at a time through the scratch buffer
                    for (long column = 0L; column < FrameData.blockCount(source); column += 4L) {
                        for (long row = 0L; row < FrameData.blockSize(source); row++) {
                            long index = sliceBase + row * FrameData.period(source) + column;
                            long offset = FrameData.blockSize(source) + row;
                            scratch.write(row, buffer.read(index));
                            scratch.write(offset, buffer.read(index + 1L));
                            scratch.write(offset + FrameData.blockSize(source), buffer.read(index + 2L));
                            scratch.write(offset + 2L * FrameData.blockSize(source), buffer.read(index + 3L));
                        }
                        FrameData.sinkOf(source).processReverse(scratch, 0L, looping);
                        FrameData.sinkOf(source).processReverse(scratch, FrameData.blockSize(source), looping);
                        FrameData.sinkOf(source).processReverse(scratch, 2L * FrameData.blockSize(source), looping);
                        FrameData.sinkOf(source).processReverse(scratch, 3L * FrameData.blockSize(source), looping);
                        for (long row = 0L; row < FrameData.blockSize(source); row++) {
                            long index = sliceBase + row * FrameData.period(source) + column;
                            long offset = FrameData.blockSize(source) + row;
                            buffer.write(index, scratch.read(row));
                            buffer.write(index + 1L, scratch.read(offset));
                            buffer.write(index + 2L, scratch.read(offset + FrameData.blockSize(source)));
                            buffer.write(index + 3L, scratch.read(offset + 2L * FrameData.blockSize(source)));
                        }
                    }
                } else if (FrameData.blockCount(source) == 2L) {
                    // Two-column reverse case, laid out as in the forward two-column case.
                    for (long row = 0L; row < FrameData.blockSize(source); row++) {
                        long index = sliceBase + row * FrameData.period(source);
                        scratch.write(row, buffer.read(index));
                        scratch.write(FrameData.blockSize(source) + row, buffer.read(index + 1L));
                    }
                    FrameData.sinkOf(source).processReverse(scratch, 0L, looping);
                    FrameData.sinkOf(source).processReverse(scratch, FrameData.blockSize(source), looping);
                    for (long row = 0L; row < FrameData.blockSize(source); row++) {
                        long index = sliceBase + row * FrameData.period(source);
                        buffer.write(index, scratch.read(row));
                        buffer.write(index + 1L, scratch.read(FrameData.blockSize(source) + row));
                    }
                }
            }
            // The stride is widened to long before adding.
            slice += (long) stride;
        }
    }

    public void play(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole walk to a single wrap call and skips the loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first table entry is the reference point that the non-active branch and the advance
        // test compare against.
        double firstPoint = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double value;
            int end;
            // Outside the active phase the lower bound sits tolerance / 1000 below the first
            // point, and end is the last index reachable before a point not below it.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lower = firstPoint - InterpolationSearch.tolerance * 0.001;
                int index = start;
                // The scan stops at count - 1, so end never passes the last valid index here.
                while (index < count - 1 && SampleTable.points[index + 1] < firstPoint) {
                    index++;
                }
                value = firstPoint;
                end = index;
            } else {
                // In the active phase the span covers whole-number tolerance samples from start:
                // if toInt gives 4 and start is 0, end is 3.
                int index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                // When end runs past the table, lower keeps its 0.0 default, and the end test
                // below sends the step to its start update without any wrap call.
                if (index < count) {
                    lower = SampleTable.points[index];
                }
            }
            boolean advance;
            if (end >= count) {
                advance = false;
            } else {
                // CURRENT keeps value, START takes the lower bound, and any other mode takes the
                // midpoint, e.g. value 2.0 and lower 6.0 give 4.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // In the pending phase a step advances only when its start point lies below the
                // first point; at start 0 this is never true, since the point equals itself.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstPoint;
                // Active or advancing steps pass the span start to end, and others pass only the
                // current sampler and the value.
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // the phase is read again, the calls above may have changed it
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // Start moves past end in these cases; otherwise it moves one sample on.
                start = end + 1;
            } else {
                // A step that neither is active nor advances moves start on by one sample.
                start++;
            }
            // The walk ends once start passes the last table index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
