/*
 * Walks the sample table in windows and passes each window, with a chosen value, to
 * InterpolationSearch.wrap. The static tolerance, phase and mode of InterpolationSearch decide
 * both the shape of each window and which value is passed. A zero tolerance skips the walk and
 * hands the whole search over at once. The three flags are only stored and read back.
 */
package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import sampling.SearchOptions;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class RangeSearcher {

    private final boolean flagOne;
    private final boolean flagTwo;
    private final boolean flagThree;

    private static String[] labels;

    private RangeSearcher(boolean first, boolean second, boolean third) {
        flagOne = first;
        flagTwo = second;
        flagThree = third;
    }

    public boolean getFlagOne() {
        return flagOne;
    }

    public boolean getFlagTwo() {
        return flagTwo;
    }

    public boolean getFlagThree() {
        return flagThree;
    }

    /**
     * The options argument is not used; only the three flags are kept.
     */
    public RangeSearcher(boolean useX, boolean useY, boolean useZ, SearchOptions options) {
        this(useX, useY, useZ);
    }

    public void search(CurveSampler sampler, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int currentIndex = 0;
        // Every index read from SampleTable.points stays below count.
        int count = CurveSampler.count();
        // Outside the ACTIVE phase, windows are measured against this first sample.
        double referenceValue = SampleTable.points[0];

        Profiler.mark();

        do {
            double candidate = 0.0;
            double value;
            int lastIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, a tolerance of 5 puts the candidate 0.005 below the reference
                // value.
                candidate = referenceValue - InterpolationSearch.tolerance * 0.001;
                lastIndex = currentIndex;
                // advance while the following sample is still below the reference value
                while (lastIndex < count - 1 && SampleTable.points[lastIndex + 1] < referenceValue) {
                    lastIndex++;
                }
                value = referenceValue;
            } else {
                // The window holds floor(tolerance) samples, so a tolerance of 3.7 from
                // currentIndex 4 covers indices 4 to 6.
                lastIndex = MathUtil.floor(InterpolationSearch.tolerance) + currentIndex - 1;
                value = SampleTable.points[currentIndex];
                // A window that runs past the end leaves candidate at 0.0 and skips the wrap calls
                // below.
                if (lastIndex < count) {
                    candidate = SampleTable.points[lastIndex];
                }
            }

            boolean inRange = false;
            if (lastIndex < count) {
                // CURRENT keeps value, START takes candidate, and any other mode takes their
                // average, so a candidate of 2.0 and a value of 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = candidate;
                    } else {
                        value = 0.5 * (candidate + value);
                    }
                }
                // Outside ACTIVE, only the PENDING phase with a start sample below the reference
                // counts as in range.
                inRange = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[currentIndex] < referenceValue;
                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    InterpolationSearch.wrap(sampler, value, currentIndex, lastIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // otherwise the start index moves on by one sample
            if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                // Jumps past the window just used, so a tolerance of 3.7 from index 4 resumes at
                // 7.
                currentIndex = lastIndex + 1;
            } else {
                currentIndex++;
            }
        } while (currentIndex <= count - 1);
    }
}
