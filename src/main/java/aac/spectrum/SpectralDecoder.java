/*
 * Decodes per-window gain coefficients from a bit stream and applies them to spectral gains held
 * in a SpectralState. readSpectralData reads per-group header fields, lets the SpectralState
 * decode the channel from the same reader, and then fills the coefficient table.
 * addScaledCoefficients and applyMatrixMix both read the gains array that readGains sets, so
 * readGains must run before them. decodeSpectrum walks the sample points, using static tolerance,
 * phase and mode settings to choose each value it passes on.
 */
package aac.spectrum;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import net.sourceforge.jaad.aac.AACException;

import decoder.config.DecoderConfig;

import app.audio.resample2.SpectralState;

import huffman.ScaleFactorHuffman;

import app.curve12.SectionInfo;

import app3.Renderable2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.AudioChannelDecoder;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.curve14.BitReader;

public class SpectralDecoder extends AudioChannelDecoder
        implements Renderable2 {
    public static final int MODE_NONE = 0;
    public static final int MODE_SHORT = 1;
    public static final int MODE_START = 2;

    /**
     * Indexed by a 2-bit field, so its four entries cover every value that can be read.
     */
    private static final float[] GAIN_TABLE = {1.0905077f, 1.1892071f,
        1.4142135f, 2.0f};

    private final SpectralState bits;
    private float[] gains;
    private int maxSfb;
    private int windowCount;
    /**
     * Indexed by window group up to a 3-bit count, so 8 slots are enough.
     */
    private final boolean[] groupFlags;
    private final int[] codebooks;
    private final int[] scaleFactors;
    /**
     * The first index can reach 16: eight groups, each of which may add one extra gain.
     */
    private final float[][] coefficients;

    public SpectralDecoder(final int length) {
        bits = new SpectralState(length);
        groupFlags = new boolean[8];
        codebooks = new int[8];
        scaleFactors = new int[8];
        coefficients = new float[16][120];
    }

    public int getMaxSfb() {
        return this.maxSfb;
    }

    public int getWindowCount() {
        return this.windowCount;
    }

    public boolean isGroupFlag(final int index) {
        return this.groupFlags[index];
    }

    public int getCodebook(final int index) {
        return this.codebooks[index];
    }

    public int getScaleFactor(final int index) {
        return this.scaleFactors[index];
    }

    public void readSpectralData(final BitReader in,
            final DecoderConfig config) throws AACException {
        this.maxSfb = 2 * in.readVarInt();
        this.windowCount = in.readBits(3);
        int gainCount = 0;
        // The bound is inclusive, so this runs windowCount + 1 times. For example, three groups
        // with one flagged group reading 3 give gainCount 4.
        for (int windowGroup = 0; windowGroup <= this.windowCount; ++windowGroup) {
            ++gainCount;
            this.groupFlags[windowGroup] = in.readFlag();
            this.codebooks[windowGroup] = in.readBits(4);
            if (this.groupFlags[windowGroup]) {
                this.scaleFactors[windowGroup] = in.readBits(2);
                if (this.scaleFactors[windowGroup] == 3)
                    ++gainCount;
            } else {
                // Unflagged groups read no bits here and take 2 as their value.
                this.scaleFactors[windowGroup] = 2;
            }
        }
        this.maxSfb += in.readVarInt();
        // Copies each set bit into the bit below it, so 4 becomes 6 and 5 becomes 7.
        this.maxSfb |= this.maxSfb >> 1;
        final boolean sign = in.readFlag();
        final double scale = GAIN_TABLE[in.readBits(2)];
        // Consumes channel bits from the same reader, between the header and the per-window gains
        // that follow.
        bits.decodeChannel(in, false, config);
        final SectionInfo section = bits.getSectionInfo();
        final int bandCount = section.getBandCount();
        final int width = section.getWidth();
        int[][] bandValues = bits.getBandValues();
        // Window 0 keeps shared at 1 and gain at 1, so it reads no deltas and gives gain 1.0 to
        // every nonzero band.
        for (int window = 0; window < gainCount; ++window) {
            int c = 0;
            int shared = 1;
            int exponent = 0;
            float gain = 1.0f;
            // every gain after the first may carry its own common exponent
            if (window > 0) {
                shared = this.maxSfb == 2 ? 1 : in.readVarInt();
                exponent = shared != 0 ? ScaleFactorHuffman.readDelta(in) - 60 : 0;
                gain = (float) Math.pow(scale, -exponent);
            }
            if (this.maxSfb == 2) {
                this.coefficients[window][0] = gain;
            } else {
                for (int g = 0; g < bandCount; ++g) {
                    for (int sfb = 0; sfb < width; ++sfb, ++c) {
                        // c still advances for skipped bands, which keeps coefficient indices
                        // aligned with the c that applyMatrixMix counts.
                        if (bandValues[g][sfb] == 0) {
                            continue;
                        }
                        if (shared == 0) {
                            final int delta = ScaleFactorHuffman.readDelta(in) - 60;
                            if (delta != 0) {
                                int multiplier = 1;
                                // The exponent builds up across the window's bands. A zero delta
                                // keeps the previous band's gain.
                                int e = exponent += delta;
                                // unsigned gains use the lowest bit as sign
                                if (!sign) {
                                    // An odd e flips the sign and the shift halves it. For
                                    // example, e = 5 gives multiplier -1 and e = 2, so gain =
                                    // -scale^-2.
                                    multiplier -= 2 * (e & 1);
                                    e >>= 1;
                                }
                                gain = (float) (Math.pow(scale, -e) * multiplier);
                            }
                        }
                        this.coefficients[window][c] = gain;
                    }
                }
            }
        }
    }

    public void readGains() throws AACException {
        this.gains = bits.computeGains();
    }

    /**
     * Uses only the first coefficient of the group. gains must be at least as long as out.
     */
    public void addScaledCoefficients(final int group, final float[] out) {
        final double gain = this.coefficients[group][0];
        for(int bin = 0; bin < out.length; ++bin) {
            out[bin] = (float)(out[bin]+gain*this.gains[bin]);
        }
    }

    public void applyMatrixMix(final int group, final float[] out) {
        final SectionInfo section = bits.getSectionInfo();
        final int[] offset = section.getOffsets();

        final int bandCount = section.getBandCount();
        final int width = section.getWidth();
        int[][] bandValues = bits.getBandValues();

        // The two offsets advance together by one 128-bin block per window in a group. c runs on
        // across groups in the same order as in readSpectralData.
        for(int g = 0, outOffset = 0, gainsOffset = 0, c = 0; g < bandCount; ++g) {
            final int length = section.getWindowGroupLength(g);
            for(int b = 0; b < width; ++b, ++c) {
                if(bandValues[g][b] != 0) {
                    final float scale = this.coefficients[group][c];
                    for(int win = 0; win < length; ++win) {
                        // offsets needs width + 1 entries so that offset[b+1] exists for the last
                        // band.
                        for(int bin = offset[b]; bin < offset[b+1]; ++bin) {
                            // For example, window 1 and bin 5 give index 133.
                            final int idx = (win*128)+bin;
                            out[outOffset+idx] += scale*gains[gainsOffset+idx];
                        }
                    }
                }
            }
            outOffset += length * 128;
            gainsOffset += length * 128;
        }
    }

    @Override
    public void decodeSpectrum(final CurveSampler points,
            final CurveFlattener flattener) {
        // With zero tolerance, the whole walk is handed to InterpolationSearch.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, points);
            return;
        }
        int index = 0;
        final int total = CurveSampler.count();
        final double start = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double first = 0.0;
            int end;
            double value;
            int result;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, end scans forward while the next point is still below the first
                // sample point.
                first = start - InterpolationSearch.tolerance * 0.001;
                end = index;
                while (end < total - 1 && SampleTable.points[end + 1] < start) {
                    end++;
                }
                value = start;
                result = end;
            } else {
                // In ACTIVE, end lies MathUtil.round(tolerance) - 1 points past index.
                end = MathUtil.round(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                result = end;
                if (end < total) {
                    first = SampleTable.points[end];
                }
            }
            // A result beyond the last point makes no wrap call for this step.
            if (result >= total) {
                end = 0;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // CURRENT keeps value and START uses first. Any other mode takes the midpoint
                    // of first and value.
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (first + value);
                    } else {
                        value = first;
                    }
                }
                // end is reused here as a flag: it is 1 only in PENDING when the point at index
                // lies before the first sample point.
                end = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < start ? 1 : 0;
                if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
                    InterpolationSearch.wrap(points, value, index, result);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // Without ACTIVE or the flag, the walk advances one point. Otherwise it jumps past
            // result, skipping the points just covered.
            if (InterpolationSearch.phase != Phase.ACTIVE && end == 0) {
                next = index + 1;
            } else {
                next = result + 1;
            }
            index = next;
            // The loop ends once index passes the last point.
            if (index > total - 1) {
                return;
            }
        }
    }
}
