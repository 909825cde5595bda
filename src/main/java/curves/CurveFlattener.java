/*
 * Turns a sorted sample table into flattened output through InterpolationSearch, and stores one
 * 128-byte layer that stands in for all 16 levels. The constructors fill the layer, and packBits
 * and toBytes treat it as shared by every y. The flatten method walks SampleTable.points from
 * index 0. Each pass finds a range end, picks a value from the mode, then calls a wrap overload
 * chosen by the phase.
 */
package curves;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;


import app7.CacheEntry;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveFlattener extends CacheEntry {

    private static String[] labels;

    public CurveFlattener() {
        super(128);
    }

    // Takes the k-th 128-byte layer of the given entry.
    public CurveFlattener(CacheEntry buf, int k) {
        super(128);
        // Takes bytes 128k to 128k+127 of the source, so k=2 copies bytes 256 to 383.
        System.arraycopy(buf.toBytes(), 128 * k, data, 0, 128);
    }

    // The y coordinate is ignored: every level shares the same layer.
    @Override
    public int packBits(int x, int y, int z) {
        // x fills the low four bits and z sits above them, so x=3, z=2 gives 35.
        return z << 4 | x;
    }

    // Repeats the single layer for all 16 levels.
    @Override
    public byte[] toBytes() {
        // Sixteen copies of 128 bytes fill exactly 2048 bytes.
        byte[] buf = new byte[2048];
        for (int i = 0; i < 16; i++) {
            System.arraycopy(data, 0, buf, i * 128, 128);
        }
        return buf;
    }

    @Override
    public void flatten(CurveSampler sampler, app.geom.CurveFlattener context) {
        // With zero tolerance the whole entry goes to the sampler in one call and no per-sample
        // walk happens.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double other = 0.0;
            int last;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                other = first - InterpolationSearch.tolerance * 0.001;
                last = index;
                // Extends the run over every following sample still below the first table value.
                while (last < count - 1 && SampleTable.points[last + 1] < first) {
                    last++;
                }
                value = first;
                end = last;
            } else {
                // Tolerance gives the group size, so tolerance 3.7 at index 0 ends the range at
                // sample 2.
                last = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                end = last;
                if (last < count) {
                    other = SampleTable.points[last];
                }
            }

            boolean below;
            // A range running past the table emits nothing, and the loop then ends.
            if (end >= count) {
                below = false;
            } else {
                // CURRENT keeps the value, START uses the other end, and any other mode takes
                // their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (other + value);
                    } else {
                        value = other;
                    }
                }
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Advance past the emitted range in these cases; otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                index = end + 1;
            } else {
                index++;
            }
            if (index > count - 1) {
                return;
            }
        }
    }
}
