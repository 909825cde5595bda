/*
 * Holds a static in-place radix-2 complex transform driven by fixed factor tables, and an instance
 * routine that walks the sample values in SampleTable in ranges and hands each range to
 * InterpolationSearch. butterfly reorders rows by bit-reversed index, then runs log2(size0)
 * combining stages whose factors come from rot8 or rot64. apply reads its settings (tolerance,
 * phase, mode) from static fields of InterpolationSearch and its sample count from CurveSampler,
 * so those must be set before it is called. The first sample value stays the reference for the
 * whole pass.
 */
package app7;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class FftTransform {

    private static String strings[] = null;

    /**
     * Complex factors as (real, imaginary) pairs, read by butterfly only for size 16. The index
     * step there is scaled so the last stage moves one entry at a time.
     */
    private static final float[][] rot8 = {
            new float[]{
                    1.0F, -0.0F
            }, new float[]{
            0.9238795F, -0.38268343F
    }, new float[]{
            0.70710677F, -0.70710677F
    }, new float[]{
            0.38268343F, -0.9238795F
    }, new float[]{
            (float) (6.1232339957367663E-017D), -1F
    }, new float[]{
            -0.38268343F, -0.9238795F
    }, new float[]{
            -0.70710677F, -0.70710677F
    }, new float[]{
            -0.9238795F, -0.38268343F
    }
    };

    /**
     * Complex factors as (real, imaginary) pairs for every size but 16. A step of groups * 128 /
     * size0 keeps indices inside the table: in the last stage, size 128 walks entries 0 to 63 one
     * by one, and size 8 uses entries 0, 16, 32 and 48.
     */
    private static final float[][] rot64 = {
            new float[]{
                    1.0F, -0.0F
            }, new float[]{
            0.99879545F, -0.049067676F
    }, new float[]{
            0.9951847F, -0.09801714F
    }, new float[]{
            0.9891765F, -0.14673047F
    }, new float[]{
            0.98078525F, -0.19509032F
    }, new float[]{
            0.97003126F, -0.24298018F
    }, new float[]{
            0.95694035F, -0.29028466F
    }, new float[]{
            0.94154406F, -0.33688986F
    }, new float[]{
            0.9238795F, -0.38268343F
    }, new float[]{
            0.9039893F, -0.42755508F
    }, new float[]{
            0.8819213F, -0.47139674F
    }, new float[]{
            0.8577286F, -0.51410276F
    }, new float[]{
            0.8314696F, -0.55557024F
    }, new float[]{
            0.8032075F, -0.5956993F
    }, new float[]{
            0.77301043F, -0.6343933F
    }, new float[]{
            0.7409511F, -0.671559F
    }, new float[]{
            0.70710677F, -0.70710677F
    }, new float[]{
            0.671559F, -0.7409511F
    }, new float[]{
            0.6343933F, -0.77301043F
    }, new float[]{
            0.5956993F, -0.8032075F
    }, new float[]{
            0.55557024F, -0.8314696F
    }, new float[]{
            0.51410276F, -0.8577286F
    }, new float[]{
            0.47139674F, -0.8819213F
    }, new float[]{
            0.42755508F, -0.9039893F
    }, new float[]{
            0.38268343F, -0.9238795F
    }, new float[]{
            0.33688986F, -0.94154406F
    }, new float[]{
            0.29028466F, -0.95694035F
    }, new float[]{
            0.24298018F, -0.97003126F
    }, new float[]{
            0.19509032F, -0.98078525F
    }, new float[]{
            0.14673047F, -0.9891765F
    }, new float[]{
            0.09801714F, -0.9951847F
    }, new float[]{
            0.049067676F, -0.99879545F
    }, new float[]{
            (float) (6.1232339957367663E-017D), -1F
    }, new float[]{
            -0.049067676F, -0.99879545F
    }, new float[]{
            -0.09801714F, -0.9951847F
    }, new float[]{
            -0.14673047F, -0.9891765F
    }, new float[]{
            -0.19509032F, -0.98078525F
    }, new float[]{
            -0.24298018F, -0.97003126F
    }, new float[]{
            -0.29028466F, -0.95694035F
    }, new float[]{
            -0.33688986F, -0.94154406F
    }, new float[]{
            -0.38268343F, -0.9238795F
    }, new float[]{
            -0.42755508F, -0.9039893F
    }, new float[]{
            -0.47139674F, -0.8819213F
    }, new float[]{
            -0.51410276F, -0.8577286F
    }, new float[]{
            -0.55557024F, -0.8314696F
    }, new float[]{
            -0.5956993F, -0.8032075F
    }, new float[]{
            -0.6343933F, -0.77301043F
    }, new float[]{
            -0.671559F, -0.7409511F
    }, new float[]{
            -0.70710677F, -0.70710677F
    }, new float[]{
            -0.7409511F, -0.671559F
    }, new float[]{
            -0.77301043F, -0.6343933F
    }, new float[]{
            -0.8032075F, -0.5956993F
    }, new float[]{
            -0.8314696F, -0.55557024F
    }, new float[]{
            -0.8577286F, -0.51410276F
    }, new float[]{
            -0.8819213F, -0.47139674F
    }, new float[]{
            -0.9039893F, -0.42755508F
    }, new float[]{
            -0.9238795F, -0.38268343F
    }, new float[]{
            -0.94154406F, -0.33688986F
    }, new float[]{
            -0.95694035F, -0.29028466F
    }, new float[]{
            -0.97003126F, -0.24298018F
    }, new float[]{
            -0.98078525F, -0.19509032F
    }, new float[]{
            -0.9891765F, -0.14673047F
    }, new float[]{
            -0.9951847F, -0.09801714F
    }, new float[]{
            -0.99879545F, -0.049067676F
    }
    };

    public FftTransform() {
    }

    /**
     * In-place radix-2 transform of size0 complex rows (re in [0], im in [1]). size0 must be a
     * power of two up to 128, and fArray needs at least size0 rows.
     */
    public static void butterfly(float fArray[][], int size0) {
        // Rounding rather than truncating keeps a quotient that lands just below a whole number,
        // such as 5.9999 for 64, from losing a stage.
        int z = (int) Math.round(Math.log(size0) / Math.log(2D));
        // Size 16 uses the 8-entry twiddle table, every other size the 64-entry one
        float rot[][];
        if (size0 == 16) {
            rot = rot8;
        } else {
            rot = rot64;
        }
        // A scratch copy is needed because the permutation swaps rows in pairs, so writing into
        // fArray directly would overwrite rows not yet read.
        float rn[][] = new float[size0][2];

        // Bit-reversed reordering of the input into rn
        int i0 = 0;
        for (int i1 = 0; i1 < size0; i1++) {
            rn[i1][0] = fArray[i0][0];
            rn[i1][1] = fArray[i0][1];
            // This step turns i0 into the bit-reversed form of i1 + 1 by clearing the high set
            // bits and setting the first clear one. For size0 = 8, rows are read in the order 0,
            // 4, 2, 6, 1, 5, 3, 7.
            int bit = size0 >> 1;
            // bit > 0 stops the loop after the last row, when i0 is all ones and every bit gets
            // cleared.
            while (i0 >= bit && bit > 0) {
                i0 -= bit;
                bit >>= 1;
            }
            i0 += bit;
        }
        for (int i1 = 0; i1 < size0; i1++) {
            fArray[i1][0] = rn[i1][0];
            fArray[i1][1] = rn[i1][1];
        }

        // groups halves and span doubles each stage, so groups * span stays size0. Stage one pairs
        // neighbouring rows, and the last pairs rows size0 / 2 apart.
        int groups = size0 / 2;
        int span = 2;
        float t[] = new float[2];
        // Results are left unscaled, since no stage divides by size0.
        for (int i3 = 0; i3 < z; i3++) {
            int half = span / 2;
            int top = 0;
            int bottom = half;
            for (int g = 0; g < groups; g++) {
                int w = 0;
                for (int k = 0; k < half; k++) {
                    // This is the complex product of the bottom row and rot[w]. Bottom must be
                    // written before top changes, because both results read the old top.
                    t[0] = fArray[bottom][0] * rot[w][0] - fArray[bottom][1] * rot[w][1];
                    t[1] = fArray[bottom][0] * rot[w][1] + fArray[bottom][1] * rot[w][0];
                    fArray[bottom][0] = fArray[top][0] - t[0];
                    fArray[bottom][1] = fArray[top][1] - t[1];
                    fArray[top][0] += t[0];
                    fArray[top][1] += t[1];
                    // The twiddle index steps by groups, in table entries of 2 * rot.length / size0
                    // each. It stays 0 in the first stage and runs up to the table's end in the last.
                    w += groups * 2 * rot.length / size0;
                    top++;
                    bottom++;
                }
                // Skips the rows just used as bottoms, so the next group starts span rows after
                // the previous one.
                top += half;
                bottom += half;
            }
            groups /= 2;
            span *= 2;
        }
    }

    public void apply(CurveSampler sampler, CurveFlattener target) {
        // A zero tolerance hands the whole job to the two-argument wrap and skips the ranged pass.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // prev is never updated, so every comparison below is against points[0]. points must have
        // at least one entry even when count is 0.
        double prev = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int i2;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Offset is taken as thousandths of a point unit
                lower = prev - InterpolationSearch.tolerance * 0.001;
                i2 = start;
                // Extends the range while the following sample lies below the reference, so end is
                // at most count - 1 and never before start.
                while (i2 < count - 1 && SampleTable.points[i2 + 1] < prev) {
                    i2++;
                }
                value = prev;
                end = i2;
            } else {
                // Offset is taken as a number of samples
                i2 = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = i2;
                // lower is read only while the range end lies inside the table.
                if (i2 < count) {
                    lower = SampleTable.points[i2];
                }
            }
            // A range running past the last sample is not passed on. In SAMPLES phase start then
            // passes count - 1 and the loop ends, so a trailing range shorter than offset is dropped.
            if (end >= count) {
                i2 = 0;
            } else {
                // START keeps the range start value, END uses lower, and any other anchor takes the
                // midpoint. For example, 2.0 and 3.0 give 2.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // In the code, Mode.START replaces value with lower, and modes other than
                    // CURRENT and START average the two.
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // i2 is reused from here on as a flag. It is 1 only when a PENDING pass finds the
                // range's first sample below the reference.
                if (InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < prev) {
                    i2 = 1;
                } else {
                    i2 = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || i2 != 0) {
                    // The ACTIVE or flagged case passes the index range. Otherwise wrap gets the
                    // current CurveSampler value, the chosen value and 0.0.
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // The start moves past the range when samples were consumed, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || i2 != 0) {
                start = end + 1;
            } else {
                start++;
            }
            // Outside ACTIVE phase, start grows by at least one each pass, so the loop runs at
            // most count times.
            if (start > count - 1) {
                return;
            }
        }
    }
}
