/*
 * Packs sequences of small integers into arrays of longs in two layouts and unpacks them again,
 * and walks a sample table to refine a boundary. packWithTable stores floor(64/bitsPerElement)
 * values per word so that none straddles a word, and computes the word index with a
 * multiply-add-shift triple from the reciprocal table. packStraddling lays values back to back
 * across word edges. Each unpack method mirrors its pack method and needs the same bitsPerElement
 * and n. refineBoundary reads and drives static state in InterpolationSearch and SampleTable.
 */
package aac.spectrum;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.function.IntToLongFunction;

import app4.SampleTable;
import app.render2.ValueSink;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BitPacking
{
    private static String[] strings;

    // One (multiplier, addend, shift) triple per divisor 1..64, used to divide without a division instruction.
    private static final int[] reciprocals = {
        -1, -1, 0,
        Integer.MIN_VALUE, 0, 0,
        1431655765, 1431655765, 0,
        Integer.MIN_VALUE, 0, 1,
        858993459, 858993459, 0,
        715827882, 715827882, 0,
        613566756, 613566756, 0,
        Integer.MIN_VALUE, 0, 2,
        477218588, 477218588, 0,
        429496729, 429496729, 0,
        390451572, 390451572, 0,
        357913941, 357913941, 0,
        330382099, 330382099, 0,
        306783378, 306783378, 0,
        286331153, 286331153, 0,
        Integer.MIN_VALUE, 0, 3,
        252645135, 252645135, 0,
        238609294, 238609294, 0,
        226050910, 226050910, 0,
        214748364, 214748364, 0,
        204522252, 204522252, 0,
        195225786, 195225786, 0,
        186737708, 186737708, 0,
        178956970, 178956970, 0,
        171798691, 171798691, 0,
        165191049, 165191049, 0,
        159072862, 159072862, 0,
        153391689, 153391689, 0,
        148102320, 148102320, 0,
        143165576, 143165576, 0,
        138547332, 138547332, 0,
        Integer.MIN_VALUE, 0, 4,
        130150524, 130150524, 0,
        126322567, 126322567, 0,
        122713351, 122713351, 0,
        119304647, 119304647, 0,
        116080197, 116080197, 0,
        113025455, 113025455, 0,
        110127366, 110127366, 0,
        107374182, 107374182, 0,
        104755299, 104755299, 0,
        102261126, 102261126, 0,
        99882960, 99882960, 0,
        97612893, 97612893, 0,
        95443717, 95443717, 0,
        93368854, 93368854, 0,
        91382282, 91382282, 0,
        89478485, 89478485, 0,
        87652393, 87652393, 0,
        85899345, 85899345, 0,
        84215045, 84215045, 0,
        82595524, 82595524, 0,
        81037118, 81037118, 0,
        79536431, 79536431, 0,
        78090314, 78090314, 0,
        76695844, 76695844, 0,
        75350303, 75350303, 0,
        74051160, 74051160, 0,
        72796055, 72796055, 0,
        71582788, 71582788, 0,
        70409299, 70409299, 0,
        69273666, 69273666, 0,
        68174084, 68174084, 0,
        Integer.MIN_VALUE, 0, 5,
    };

    private BitPacking() {
        throw new AssertionError();
    }

    /** Pack n values so that no value crosses a word boundary; word index found through the reciprocal table. */
    public static long[] packWithTable(int bitsPerElement, int n, IntToLongFunction values) {
        final long mask = (1L << bitsPerElement) - 1;
        // Number of values stored in one word, with any leftover top bits unused; for example 5
        // bits gives 12 values per word and leaves 4 bits idle.
        final char perWord = (char)(64 / bitsPerElement);

        // Row of the triple for divisor perWord, since rows start at divisor 1; perWord 12 gives
        // r1 = 33, the triple 390451572, 390451572, 0.
        final int r1 = 3 * (perWord - 1);
        // Unsigned widening turns the Integer.MIN_VALUE and -1 entries into 2^31 and 2^32-1, so
        // the power-of-two rows become plain shifts.
        final long m1 = Integer.toUnsignedLong(reciprocals[r1]);
        final long a1 = Integer.toUnsignedLong(reciprocals[r1 + 1]);
        final int sh1 = reciprocals[r1 + 2];

        // Ceiling division gives the word count, and n = 0 yields an empty array.
        long[] packed = new long[(n + perWord - 1) / perWord];
        int i = 0;
        while (i < n) {
            long val = values.applyAsLong(i);
            // i / perWord
            int w = (int)((i * m1 + a1) >> 32 >> sh1);
            // Bit offset of the slot inside its word. With 5 bits and i = 25, w = (26 * 390451572)
            // >> 32 = 2 and s = (25 - 24) * 5 = 5.
            int s = (i - w * perWord) * bitsPerElement;
            // Masking val keeps bits above bitsPerElement from spilling into the neighbouring
            // slot.
            packed[w] = (packed[w] & ~(mask << s)) | (val & mask) << s;
            i++;
        }
        return packed;
    }

    /** Unpack values written by {@link #packWithTable}. */
    public static void unpackWithTable(int bitsPerElement, int n, long[] packed, ValueSink values) {
        final long mask = (1L << bitsPerElement) - 1;
        final char perWord = (char)(64 / bitsPerElement);
        final int r1 = 3 * (perWord - 1);
        final long m1 = Integer.toUnsignedLong(reciprocals[r1]);
        final long a1 = Integer.toUnsignedLong(reciprocals[r1 + 1]);
        final int sh1 = reciprocals[r1 + 2];
        int i = 0;
        while (i < n) {
            // Same index arithmetic as the packer, so each value is read from the slot it was
            // written to.
            int w = (int)((i * m1 + a1) >> 32 >> sh1);
            int s = (i - w * perWord) * bitsPerElement;
            // The masked field is narrowed to int before it reaches the sink.
            values.accept(i, (int)((packed[w] >> s) & mask));
            i++;
        }
    }

    /** Pack values back to back; a value may straddle two words. */
    public static long[] packStraddling(int bitsPerElement, int n, IntToLongFunction values) {
        final long mask = (1L << bitsPerElement) - 1;

        // Total bit count rounded up to whole words; for example 10 values of 7 bits need 70 bits,
        // which is 2 words.
        long[] packed = new long[(int)Math.ceil(n * bitsPerElement / 64.0)];
        int i = 0;
        while (i < n) {
            long val = values.applyAsLong(i);
            int bit_idx = i * bitsPerElement;
            int start_word = bit_idx / 64;
            // Word holding the value's last bit. With 7 bits and i = 9, bit_idx is 63, start_word
            // is 0, end_word is (70 - 1) / 64 = 1 and off is 63.
            int end_word = ((i + 1) * bitsPerElement - 1) / 64;
            int off = bit_idx % 64;
            // Shifting by off pushes bits past bit 63 out, so only the low 64 - off bits of the
            // value land in start_word.
            packed[start_word] = (packed[start_word] & ~(mask << off)) | (val & mask) << off;
            if (start_word != end_word)
                packed[end_word] = (packed[end_word] >>> (64 - off)) << (64 - off) | (val & mask) >> (64 - off);
            i++;
        }
        return packed;
    }

    /** Unpack values written by {@link #packStraddling}. */
    public static void unpackStraddling(int bitsPerElement, int n, long[] packed, ValueSink values) {
        final long mask = (1L << bitsPerElement) - 1;
        int i = 0;
        while (i < n) {
            int bit_idx = i * bitsPerElement;
            int start_word = bit_idx / 64;
            int end_word = ((i + 1) * bitsPerElement - 1) / 64;
            int off = bit_idx % 64;
            int result;
            if (start_word != end_word) {
                // Joins the low part, taken from start_word shifted down by off, with the high
                // part, taken from end_word shifted up by 64 - off, then masks to the field width.
                result = (int)((packed[start_word] >>> off | packed[end_word] << (64 - off)) & mask);
            } else {
                result = (int)((packed[start_word] >>> off) & mask);
            }
            values.accept(i, result);
            i++;
        }
    }

    /**
     * Moves a start index p0 over SampleTable.points. Each pass picks an end index pe and a value
     * and passes them to InterpolationSearch.wrap. A zero tolerance hands the whole job to a
     * single wrap call.
     */
    public void refineBoundary(CurveSampler sampler, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int p0 = 0;
        int n = CurveSampler.count();
        double sp = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double ep = 0.0;
            int pe;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, pe stops at the last index whose next point is not
                // below sp, or at n - 1.
                ep = sp - InterpolationSearch.tolerance * 1.0e-3;
                // advance to the last sample below sp
                for (pe = p0; pe < n - 1 && SampleTable.points[pe + 1] < sp; pe++);
                value = sp;
            } else {
                // The ACTIVE phase takes a window of toInt(tolerance) samples; tolerance 4 and p0
                // = 8 give pe = 11, and ep is read only when pe is in range.
                pe = p0 + MathUtil.toInt(InterpolationSearch.tolerance) - 1;
                value = SampleTable.points[p0];
                if (pe < n) ep = SampleTable.points[pe];
            }

            boolean stepped = false;
            // When the window runs past the table, no wrap call is made, but p0 still advances
            // below.
            if (pe < n) {
                // CURRENT keeps value, START replaces it with ep, and any other mode uses the
                // midpoint of ep and value.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (ep + value);
                    } else {
                        value = ep;
                    }
                }
                // stepped only holds in the PENDING phase when the sample at p0 lies below sp.
                stepped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[p0] < sp;
                if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
                    InterpolationSearch.wrap(sampler, value, p0, pe);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // p0 moves past the window in the ACTIVE phase or after a step, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
                p0 = pe + 1;
            } else {
                p0++;
            }
            // The loop ends once p0 passes the last sample index.
            if (p0 > n - 1) {
                return;
            }
        }
    }
}
