/*
 * Merges two float buffers block by block and walks a shared sample table. `run()` shrinks the
 * stride by quarters and calls `ArrayUtil.mergeBlock` at each level. It writes one block, then
 * steps backwards through the source range by stride, calling `sampleAt` and then `writeBlock`.
 * `process()` reads static state held by `InterpolationSearch` and `SampleTable`. It picks a value
 * and an index range for each point and hands them to `InterpolationSearch.wrap`.
 */
package aac.spectrum;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.geometry.ArrayUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class BufferMerger implements Runnable {
    private static String[] tags;


    public final float[] primaryData;
    public final float[] secondaryData;
    public final int sourceStart;
    public final int sourceEnd;
    public final int targetStart;
    public final int stride;

    public BufferMerger(int sourceStart, int sourceEnd, int stride, float[] primaryData, float[] secondaryData,
                        int targetStart) {
        this.sourceStart = sourceStart;
        this.sourceEnd = sourceEnd;
        this.stride = stride;
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
        this.targetStart = targetStart;
    }

    @Override
    public void run() {
        // Block offsets below are taken as `total - stride`, one stride before this sum.
        int total = this.sourceStart + this.sourceEnd;
        int scale = 1;
        int stride = this.stride;
        // Quarter the stride until it fits the block limit, growing the scale alongside.
        while (stride > 512) {
            stride >>= 2;
            scale <<= 2;
            ArrayUtil.mergeBlock(stride, this.primaryData, total - stride, this.secondaryData, this.targetStart - stride);
        }
        ArrayUtil.writeBlock(stride, 0, this.primaryData, total - stride, this.targetStart, this.secondaryData);
        // `step` is incremented before each `sampleAt` call, so the first call sees `scale/2 + 1`,
        // or 1 when scale stayed 1.
        int step = scale >> 1;
        int targetRow = this.sourceStart - stride;
        int end = this.sourceEnd - stride;
        // `end` counts down by stride. With `sourceEnd` 1500 and stride 512 it takes 988, then
        // 476, then -36, which stops the loop after two writes.
        while (end > 0) {
            ++step;
            int paddingBlock = ArrayUtil.sampleAt(stride, end, step, this.primaryData, this.sourceStart, this.targetStart, this.secondaryData);
            ArrayUtil.writeBlock(stride, paddingBlock, this.primaryData, targetRow + end, this.targetStart, this.secondaryData);
            end -= stride;
        }
    }

    public void process(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to the `wrap(this, sampler)` overload.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int indexCount = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double value;
            int found;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, `lower` sits tolerance/1000 below the first point.
                // `found` moves forward while the next point is still below first, and stops at
                // the last index.
                lower = first - InterpolationSearch.tolerance * 0.001;
                found = index;
                while (found < indexCount - 1 && SampleTable.points[found + 1] < first) {
                    found++;
                }
                value = first;
                last = found;
            } else {
                // With tolerance 3 and index 5, the range ends at 7.
                found = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                last = found;
                if (found < indexCount) {
                    lower = SampleTable.points[found];
                }
            }
            int next;
            if (last >= indexCount) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : index;
            } else {
                // Blend or replace the value depending on the search mode.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                boolean below = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    // The range form skips past `last`, while the single-point call below advances
                    // by one.
                    InterpolationSearch.wrap(sampler, value, index, last);
                    next = last + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    next = index + 1;
                }
            }
            index = next;
            // Stops once `next` passes the last table index.
            if (next > indexCount - 1) {
                return;
            }
        }
    }
}
