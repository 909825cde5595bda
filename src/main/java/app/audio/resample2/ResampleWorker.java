/*
 * Transforms block-laid-out sample data in place and walks a table of sample points to feed values
 * to an interpolation search. run gathers values from the shared samples array into a private
 * scratch buffer. It applies the BlockLayout's forward or inverse transform to each group in that
 * buffer and scatters the results back to the same indices. It does this for block positions
 * startPosition, startPosition + stride, and so on, below the layout's length. resample reads the
 * static tolerance, phase and mode of InterpolationSearch together with SampleTable.points. It
 * groups point indices into ranges or single steps and passes each one to an
 * InterpolationSearch.wrap overload.
 */
package app.audio.resample2;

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
 * Worker that runs the layout's transform over a strided range of sample blocks
 */
public class ResampleWorker implements Runnable {
    private static String[] strings;

    /**
     * Length of the scratch buffer run allocates; it needs at least four times the channel count
     * when the column count exceeds 2, and twice when it is exactly 2, since the gather writes up
     * to that many slots.
     */
    public final int frameCount;
    /**
     * Only compared against -1 in run; the value itself is never used as an index here.
     */
    public final int sourceIndex;
    public final int startPosition;
    /**
     * run visits startPosition, startPosition + stride, and so on, so start 1 with stride 4 gives
     * positions 1, 5, 9. The stride must be positive for that loop to advance.
     */
    public final int stride;
    public final boolean interleaved;
    /**
     * Read and overwritten in place by run; nothing is copied back elsewhere.
     */
    public final float[] samples;
    public final BlockLayout source;

    /**
     * Create a new worker
     *
     * @param source block layout of the samples
     * @param frameCount size of the working buffer
     * @param sourceIndex -1 for the forward transform, any other value for the inverse
     * @param startPosition first block position handled by this worker
     * @param stride step between handled block positions
     * @param samples sample buffer, transformed in place
     * @param interleaved flag passed on to the transform
     */
    public ResampleWorker(BlockLayout source, int frameCount, int sourceIndex, int startPosition, int stride, float[] samples, boolean interleaved) {
        this.source = source;
        this.frameCount = frameCount;
        this.sourceIndex = sourceIndex;
        this.startPosition = startPosition;
        this.stride = stride;
        this.samples = samples;
        this.interleaved = interleaved;
    }

    @Override
    public void run() {
        // Allocated on each call, so two runs never share scratch space even when they share the
        // samples array.
        float[] buffer = new float[frameCount];
        // The two halves below are identical except for calling forward versus inverse. A column
        // count below 2 matches neither inner branch and leaves samples unchanged.
        if (sourceIndex == -1) {
            if (BlockLayout.getCount(source) > 2) {
                for (int pos = startPosition; pos < BlockLayout.getLength(source); pos += stride) {
                    // Start of this block position's region inside each channel's row, for example
                    // position 2 with scale 8 gives base 16.
                    int base = pos * BlockLayout.getScale(source);
                    // columns are handled four values at a time
                    for (int column = 0; column < BlockLayout.getCount(source); column += 4) {
                        // Gathers four consecutive values per channel into four groups of channels
                        // slots each. With channels 3, width 100, base 16, column 4 and channel 1,
                        // index is 120 and offset is 4. samples[120..123] land in buffer slots 1,
                        // 4, 7 and 10.
                        for (int channel = 0; channel < BlockLayout.getChannels(source); channel++) {
                            int index = channel * BlockLayout.getWidth(source) + base + column;
                            int offset = BlockLayout.getChannels(source) + channel;
                            buffer[channel] = samples[index];
                            buffer[offset] = samples[index + 1];
                            buffer[offset + BlockLayout.getChannels(source)] = samples[index + 2];
                            buffer[offset + 2 * BlockLayout.getChannels(source)] = samples[index + 3];
                        }
                        // Each call gets the start of one group (0, channels, 2*channels,
                        // 3*channels), so every call sees one column value for all channels.
                        BlockLayout.getTransform(source).forward(buffer, 0, interleaved);
                        BlockLayout.getTransform(source).forward(buffer, BlockLayout.getChannels(source), interleaved);
                        BlockLayout.getTransform(source).forward(buffer, 2 * BlockLayout.getChannels(source), interleaved);
                        BlockLayout.getTransform(source).forward(buffer, 3 * BlockLayout.getChannels(source), interleaved);
                        // Uses the same index and offset math as the gather, so each transformed
                        // value returns to the slot it was read from.
                        for (int channel = 0; channel < BlockLayout.getChannels(source); channel++) {
                            int index = channel * BlockLayout.getWidth(source) + base + column;
                            int offset = BlockLayout.getChannels(source) + channel;
                            samples[index] = buffer[channel];
                            samples[index + 1] = buffer[offset];
                            samples[index + 2] = buffer[offset + BlockLayout.getChannels(source)];
                            samples[index + 3] = buffer[offset + 2 * BlockLayout.getChannels(source)];
                        }
                    }
                }
            } else if (BlockLayout.getCount(source) == 2) {
                // With exactly two columns, only two groups are filled and transformed, at offsets
                // 0 and channels.
                for (int pos = startPosition; pos < BlockLayout.getLength(source); pos += stride) {
                    int base = pos * BlockLayout.getScale(source);
                    for (int channel = 0; channel < BlockLayout.getChannels(source); channel++) {
                        int index = channel * BlockLayout.getWidth(source) + base;
                        buffer[channel] = samples[index];
                        buffer[BlockLayout.getChannels(source) + channel] = samples[index + 1];
                    }
                    BlockLayout.getTransform(source).forward(buffer, 0, interleaved);
                    BlockLayout.getTransform(source).forward(buffer, BlockLayout.getChannels(source), interleaved);
                    for (int channel = 0; channel < BlockLayout.getChannels(source); channel++) {
                        int index = channel * BlockLayout.getWidth(source) + base;
                        samples[index] = buffer[channel];
                        samples[index + 1] = buffer[BlockLayout.getChannels(source) + channel];
                    }
                }
            }
        } else {
            if (BlockLayout.getCount(source) > 2) {
                for (int pos = startPosition; pos < BlockLayout.getLength(source); pos += stride) {
                    int base = pos * BlockLayout.getScale(source);
                    // columns are handled four values at a time
                    for (int column = 0; column < BlockLayout.getCount(source); column += 4) {
                        for (int channel = 0; channel < BlockLayout.getChannels(source); channel++) {
                            int index = channel * BlockLayout.getWidth(source) + base + column;
                            int offset = BlockLayout.getChannels(source) + channel;
                            buffer[channel] = samples[index];
                            buffer[offset] = samples[index + 1];
                            buffer[offset + BlockLayout.getChannels(source)] = samples[index + 2];
                            buffer[offset + 2 * BlockLayout.getChannels(source)] = samples[index + 3];
                        }
                        // Same group offsets as the forward path, so the inverse sees data
                        // arranged exactly as the forward transform produced it.
                        BlockLayout.getTransform(source).inverse(buffer, 0, interleaved);
                        BlockLayout.getTransform(source).inverse(buffer, BlockLayout.getChannels(source), interleaved);
                        BlockLayout.getTransform(source).inverse(buffer, 2 * BlockLayout.getChannels(source), interleaved);
                        BlockLayout.getTransform(source).inverse(buffer, 3 * BlockLayout.getChannels(source), interleaved);
                        for (int channel = 0; channel < BlockLayout.getChannels(source); channel++) {
                            int index = channel * BlockLayout.getWidth(source) + base + column;
                            int offset = BlockLayout.getChannels(source) + channel;
                            samples[index] = buffer[channel];
                            samples[index + 1] = buffer[offset];
                            samples[index + 2] = buffer[offset + BlockLayout.getChannels(source)];
                            samples[index + 3] = buffer[offset + 2 * BlockLayout.getChannels(source)];
                        }
                    }
                }
            } else if (BlockLayout.getCount(source) == 2) {
                for (int pos = startPosition; pos < BlockLayout.getLength(source); pos += stride) {
                    int base = pos * BlockLayout.getScale(source);
                    for (int channel = 0; channel < BlockLayout.getChannels(source); channel++) {
                        int index = channel * BlockLayout.getWidth(source) + base;
                        buffer[channel] = samples[index];
                        buffer[BlockLayout.getChannels(source) + channel] = samples[index + 1];
                    }
                    BlockLayout.getTransform(source).inverse(buffer, 0, interleaved);
                    BlockLayout.getTransform(source).inverse(buffer, BlockLayout.getChannels(source), interleaved);
                    for (int channel = 0; channel < BlockLayout.getChannels(source); channel++) {
                        int index = channel * BlockLayout.getWidth(source) + base;
                        samples[index] = buffer[channel];
                        samples[index + 1] = buffer[BlockLayout.getChannels(source) + channel];
                    }
                }
            }
        }
    }

    /**
     * Walks the sample table and hands each resolved value to the interpolation search
     *
     * @param sampler sampler that receives the values
     * @param flattener curve flattener of the batch
     */
    public void resample(CurveSampler sampler, CurveFlattener flattener) {
        // An exact zero tolerance hands the whole walk to the wrap overload that takes this
        // worker, skipping the loop below.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Every non-active step compares against this first table value. It is read before the
        // loop, so points needs an entry even when count is 0.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Lowers first by a thousandth of the tolerance, so first 2.0 with tolerance 500
                // gives next 1.5. The range then grows past start over following points that lie
                // below first.
                next = first - InterpolationSearch.tolerance * 0.001;
                int end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
                last = end;
            } else {
                // An active step covers a fixed run of round(tolerance) indices, so tolerance 3.0
                // at start 0 gives end 2 with value points[0].
                int end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = end;
                // next stays 0.0 when end reaches count, but last then equals end and the guard
                // below skips the wrap, so that 0.0 is never used.
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean advance = false;
            if (last < count) {
                // CURRENT keeps value and START replaces it with next. Any other mode takes the
                // midpoint: value 2.0 with next 1.5 gives 1.75.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        value = 0.5 * (next + value);
                    }
                }
                // An advance happens only in the PENDING phase, when the point at start lies below
                // first.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    // Without an active phase or an advance, one value goes to the current sampler
                    // with no index range.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // without an advance start moves on by one index
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // A ranged step resumes just past its range, so the active example covering 0..2
                // continues at 3.
                start = last + 1;
            } else {
                start++;
            }
            // Every step moves start, so the loop ends once start passes count - 1.
            if (start > count - 1) {
                return;
            }
        }
    }
}
