/*
 * Processes a shared float array in two ways, using tables and settings held in static fields
 * elsewhere. run handles rows startIndex up to but not including endIndex. For each row and each
 * channel it copies one value pair per frame into a scratch buffer, passes the buffer to readInto
 * on the layout's channel, and writes the pairs back to the same slots. decodeFrame walks
 * SampleTable.points from index 0, picking a span end and a target value from
 * InterpolationSearch's phase, mode and tolerance. It passes each span or target to a wrap
 * overload until the index passes the last point.
 */
package app.path;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve12.AudioSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SampleCopier implements Runnable {

    private static String[] stringPool;

    public final int startIndex;
    public final int endIndex;
    public final int stride;
    public final int channelStep;
    public final float[] samples;
    public final boolean interleaved;
    public final AudioSource layout;

    public SampleCopier(AudioSource srcLayout, int srcStartIndex, int srcEndIndex,
                        int dstStride, int dstChannelStep, float[] dstSamples, boolean dstInterleaved) {
        layout = srcLayout;
        startIndex = srcStartIndex;
        endIndex = srcEndIndex;
        stride = dstStride;
        channelStep = dstChannelStep;
        samples = dstSamples;
        interleaved = dstInterleaved;
    }

    @Override
    public void run() {
        // Two floats per frame; the buffer is allocated once and reused for every row and channel.
        float[] buffer = new float[2 * AudioSource.frameCount(layout)];

        for (int row = startIndex; row < endIndex; row++) {
            // Row offset into samples, e.g. stride 8 and row 3 give 24.
            int srcIndex = row * stride;

            // Iterate over channels
            for (int channel = 0; channel < AudioSource.channelCount(layout); channel++) {
                // Each channel owns two adjacent slots within a frame, so channel c starts at
                // offset 2c.
                int dstStartIndex = 2 * channel;

                // Iterate over frames, gathering value pairs into the work buffer
                for (int j = 0; j < AudioSource.frameCount(layout); j++) {
                    // Example: srcIndex 24, channelStep 6, channel 1, frame 2 give 24 + 12 + 2 =
                    // 38, so slots 38 and 39 are gathered.
                    int sampleIndex = srcIndex + j * channelStep + dstStartIndex;
                    int bufferIndex = 2 * j;
                    buffer[bufferIndex] = samples[sampleIndex];
                    buffer[bufferIndex + 1] = samples[sampleIndex + 1];
                }

                // The write-back below copies whatever the buffer holds after this call into the
                // gathered slots.
                AudioSource.getChannel(layout).readInto(buffer, interleaved);

                // Write the processed pairs back to their original positions
                for (int k = 0; k < AudioSource.frameCount(layout); k++) {
                    int sampleIndex = srcIndex + k * channelStep + dstStartIndex;
                    int bufferIndex = 2 * k;
                    samples[sampleIndex] = buffer[bufferIndex];
                    samples[sampleIndex + 1] = buffer[bufferIndex + 1];
                }
            }
        }
    }

    public void decodeFrame(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance the whole copier goes to wrap and no stepping happens.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double targetX = 0.0;
            int cursor;
            double targetNextY;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Target sits just before the first point: first 10 and tolerance 2 give 9.998.
                targetX = first - InterpolationSearch.tolerance * 0.001;
                cursor = index;
                // Skip ahead while the following point still lies before the first one
                while (cursor < count - 1 && SampleTable.points[cursor + 1] < first) {
                    cursor++;
                }
                targetNextY = first;
                end = cursor;
            } else {
                // Span length comes from the whole part of tolerance: tolerance 2.7 at index 5
                // gives cursor 6, covering points 5 and 6.
                cursor = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                double start = SampleTable.points[index];
                targetNextY = start;
                end = cursor;
                // Past the last point targetX stays 0.0, but end is then out of range, so no wrap
                // call uses it.
                if (cursor < count) {
                    targetX = SampleTable.points[cursor];
                }
            }

            boolean beforeFirst = false;
            // A span ending past the last point is not submitted.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START uses the midpoint, e.g. 4 and 2
                        // give 3.
                        targetNextY = 0.5 * (targetX + targetNextY);
                    } else {
                        targetNextY = targetX;
                    }
                }

                beforeFirst = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || beforeFirst) {
                    InterpolationSearch.wrap(sampler, targetNextY, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), targetNextY, 0.0);
                }
            }

            int nextIndex;
            // The index moves past end only when wrap handled the span; otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || beforeFirst) {
                nextIndex = end + 1;
            } else {
                nextIndex = index + 1;
            }

            index = nextIndex;
            // Stops once the next index is beyond the last point; with count 1 the first pass
            // returns.
            if (nextIndex > count - 1) {
                return;
            }
        }
    }

}
