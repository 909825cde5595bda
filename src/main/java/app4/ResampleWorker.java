/*
 * Two routines share the fields, which are set once: run writes mirrored copies of value pairs
 * inside a flat float buffer for slices in [startIndex, endIndex), and sample walks
 * SampleTable.points. For each step, sample picks a value and an index range from
 * InterpolationSearch's static tolerance, phase and mode, then passes them to
 * InterpolationSearch.wrap.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve12.AudioSource;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ResampleWorker implements Runnable {
    public final int startIndex;
    public final int endIndex;
    public final int stride;
    public final int channelCount;
    public final int blockSize;
    public final int ringLength;
    public final float[] buffer;
    public final AudioSource source;

    public ResampleWorker(
        AudioSource source, int startIndex, int endIndex, int stride,
        int channelCount, int blockSize, int ringLength, float[] buffer
    ) {
        this.source = source; this.startIndex = startIndex; this.endIndex = endIndex;
        this.stride = stride; this.channelCount = channelCount;
        this.blockSize = blockSize; this.ringLength = ringLength; this.buffer = buffer;
    }

    @Override public void run() {
        for (int slice = startIndex;; slice++) {
            if (!(slice < endIndex)) {
                return;
            }
            // The modulo maps slice 0 to itself; with frameCount 4, slice 1 mirrors to slice 3 and
            // slice 3 to slice 1, each scaled by stride.
            int mirrorSliceOffset = ((AudioSource.frameCount(source) - slice) % AudioSource.frameCount(source)) * stride;
            int sliceOffset = slice * stride;
            // Channel starts at 1, so block 0 is never copied; channel c is written into block
            // blockCount - c.
            for (int channel = 1; channel < channelCount; channel++) {
                int mirrorBlockOffset = (AudioSource.blockCount(source) - channel) * blockSize;
                int blockOffset = channel * blockSize;
                int mirrorBase = mirrorSliceOffset + mirrorBlockOffset;
                for (int sample = 0; sample < AudioSource.sampleCount(source); sample++) {
                    int offset = 2 * sample;
                    // The modulo on the next two lines wraps pair 0 back onto slots 0 and 1; with
                    // ringLength 8, pair 1 (offset 2) lands at slots 6 and 7.
                    int mirrorOffset = ringLength - offset;
                    int sourceIndex = sliceOffset + blockOffset + offset;
                    // copy each value pair to its mirrored slot, negating the second value
                    buffer[mirrorBase + mirrorOffset % ringLength] = buffer[sourceIndex];
                    buffer[mirrorBase + (mirrorOffset + 1) % ringLength] = -buffer[sourceIndex + 1];
                }
            }
        }
    }

    public void sample(CurveSampler sampler, CurveFlattener target) {
        // A zero tolerance hands the whole job to InterpolationSearch and skips the table walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int lower = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double upperValue = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, end becomes the last index of the run of points after lower that
                // stay below points[0]; upperValue, used in START mode, sits tolerance/1000 below
                // points[0].
                upperValue = first - InterpolationSearch.tolerance * 0.001;
                int scan = lower;
                // advance while the following point still lies below the first one
                while (scan < count - 1 && SampleTable.points[scan + 1] < first) {
                    scan++;
                }
                value = first;
                end = scan;
            } else {
                // In ACTIVE the window spans toInt(tolerance) points from lower; tolerance 4 and
                // lower 0 give end 3, so the next step starts at 4.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + lower - 1;
                value = SampleTable.points[lower];
                if (end < count) {
                    upperValue = SampleTable.points[end];
                }
            }

            boolean ahead = false;
            if (end < count) {
                // CURRENT keeps the chosen value, START takes upperValue, and any other mode takes
                // the midpoint of the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = upperValue;
                    } else {
                        value = 0.5 * (upperValue + value);
                    }
                }
                // ahead is only true in PENDING while the point at lower is below points[0]; it
                // then uses the range form of wrap and jumps lower past end, as ACTIVE does.
                ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lower] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    InterpolationSearch.wrap(sampler, value, lower, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // continue after the consumed range, or one sample on
            lower = InterpolationSearch.phase == Phase.ACTIVE || ahead ? end + 1 : lower + 1;
            // If a window's end falls past the table, the step calls nothing but still advances
            // lower.
            if (lower > count - 1) {
                return;
            }
        }
    }
}
