/*
 * Runs an in-place transform over a three-dimensional float array indexed [column][block][row]. It
 * handles only the blocks from baseIndex onward in steps of stride, so tasks with the same stride
 * and different base indexes cover separate blocks. For each block it copies two or four row
 * entries of every column into separate segments of one scratch buffer, and encodes each segment
 * with the source's codec. It then writes the results back to the places they came from. The
 * resample method walks SampleTable.points in windows and hands each window's start, end and
 * chosen value to InterpolationSearch.
 */
package app.render;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app7.SampleSource;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SampleBlockTask implements Runnable {
    private static String[] labels;
    public final SampleSource source;
    /**
     * Length of the scratch buffer, which holds one segment of columnCount entries per row entry:
     * at least 4 × columnCount when rowCount exceeds 2, and 2 × columnCount when it equals 2.
     */
    public final int bufferSize;
    /**
     * A value of -1 selects plain encode in transform; any other value selects encodeInterleaved
     * with the interleaved flag.
     */
    public final int mode;
    /**
     * First block this task handles; with baseIndex 1 and stride 3 it visits blocks 1, 4, 7 and so
     * on.
     */
    public final int baseIndex;
    public final int stride;
    /**
     * Updated in place by run; the first index stays below columnCount, the second below
     * blockCount and the third below rowCount.
     */
    public final float[][][] samples;
    public final boolean interleaved;

    public SampleBlockTask(SampleSource source, int bufferSize, int mode, int baseIndex, int stride,
            float[][][] samples, boolean interleaved) {
        this.source = source;
        this.bufferSize = bufferSize;
        this.mode = mode;
        this.baseIndex = baseIndex;
        this.stride = stride;
        this.samples = samples;
        this.interleaved = interleaved;
    }

    @Override
    public void run() {
        // Allocated once per run and reused for every block and pass.
        float[] buffer = new float[bufferSize];
        if (SampleSource.rowCount(source) > 2) {
            for (int stripBlk = baseIndex; stripBlk < SampleSource.blockCount(source); stripBlk += stride) {
                // four neighbouring entries of the last dimension per pass, each in its own quarter of the buffer
                for (int stripCol = 0; stripCol < SampleSource.rowCount(source); stripCol += 4) {
                    // Each pass reads stripCol through stripCol + 3, so the third dimension must
                    // reach that far on every pass.
                    for (int stripIdx = 0; stripIdx < SampleSource.columnCount(source); stripIdx++) {
                        // offset starts the second segment, and adding columnCount or 2 ×
                        // columnCount gives the third and fourth; with columnCount 8 and stripIdx
                        // 2, the entries land at 2, 10, 18 and 26.
                        int offset = SampleSource.columnCount(source) + stripIdx;
                        buffer[stripIdx] = samples[stripIdx][stripBlk][stripCol];
                        buffer[offset] = samples[stripIdx][stripBlk][stripCol + 1];
                        buffer[offset + SampleSource.columnCount(source)] = samples[stripIdx][stripBlk][stripCol + 2];
                        buffer[offset + 2 * SampleSource.columnCount(source)] = samples[stripIdx][stripBlk][stripCol + 3];
                    }
                    // Each segment is encoded separately, so entries from different rows never
                    // meet in one codec call.
                    transform(buffer, 0);
                    transform(buffer, SampleSource.columnCount(source));
                    transform(buffer, 2 * SampleSource.columnCount(source));
                    transform(buffer, 3 * SampleSource.columnCount(source));
                    // The scatter uses the same offsets as the gather, so each result returns to
                    // the element it was read from.
                    for (int stripIdx = 0; stripIdx < SampleSource.columnCount(source); stripIdx++) {
                        int offset = SampleSource.columnCount(source) + stripIdx;
                        samples[stripIdx][stripBlk][stripCol] = buffer[stripIdx];
                        samples[stripIdx][stripBlk][stripCol + 1] = buffer[offset];
                        samples[stripIdx][stripBlk][stripCol + 2] = buffer[offset + SampleSource.columnCount(source)];
                        samples[stripIdx][stripBlk][stripCol + 3] = buffer[offset + 2 * SampleSource.columnCount(source)];
                    }
                }
            }
        } else if (SampleSource.rowCount(source) == 2) {
            // Two row entries per block fill two segments; a rowCount of 1 or less leaves samples
            // unchanged.
            for (int stripBlk = baseIndex; stripBlk < SampleSource.blockCount(source); stripBlk += stride) {
                for (int stripIdx = 0; stripIdx < SampleSource.columnCount(source); stripIdx++) {
                    buffer[stripIdx] = samples[stripIdx][stripBlk][0];
                    buffer[SampleSource.columnCount(source) + stripIdx] = samples[stripIdx][stripBlk][1];
                }
                transform(buffer, 0);
                transform(buffer, SampleSource.columnCount(source));
                for (int stripIdx = 0; stripIdx < SampleSource.columnCount(source); stripIdx++) {
                    samples[stripIdx][stripBlk][0] = buffer[stripIdx];
                    samples[stripIdx][stripBlk][1] = buffer[SampleSource.columnCount(source) + stripIdx];
                }
            }
        }
    }

    private void transform(float[] buffer, int offset) {
        if (mode == -1) {
            SampleSource.codecFor(source).encode(buffer, offset);
        } else {
            SampleSource.codecFor(source).encodeInterleaved(buffer, offset, interleaved);
        }
    }

    public void resample(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands this task and the sampler to InterpolationSearch and skips the
        // window walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The reference stays fixed at the first point for the whole walk.
        double reference = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double boundary = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the window extends from start across the following points that
                // lie below reference, and the value is reference itself.
                boundary = reference - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < reference) {
                    end++;
                }
                value = reference;
            } else {
                // In ACTIVE, the window holds tolerance samples; tolerance 4 and start 6 give end
                // 9, with value points[6] and boundary points[9].
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    boundary = SampleTable.points[end];
                }
            }

            boolean advance = false;
            // A window ending past the last point makes no call.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START take the midpoint; value 2 and
                        // boundary 6 give 4.
                        value = 0.5 * (boundary + value);
                    } else {
                        value = boundary;
                    }
                }
                // In PENDING, a start point below reference sends the window to the sampler as in
                // ACTIVE.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // the start moves past the range in count mode or when the range was filled, otherwise one sample on
            int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
            start = next;
            // The walk ends once the next start passes the last index; with count 1 it returns
            // after the first pass.
            if (next > count - 1) {
                return;
            }
        }
    }
}
