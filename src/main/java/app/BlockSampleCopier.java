/*
 * Applies the source's transform in place to interleaved float samples: for each frame and lane,
 * run copies the lane's value pairs into a scratch block, transforms it and writes it back to the
 * same positions. sample walks the indices of SampleTable.points in ranges and hands each range or
 * point to InterpolationSearch.wrap. Its choices depend on the static tolerance, phase and mode
 * held by InterpolationSearch.
 */
package app;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve12.AudioSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BlockSampleCopier implements Runnable {

    private static String[] labels;

    public final int startFrame;
    public final int endFrame;
    public final int frameStride;
    public final int channelCount;
    public final float[] samples;
    public final AudioSource source;

    public BlockSampleCopier(
            AudioSource source,
            int startFrame,
            int endFrame,
            int frameStride,
            int channelCount,
            float[] samples) {
        this.source = source;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameStride = frameStride;
        this.channelCount = channelCount;
        this.samples = samples;
    }

    @Override
    public void run() {
        // each block holds interleaved pairs, transformed in place and written back
        float[] block = new float[2 * AudioSource.transformSize(source)];
        for (int frame = startFrame; frame < endFrame; frame++) {
            // Frames are frameStride floats apart, so frame 3 with stride 64 starts at 192.
            int offset = frame * frameStride;
            for (int channel = 0; channel < AudioSource.laneCount(source); channel++) {
                // Each lane takes two adjacent floats, so lane 2 starts 4 floats into the frame.
                int channelOffset = 2 * channel;
                for (int index = 0; index < AudioSource.transformSize(source); index++) {
                    int ii = index << 1;
                    // Successive indices are channelCount floats apart: index 1, channelCount 8,
                    // offset 192, lane offset 4 gives 204.
                    int ci = index * channelCount + offset + channelOffset;
                    block[ii] = samples[ci];
                    // ii is always even, so ii | 1 equals ii + 1.
                    block[ii | 0x1] = samples[ci + 1];
                }
                AudioSource.transform(source).process(block);
                // The write-back uses the same index mapping as the read, so every transformed
                // value lands where its input came from.
                for (int index = 0; index < AudioSource.transformSize(source); index++) {
                    int ii = index << 1;
                    int ci = index * channelCount + offset + channelOffset;
                    samples[ci] = block[ii];
                    samples[ci + 1] = block[ii | 0x1];
                }
            }
        }
    }

    public void sample(final CurveSampler sampler, final CurveFlattener flattener) {
        // With zero tolerance the whole copier goes to wrap in one call, and there is no range
        // stepping.
        if (InterpolationSearch.tolerance == 0d) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int s = 0;
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        for (;;) {
            double start;
            double end = 0d;
            int stop;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, end sits just below first (tolerance scaled by 0.001), and stop
                // skips ahead over points still below first.
                end = first - InterpolationSearch.tolerance * 0.001d;
                stop = s;
                while (stop < count - 1 && SampleTable.points[stop + 1] < first) {
                    stop++;
                }
                start = first;
            } else {
                // In ACTIVE, tolerance is the range length: tolerance 4 with s 10 gives points 10
                // through 13.
                stop = MathUtil.toInt(InterpolationSearch.tolerance) + s - 1;
                start = SampleTable.points[s];
                if (stop < count) {
                    end = SampleTable.points[stop];
                }
            }
            boolean split = false;
            // A range that runs past the table end is not dispatched, but s still advances.
            if (stop < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // With neither CURRENT nor START, start becomes the midpoint, so 2 and 6
                        // give 4.
                        start = 0.5d * (end + start);
                    } else {
                        start = end;
                    }
                }
                split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[s] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                    InterpolationSearch.wrap(sampler, start, s, stop);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), start, 0d);
                }
            }
            // move past the sampled range, otherwise one sample on
            final int next = (InterpolationSearch.phase == Phase.ACTIVE || split) ? stop + 1 : s + 1;
            s = next;
            // The loop ends once the next index passes the last table entry.
            if (next > count - 1) {
                return;
            }
        }
    }
}
