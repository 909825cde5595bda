/*
 * Passes blocks of a shared coefficient array, indexed by block, row and channel, through the
 * sample buffer's readers. Each row goes through first, then the channels are processed in groups.
 * A task handles only the blocks from firstBlock in steps of blockStride, so tasks with one stride
 * and different starts write to separate blocks of the same array. seekIndex chooses the write
 * calls, which carry normalize, or the transfer calls when it is -1. locateSamples walks
 * SampleTable.points from index 0 and hands each range or single point to
 * InterpolationSearch.wrap, steered by its phase, mode and tolerance.
 */
package app.audio.resample2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CoefficientBlockTask implements Runnable {

    public final SampleBuffer source;
    public final int blockSize;
    /**
     * Shared with other tasks and changed in place; a task touches only the blocks its firstBlock
     * and blockStride select.
     */
    public final double[][][] coefficients;
    public final boolean normalize;
    public final int firstBlock;
    /**
     * With stride 3 and first block 1, this task handles blocks 1, 4, 7 and so on until
     * blockCount.
     */
    public final int blockStride;
    /**
     * Only the value -1 matters here: it selects the transfer path, and any other value selects
     * the write path.
     */
    public final int seekIndex;

    public CoefficientBlockTask(SampleBuffer source, int blockSize, int seekIndex, int firstBlock, int blockStride,
                                double[][][] coefficients, boolean normalize) {
        this.source = source;
        this.blockSize = blockSize;
        this.seekIndex = seekIndex;
        this.firstBlock = firstBlock;
        this.blockStride = blockStride;
        this.coefficients = coefficients;
        this.normalize = normalize;
    }

    @Override
    public void run() {
        // Holds up to four channel segments of order values each, one after another, so blockSize
        // has to cover four times the order for the grouped path.
        var temp = new double[blockSize];
        if (seekIndex != -1) {
            for (int i = firstBlock; i < SampleBuffer.blockCount(source); i += blockStride) {
                // Process every row of the block on its own.
                for (int sampleIndex = 0; sampleIndex < SampleBuffer.order(source); sampleIndex++) {
                    SampleBuffer.rowReaderFor(source).writeRow(coefficients[i][sampleIndex], normalize);
                }
                // A single-channel block gets only the row pass above.
                if (SampleBuffer.channels(source) > 2) {
                    // Gather four channels at a time, process them and scatter them back.
                    for (int channelIndex = 0; channelIndex < SampleBuffer.channels(source); channelIndex += 4) {
                        for (int j = 0; j < SampleBuffer.order(source); j++) {
                            // offset is order + j, so with order 3 and j = 1 the four channels
                            // land at temp[1], temp[4], temp[7] and temp[10].
                            int offset = SampleBuffer.order(source) + j;
                            temp[j] = coefficients[i][j][channelIndex];
                            temp[offset] = coefficients[i][j][channelIndex + 1];
                            temp[offset + SampleBuffer.order(source)] = coefficients[i][j][channelIndex + 2];
                            temp[offset + 2 * SampleBuffer.order(source)] = coefficients[i][j][channelIndex + 3];
                        }
                        // Each call gets the start offset of one channel's segment, and the loop
                        // below copies the results back to the same slots the gather loop read.
                        SampleBuffer.readerFor(source).write(temp, 0, normalize);
                        SampleBuffer.readerFor(source).write(temp, SampleBuffer.order(source), normalize);
                        SampleBuffer.readerFor(source).write(temp, 2 * SampleBuffer.order(source), normalize);
                        SampleBuffer.readerFor(source).write(temp, 3 * SampleBuffer.order(source), normalize);
                        for (int j = 0; j < SampleBuffer.order(source); j++) {
                            int offset = SampleBuffer.order(source) + j;
                            coefficients[i][j][channelIndex] = temp[j];
                            coefficients[i][j][channelIndex + 1] = temp[offset];
                            coefficients[i][j][channelIndex + 2] = temp[offset + SampleBuffer.order(source)];
                            coefficients[i][j][channelIndex + 3] = temp[offset + 2 * SampleBuffer.order(source)];
                        }
                    }
                } else if (SampleBuffer.channels(source) == 2) {
                    // Exactly two channels: gather both, process them and scatter them back.
                    for (int j = 0; j < SampleBuffer.order(source); j++) {
                        temp[j] = coefficients[i][j][0];
                        temp[SampleBuffer.order(source) + j] = coefficients[i][j][1];
                    }
                    // The two segments start at 0 and at order, matching the gather loop.
                    SampleBuffer.readerFor(source).write(temp, 0, normalize);
                    SampleBuffer.readerFor(source).write(temp, SampleBuffer.order(source), normalize);
                    for (int j = 0; j < SampleBuffer.order(source); j++) {
                        coefficients[i][j][0] = temp[j];
                        coefficients[i][j][1] = temp[SampleBuffer.order(source) + j];
                    }
                }
            }
        } else {
            // Same block, row and channel walk as the write path, but the calls carry no normalize
            // flag.
            for (int i = firstBlock; i < SampleBuffer.blockCount(source); i += blockStride) {
                // Process every row of the block on its own.
                for (int sampleIndex = 0; sampleIndex < SampleBuffer.order(source); sampleIndex++) {
                    SampleBuffer.rowReaderFor(source).transferRow(coefficients[i][sampleIndex]);
                }
                if (SampleBuffer.channels(source) > 2) {
                    // Gather four channels at a time, process them and scatter them back.
                    for (int channelIndex = 0; channelIndex < SampleBuffer.channels(source); channelIndex += 4) {
                        for (int j = 0; j < SampleBuffer.order(source); j++) {
                            int offset = SampleBuffer.order(source) + j;
                            temp[j] = coefficients[i][j][channelIndex];
                            temp[offset] = coefficients[i][j][channelIndex + 1];
                            temp[offset + SampleBuffer.order(source)] = coefficients[i][j][channelIndex + 2];
                            temp[offset + 2 * SampleBuffer.order(source)] = coefficients[i][j][channelIndex + 3];
                        }
                        SampleBuffer.readerFor(source).transfer(temp, 0);
                        SampleBuffer.readerFor(source).transfer(temp, SampleBuffer.order(source));
                        SampleBuffer.readerFor(source).transfer(temp, 2 * SampleBuffer.order(source));
                        SampleBuffer.readerFor(source).transfer(temp, 3 * SampleBuffer.order(source));
                        for (int j = 0; j < SampleBuffer.order(source); j++) {
                            int offset = SampleBuffer.order(source) + j;
                            coefficients[i][j][channelIndex] = temp[j];
                            coefficients[i][j][channelIndex + 1] = temp[offset];
                            coefficients[i][j][channelIndex + 2] = temp[offset + SampleBuffer.order(source)];
                            coefficients[i][j][channelIndex + 3] = temp[offset + 2 * SampleBuffer.order(source)];
                        }
                    }
                } else if (SampleBuffer.channels(source) == 2) {
                    // Exactly two channels: gather both, process them and scatter them back.
                    for (int j = 0; j < SampleBuffer.order(source); j++) {
                        temp[j] = coefficients[i][j][0];
                        temp[SampleBuffer.order(source) + j] = coefficients[i][j][1];
                    }
                    SampleBuffer.readerFor(source).transfer(temp, 0);
                    SampleBuffer.readerFor(source).transfer(temp, SampleBuffer.order(source));
                    for (int j = 0; j < SampleBuffer.order(source); j++) {
                        coefficients[i][j][0] = temp[j];
                        coefficients[i][j][1] = temp[SampleBuffer.order(source) + j];
                    }
                }
            }
        }
    }

    /**
     * Either hands the whole task to InterpolationSearch when tolerance is zero, or steps start
     * through the points until it passes the last index.
     */
    public void locateSamples(CurveSampler sampler, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        // first is the value of point 0 and stays fixed, so the loop compares every later point
        // with it.
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, next lies a thousandth of the tolerance below first;
                // with tolerance 2 it is first - 0.002.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Skip forward over the points that still lie before the first one.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // The range holds floor(tolerance) points from start; with tolerance 4.5 and start
                // 8 it ends at index 11.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // When the range runs past count, next stays 0.0 and nothing is emitted on this
                // pass, though start still moves on below.
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }
            boolean leading = false;
            if (end < count) {
                // Pick the start, the end or the middle of the range.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // In the default mode value becomes the midpoint; outside the active phase
                        // with tolerance 2 that is first - 0.001.
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // Only in the pending phase does a point below first count as leading, which sends
                // the skipped run to the range form of wrap.
                leading = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // A single point is emitted against the sampler's current state, with 0.0 as
                    // the last argument.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // start moves past the range only when a whole range was handled; a single emitted
            // point moves it one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
                start = end + 1;
            } else {
                start++;
            }
            // Stops once start passes the last index; in the active phase with count 10 and ranges
            // of four, start goes 0, 4, 8, 12 and the third range is not emitted.
            if (start > count - 1) {
                return;
            }
        }
    }
}
