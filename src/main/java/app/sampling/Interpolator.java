/*
 * Creates a Tag for each requested string and, in search, walks the entries of SampleTable.points
 * from index 0 up to the sampler's count, reporting each step to InterpolationSearch. For each
 * step it picks an end index and a value tau from the shared tolerance, phase and mode held in
 * InterpolationSearch. It then hands either the index range together with the sampler, or the
 * current sampler with tau alone, to InterpolationSearch.wrap.
 */
package app.sampling;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve8.Tag;
import app.curve8.Factory;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class Interpolator implements Factory {
    private static String[] labels;

    static {
        do {
        } while (2 == 0);
        int i = 0x2a117d70 & 0xaa4f7533;
        do {
        } while (2 == 0);
    }

    public Interpolator() {
        do {
        } while (2 == 0);
        int i = -1161474733;
        do {
        } while (2 == 0);
    }

    @Override
    public Tag create(String str) {
        do {
        } while (2 == 0);
        int i = 0xd3ef0f58 & 0xd3ed70d2;
        do {
        } while (2 == 0);
        // A new Tag is built on every call; nothing is cached or reused.
        return new Tag(str);
    }

    public void search(CurveSampler adaptorRenderer, CurveFlattener href) {
        do {
        } while (2 == 0);
        int i = 0xc5bbfaae & ~0xc54153;
        // Without a tolerance the sampler is handed over as a whole.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, adaptorRenderer);
            return;
        }
        // Assumes SampleTable.points holds at least one entry, since element 0 is read as the
        // reference value for the whole walk.
        int index = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double dA = 0.0;
            double currentTau;
            int step;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The bound sits a thousandth of the tolerance under the first sample; tolerance 2
                // gives first minus 0.002.
                dA = first - (InterpolationSearch.tolerance * 0.001d);
                step = index;
                // Advance while the next sample is still below the first one.
                while (step < count - 1 && SampleTable.points[step + 1] < first) {
                    step++;
                }
                currentTau = first;
                end = step;
            } else {
                // In the active phase the range spans floor(tolerance) samples starting at index:
                // tolerance 3.7 at index 2 gives step 4, covering indices 2 to 4.
                step = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                currentTau = SampleTable.points[index];
                end = step;
                // Past the table end dA stays 0 and end is out of range, so no wrap call happens
                // for this step.
                if (step < count) {
                    dA = SampleTable.points[step];
                }
            }
            boolean below = false;
            if (end < count) {
                // CURRENT keeps tau as set above, START uses dA, and any other mode takes the
                // midpoint: dA 1.0 and tau 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        currentTau = dA;
                    } else {
                        currentTau = 0.5d * (dA + currentTau);
                    }
                }
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(adaptorRenderer, currentTau, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), currentTau, 0.0);
                }
            }
            // An active phase or a pending sample below the first one moves past the range, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                index = end + 1;
            } else {
                index++;
            }
            // Ends the search once index runs past the last sample, count minus 1.
            if (index > count - 1) {
                return;
            }
        }
    }
}
