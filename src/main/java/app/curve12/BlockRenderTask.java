/*
 * Runs an in-place forward or inverse transform over a float buffer indexed [row][bank][column],
 * and walks sample points to hand value windows to an interpolation search. run visits every
 * stride-th bank from bankIndex and copies groups of four columns, or a single pair, into one
 * scratch array laid out as consecutive blocks of the source's block size. Each block is
 * transformed through the source's transform and then copied back to the columns it came from.
 * renderBlock reads the shared static state of InterpolationSearch (tolerance, phase, mode) to
 * choose, at each start index, which window of SampleTable points and which value to pass on.
 */
package app.curve12;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.ai.goal.AudioInfo;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 Transforms the columns of every stride-th bank of a three-dimensional buffer, starting at bankIndex.
 */
public class BlockRenderTask implements Runnable {
    /**
     * Selects the direction only: -1 runs the forward transform, and any other value runs the
     * inverse one.
     */
    public final int startOffset;
    /**
     * Length of the scratch array; with more than two channels it must hold four blocks of the
     * source's block size.
     */
    public final int frameLength;
    /**
     * Tasks built with the same stride and bankIndex values 0 to stride-1 each touch a disjoint
     * set of banks.
     */
    public final int bankIndex;
    public final int stride;
    /**
     * Read and overwritten in place; indexed by row, then bank, then column.
     */
    public final float[][][] buffer;
    public final AudioInfo source;
    /**
     * Passed unchanged to every forward and inverse call.
     */
    public final boolean reverse;

    public BlockRenderTask
            (AudioInfo source,
             int frameLength,
             int startOffset,
             int bankIndex,
             int stride,
             float[][][] buffer,
             boolean reverse)
    {
        this.source = source;
        this.frameLength = frameLength;
        this.startOffset = startOffset;
        this.bankIndex = bankIndex;
        this.stride = stride;
        this.buffer = buffer;
        this.reverse = reverse;
    }


    @Override
    public void run () {
        // Columns are gathered four at a time into temp, or as a pair when there are exactly two;
        // a startOffset of -1 selects the forward transform, any other value the inverse one.
        float[] temp = new float[frameLength];
        if (startOffset == -1) {
            // Channel counts of one or zero match neither branch, so the buffer is left untouched.
            if (AudioInfo.getChannelCount(source) > 2) {
                for (int bank = bankIndex; bank < AudioInfo.getBankCount(source); bank += stride) {
                    // Each pass reads columns column to column+3, so the third buffer index needs
                    // room for every group of four.
                    for (int column = 0; column < AudioInfo.getChannelCount(source); column += 4) {
                        for (int row = 0; row < AudioInfo.getBlockSize(source); row++) {
                            // offset lands in the second block; adding one or two block sizes
                            // reaches the third and fourth blocks. With block size 8 and row 3,
                            // the four columns go to 3, 11, 19 and 27.
                            int offset = AudioInfo.getBlockSize(source) + row;
                            temp[row] = buffer[row][bank][column];
                            temp[offset] = buffer[row][bank][column + 1];
                            temp[offset + AudioInfo.getBlockSize(source)] = buffer[row][bank][column + 2];
                            temp[offset + 2 * AudioInfo.getBlockSize(source)] = buffer[row][bank][column + 3];
                        }
                        // Each call works on the block that starts at the given offset, and its
                        // results are read back from temp, so the transform writes into temp.
                        AudioInfo.getTransform(source).forward
                                (temp, 0, reverse);
                        AudioInfo.getTransform(source).forward
                                (temp, AudioInfo.getBlockSize(source), reverse);
                        AudioInfo.getTransform(source).forward
                                (temp, 2 * AudioInfo.getBlockSize(source), reverse);
                        AudioInfo.getTransform(source).forward
                                (temp, 3 * AudioInfo.getBlockSize(source), reverse);
                        // Uses the same layout as the gather loop, so each result returns to the
                        // column it was read from.
                        for (int row = 0; row < AudioInfo.getBlockSize(source); row++) {
                            int offset = AudioInfo.getBlockSize(source) + row;
                            buffer[row][bank][column] = temp[row];
                            buffer[row][bank][column + 1] = temp[offset];
                            buffer[row][bank][column + 2] = temp[offset + AudioInfo.getBlockSize(source)];
                            buffer[row][bank][column + 3] = temp[offset + 2 * AudioInfo.getBlockSize(source)];
                        }
                    }
                }
            } else if (AudioInfo.getChannelCount(source) == 2) {
                // With exactly two channels only two blocks of temp are used.
                for (int bank = bankIndex; bank < AudioInfo.getBankCount(source); bank += stride) {
                    for (int row = 0; row < AudioInfo.getBlockSize(source); row++) {
                        temp[row] = buffer[row][bank][0];
                        temp[AudioInfo.getBlockSize(source) + row] = buffer[row][bank][1];
                    }
                    AudioInfo.getTransform(source).forward
                            (temp, 0, reverse);
                    AudioInfo.getTransform(source).forward
                            (temp, AudioInfo.getBlockSize(source), reverse);
                    for (int row = 0; row < AudioInfo.getBlockSize(source); row++) {
                        buffer[row][bank][0] = temp[row];
                        buffer[row][bank][1] = temp[AudioInfo.getBlockSize(source) + row];
                    }
                }
            }
        } else {
            if (AudioInfo.getChannelCount(source) > 2) {
                // Mirrors the forward branch step for step, with the inverse transform in place of
                // the forward one.
                for (int bank = bankIndex; bank < AudioInfo.getBankCount(source); bank += stride) {
                    for (int column = 0; column < AudioInfo.getChannelCount(source); column += 4) {
                        for (int row = 0; row < AudioInfo.getBlockSize(source); row++) {
                            int offset = AudioInfo.getBlockSize(source) + row;
                            temp[row] = buffer[row][bank][column];
                            temp[offset] = buffer[row][bank][column + 1];
                            temp[offset + AudioInfo.getBlockSize(source)] = buffer[row][bank][column + 2];
                            temp[offset + 2 * AudioInfo.getBlockSize(source)] = buffer[row][bank][column + 3];
                        }
                        AudioInfo.getTransform(source).inverse
                                (temp, 0, reverse);
                        AudioInfo.getTransform(source).inverse
                                (temp, AudioInfo.getBlockSize(source), reverse);
                        AudioInfo.getTransform(source).inverse
                                (temp, 2 * AudioInfo.getBlockSize(source), reverse);
                        AudioInfo.getTransform(source).inverse
                                (temp, 3 * AudioInfo.getBlockSize(source), reverse);
                        for (int row = 0; row < AudioInfo.getBlockSize(source); row++) {
                            int offset = AudioInfo.getBlockSize(source) + row;
                            buffer[row][bank][column] = temp[row];
                            buffer[row][bank][column + 1] = temp[offset];
                            buffer[row][bank][column + 2] = temp[offset + AudioInfo.getBlockSize(source)];
                            buffer[row][bank][column + 3] = temp[offset + 2 * AudioInfo.getBlockSize(source)];
                        }
                    }
                }
            } else if (AudioInfo.getChannelCount(source) == 2) {
                // Pair case of the inverse direction, with the same two-block layout as the
                // forward pair.
                for (int bank = bankIndex; bank < AudioInfo.getBankCount(source); bank += stride) {
                    for (int row = 0; row < AudioInfo.getBlockSize(source); row++) {
                        temp[row] = buffer[row][bank][0];
                        temp[AudioInfo.getBlockSize(source) + row] = buffer[row][bank][1];
                    }
                    AudioInfo.getTransform(source).inverse
                            (temp, 0, reverse);
                    AudioInfo.getTransform(source).inverse
                            (temp, AudioInfo.getBlockSize(source), reverse);
                    for (int row = 0; row < AudioInfo.getBlockSize(source); row++) {
                        buffer[row][bank][0] = temp[row];
                        buffer[row][bank][1] = temp[AudioInfo.getBlockSize(source) + row];
                    }
                }
            }
        }
    }


    /**
     * Moves startIndex through the sampled points, deriving a window end lastIndex and a value
     * each time, and calls one of the wrap overloads only when the window end lies inside the
     * point count.
     */
    public void renderBlock (CurveSampler sampler, CurveFlattener flattener)
    {
        // A zero tolerance hands the whole job to InterpolationSearch with this task and returns,
        // so the loop below never runs.
        if (InterpolationSearch.tolerance == 0.0) {

            InterpolationSearch.wrap (this, sampler);
            return;
        }

        int startIndex = 0;
        int endIndex = CurveSampler.count();
        // Point 0 is read before the loop, so the table must hold at least one point even when the
        // count is zero.
        double first = SampleTable.points[0];
        Profiler.mark();
        // The do-while runs the body at least once; with a count of zero, lastIndex is never below
        // endIndex, so no wrap call is made.
        do {

            double low = 0.0;
            double value;
            int lastIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {

                // low sits just under the first point, by a thousandth of the tolerance: with
                // first 10 and tolerance 2, low is 9.998.
                low = first - InterpolationSearch.tolerance * 0.001;
                lastIndex = startIndex;
                // skip the following points that lie below the first one
                while (lastIndex < endIndex - 1 && SampleTable.points[lastIndex + 1] < first) {
                    lastIndex++;
                }
                value = first;
            } else {

                // The window covers floor(tolerance) points: with tolerance 2.5 and startIndex 0
                // it ends at index 1. With a count of 5, the windows are 0-1, 2-3, then 4-5, which
                // is skipped because 5 is not below the count, and the loop ends.
                lastIndex = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 1;
                value = SampleTable.points[startIndex];
                if (lastIndex < endIndex) {
                    // When the window end is past the last point, low keeps its default of 0.0,
                    // but it is then unused because the block below is skipped.
                    low = SampleTable.points[lastIndex];
                }
            }

            boolean span = false;
            if (lastIndex < endIndex) {

                // Mode.CURRENT keeps the value, START takes low, and any other mode takes the
                // midpoint of low and the value.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = low;
                    } else {
                        value = 0.5 * (low + value);
                    }
                }

                // In the pending phase, a start point below the first point is treated like an
                // active window, so it receives the index range and also advances the start index
                // past the window.
                span = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || span) {
                    InterpolationSearch.wrap (sampler, value, startIndex, lastIndex);
                } else {
                    InterpolationSearch.wrap (CurveSampler.current(), value, 0.0);
                }
            }

            // otherwise the start index moves one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || span) {
                // Jumps past the whole window so that consecutive windows do not overlap.
                startIndex = lastIndex + 1;
            } else {
                startIndex++;
            }
        } while (startIndex <= endIndex - 1);
    }

}
