package app.path;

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
 * Runnable that applies the source's transform in place across the columns of samples. Each
 * instance handles slices startOffset, startOffset+stride and so on, so instances sharing a stride
 * with distinct offsets touch disjoint slices.
 */
public class SampleResampler implements Runnable {

    public final AudioInfo source;
    public final int frameCount;
    public final int channel;
    public final int startOffset;
    public final int stride;
    public final float[] samples;
    public final boolean wrap;

    public SampleResampler(AudioInfo source, int frameCount, int channel, int startOffset, int stride, float[] samples, boolean wrap) {
        this.source      = source;
        this.frameCount  = frameCount;
        this.channel     = channel;
        this.startOffset = startOffset;
        this.stride      = stride;
        this.samples     = samples;
        this.wrap        = wrap;
    }

    @Override
    public void run() {
        // The buffer holds up to four rows-long column blocks back to back, so frameCount must be
        // at least 4 × rows in the four-column path and 2 × rows in the two-column path; with 8
        // rows the blocks start at 0, 8, 16 and 24.
        float[] buffer = new float[frameCount];

        // Only -1 selects the forward transform; any other value runs the inverse. With a single
        // column neither branch matches and samples is left unchanged.
        if (channel != -1) {
            if (AudioInfo.columns(source) > 2) {
                // Four columns at a time: gather, inverse-transform each, scatter back
                for (int slice = startOffset; slice < AudioInfo.slices(source); slice += stride) {
                    int base = slice * AudioInfo.sliceStride(source);
                    // Each step reads col through col+3, so every row of a slice must hold those
                    // four entries in samples.
                    for (int col = 0; col < AudioInfo.columns(source); col += 4) {
                        for (int row = 0; row < AudioInfo.rows(source); row++) {
                            int idx = row * AudioInfo.rowStride(source) + base + col;
                            // off is rows + row, so off, off+rows and off+2*rows land in the
                            // second, third and fourth column blocks.
                            int off = AudioInfo.rows(source) + row;
                            buffer[row] = samples[idx];
                            buffer[off] = samples[idx + 1];
                            buffer[off + AudioInfo.rows(source)] = samples[idx + 2];
                            buffer[off + 2 * AudioInfo.rows(source)] = samples[idx + 3];
                        }
                        // Each call transforms one rows-long block at its offset; all four finish
                        // before the scatter writes them back.
                        AudioInfo.transform(source).inverse(buffer, 0, wrap);
                        AudioInfo.transform(source).inverse(buffer, AudioInfo.rows(source), wrap);
                        AudioInfo.transform(source).inverse(buffer, 2 * AudioInfo.rows(source), wrap);
                        AudioInfo.transform(source).inverse(buffer, 3 * AudioInfo.rows(source), wrap);
                        for (int row = 0; row < AudioInfo.rows(source); row++) {
                            int idx = row * AudioInfo.rowStride(source) + base + col;
                            int off = AudioInfo.rows(source) + row;
                            samples[idx] = buffer[row];
                            samples[idx + 1] = buffer[off];
                            samples[idx + 2] = buffer[off + AudioInfo.rows(source)];
                            samples[idx + 3] = buffer[off + 2 * AudioInfo.rows(source)];
                        }
                    }
                }
            } else if (AudioInfo.columns(source) == 2) {
                // Two columns: gather, inverse-transform each, scatter back
                for (int slice = startOffset; slice < AudioInfo.slices(source); slice += stride) {
                    int base = slice * AudioInfo.sliceStride(source);
                    for (int row = 0; row < AudioInfo.rows(source); row++) {
                        int idx = row * AudioInfo.rowStride(source) + base;
                        buffer[row] = samples[idx];
                        buffer[AudioInfo.rows(source) + row] = samples[idx + 1];
                    }
                    AudioInfo.transform(source).inverse(buffer, 0, wrap);
                    AudioInfo.transform(source).inverse(buffer, AudioInfo.rows(source), wrap);
                    for (int row = 0; row < AudioInfo.rows(source); row++) {
                        int idx = row * AudioInfo.rowStride(source) + base;
                        samples[idx] = buffer[row];
                        samples[idx + 1] = buffer[AudioInfo.rows(source) + row];
                    }
                }
            }
        } else {
            if (AudioInfo.columns(source) > 2) {
                // Four columns at a time: gather, forward-transform each, scatter back
                for (int slice = startOffset; slice < AudioInfo.slices(source); slice += stride) {
                    int base = slice * AudioInfo.sliceStride(source);
                    for (int col = 0; col < AudioInfo.columns(source); col += 4) {
                        for (int row = 0; row < AudioInfo.rows(source); row++) {
                            int idx = row * AudioInfo.rowStride(source) + base + col;
                            int off = AudioInfo.rows(source) + row;
                            buffer[row] = samples[idx];
                            buffer[off] = samples[idx + 1];
                            buffer[off + AudioInfo.rows(source)] = samples[idx + 2];
                            buffer[off + 2 * AudioInfo.rows(source)] = samples[idx + 3];
                        }
                        AudioInfo.transform(source).forward(buffer, 0, wrap);
                        AudioInfo.transform(source).forward(buffer, AudioInfo.rows(source), wrap);
                        AudioInfo.transform(source).forward(buffer, 2 * AudioInfo.rows(source), wrap);
                        AudioInfo.transform(source).forward(buffer, 3 * AudioInfo.rows(source), wrap);
                        for (int row = 0; row < AudioInfo.rows(source); row++) {
                            int idx = row * AudioInfo.rowStride(source) + base + col;
                            int off = AudioInfo.rows(source) + row;
                            samples[idx] = buffer[row];
                            samples[idx + 1] = buffer[off];
                            samples[idx + 2] = buffer[off + AudioInfo.rows(source)];
                            samples[idx + 3] = buffer[off + 2 * AudioInfo.rows(source)];
                        }
                    }
                }
            } else if (AudioInfo.columns(source) == 2) {
                // Two columns: gather, forward-transform each, scatter back
                for (int slice = startOffset; slice < AudioInfo.slices(source); slice += stride) {
                    int base = slice * AudioInfo.sliceStride(source);
                    for (int row = 0; row < AudioInfo.rows(source); row++) {
                        int idx = row * AudioInfo.rowStride(source) + base;
                        buffer[row] = samples[idx];
                        buffer[AudioInfo.rows(source) + row] = samples[idx + 1];
                    }
                    AudioInfo.transform(source).forward(buffer, 0, wrap);
                    AudioInfo.transform(source).forward(buffer, AudioInfo.rows(source), wrap);
                    for (int row = 0; row < AudioInfo.rows(source); row++) {
                        int idx = row * AudioInfo.rowStride(source) + base;
                        samples[idx] = buffer[row];
                        samples[idx + 1] = buffer[AudioInfo.rows(source) + row];
                    }
                }
            }
        }
    }

    public void process(CurveSampler sampler, CurveFlattener flattener) {

        // A zero tolerance hands the whole job to InterpolationSearch.wrap and skips the window
        // loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int from = 0;
        int count = CurveSampler.count();
        // first stays at the first table point for the whole loop.
        double first = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double lo = 0.0;
            int to;
            double hi;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside PENDING the window ends at the last point before first, hi is first, and lo
                // sits tolerance/1000 below it.
                lo = first - InterpolationSearch.tolerance * 0.001;
                to = from;
                while (to < count - 1 && SampleTable.points[to + 1] < first) ++to;
                hi = first;
            } else {
                // In PENDING the window spans floor(tolerance) points starting at from; tolerance
                // 3.7 with from 0 gives to = 2.
                to = MathUtil.floor(InterpolationSearch.tolerance) + from - 1;
                hi = SampleTable.points[from];
                // When the window runs past count, lo stays 0 and nothing is sampled; from then
                // jumps past the end and the method returns.
                if (to < count) {
                    lo = SampleTable.points[to];
                }
            }

            boolean advance = false;
            if (to < count) {
                // PRIMARY keeps hi, SECONDARY uses lo, and any other mode uses their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        hi = lo;
                    } else {
                        hi = 0.5 * (lo + hi);
                    }
                }
                // Only in ACTIVE with the window start still below first is the whole range sampled.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[from] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, hi, from, to);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), hi, 0.0);
                }
            }

            // The range start moves past the range when pending or when it was sampled, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                from = to + 1;
            } else {
                from++;
            }
            if (from > count - 1) {
                return;
            }
        }
    }
}
