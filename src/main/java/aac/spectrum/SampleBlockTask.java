/*
 * Runs a per-block pass over a shared float array and, separately, walks the point table in
 * SampleTable.points to emit segments or single points. run visits every stride-th block starting
 * at position. It first passes each row of a block through the layout's reader. It then splits
 * groups of two or four interleaved values per row into contiguous runs of a scratch buffer,
 * passes each run through the layout's writer and writes the results back in place. Whether fill
 * or flush is called depends only on whether loopStart is -1, and resampleSegment depends on the
 * static state of InterpolationSearch and SampleTable at call time.
 */
package aac.spectrum;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;
import app4.BlockLayout;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Several instances given the same stride and distinct positions below it visit disjoint blocks of
 * the shared source array.
 */
public class SampleBlockTask implements Runnable
{
    /**
     * Length of the scratch buffer that run allocates; it must cover 4 * channelOffset when factor
     * exceeds 2 and 2 * channelOffset when factor is 2, or the gather steps index past its end.
     */
    public final int outLength;
    public final BlockLayout layout;
    /**
     * Read and rewritten in place by run; block b starts at b * blockStride, and row r of that
     * block starts at that offset plus r * pointStride.
     */
    public final float[] source;
    /**
     * Passed unchanged to every reader and writer call.
     */
    public final boolean interpolate;
    /**
     * Index of the first block this task visits; blocks position, position + stride, and so on
     * below blockCount are handled.
     */
    public final int position;
    /**
     * Only compared with -1: -1 selects the flush calls in run, and any other value selects the
     * fill calls.
     */
    public final int loopStart;
    /**
     * Step between visited blocks; it must be positive, or the block loop never advances past the
     * last block.
     */
    public final int stride;

    public SampleBlockTask(BlockLayout layout, int outLength, int loopStart, int position, int stride,
            float[] source, boolean interpolate)
    {
        this.layout = layout;
        this.outLength = outLength;
        this.loopStart = loopStart;
        this.position = position;
        this.stride = stride;
        this.source = source;
        this.interpolate = interpolate;
    }

    @Override
    public void run() {
        // One buffer is reused for every block and column group, because each group overwrites
        // exactly the slots it reads back afterwards.
        float[] samples = new float[outLength];
        if (loopStart != -1) {
            for (int block = position; block < BlockLayout.blockCount(layout); block += stride) {
                int base = block * BlockLayout.blockStride(layout);
                // Every row of the block goes through the reader before any writer pass, so the
                // writer works on the reader's output.
                for (int row = 0; row < BlockLayout.channelOffset(layout); row++) {
                    BlockLayout.getReader(layout).fill(source, base + row * BlockLayout.pointStride(layout), interpolate);
                }
                if (BlockLayout.factor(layout) > 2) {
                    // Columns are taken four at a time; with C = channelOffset, row r at column
                    // col lands in samples[r], [C + r], [2C + r] and [3C + r]. For C = 8, row 3
                    // and col 4, the values at base + 3 * pointStride + 4 to + 7 go to slots 3,
                    // 11, 19 and 27.
                    for (int col = 0; col < BlockLayout.factor(layout); col += 4) {
                        // Split four interleaved values per row into separate blocks of the buffer
                        for (int row = 0; row < BlockLayout.channelOffset(layout); row++) {
                            int index = base + row * BlockLayout.pointStride(layout) + col;
                            int offset = BlockLayout.channelOffset(layout) + row;
                            samples[row] = source[index];
                            samples[offset] = source[index + 1];
                            samples[offset + BlockLayout.channelOffset(layout)] = source[index + 2];
                            samples[offset + 2 * BlockLayout.channelOffset(layout)] = source[index + 3];
                        }
                        // Each writer call receives the start of one contiguous run of C values.
                        BlockLayout.getWriter(layout).fill(samples, 0, interpolate);
                        BlockLayout.getWriter(layout).fill(samples, BlockLayout.channelOffset(layout), interpolate);
                        BlockLayout.getWriter(layout).fill(samples, 2 * BlockLayout.channelOffset(layout), interpolate);
                        BlockLayout.getWriter(layout).fill(samples, 3 * BlockLayout.channelOffset(layout), interpolate);
                        // Scatters back with the same index mapping, so each value returns to the
                        // position it was read from.
                        for (int row = 0; row < BlockLayout.channelOffset(layout); row++) {
                            int index = base + row * BlockLayout.pointStride(layout) + col;
                            int offset = BlockLayout.channelOffset(layout) + row;
                            source[index] = samples[row];
                            source[index + 1] = samples[offset];
                            source[index + 2] = samples[offset + BlockLayout.channelOffset(layout)];
                            source[index + 3] = samples[offset + 2 * BlockLayout.channelOffset(layout)];
                        }
                    }
                } else if (BlockLayout.factor(layout) == 2) {
                    for (int row = 0; row < BlockLayout.channelOffset(layout); row++) {
                        int index = base + row * BlockLayout.pointStride(layout);
                        samples[row] = source[index];
                        samples[BlockLayout.channelOffset(layout) + row] = source[index + 1];
                    }
                    BlockLayout.getWriter(layout).fill(samples, 0, interpolate);
                    BlockLayout.getWriter(layout).fill(samples, BlockLayout.channelOffset(layout), interpolate);
                    for (int row = 0; row < BlockLayout.channelOffset(layout); row++) {
                        int index = base + row * BlockLayout.pointStride(layout);
                        source[index] = samples[row];
                        source[index + 1] = samples[BlockLayout.channelOffset(layout) + row];
                    }
                }
            }
        } else {
            // Same traversal and index mapping as the branch above, with flush in place of fill on
            // both reader and writer.
            for (int block = position; block < BlockLayout.blockCount(layout); block += stride) {
                int base = block * BlockLayout.blockStride(layout);
                for (int row = 0; row < BlockLayout.channelOffset(layout); row++) {
                    BlockLayout.getReader(layout).flush(source, base + row * BlockLayout.pointStride(layout), interpolate);
                }
                if (BlockLayout.factor(layout) > 2) {
                    for (int col = 0; col < BlockLayout.factor(layout); col += 4) {
                        // Split four interleaved values per row into separate blocks of the buffer
                        for (int row = 0; row < BlockLayout.channelOffset(layout); row++) {
                            int index = base + row * BlockLayout.pointStride(layout) + col;
                            int offset = BlockLayout.channelOffset(layout) + row;
                            samples[row] = source[index];
                            samples[offset] = source[index + 1];
                            samples[offset + BlockLayout.channelOffset(layout)] = source[index + 2];
                            samples[offset + 2 * BlockLayout.channelOffset(layout)] = source[index + 3];
                        }
                        BlockLayout.getWriter(layout).flush(samples, 0, interpolate);
                        BlockLayout.getWriter(layout).flush(samples, BlockLayout.channelOffset(layout), interpolate);
                        BlockLayout.getWriter(layout).flush(samples, 2 * BlockLayout.channelOffset(layout), interpolate);
                        BlockLayout.getWriter(layout).flush(samples, 3 * BlockLayout.channelOffset(layout), interpolate);
                        for (int row = 0; row < BlockLayout.channelOffset(layout); row++) {
                            int index = base + row * BlockLayout.pointStride(layout) + col;
                            int offset = BlockLayout.channelOffset(layout) + row;
                            source[index] = samples[row];
                            source[index + 1] = samples[offset];
                            source[index + 2] = samples[offset + BlockLayout.channelOffset(layout)];
                            source[index + 3] = samples[offset + 2 * BlockLayout.channelOffset(layout)];
                        }
                    }
                } else if (BlockLayout.factor(layout) == 2) {
                    for (int row = 0; row < BlockLayout.channelOffset(layout); row++) {
                        int index = base + row * BlockLayout.pointStride(layout);
                        samples[row] = source[index];
                        samples[BlockLayout.channelOffset(layout) + row] = source[index + 1];
                    }
                    BlockLayout.getWriter(layout).flush(samples, 0, interpolate);
                    BlockLayout.getWriter(layout).flush(samples, BlockLayout.channelOffset(layout), interpolate);
                    for (int row = 0; row < BlockLayout.channelOffset(layout); row++) {
                        int index = base + row * BlockLayout.pointStride(layout);
                        source[index] = samples[row];
                        source[index + 1] = samples[BlockLayout.channelOffset(layout) + row];
                    }
                }
            }
        }
    }

    public void resampleSegment(CurveSampler samples, CurveFlattener flattener)
    {
        // A zero tolerance hands the whole job to InterpolationSearch.wrap with this task and
        // returns without walking the points.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, samples);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // limit is read once from the first point and is not updated inside the loop.
        double limit = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double bound = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase the bound sits below limit by one thousandth of the
                // tolerance; for example, limit 5.0 and tolerance 2.0 give 4.998.
                bound = limit - InterpolationSearch.tolerance * 0.001;
                int end = start;
                // Step forward while the next point is still below the limit
                while (end < count - 1 && SampleTable.points[end + 1] < limit) {
                    end++;
                }
                value = limit;
                last = end;
            } else {
                // In the ACTIVE phase a segment spans toInt(tolerance) points from start, so
                // tolerance 4.0 at start 0 gives end 3. If end lies past the table, bound stays
                // 0.0 and the check below skips emission.
                int end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = end;
                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }
            boolean advance;
            // A segment that would run past the last point emits nothing.
            if (last >= count) {
                advance = false;
            } else {
                // CURRENT keeps value, START replaces it with bound, and any other mode takes the
                // midpoint; for example, bound 2.0 and value 3.0 give 2.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }
                // A PENDING step whose start point lies below limit is emitted as a segment, just
                // like an ACTIVE one.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < limit;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(samples, value, start, last);
                } else {
                    // Otherwise a single value is emitted against the sampler's current curve,
                    // with 0.0 as the third argument.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // After emitting a segment, the next step starts just past it. After emitting a point,
            // start moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                next = last + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // Trace with ACTIVE phase, tolerance 4.0 and 10 points: segments 0-3 and 4-7 are
            // emitted. Start 8 gives end 11, so nothing is emitted, next becomes 12 and the method
            // returns.
            if (next > count - 1) {
                return;
            }
        }
    }
}
