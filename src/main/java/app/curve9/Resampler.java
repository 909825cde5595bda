/*
 * Runs a grid kernel over column blocks of a shared row-major float array, and separately walks a
 * table of sample points, emitting windows of indices with a chosen value. run copies two, four or
 * eight adjacent columns of every row into planes of a scratch buffer, each plane holding two
 * floats per row. It calls the kernel's fill or fillWrap on each plane, then writes the results
 * back to the same positions in samples. resample reads tolerance, phase and mode from
 * InterpolationSearch and values from SampleTable.points, and passes each chosen window or single
 * sample to an InterpolationSearch.wrap overload. When tolerance is zero, resample instead passes
 * this instance itself to InterpolationSearch.wrap.
 */
package app.curve9;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve8.Grid;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Worker that runs the grid kernel over the columns assigned to it,
 * copying each block of columns through a scratch buffer of {@code length} floats.
 */
public class Resampler implements Runnable {

    private static String[] strings;

    /**
     * Supplies the row count, the column count (which is also the row pitch of samples) and the
     * kernel run on each plane.
     */
    public final Grid data;
    /**
     * Size of the scratch buffer made on each run; the eight-column pass writes up to index 8 *
     * rows - 1, the four-column pass up to 4 * rows - 1 and the two-column pass up to 2 * rows -
     * 1.
     */
    public final int length;
    /**
     * Only compared with -1: that value makes run call fill, and any other value makes it call
     * fillWrap with wrap.
     */
    public final int offset;
    /**
     * Spacing between this instance's blocks, in steps of eight columns in the wide pass;
     * comparing cols with 4 and 2 times this value also picks which pass runs.
     */
    public final int stride;
    /**
     * Block index where this instance starts: its first column is 8, 4 or 2 times this value
     * depending on the pass, so instances that share a stride and have channels 0 to stride - 1
     * start on distinct blocks.
     */
    public final int channels;
    public final boolean wrap;

    /**
     * Array that run reads from and writes back to in place; row r starts at r * cols.
     */
    public final float[] samples;

    /**
     * Keeps the arguments as given, including the reference to out, so anything holding out sees
     * the writes made by run.
     */
    public Resampler(Grid data,
                     int         length,
                     int         offset,
                     int         stride,
                     int         channels,
                     float[]     out,
                     boolean     wrap) {
        this.data     = data;
        this.length   = length;
        this.offset   = offset;
        this.stride   = stride;
        this.channels = channels;
        this.samples  = out;
        this.wrap     = wrap;
    }

    @Override
    public void run() {
        // A local buffer on each call, so two instances running at once never share scratch space;
        // it holds up to four planes of 2 * rows floats.
        float[] buffer = new float[length];
        // offset == -1 selects the plain pass, anything else the pass that honours wrap
        if (offset == -1) {
            // Wide pass: blocks of eight columns start at 8 * channels and step by 8 * stride; for
            // example cols 64, stride 2 and channels 1 visit columns 8, 24, 40 and 56, and the
            // loop does nothing if 8 * channels is already at or past cols.
            if (Grid.cols(data) > 4 * stride) {
                for (int col = 8 * channels; col < Grid.cols(data); col += 8 * stride) {
                    for (int row = 0; row < Grid.rows(data); row++) {
                        // Row r's pairs land at 2 * r in each plane, and the planes start at 0, 2
                        // * rows, 4 * rows and 6 * rows; with 3 rows, row 1 goes to 2, 8, 14 and
                        // 20.
                        int src = row * Grid.cols(data) + col;
                        int dst0 = 2 * row;
                        int dst1 = 2 * Grid.rows(data) + 2 * row;
                        int dst2 = dst1 + 2 * Grid.rows(data);
                        int dst3 = dst2 + 2 * Grid.rows(data);
                        buffer[dst0] = samples[src];
                        buffer[dst0 + 1] = samples[src + 1];
                        buffer[dst1] = samples[src + 2];
                        buffer[dst1 + 1] = samples[src + 3];
                        buffer[dst2] = samples[src + 4];
                        buffer[dst2 + 1] = samples[src + 5];
                        buffer[dst3] = samples[src + 6];
                        buffer[dst3 + 1] = samples[src + 7];
                    }
                    // One kernel call per plane, each given that plane's start offset; all four
                    // run before the loop below reads the buffer back.
                    Grid.kernel(data).fill(buffer, 0);
                    Grid.kernel(data).fill(buffer, 2 * Grid.rows(data));
                    Grid.kernel(data).fill(buffer, 4 * Grid.rows(data));
                    Grid.kernel(data).fill(buffer, 6 * Grid.rows(data));
                    // Exact inverse of the gather above, so each float returns to the column it
                    // came from.
                    for (int row = 0; row < Grid.rows(data); row++) {
                        int dst = row * Grid.cols(data) + col;
                        int src0 = 2 * row;
                        int src1 = 2 * Grid.rows(data) + 2 * row;
                        int src2 = src1 + 2 * Grid.rows(data);
                        int src3 = src2 + 2 * Grid.rows(data);
                        samples[dst] = buffer[src0];
                        samples[dst + 1] = buffer[src0 + 1];
                        samples[dst + 2] = buffer[src1];
                        samples[dst + 3] = buffer[src1 + 1];
                        samples[dst + 4] = buffer[src2];
                        samples[dst + 5] = buffer[src2 + 1];
                        samples[dst + 6] = buffer[src3];
                        samples[dst + 7] = buffer[src3 + 1];
                    }
                }
            } else if (Grid.cols(data) == 4 * stride) {
                // Reached only when cols equals 4 * stride: a single block of four columns at 4 *
                // channels, gathered into two planes at 0 and 2 * rows.
                for (int row = 0; row < Grid.rows(data); row++) {
                    int src = row * Grid.cols(data) + 4 * channels;
                    int dst0 = 2 * row;
                    int dst1 = 2 * Grid.rows(data) + 2 * row;
                    buffer[dst0] = samples[src];
                    buffer[dst0 + 1] = samples[src + 1];
                    buffer[dst1] = samples[src + 2];
                    buffer[dst1 + 1] = samples[src + 3];
                }
                Grid.kernel(data).fill(buffer, 0);
                Grid.kernel(data).fill(buffer, 2 * Grid.rows(data));
                for (int row = 0; row < Grid.rows(data); row++) {
                    int dst = row * Grid.cols(data) + 4 * channels;
                    int src0 = 2 * row;
                    int src1 = 2 * Grid.rows(data) + 2 * row;
                    samples[dst] = buffer[src0];
                    samples[dst + 1] = buffer[src0 + 1];
                    samples[dst + 2] = buffer[src1];
                    samples[dst + 3] = buffer[src1 + 1];
                }
            } else if (Grid.cols(data) == 2 * stride) {
                // Reached only when cols equals 2 * stride: one pair of columns at 2 * channels in
                // a single plane; if cols matches none of the three tests, run leaves samples
                // unchanged.
                for (int row = 0; row < Grid.rows(data); row++) {
                    int src = row * Grid.cols(data) + 2 * channels;
                    int dst = 2 * row;
                    buffer[dst] = samples[src];
                    buffer[dst + 1] = samples[src + 1];
                }
                Grid.kernel(data).fill(buffer, 0);
                for (int row = 0; row < Grid.rows(data); row++) {
                    int dst = row * Grid.cols(data) + 2 * channels;
                    int src = 2 * row;
                    samples[dst] = buffer[src];
                    samples[dst + 1] = buffer[src + 1];
                }
            }
        } else {
            // The same three passes as above, but every plane goes through fillWrap with the wrap
            // flag instead of fill.
            if (Grid.cols(data) > 4 * stride) {
                for (int col = 8 * channels; col < Grid.cols(data); col += 8 * stride) {
                    for (int row = 0; row < Grid.rows(data); row++) {
                        int src = row * Grid.cols(data) + col;
                        int dst0 = 2 * row;
                        int dst1 = 2 * Grid.rows(data) + 2 * row;
                        int dst2 = dst1 + 2 * Grid.rows(data);
                        int dst3 = dst2 + 2 * Grid.rows(data);
                        buffer[dst0] = samples[src];
                        buffer[dst0 + 1] = samples[src + 1];
                        buffer[dst1] = samples[src + 2];
                        buffer[dst1 + 1] = samples[src + 3];
                        buffer[dst2] = samples[src + 4];
                        buffer[dst2 + 1] = samples[src + 5];
                        buffer[dst3] = samples[src + 6];
                        buffer[dst3 + 1] = samples[src + 7];
                    }
                    // fillWrap gets the same plane offsets that fill gets in the plain pass, plus
                    // wrap.
                    Grid.kernel(data).fillWrap(buffer, 0, wrap);
                    Grid.kernel(data).fillWrap(buffer, 2 * Grid.rows(data), wrap);
                    Grid.kernel(data).fillWrap(buffer, 4 * Grid.rows(data), wrap);
                    Grid.kernel(data).fillWrap(buffer, 6 * Grid.rows(data), wrap);
                    for (int row = 0; row < Grid.rows(data); row++) {
                        int dst = row * Grid.cols(data) + col;
                        int src0 = 2 * row;
                        int src1 = 2 * Grid.rows(data) + 2 * row;
                        int src2 = src1 + 2 * Grid.rows(data);
                        int src3 = src2 + 2 * Grid.rows(data);
                        samples[dst] = buffer[src0];
                        samples[dst + 1] = buffer[src0 + 1];
                        samples[dst + 2] = buffer[src1];
                        samples[dst + 3] = buffer[src1 + 1];
                        samples[dst + 4] = buffer[src2];
                        samples[dst + 5] = buffer[src2 + 1];
                        samples[dst + 6] = buffer[src3];
                        samples[dst + 7] = buffer[src3 + 1];
                    }
                }
            } else if (Grid.cols(data) == 4 * stride) {
                for (int row = 0; row < Grid.rows(data); row++) {
                    int src = row * Grid.cols(data) + 4 * channels;
                    int dst0 = 2 * row;
                    int dst1 = 2 * Grid.rows(data) + 2 * row;
                    buffer[dst0] = samples[src];
                    buffer[dst0 + 1] = samples[src + 1];
                    buffer[dst1] = samples[src + 2];
                    buffer[dst1 + 1] = samples[src + 3];
                }
                Grid.kernel(data).fillWrap(buffer, 0, wrap);
                Grid.kernel(data).fillWrap(buffer, 2 * Grid.rows(data), wrap);
                for (int row = 0; row < Grid.rows(data); row++) {
                    int dst = row * Grid.cols(data) + 4 * channels;
                    int src0 = 2 * row;
                    int src1 = 2 * Grid.rows(data) + 2 * row;
                    samples[dst] = buffer[src0];
                    samples[dst + 1] = buffer[src0 + 1];
                    samples[dst + 2] = buffer[src1];
                    samples[dst + 3] = buffer[src1 + 1];
                }
            } else if (Grid.cols(data) == 2 * stride) {
                // The smallest case again, with a single fillWrap call on the one plane.
                for (int row = 0; row < Grid.rows(data); row++) {
                    int src = row * Grid.cols(data) + 2 * channels;
                    int dst = 2 * row;
                    buffer[dst] = samples[src];
                    buffer[dst + 1] = samples[src + 1];
                }
                Grid.kernel(data).fillWrap(buffer, 0, wrap);
                for (int row = 0; row < Grid.rows(data); row++) {
                    int dst = row * Grid.cols(data) + 2 * channels;
                    int src = 2 * row;
                    samples[dst] = buffer[src];
                    samples[dst + 1] = buffer[src + 1];
                }
            }
        }
    }

    /**
     * Moves start from 0 toward CurveSampler.count() - 1; each round picks a window from start to
     * stop and a value, may emit them through InterpolationSearch.wrap, then advances start until
     * it passes the last index.
     */
    public void resample(CurveSampler sample, CurveFlattener render) {
        // A tolerance of exactly zero hands the whole job to InterpolationSearch.wrap with this
        // instance and the sampler, and skips the loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sample);
            return;
        }

        int start = 0;
        int end = CurveSampler.count();
        // Reference value for the non-active phases; it is read even when count is zero, so
        // SampleTable.points must hold at least one entry.
        double first = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double low = 0.0;
            double value;
            int stop;
            // Outside the ACTIVE phase the window starts at start and grows while the next point
            // is still below first; when points ascend from points[0] it stops at once with stop
            // equal to start. low sits 0.001 * tolerance below first, so first 2.0 and tolerance 4
            // give 1.996.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                low = first - InterpolationSearch.tolerance * 0.001;
                int idx = start;
                while (idx < end - 1 && SampleTable.points[idx + 1] < first) {
                    idx++;
                }
                value = first;
                stop = idx;
            } else {
                // ACTIVE phase uses a fixed window of toInt(tolerance) samples; tolerance 4 at
                // start 0 gives stop 3, value points[0] and low points[3].
                stop = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // A window that runs past the end leaves low at 0.0, and this round emits nothing.
                if (stop < end) {
                    low = SampleTable.points[stop];
                }
            }

            boolean advance = false;
            // A window that reaches past end - 1 is not emitted: with count 10 and tolerance 4,
            // windows 0-3 and 4-7 are emitted, window 8-11 is skipped and the loop ends.
            if (stop < end) {
                // CURRENT keeps value, START replaces it with low, and any other mode takes their
                // mean, so values 1.0 and 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = low;
                    } else {
                        value = 0.5 * (low + value);
                    }
                }
                // In PENDING a range is emitted only while the point at start lies below first;
                // otherwise the current sampler gets the value alone, with 0.0.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sample, value, start, stop);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // an emitted range moves the start past it, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // Resuming at stop + 1 means emitted windows never overlap.
                start = stop + 1;
            } else {
                start++;
            }
            // Ends once start passes the last index; when count is zero or one this happens after
            // the first round.
            if (start > end - 1) {
                return;
            }
        }
    }
}
