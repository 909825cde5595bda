/*
 * Feeds rows of a channel-planar float buffer through the source's sink one multi-channel frame at
 * a time, writing each frame back in place. Separately, drawTile walks SampleTable.points and
 * hands either an index range or a single value to InterpolationSearch. drawTile's path is chosen
 * by the static tolerance, phase and mode of InterpolationSearch, which must be set before it is
 * called.
 */
package app.curve12;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.ai.goal.AudioInfo;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TileRenderer implements Runnable {
    public final int startRow;
    public final int endRow;
    public final float[] buffer;
    public final boolean flush;
    public final AudioInfo source;

    public TileRenderer(AudioInfo source,
                        int startRow,
                        int endRow,
                        float[] buffer,
                        boolean flush) {
        this.source = source;
        this.startRow = startRow;
        this.endRow = endRow;
        this.buffer = buffer;
        this.flush = flush;
    }

    @Override
    public void run() {
        // Allocated once per call and reused for every x, holding one sample per channel.
        float[] frame = new float[AudioInfo.channels(source)];

        for (int row = startRow; row < endRow; row++) {
            int rowOffset = row * AudioInfo.rowStride(source);

            for (int x = 0; x < AudioInfo.frames(source); x++) {
                for (int c = 0; c < AudioInfo.channels(source); c++) {
                    // Channel planes start sampleStride apart and rows rowStride apart; e.g. c=1,
                    // sampleStride=1000, row=2, rowStride=100, x=5 gives index 1205.
                    int sampleIndex = c * AudioInfo.sampleStride(source) + rowOffset + x;
                    frame[c] = buffer[sampleIndex];
                }

                // The sink receives the shared frame array, so any values it leaves there are what
                // the copy below stores.
                AudioInfo.sink(source).write(frame, flush);

                // Copies the frame back to the same indices so the buffer holds whatever the sink
                // left in the frame.
                for (int c = 0; c < AudioInfo.channels(source); c++) {
                    int sampleIndex = c * AudioInfo.sampleStride(source) + rowOffset + x;
                    buffer[sampleIndex] = frame[c];
                }
            }
        }
    }

    public void drawTile(CurveSampler sampler, CurveFlattener flattener) {
        // Zero tolerance skips the table walk and wraps the whole renderer with the sampler in one
        // call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        int sampleLength = CurveSampler.count();
        // The threshold is read once from the first table point and stays fixed for the loop.
        double threshold = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double lastSampleLower = 0.0;
            double lastSampleUpper;
            int cursor;
            int upperIndex;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the lower value sits tolerance thousandths below the
                // threshold, and the cursor advances while the next point is still below the
                // threshold, never past the last index.
                lastSampleLower = threshold - InterpolationSearch.tolerance * 0.001;
                cursor = index;
                while (cursor < sampleLength - 1 && SampleTable.points[cursor + 1] < threshold) {
                    cursor++;
                }
                lastSampleUpper = threshold;
                upperIndex = cursor;
            } else {
                // in the active phase the tolerance is used as a step width
                cursor = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                // Here the range spans tolerance points from index, e.g. tolerance 4 and index 2
                // give cursor 5; the lower value is read only when cursor is inside the table.
                lastSampleUpper = SampleTable.points[index];
                upperIndex = cursor;
                if (cursor < sampleLength) {
                    lastSampleLower = SampleTable.points[cursor];
                }
            }

            boolean advance;
            // A range ending past the table wraps nothing and does not advance.
            if (upperIndex >= sampleLength) {
                advance = false;
            } else {
                // CURRENT keeps the upper value, START takes the lower, any other mode uses the
                // midpoint, e.g. lower 1.0 and upper 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        lastSampleUpper = lastSampleLower;
                    } else {
                        lastSampleUpper = 0.5 * (lastSampleLower + lastSampleUpper);
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < threshold;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, lastSampleUpper, index, upperIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), lastSampleUpper, 0.0);
                }
            }

            int nextIndex;
            // After a range call the walk resumes just past upperIndex; otherwise it moves one
            // point.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                nextIndex = upperIndex + 1;
            } else {
                nextIndex = index + 1;
            }
            index = nextIndex;
            if (nextIndex > sampleLength - 1) {
                return;
            }
        }
    }
}
