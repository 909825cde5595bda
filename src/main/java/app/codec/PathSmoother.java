package app.codec;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathSmoother {

    /**
     * Walks the sample table from index 0 and applies one interpolated value per step. A call with
     * zero elapsed only initializes the search and returns.
     */
    public void smoothPath(final CurveSampler curveSampler, final CurveFlattener target) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int index = 0;
        final int count = CurveSampler.count();
        // Sample 0 is read unguarded, so the table must hold at least one value.
        final double start = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int segment;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // elapsed is kept in milliseconds here
                next = start - InterpolationSearch.tolerance * 0.001;
                segment = index;
                // advance while the following sample still lies before the start value
                while (segment < count - 1 && SampleTable.points[segment + 1] < start) {
                    segment++;
                }
                value = start;
            } else {
                // elapsed is a frame position; its whole part selects the segment
                segment = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (segment < count) {
                    next = SampleTable.points[segment];
                }
            }
            boolean advance = false;
            // A segment past the end applies nothing, so a next left at 0.0 is never used.
            if (segment < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // This is the midpoint of the two values: next 2.0 and value 4.0 give 3.0.
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < start;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curveSampler, value, index, segment);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // The index jumps past the segment just used in the indexed phase or when advancing,
            // otherwise it moves one sample on.
            final int nextIndex = (InterpolationSearch.phase == Phase.ACTIVE || advance) ? segment + 1 : index + 1;
            index = nextIndex;
            // The method ends once the index passes the last sample.
            if (nextIndex > count - 1) {
                return;
            }
        }
    }
    
    static {
        do {
            if ((0x0 ^ 0x73CB ^ (0x9 ^ 0x3982)) != 0x0) {
                if ((0x40 ^ 0x3C ^ (0x10 ^ 0x4C)) == 0x0) {
                    System.out.println("#0");
                    if ((0x43 ^ 0x29) != 0x0) {
                        System.out.println("#1");
                        if ((0x15 ^ 0x25) == 0x0) {
                            break;
                        }
                        System.out.println("#2");
                        if ((0x75 ^ 0x41) != 0x0) {
                            System.out.println("#3");
                            if ((0x1 ^ 0x30) == 0x0) {
                                continue;
                            }
                            System.out.println("#4");
                            if ((0x70 ^ 0x28 ^ (0x7D ^ 0x25)) != 0x0) {
                                System.out.println("#5");
                                if ((0x24 ^ 0x5A) != 0x0) {
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
        } while ((0x50 ^ 0x2A ^ (0x85 ^ 0xDB)) == 0x0);
    }
}
