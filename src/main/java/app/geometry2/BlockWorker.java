/*
 * Applies a transform to each slot of each block within one shared SampleBuffer, and walks a
 * sample table to emit interpolated values. run copies each slot out of sink into a scratch
 * buffer, applies the plan's transformer, and writes the result back into sink, so sink is both
 * input and output. processRange scans SampleTable.points in windows whose size and value are set
 * by the static tolerance, phase and mode of InterpolationSearch, and passes each window to a wrap
 * call.
 */
package app.geometry2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import transform.BlockPlan;

import memory.UnsafeAccess;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.audio.resample.SampleBuffer;

public class BlockWorker implements Runnable {
    private static String[] unusedNames;
    /**
     * Sets the scratch buffer's size and the number of elements written back per slot, while reads
     * use the plan's slotLength.
     */
    public final long baseOffset;
    public final long startBlock;
    public final long blockLimit;
    public final long blockStride;
    public final SampleBuffer sink;
    public final long outputStride;
    public final BlockPlan source;

    public BlockWorker(BlockPlan source, long baseOffset, long startBlock, long blockLimit, long blockStride,
            SampleBuffer sink, long outputStride) {
        super();
        this.source = source;
        this.baseOffset = baseOffset;
        this.startBlock = startBlock;
        this.blockLimit = blockLimit;
        this.blockStride = blockStride;
        this.sink = sink;
        this.outputStride = outputStride;
    }

    @Override
    public void run() {
        SampleBuffer bufferOut = new SampleBuffer(this.baseOffset);
        long blockId = this.startBlock;
        // blocks are processed from the start block down to the limit, slots from last to first
        while (blockId >= this.blockLimit) {
            // Input and output use separate block strides: for block 3, an input stride of 100
            // reads from 300 and an output stride of 80 writes from 240.
            long blockBase = BlockPlan.inputBlockStride(this.source) * blockId;
            long destBase  = this.blockStride * blockId;
            for (long slot = BlockPlan.slotCount(this.source) - 1; slot >= 0; slot--) {
                // Each slot is read out of sink before its transformed copy is written back into
                // the same buffer.
                UnsafeAccess.copy(
                    this.sink,
                    blockBase + slot * BlockPlan.inputSlotStride(this.source),
                    bufferOut, 0,
                    BlockPlan.slotLength(this.source));
                BlockPlan.transformer(this.source).apply(bufferOut);
                UnsafeAccess.copy(
                    bufferOut, 0,
                    this.sink, destBase + slot * this.outputStride,
                    this.baseOffset);
            }
            blockId--;
        }
    }

    public void processRange(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips windowing and passes the whole worker and sampler to
        // InterpolationSearch in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double firstPoint = SampleTable.points[0];
        Profiler.mark();
        do {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // tolerance is given in milliseconds here
                previous = firstPoint - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < firstPoint) {
                    end++;
                }
                value = firstPoint;
            } else {
                // tolerance is a number of samples here
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean advance = false;
            if (end < count) {
                // CURRENT keeps value, START takes previous, and any other mode takes the
                // midpoint: a previous of 2.0 and a value of 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // The range call is used in the ACTIVE phase, or in PENDING for a point below
                // firstPoint; otherwise a single value goes out through CurveSampler.current().
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstPoint;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // the phase is read again, the emit calls may have changed it
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // A range call moves past its whole window, while the single-value path moves on
                // one index.
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
