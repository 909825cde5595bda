/*
 * Performs an in-place two-dimensional transform over frames of a shared float buffer, and
 * separately walks a table of points to issue interpolation calls. run visits frames first, first
 * + stride, first + 2 * stride and so on, below the source's frame count. Within each frame it
 * transforms every row with the source's row channel, then copies columns into a private scratch
 * array in groups, transforms them with the column channel and writes them back. On the inverse
 * path, real rows are handled after the columns instead of before. flatten reads static state of
 * InterpolationSearch and SampleTable, picks a run of points on each pass and hands it to one of
 * the InterpolationSearch.wrap overloads.
 */
package app.codec;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve12.AudioSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * All fields are final and set once by the constructor. The only mutable state run touches is
 * buffer, which it writes in place, and flatten only reads static state.
 */
public class BlockDecoder implements Runnable {

    /**
     * Supplies the frame count, frame size, block size, row stride, remaining column count and
     * both transform channels, all read through static AudioSource accessors.
     */
    public final AudioSource source;
    /**
     * Passed unchanged to every inverse call on both channels and unused by the forward path.
     */
    public final boolean reverse;

    public final int first;
    /**
     * Size of the scratch array run allocates for the column pass.
     */
    public final int length;
    /**
     * Only compared with -1: -1 selects the forward path and any other value the inverse path.
     */
    public final int startIndex;
    /**
     * Nonzero means rows are real and use the real transforms, while zero means rows are complex.
     */
    public final int interleaved;
    public final int stride;
    public final float[] buffer;

    /**
     * Stores the arguments unchanged; buffer keeps the caller's array reference, so run writes
     * results straight into it.
     */
    public BlockDecoder(AudioSource source, int length, int startIndex,
                        int first, int stride, int interleaved,
                        final float[] buffer, boolean reverse) {
        this.source = source;
        this.length = length;
        this.startIndex = startIndex;
        this.first = first;
        this.stride = stride;
        this.interleaved = interleaved;
        this.buffer = buffer;
        this.reverse = reverse;
    }

    @Override
    public void run() {
        // Allocated per call, so instances never share scratch. It holds up to four complex
        // columns of blockSize points, so length must be at least 8 * blockSize when remaining
        // exceeds 4, 4 * blockSize when it is 4, and 2 * blockSize when it is 2.
        float[] out = new float[length];
        boolean inverse = startIndex != -1;

        // For example, first = 1, stride = 4 and frameCount = 10 give frames 1, 5 and 9.
        for (int index = first; index < AudioSource.frameCount(source); index += stride) {
            // Offset of the frame's first element in buffer. Rows inside the frame are
            // sampleStride floats apart.
            int step = index * AudioSource.frameSize(source);

            if (!inverse) {
                // rows first
                if (interleaved != 0) {
                    for (int j = 0; j < AudioSource.blockSize(source); j++) {
                        AudioSource.channel(source).realForward(buffer,
                                step + j * AudioSource.sampleStride(source));
                    }
                } else {
                    for (int j = 0; j < AudioSource.blockSize(source); j++) {
                        AudioSource.channel(source).complexForward(buffer,
                                step + j * AudioSource.sampleStride(source));
                    }
                }

                // then columns, gathered into out as complex pairs
                if (AudioSource.remaining(source) > 4) {
                    // Each pass takes eight floats per row, that is four complex columns starting
                    // at col. With remaining = 16, passes start at col 0 and 8.
                    for (int col = 0; col < AudioSource.remaining(source); col += 8) {
                        for (int j = 0; j < AudioSource.blockSize(source); j++) {
                            // For blockSize = 4 and row j = 1, the four columns land at out[2..3],
                            // out[10..11], out[18..19] and out[26..27]. out therefore ends up as
                            // four contiguous complex vectors of blockSize points each.
                            int src = step + j * AudioSource.sampleStride(source) + col;
                            int o1 = 2 * j;
                            int o2 = 2 * AudioSource.blockSize(source) + 2 * j;
                            int o3 = o2 + 2 * AudioSource.blockSize(source);
                            int o4 = o3 + 2 * AudioSource.blockSize(source);
                            out[o1] = buffer[src];
                            out[o1 + 1] = buffer[src + 1];
                            out[o2] = buffer[src + 2];
                            out[o2 + 1] = buffer[src + 3];
                            out[o3] = buffer[src + 4];
                            out[o3 + 1] = buffer[src + 5];
                            out[o4] = buffer[src + 6];
                            out[o4 + 1] = buffer[src + 7];
                        }
                        // Each column vector starts 2 * blockSize floats after the previous one,
                        // matching the gather offsets above.
                        AudioSource.columnChannel(source).complexForward(out, 0);
                        AudioSource.columnChannel(source).complexForward(out,
                                2 * AudioSource.blockSize(source));
                        AudioSource.columnChannel(source).complexForward(out,
                                4 * AudioSource.blockSize(source));
                        AudioSource.columnChannel(source).complexForward(out,
                                6 * AudioSource.blockSize(source));
                        // Scatters with the same offsets as the gather, so each transformed column
                        // returns to the place it was read from.
                        for (int j = 0; j < AudioSource.blockSize(source); j++) {
                            int dst = step + j * AudioSource.sampleStride(source) + col;
                            int o1 = 2 * j;
                            int o2 = 2 * AudioSource.blockSize(source) + 2 * j;
                            int o3 = o2 + 2 * AudioSource.blockSize(source);
                            int o4 = o3 + 2 * AudioSource.blockSize(source);
                            buffer[dst] = out[o1];
                            buffer[dst + 1] = out[o1 + 1];
                            buffer[dst + 2] = out[o2];
                            buffer[dst + 3] = out[o2 + 1];
                            buffer[dst + 4] = out[o3];
                            buffer[dst + 5] = out[o3 + 1];
                            buffer[dst + 6] = out[o4];
                            buffer[dst + 7] = out[o4 + 1];
                        }
                    }
                } else if (AudioSource.remaining(source) == 4) {
                    // Exactly two complex columns: the same gather, using only the first two
                    // vectors of out.
                    for (int j = 0; j < AudioSource.blockSize(source); j++) {
                        int src = step + j * AudioSource.sampleStride(source);
                        int o1 = 2 * j;
                        int o2 = 2 * AudioSource.blockSize(source) + 2 * j;
                        out[o1] = buffer[src];
                        out[o1 + 1] = buffer[src + 1];
                        out[o2] = buffer[src + 2];
                        out[o2 + 1] = buffer[src + 3];
                    }
                    AudioSource.columnChannel(source).complexForward(out, 0);
                    AudioSource.columnChannel(source).complexForward(out,
                            2 * AudioSource.blockSize(source));
                    for (int j = 0; j < AudioSource.blockSize(source); j++) {
                        int dst = step + j * AudioSource.sampleStride(source);
                        int o1 = 2 * j;
                        int o2 = 2 * AudioSource.blockSize(source) + 2 * j;
                        buffer[dst] = out[o1];
                        buffer[dst + 1] = out[o1 + 1];
                        buffer[dst + 2] = out[o2];
                        buffer[dst + 3] = out[o2 + 1];
                    }
                } else if (AudioSource.remaining(source) == 2) {
                    // A single complex column fills out[0 .. 2 * blockSize - 1]. Any remaining
                    // value not above 4, 4 or 2 (such as 0, 1 or 3) skips the column step
                    // entirely.
                    for (int j = 0; j < AudioSource.blockSize(source); j++) {
                        int src = step + j * AudioSource.sampleStride(source);
                        int o1 = 2 * j;
                        out[o1] = buffer[src];
                        out[o1 + 1] = buffer[src + 1];
                    }
                    AudioSource.columnChannel(source).complexForward(out, 0);
                    for (int j = 0; j < AudioSource.blockSize(source); j++) {
                        int dst = step + j * AudioSource.sampleStride(source);
                        int o1 = 2 * j;
                        buffer[dst] = out[o1];
                        buffer[dst + 1] = out[o1 + 1];
                    }
                }
            } else {
                // complex data: rows before columns
                if (interleaved == 0) {
                    for (int j = 0; j < AudioSource.blockSize(source); j++) {
                        AudioSource.channel(source).complexInverse(buffer,
                                step + j * AudioSource.sampleStride(source), reverse);
                    }
                }

                // Mirrors the forward column pass, with complexInverse in place of complexForward.
                if (AudioSource.remaining(source) > 4) {
                    for (int col = 0; col < AudioSource.remaining(source); col += 8) {
                        for (int j = 0; j < AudioSource.blockSize(source); j++) {
                            int src = step + j * AudioSource.sampleStride(source) + col;
                            int o1 = 2 * j;
                            int o2 = 2 * AudioSource.blockSize(source) + 2 * j;
                            int o3 = o2 + 2 * AudioSource.blockSize(source);
                            int o4 = o3 + 2 * AudioSource.blockSize(source);
                            out[o1] = buffer[src];
                            out[o1 + 1] = buffer[src + 1];
                            out[o2] = buffer[src + 2];
                            out[o2 + 1] = buffer[src + 3];
                            out[o3] = buffer[src + 4];
                            out[o3 + 1] = buffer[src + 5];
                            out[o4] = buffer[src + 6];
                            out[o4 + 1] = buffer[src + 7];
                        }
                        AudioSource.columnChannel(source).complexInverse(out, 0, reverse);
                        AudioSource.columnChannel(source).complexInverse(out,
                                2 * AudioSource.blockSize(source), reverse);
                        AudioSource.columnChannel(source).complexInverse(out,
                                4 * AudioSource.blockSize(source), reverse);
                        AudioSource.columnChannel(source).complexInverse(out,
                                6 * AudioSource.blockSize(source), reverse);
                        for (int j = 0; j < AudioSource.blockSize(source); j++) {
                            int dst = step + j * AudioSource.sampleStride(source) + col;
                            int o1 = 2 * j;
                            int o2 = 2 * AudioSource.blockSize(source) + 2 * j;
                            int o3 = o2 + 2 * AudioSource.blockSize(source);
                            int o4 = o3 + 2 * AudioSource.blockSize(source);
                            buffer[dst] = out[o1];
                            buffer[dst + 1] = out[o1 + 1];
                            buffer[dst + 2] = out[o2];
                            buffer[dst + 3] = out[o2 + 1];
                            buffer[dst + 4] = out[o3];
                            buffer[dst + 5] = out[o3 + 1];
                            buffer[dst + 6] = out[o4];
                            buffer[dst + 7] = out[o4 + 1];
                        }
                    }
                } else if (AudioSource.remaining(source) == 4) {
                    for (int j = 0; j < AudioSource.blockSize(source); j++) {
                        int src = step + j * AudioSource.sampleStride(source);
                        int o1 = 2 * j;
                        int o2 = 2 * AudioSource.blockSize(source) + 2 * j;
                        out[o1] = buffer[src];
                        out[o1 + 1] = buffer[src + 1];
                        out[o2] = buffer[src + 2];
                        out[o2 + 1] = buffer[src + 3];
                    }
                    AudioSource.columnChannel(source).complexInverse(out, 0, reverse);
                    AudioSource.columnChannel(source).complexInverse(out,
                            2 * AudioSource.blockSize(source), reverse);
                    for (int j = 0; j < AudioSource.blockSize(source); j++) {
                        int dst = step + j * AudioSource.sampleStride(source);
                        int o1 = 2 * j;
                        int o2 = 2 * AudioSource.blockSize(source) + 2 * j;
                        buffer[dst] = out[o1];
                        buffer[dst + 1] = out[o1 + 1];
                        buffer[dst + 2] = out[o2];
                        buffer[dst + 3] = out[o2 + 1];
                    }
                } else if (AudioSource.remaining(source) == 2) {
                    for (int j = 0; j < AudioSource.blockSize(source); j++) {
                        int src = step + j * AudioSource.sampleStride(source);
                        int o1 = 2 * j;
                        out[o1] = buffer[src];
                        out[o1 + 1] = buffer[src + 1];
                    }
                    AudioSource.columnChannel(source).complexInverse(out, 0, reverse);
                    for (int j = 0; j < AudioSource.blockSize(source); j++) {
                        int dst = step + j * AudioSource.sampleStride(source);
                        int o1 = 2 * j;
                        buffer[dst] = out[o1];
                        buffer[dst + 1] = out[o1 + 1];
                    }
                }

                // real data: rows after columns
                if (interleaved != 0) {
                    // Because real rows come after the columns here, while realForward ran before
                    // them, the column pass sees the same layout that the forward column pass
                    // produced.
                    for (int j = 0; j < AudioSource.blockSize(source); j++) {
                        AudioSource.channel(source).realInverse(buffer,
                                step + j * AudioSource.sampleStride(source), reverse);
                    }
                }
            }
        }
    }

    /**
     * Steps pos through the first count points of SampleTable. On each pass it chooses an end
     * index k and a value, then calls one of the wrap overloads. A tolerance of exactly 0.0
     * instead hands the whole job to wrap(this, sampler) and skips Profiler.mark.
     */
    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int pos = 0;
        // count bounds every index below. With count = 0 the loop body still runs once, makes no
        // wrap call and returns.
        int count = CurveSampler.count();
        // threshold stays points[0] for the whole walk.
        double threshold = SampleTable.points[0];
        Profiler.mark();

        // Phase and mode are read again on every pass, so any change to them between passes takes
        // effect on the next pass.
        while (true) {
            double lower = 0.0;
            int k;
            double value;
            // Outside ACTIVE, k advances from pos while the next point is below threshold,
            // stopping before the first point at or above it, or at count - 1. lower is threshold
            // minus tolerance / 1000, so threshold 10.0 and tolerance 2.0 give 9.998.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lower = threshold - InterpolationSearch.tolerance * 0.001;
                k = pos;
                while (k < count - 1 && SampleTable.points[k + 1] < threshold) {
                    k++;
                }
                value = threshold;
            } else {
                // In ACTIVE the run covers toInt(tolerance) points from pos: tolerance 3.0 and pos
                // 0 give k = 2, value = points[0] and lower = points[2]. lower stays 0.0 when k is
                // past count - 1.
                k = MathUtil.toInt(InterpolationSearch.tolerance) + pos - 1;
                value = SampleTable.points[pos];
                if (k < count) {
                    lower = SampleTable.points[k];
                }
            }

            boolean split = false;
            // No call is made when k is out of range, which in ACTIVE happens once the run would
            // pass the last point.
            if (k < count) {
                // CURRENT keeps value, START takes lower, and any other mode takes the midpoint.
                // With value 1.0 and lower 3.0, START gives 3.0 and other non-CURRENT modes give
                // 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // A split only arises in PENDING, when the point at pos still lies below
                // threshold.
                if (InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[pos] < threshold) {
                    split = true;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                    // The range call receives sampler, value, pos and k. The other call receives
                    // the current sampler, value and 0.0, with no indices.
                    InterpolationSearch.wrap(sampler, value, pos, k);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // the position moves past k only for a fixed window or a split range, otherwise one
            // point on
            if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                // Jumps over every point the range call covered; in the ACTIVE example above, pos
                // moves from 0 to 3.
                pos = k + 1;
            } else {
                pos++;
            }
            // Ends once pos passes the last index, count - 1.
            if (pos > count - 1) {
                return;
            }
        }
    }
}
