/*
 * Builds a chain of half-size images from a source BufferBuilder, with each level averaging 2x2
 * pixel blocks of the level above in linear light. Conversion to linear light uses a 256-entry
 * gamma-2.2 table filled once in the static initializer. Conversion back uses Math.pow with the
 * inverse exponent. One transparency scan of the source picks, for every level, between plain
 * per-channel averaging and an alpha-aware blend. Separately, renderLine walks SampleTable.points
 * in index ranges and passes each range and a chosen value to InterpolationSearch.wrap, steered by
 * that class's static phase, mode and tolerance.
 */
package app2;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve12.BufferBuilder;

import app.path.Clock;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class GammaGradient {
    private static String[] tileNames;
    /**
     * Holds (i/255)^2.2 for each i from 0 to 255, so entry 128 is about 0.22; the index starts at
     * 0 and the loop leaves only through the return once all 256 slots are set.
     */
    private static final float[] gammaTable;

    static {
        // Lookup table from 8-bit channel values to linear space (gamma 2.2)
        gammaTable = Clock.buildTable(new float[(0xfe ^ 0x1fe)], table -> {

            int index = (~0x7B9C & 0x5A14);

            do {
                if (index >= table.length) {
                    return;
                }

                table[index] = (float) Math.pow(index / 255.0f, 2.2);
                index++;

            } while (true);
        });
    }

    public GammaGradient() {
    }

    public static BufferBuilder[] buildLevels(BufferBuilder source, int maxLevel) {

        BufferBuilder[] levels = new BufferBuilder[maxLevel + (0x183 ^ 0x182)];

        boolean hasAlpha = false;

        // Slot 0 holds the source reference itself; the array has maxLevel + 1 slots, so maxLevel
        // 3 gives four.
        levels[(0xec1 & ~0xef5)] = source;

        if (maxLevel > 0) {

            // Look for a fully transparent pixel in the top level
            scan:
            for (int scan_x_alpha = ~0x405a & 0x405a; scan_x_alpha < source.width(); scan_x_alpha++) {
                for (int scan_y_alpha = (~0x69f0 & 0x69e0); scan_y_alpha < source.height(); scan_y_alpha++) {
                    // The signed shift gives negative values for alpha 128..255, so only an alpha
                    // byte of exactly 0 yields 0 and switches every lower level to the alpha-aware
                    // blend.
                    int val = (source.getPixel(scan_x_alpha, scan_y_alpha) >> 24);

                    if (val == 0) {
                        hasAlpha = true;
                        break scan;
                    }
                }
            }

            // Build lower levels
            for (int level = 0x11c0 ^ 0x11c1; level <= maxLevel; level++) {

                // Each level reads only the one just built before it, so levels must be produced
                // in increasing order.
                BufferBuilder srcLevel = levels[(level - (0x9a9 & 0x4605))];

                // Halving rounds down: width 5 gives 2 and source column 4 is never read; width 1
                // gives 0, leaving that level and all below it empty.
                int newWidth = srcLevel.width() >> ((0x81 & 0x6c7b));
                int newHeight = srcLevel.height() >> ((0x4092 ^ 0x4093));
                BufferBuilder currentLevel = new BufferBuilder(newWidth, newHeight, (~0xf58 & 0xf58) != 0);

                int newWidth2 = currentLevel.width();
                int newHeight2 = currentLevel.height();

                for (int x = (~0x2b77 & 0x2837); x < newWidth2; x++) {
                    for (int y = (~0x1bf5 & 0x1ae4); y < newHeight2; y++) {

                        // Destination (x, y) reads the block (2x,2y), (2x+1,2y), (2x,2y+1),
                        // (2x+1,2y+1), which the four fetches below take in that order.
                        int srcX = x * (0x1032 & 0x50b) + (0x13b & ~0x13b);

                        int srcY = y * (0x468b & 0x1826) + (0x50a5 & ~0x50a5);

                        int c00 = srcLevel.getPixel(srcX, srcY);

                        int c10 = srcLevel.getPixel(
                                x * (0x6016 & 0x19a2) + (0x6503 & 0x45),
                                y * (0x7041 ^ 0x7043) + (0x1136 & ~0x1176)
                        );

                        int c01 = srcLevel.getPixel(
                                x * (0x22c ^ 0x22e) + (0x415d & ~0x675d),
                                y * (0x4083 & 0x2a3e) + (0x2601 ^ 0x2600)
                        );

                        int c11 = srcLevel.getPixel(
                                x * (0x228 ^ 0x22a) + (0x15 & 0x101),
                                y * (0x22a & 0x97) + (0x159 & 0x5c01)
                        );

                        int blended = blendColors(c00, c10, c01, c11, hasAlpha);

                        currentLevel.setPixel(
                                x,
                                y,
                                blended
                        );
                    }
                }

                levels[level] = currentLevel;
            }
        }

        return levels;
    }

    /**
     * The linear flag carries hasAlpha from buildLevels: false averages every channel of all four
     * pixels, true drops pixels whose alpha byte is 0 and then clears low alpha.
     */
    private static int blendColors(int c1, int c2, int c3, int c4, boolean linear) {

        if (!linear) {

            int a = blendChannel(c1, c2, c3, c4, 24);
            int r = blendChannel(c1, c2, c3, c4, 16);
            int g = blendChannel(c1, c2, c3, c4, 8);
            int b = blendChannel(c1, c2, c3, c4, (0x581c & ~0x5a1d));

            // Combine channels
            return (a << 24) |
                    (r << 16) |
                    (g << 8) |
                    b;
        }

        // Only pixels with a non-zero alpha contribute to the sums
        float sumR = 0, sumG = 0, sumB = 0, sumA = 0;

        // A skipped pixel still counts in the division by four below, so two opaque white pixels
        // beside two transparent ones give r = 186 rather than 255, and a = 186 too.
        if ((c1 >> 24) != 0) {
            sumA += toLinear((c1 >> 24 & 0xFF));
            sumR += toLinear((c1 >> 16 & 0xFF));
            sumG += toLinear((c1 >> 8 & 0xFF));
            sumB += toLinear((c1 & 0xFF));
        }

        if ((c2 >> 24) != 0) {
            sumA += toLinear((c2 >> 24 & 0xFF));
            sumR += toLinear((c2 >> 16 & 0xFF));
            sumG += toLinear((c2 >> 8 & 0xFF));
            sumB += toLinear((c2 & 0xFF));
        }

        if ((c3 >> 24) != 0) {
            sumA += toLinear((c3 >> 24 & 0xFF));
            sumR += toLinear((c3 >> 16 & 0xFF));
            sumG += toLinear((c3 >> 8 & 0xFF));
            sumB += toLinear((c3 & 0xFF));
        }

        if ((c4 >> 24) != 0) {
            sumA += toLinear((c4 >> 24 & 0xFF));
            sumR += toLinear((c4 >> 16 & 0xFF));
            sumG += toLinear((c4 >> 8 & 0xFF));
            sumB += toLinear((c4 & 0xFF));
        }

        sumA /= 4;
        sumR /= 4;
        sumG /= 4;
        sumB /= 4;
        // The exponent is 1/2.2 and undoes the table; a mean of 0.5 gives 0.7297 * 255, truncated
        // to 186.
        int a = (int) (Math.pow(sumA, 0.45454545454545453) * 255.0);
        int r = (int) (Math.pow(sumR, 0.45454545454545453) * 255.0);
        int g = (int) (Math.pow(sumG, 0.45454545454545453) * 255.0);
        int b = (int) (Math.pow(sumB, 0.45454545454545453) * 255.0);

        // Mostly transparent results become fully transparent
        if (a < 96) {
            // The cutoff of 96 matches a linear mean of about 0.117; one pixel with alpha 128
            // among three transparent ones gives a mean of 0.055 and a = 68, so it is cleared.
            a = 0;
        }

        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Takes the 8-bit channel at the given shift from each pixel, averages the table values and
     * raises the result to 1/2.2; channels 255, 255, 0, 0 give 186, and table values in 0..1 keep
     * results within 0..255.
     */
    private static int blendChannel(int c1, int c2, int c3, int c4, int shift) {

        // Average in linear space
        float v1 = toLinear((c1 >> shift) & 0xFF);
        float v2 = toLinear((c2 >> shift) & 0xFF);
        float v3 = toLinear((c3 >> shift) & 0xFF);
        float v4 = toLinear((c4 >> shift) & 0xFF);
        float avg = ((v1 + v2 + v3 + v4) / 4.0f);
        float result = (float) Math.pow(avg, 0.45454545454545453);
        double scaled = (result * 255.0);

        return (int) scaled;
    }

    private static float toLinear(int value) {

        // The mask equals 0xFF, so the index stays within the 256 slots whatever higher bits the
        // caller passes.
        float i = gammaTable[value & (0xa53 ^ 0xaac)];
        return i;
    }

    public void renderLine(CurveSampler sampler, CurveFlattener flattener) {

        // A tolerance of exactly zero hands the whole job to InterpolationSearch.wrap with this
        // object and returns without reading SampleTable.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start_index = 0x742c & ~0x746c;

        int count = CurveSampler.count();

        // points[0] is the reference value that every non-active pass compares against.
        double target0 = SampleTable.points[~0xc79 & 0xc78];

        Profiler.mark();

        while (true) {

            double bound = 0.0;
            int stepIndex;
            double value;
            int end_index;

            // Phase, mode and tolerance are read again on every pass. Outside ACTIVE, the range
            // runs from start_index to the last index before the next sample reaches target0,
            // never past count - 1. In that case bound sits below target0 by tolerance / 1000.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                bound = target0 - (InterpolationSearch.tolerance * 0.001);
                stepIndex = start_index;
                // Skip samples that are still below the first one
                while (stepIndex < count - (0x1081 & 0x847)
                        && SampleTable.points[stepIndex + (0x7101 & 0x683)] < target0) {
                    stepIndex++;
                }
                value = target0;
                end_index = stepIndex;
            } else {
                // In ACTIVE the range ends at start plus MathUtil.toInt(tolerance) minus one, and
                // bound is set only when that end lies inside the table, otherwise staying 0.0.
                stepIndex = MathUtil.toInt(InterpolationSearch.tolerance) + start_index - (0x309 & 0x21);
                value = SampleTable.points[start_index];
                end_index = stepIndex;
                if (stepIndex < count) {
                    bound = SampleTable.points[stepIndex];
                }
            }

            // Whether the range was handed on and the start moves past it
            boolean advance;

            // A range ending at or past count makes no wrap call and leaves advance false; outside
            // ACTIVE the start then moves by one, while in ACTIVE the jump past end_index ends the
            // loop.
            if (end_index >= count) {
                advance = false;
            } else {
                // CURRENT keeps value, START takes bound, and any other mode takes their midpoint,
                // so bound 2.0 and value 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start_index] < target0;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start_index, end_index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int nextIdx;
            // Only a range passed on as a whole, in ACTIVE or with advance set, is jumped past;
            // otherwise each start index is visited in turn.
            if (InterpolationSearch.phase != Phase.ACTIVE && !advance) {
                nextIdx = start_index + 1;
            } else {
                nextIdx = end_index + (0 ^ 1);
            }

            start_index = nextIdx;
            // start_index only grows, so each index up to count - 1 starts at most one pass before
            // the loop returns.
            if (nextIdx > count - (0x7100 ^ 0x7101)) {
                return;
            }
        }
    }

}
