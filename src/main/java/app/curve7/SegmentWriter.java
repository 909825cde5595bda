/*
 * Transforms a row-major SampleBuffer in column blocks and scans a sample table in windows. run
 * gathers four adjacent columns from every row (or a single pair when rows are two wide) into
 * contiguous planes of a scratch buffer. It passes each plane to the context's writer, forward
 * when stepLimit is -1 and inverse otherwise, then scatters the planes back to where they came
 * from. Blocks start at column 4*stride and advance by 4*scale, so instances with strides 0 to
 * scale-1 cover disjoint column groups. encode reads the static state of InterpolationSearch and
 * SampleTable and hands either ranges or single values to InterpolationSearch.wrap.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.geometry.ArrayLayout;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.audio.resample.SampleBuffer;

/**
 * Processes column blocks of a row-major buffer: copies the columns into a scratch buffer,
 * runs them through the context's writer and copies the result back.
 */
public class SegmentWriter implements Runnable {
public final long startOffset;
/**
 * Only -1 is tested: it selects writer.write, and any other value selects writeInverse.
 */
public final int stepLimit;
public final long stride;
public final int scale;
public final SampleBuffer buffer;
/**
 * Passed unchanged to each writeInverse call and ignored on the forward path.
 */
public final boolean flush;
public final ArrayLayout context;
public SegmentWriter(ArrayLayout context, long startOffset, int stepLimit, long stride, int scale, SampleBuffer buffer, boolean flush) {
    this.context = context;
    this.startOffset = startOffset;
    this.stepLimit = stepLimit;
    this.stride = stride;
    this.scale = scale;
    this.buffer = buffer;
    this.flush = flush;
}
@Override
public void run()
{
    // With L = getLength(context), the four-column path indexes this buffer up to 4L-1 and the
    // pair path up to 2L-1, so it must accept those indices.
    SampleBuffer writeBuffer = new SampleBuffer(startOffset);
    // Row strides below 2 match neither branch and leave the buffer untouched.
    if (ArrayLayout.getRowStride(context) > 2L) {
        if (stepLimit == -1) {
            // four columns per block, blocks spread over the workers
            for (long column = 4L * stride; column < ArrayLayout.getRowStride(context); column += (long) (4 * scale))
            {
                for (long row = 0L; row < ArrayLayout.getLength(context); row++)
                {
                    // Example: with row stride 8, L = 3, stride 0 and scale 1, the columns are 0
                    // and 4. Row 1 at column 4 reads elements 12 to 15 into scratch slots 1, 4, 7
                    // and 10.
                    long source = row * ArrayLayout.getRowStride(context) + column;
                    // Plane k starts at k*L, so row r of the k-th column lands at k*L + r. Target
                    // already includes the first L, and the next two planes add L and 2L to it.
                    long target = ArrayLayout.getLength(context) + row;
                    writeBuffer.set(row, buffer.get(source));
                    writeBuffer.set(target, buffer.get(source + 1L));
                    writeBuffer.set(target + ArrayLayout.getLength(context), buffer.get(source + 2L));
                    writeBuffer.set(target + 2L * ArrayLayout.getLength(context), buffer.get(source + 3L));
                }
                // Each call transforms the plane that starts at its offset. All four finish before
                // the copy back reads them.
                ArrayLayout.getWriter(context).write(writeBuffer, 0L);
                ArrayLayout.getWriter(context).write(writeBuffer, ArrayLayout.getLength(context));
                ArrayLayout.getWriter(context).write(writeBuffer, 2L * ArrayLayout.getLength(context));
                ArrayLayout.getWriter(context).write(writeBuffer, 3L * ArrayLayout.getLength(context));
                // Writes each transformed value back to the exact position it was read from, so
                // the block is updated in place.
                for (long row = 0L; row < ArrayLayout.getLength(context); row++)
                {
                    long source = row * ArrayLayout.getRowStride(context) + column;
                    long target = ArrayLayout.getLength(context) + row;
                    buffer.set(source, writeBuffer.get(row));
                    buffer.set(source + 1L, writeBuffer.get(target));
                    buffer.set(source + 2L, writeBuffer.get(target + ArrayLayout.getLength(context)));
                    buffer.set(source + 3L, writeBuffer.get(target + 2L * ArrayLayout.getLength(context)));
                }
            }
        } else {
            // Same gather, transform and scatter as the forward branch, but it calls writeInverse
            // and passes the flush flag.
            for (long column = 4L * stride; column < ArrayLayout.getRowStride(context); column += (long) (4 * scale))
            {
                for (long row = 0L; row < ArrayLayout.getLength(context); row++)
                {
                    long source = row * ArrayLayout.getRowStride(context) + column;
                    long target = ArrayLayout.getLength(context) + row;
                    writeBuffer.set(row, buffer.get(source));
                    writeBuffer.set(target, buffer.get(source + 1L));
                    writeBuffer.set(target + ArrayLayout.getLength(context), buffer.get(source + 2L));
                    writeBuffer.set(target + 2L * ArrayLayout.getLength(context), buffer.get(source + 3L));
                }
                ArrayLayout.getWriter(context).writeInverse(writeBuffer, 0L, flush);
                ArrayLayout.getWriter(context).writeInverse(writeBuffer, ArrayLayout.getLength(context), flush);
                ArrayLayout.getWriter(context).writeInverse(writeBuffer, 2L * ArrayLayout.getLength(context), flush);
                ArrayLayout.getWriter(context).writeInverse(writeBuffer, 3L * ArrayLayout.getLength(context), flush);
                for (long row = 0L; row < ArrayLayout.getLength(context); row++)
                {
                    long source = row * ArrayLayout.getRowStride(context) + column;
                    long target = ArrayLayout.getLength(context) + row;
                    buffer.set(source, writeBuffer.get(row));
                    buffer.set(source + 1L, writeBuffer.get(target));
                    buffer.set(source + 2L, writeBuffer.get(target + ArrayLayout.getLength(context)));
                    buffer.set(source + 3L, writeBuffer.get(target + 2L * ArrayLayout.getLength(context)));
                }
            }
        }
    } else if (ArrayLayout.getRowStride(context) == 2L) {
        // a single pair of columns
        for (long row = 0L; row < ArrayLayout.getLength(context); row++)
        {
            // The pair starts at column 2*stride of each row. Plane 0 takes the first column, and
            // plane 1, at offset L, takes the second.
            long source = row * ArrayLayout.getRowStride(context) + 2L * stride;
            long target = row;
            writeBuffer.set(target, buffer.get(source));
            writeBuffer.set(target + ArrayLayout.getLength(context), buffer.get(source + 1L));
        }
        if (stepLimit == -1) {
            ArrayLayout.getWriter(context).write(writeBuffer, 0L);
            ArrayLayout.getWriter(context).write(writeBuffer, ArrayLayout.getLength(context));
        } else {
            ArrayLayout.getWriter(context).writeInverse(writeBuffer, 0L, flush);
            ArrayLayout.getWriter(context).writeInverse(writeBuffer, ArrayLayout.getLength(context), flush);
        }
        for (long row = 0L; row < ArrayLayout.getLength(context); row++)
        {
            long source = row * ArrayLayout.getRowStride(context) + 2L * stride;
            long target = row;
            buffer.set(source, writeBuffer.get(target));
            buffer.set(source + 1L, writeBuffer.get(target + ArrayLayout.getLength(context)));
        }
    }
}

/** Walks the sample table in ranges and hands each range to the interpolation search. */
public void encode(CurveSampler sampler, CurveFlattener flattener)
{
    // A tolerance of exactly zero gives the whole job to the two-argument wrap and skips the scan.
    if (InterpolationSearch.tolerance == 0.0) {
        InterpolationSearch.wrap(this, sampler);
        return;
    }
    int start = 0;
    int count = CurveSampler.count();
    // Read before the loop, so the table needs at least one entry even when count is zero.
    double firstValue = SampleTable.points[0];
    Profiler.mark();
    while (true) {
        double previous = 0.0;
        int end;
        double value;
        int last;
        if (InterpolationSearch.phase != Phase.ACTIVE) {
            // Outside the active phase, the lower neighbour sits just below the first value, 0.001
            // of the tolerance away.
            previous = firstValue - InterpolationSearch.tolerance * 0.001;
            end = start;
            // advance while the following sample still lies before the first value
            while (end < count - 1 && SampleTable.points[end + 1] < firstValue) {
                end++;
            }
            value = firstValue;
            last = end;
        } else {
            // In the active phase the window holds toInt(tolerance) samples. Example: tolerance
            // 4.0 and count 10 give windows 0-3, 4-7 and 8-11, and the last of these is skipped
            // because 11 >= count.
            end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
            double startValue = SampleTable.points[start];
            value = startValue;
            last = end;
            if (end < count) {
                // When the window runs past the table, previous stays 0.0, but the window is then
                // skipped by the last < count test.
                previous = SampleTable.points[end];
            }
        }
        boolean matched = false;
        if (last < count) {
            // CURRENT keeps the start value, START replaces it with previous, and any other mode
            // uses the midpoint of the two.
            if (InterpolationSearch.mode != Mode.CURRENT) {
                if (InterpolationSearch.mode != Mode.START) {
                    value = 0.5 * (previous + value);
                } else {
                    value = previous;
                }
            }
            // Only in the pending phase does a start sample below the first point count as a
            // match, which makes it use the range call.
            matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstValue;
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                // Ranges go to the four-argument wrap. Otherwise only the sampler's current value
                // is reported, with a second value of 0.0.
                InterpolationSearch.wrap(sampler, value, start, last);
            } else {
                InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
        }
        int next;
        // Without a range call outside the active phase, the scan advances a single sample. In
        // every other case it jumps past the end of the range just handled.
        if (InterpolationSearch.phase != Phase.ACTIVE && !matched) {
            // move one sample on
            next = start + 1;
        } else {
            next = last + 1;
        }
        start = next;
        // The scan ends once the next start lies beyond the last index of the table.
        if (next > count - 1) {
            return;
        }
    }
}
}
