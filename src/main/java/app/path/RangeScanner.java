package app.path;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Walks the sample table in ranges and hands each range to the interpolation search.
 */
public class RangeScanner {
    private static String[] labels;

    public RangeScanner() {
    }

    /**
     * Returns whether the given state reports itself as valid.
     * 
     * @param state The state to check.
     * 
     * @return The result of the state's own check.
     */
    public static boolean isValid(BlockState state)
    {
        return state.isValid();
    }
    /**
     * Counts how many trials in a row succeed. The first trial always succeeds
     * and each further one is 0.826 times as likely as the one before.
     * 
     * @param random The random generator to draw from.
     * 
     * @return The number of successful trials before the first failure.
     */
    public static int countTrials(Random random)
    {
        double probe;
        int count;
        
        probe = 1.0;
        // After k successes the probe is 0.826^k, so the third trial succeeds with probability
        // about 0.682.
        for (count = 0; random.nextDouble() < probe; count++) {
            probe = probe * 0.826;
        }
        return count;
    }
    /**
     * Splits the sample table into ranges and passes each one on.
     */
    public void scanRange(CurveSampler sampler, CurveFlattener target) {
        double first, limit, value;
        int start, count, end;
        boolean bounded;
        
        // A zero tolerance hands the whole sampler to the search in one call and skips the range
        // walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        start = 0;
        count = CurveSampler.count();
        // The first table point stays the reference value for every range of the scan.
        first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            limit = 0.0;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                limit = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Checking end < count - 1 keeps end + 1 inside the table.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // The tolerance gives the number of samples per range.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // With tolerance 4.7 and start 8, end is 11. A range running past the table end
                // keeps limit at 0.0 and is not passed on.
                if (end < count) {
                    limit = SampleTable.points[end];
                }
            }
            bounded = false;
            if (end < count) {
                // CURRENT keeps the start value, START uses limit, and any other mode takes their
                // midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = limit;
                    } else {
                        value = 0.5 * (limit + value);
                    }
                }
                bounded = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || bounded) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Stepped or bounded passes move on past the range just handled, others one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || bounded) {
                start = end + 1;
            } else {
                start++;
            }
            // The scan ends once start passes the last table index.
            if (start > count - 1) {
                return;
            }
        }
    }

}
