/*
 * Decodes a grid of per-band, per-coefficient values from a BitReader and separately walks a
 * sample table. decodeSpectrum skips a header, then for each cell lets the codebook in
 * SpectralState choose zero or one of three running sums (gain, intensity, noise), each advanced
 * by a reversible-codebook delta. After that it may call applyPulses, which adds or subtracts
 * escape values on cells whose codebook is 7 or -7. reconstructSpectrum steps through
 * SampleTable.points in windows and passes each window, or a single value, to
 * InterpolationSearch.wrap. Its behaviour is driven by the static tolerance, phase and mode of
 * InterpolationSearch.
 */
package app.search;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import net.sourceforge.jaad.aac.AACException;

import app.audio.resample2.SpectralState;

import app.curve12.SectionInfo;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.curve14.BitReader;

import app.codec2.DecodingStage;

public class SpectralDecoder implements DecodingStage {
    private static String[] labels;
    private static final int bandCount = 7;

    // The standard's reversible codebooks, rows {value, code length, code} by nondecreasing length:
    // the scale factor deltas and the escapes. A value of 99 marks a code no value has; the last row
    // ends the search.
    private static final int[][] CODEBOOK_TABLE = {{0, 1, 0}, {-1, 3, 5}, {1, 3, 7}, {-2, 4, 9}, {-3, 5, 17},
        {2, 5, 27}, {-4, 6, 33}, {99, 6, 50}, {3, 6, 51}, {99, 6, 52}, {-7, 7, 65}, {99, 7, 96}, {99, 7, 98},
        {7, 7, 99}, {4, 7, 107}, {-5, 8, 129}, {99, 8, 194}, {5, 8, 195}, {99, 8, 212}, {99, 9, 256},
        {-6, 9, 257}, {99, 9, 426}, {6, 9, 427}, {99, 10, 0}};
    /**
     * Used only by readScaleIndex for pulse deltas. Its last row, at length 21, ends the search in
     * the same way as the codebook table.
     */
    private static final int[][] SCALE_TABLE = {{1, 2, 0}, {0, 2, 2}, {3, 3, 2}, {2, 3, 6}, {4, 4, 14},
        {7, 5, 13}, {6, 5, 15}, {5, 5, 31}, {11, 6, 24}, {10, 6, 25}, {9, 6, 29}, {8, 6, 61}, {13, 7, 56},
        {12, 7, 120}, {15, 8, 114}, {14, 8, 242}, {17, 9, 230}, {16, 9, 486}, {19, 10, 463}, {18, 10, 974},
        {22, 11, 925}, {20, 11, 1950}, {21, 11, 1951}, {23, 12, 1848}, {25, 13, 3698}, {24, 14, 7399},
        {26, 15, 14797}, {49, 19, 236736}, {50, 19, 236737}, {51, 19, 236738}, {52, 19, 236739},
        {53, 19, 236740}, {27, 20, 473482}, {28, 20, 473483}, {29, 20, 473484}, {30, 20, 473485},
        {31, 20, 473486}, {32, 20, 473487}, {33, 20, 473488}, {34, 20, 473489}, {35, 20, 473490},
        {36, 20, 473491}, {37, 20, 473492}, {38, 20, 473493}, {39, 20, 473494}, {40, 20, 473495},
        {41, 20, 473496}, {42, 20, 473497}, {43, 20, 473498}, {44, 20, 473499}, {45, 20, 473500},
        {46, 20, 473501}, {47, 20, 473502}, {48, 20, 473503}, {99, 21, 0}};

    public SpectralDecoder() {
    }

    public void decodeSpectrum(BitReader input,
            SpectralState blocksInfo, int[][] coeffsOut)
            throws AACException {
        // The last header field is 11 bits wide for a coded section, else 9. All three header
        // reads are discarded, but they must happen so the first cell's code starts at the right
        // bit.
        int headerBits = blocksInfo.currentSection().isCoded() ? 11 : 9;
        input.readFlag();
        input.readBits(8);
        input.readBits(headerBits);
        SectionInfo section = blocksInfo.currentSection();
        int bandLimit = section.getBandLimit();
        int coefLimit = section.getCoefLimit();
        int[][] codebooks = blocksInfo.codebooks();
        int gain = blocksInfo.getGlobalGain();
        int intensity = 0;
        int noise = gain - 90 - 256;
        boolean intensityUsed = false;
        boolean noiseUsed = false;
        // Cells are visited band by band, coefficient by coefficient, and this must match the
        // stream order. Each cell whose codebook is not 0 consumes exactly one code, and codebook
        // 0 cells consume none.
        for (int band = 0; band < bandLimit; band++) {
            for (int coef = 0; coef < coefLimit; coef++) {
                switch (codebooks[band][coef]) {
                    case 0:
                        coeffsOut[band][coef] = 0;
                        break;
                    case 13:
                        if (noiseUsed) {
                            noise += readCodebookIndex(input);
                            coeffsOut[band][coef] = noise;
                        } else {
                            // the first noise band only sets the start value
                            noiseUsed = true;
                            // The first noise cell writes nothing to coeffsOut. Later cells
                            // accumulate: a start of 5 followed by deltas -1 and 2 gives 4, then
                            // 6.
                            noise = readCodebookIndex(input);
                        }
                        break;
                    case 14:
                    case 15:
                        // Intensity starts at 0 and is cumulative, so deltas 1 then -2 store 1 and
                        // then -1.
                        intensityUsed = true;
                        intensity += readCodebookIndex(input);
                        coeffsOut[band][coef] = intensity;
                        break;
                    default:
                        // The running gain starts at the global gain. With a global gain of 100
                        // and a delta of -1, this cell stores 99 and the next delta applies to 99.
                        gain += readCodebookIndex(input);
                        coeffsOut[band][coef] = gain;
                        break;
                }
            }
        }
        // If any intensity cell appeared, one further code follows them and is read and dropped to
        // stay aligned.
        if (intensityUsed) {
            readCodebookIndex(input);
        }
        // The pulse pass must run last, because its bits follow every delta code read above.
        if (input.readFlag()) {
            applyPulses(input, blocksInfo, coeffsOut);
        }
    }

    /**
     * Walks the same grid in the same order as decodeSpectrum, so each pulse code lands on the
     * matching cell.
     */
    private void applyPulses(BitReader input,
            SpectralState blocksInfo, int[][] quantResult)
            throws AACException {
        SectionInfo section = blocksInfo.currentSection();
        int bandLimit = section.getBandLimit();
        int coefLimit = section.getCoefLimit();
        int[][] codebooks = blocksInfo.codebooks();
        // An 8-bit field precedes the pulse codes and is discarded.
        input.readBits(8);
        boolean noiseSkipped = false;
        for (int band = 0; band < bandLimit; band++) {
            for (int coef = 0; coef < coefLimit; coef++) {
                // The first noise cell is skipped, just as decodeSpectrum used it only for the
                // start value. Cells with codebooks other than 7 or -7 read no bits here.
                if (codebooks[band][coef] == 13 && !noiseSkipped) {
                    noiseSkipped = true;
                } else if (Math.abs(codebooks[band][coef]) == 7) {
                    int delta = readScaleIndex(input);
                    // The codebook's sign picks the direction: a stored 100 with delta 3 becomes
                    // 103 under codebook 7 and 97 under codebook -7.
                    if (codebooks[band][coef] != -7) {
                        quantResult[band][coef] += delta;
                    } else {
                        quantResult[band][coef] -= delta;
                    }
                }
            }
        }
    }

    // table rows hold {value, code length, code}
    private int readCodebookIndex(BitReader input)
            throws AACException {
        int index = 0;
        int length = CODEBOOK_TABLE[index][1];
        int code = input.readBits(length);
        // Reads only the bits each longer row needs. For the bits 101, one bit gives 1, which is
        // not row 0's code 0. The next row is 3 bits, so two more bits give 1<<2|1 = 5, which
        // matches and returns -1.
        while (code != CODEBOOK_TABLE[index][2] && length < 10) {
            index++;
            int extra = CODEBOOK_TABLE[index][1] - length;
            length += extra;
            code = code << extra | input.readBits(extra);
        }
        return CODEBOOK_TABLE[index][0];
    }

    // table rows hold {value, code length, code}
    private int readScaleIndex(BitReader input)
            throws AACException {
        int index = 0;
        int length = SCALE_TABLE[index][1];
        int code = input.readBits(length);
        // The cap of 21 is the last row's length, so an unmatched code stops there and returns 99.
        while (code != SCALE_TABLE[index][2] && length < 21) {
            index++;
            int extra = SCALE_TABLE[index][1] - length;
            length += extra;
            code = code << extra | input.readBits(extra);
        }
        return SCALE_TABLE[index][0];
    }

    public void reconstructSpectrum(CurveSampler sourceSignal,
            CurveFlattener Target22) {
        // A zero tolerance hands the whole signal to InterpolationSearch in one call, and no table
        // walk happens.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sourceSignal);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            double value;
            int index;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, next lies tolerance thousandths below first (tolerance
                // 2 gives first - 0.002). end advances past every following point below first.
                next = first - InterpolationSearch.tolerance * 0.001;
                int end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
                index = end;
            } else {
                // In the ACTIVE phase the window spans floor(tolerance) points from start.
                // Tolerance 3.0 with start 4 gives index 6, covering points 4 to 6.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (index < count) {
                    next = SampleTable.points[index];
                }
            }
            boolean advance;
            // A window running past the table wraps nothing, and start then moves on by one.
            if (index >= count) {
                advance = false;
            } else {
                // CURRENT keeps value, START takes next, and any other mode averages them: value
                // 2.0 with next 4.0 gives 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // In the PENDING phase, a start point below the first point makes the window form
                // of wrap apply.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sourceSignal, value, start, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // After a window is wrapped, the walk jumps past its end. Otherwise it moves by a
            // single point.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = index + 1;
            } else {
                start++;
            }
            // The walk stops once start passes the last table index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
