/*
 * Orders integer indices by the values they pick from a primary array, breaking ties with a
 * secondary array, and also runs a sampling pass over SampleTable.points. The sampling pass splits
 * the points into runs. The shared phase, mode and tolerance of InterpolationSearch decide how
 * each run is shaped. Each run, or a single point, is then passed to InterpolationSearch.wrap.
 */
package aac.spectrum;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import it.unimi.dsi.fastutil.ints.IntComparator;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import data.Table;

import app.math.InterpolationSearch;

public class IndexComparator implements IntComparator {

    public IndexComparator(final Table table, final int[] primary, final int[] secondary) {
        this.table = table;
        this.primary = primary;
        this.secondary = secondary;
    }

    public final Table table;
    /**
     * Both arrays are read at the compared indices, so each must be longer than the largest index
     * passed to compare.
     */
    public final int[] primary;
    public final int[] secondary;

    @Override
    public int compare(final int index0, final int index1) {
        // With primary {5, 5} and secondary {2, 1}, compare(0, 1) falls through to the secondary
        // values and returns a positive number.
        return (primary[index0] != primary[index1])
                ? Integer.compare(primary[index0], primary[index1])
                : Integer.compare(secondary[index0], secondary[index1]);
    }

    public int compare(final Integer index0, final Integer index1) {
        // Unboxing throws NullPointerException if either argument is null.
        return compare(index0.intValue(), index1.intValue());
    }

    private static java.lang.String[]			labels;

    /**
     * Walks the sample table in runs starting at index 0 and hands each run to
     * {@link InterpolationSearch}. Without a tolerance the comparator is passed on as a whole.
     */
    public void sample(final CurveSampler sampler, final CurveFlattener segment) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        final int length = CurveSampler.count();
        // The target stays at the first point for the whole walk.
        final double target = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double limit = 0.0;
            double value;
            int lastIndex;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, a run extends over the following points while they
                // stay below the target, so it may cover only the current index.
                limit = target - InterpolationSearch.tolerance * 0.001;
                lastIndex = index;
                while (lastIndex < length - 1 && SampleTable.points[lastIndex + 1] < target) {
                    lastIndex++;
                }
                value = target;
            } else {
                // In the active phase, runs have a fixed length taken from the tolerance:
                // tolerance 4 at index 0 gives lastIndex 3.
                lastIndex = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (lastIndex < length) {
                    limit = SampleTable.points[lastIndex];
                }
            }

            boolean below = false;
            // A run that reaches past the end is not handed on, but the index still advances
            // below.
            if (lastIndex < length) {
                // START keeps the value, CURRENT takes the limit, any other mode averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (limit + value);
                    } else {
                        value = limit;
                    }
                }
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, index, lastIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // A wrapped run is skipped as a whole; otherwise the walk moves forward one point at a
            // time.
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                index = lastIndex + 1;
            } else {
                index++;
            }
            if (index > length - 1) {
                return;
            }
        }
    }
}
