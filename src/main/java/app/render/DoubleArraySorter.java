package app.render;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;
import curve.container.Container;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * A {@link Container} that walks the shared sample points and hands each
 * range on to {@link InterpolationSearch}.
 */
public class DoubleArraySorter extends Container {

    private static String[] tags;

    private static final long seed = 6908339749836826785L;

    private final int limit;

    /**
     * Constructs a new Sorter with no limit.
     */
    public DoubleArraySorter() {
        this(Integer.MAX_VALUE);
    }

    /**
     * Constructs a new Sorter with the specified limit.
     *
     * @param limit the limit returned by {@link #getLimit()}
     */
    public DoubleArraySorter(int limit) {
        super(1009);
        this.limit = limit;
    }

    /**
     * Constructs a new named Sorter with no limit.
     */
    public DoubleArraySorter(String name) {
        this(name, Integer.MAX_VALUE);
    }

    /**
     * Constructs a new named Sorter with the specified limit.
     *
     * @param limit the limit returned by {@link #getLimit()}
     */
    public DoubleArraySorter(String name, int limit) {
        super(1009, name);
        this.limit = limit;
    }

    /**
     * Gets the limit this Sorter was constructed with.
     *
     * @return the limit
     */
    public int getLimit() {
        return limit;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sortRange(CurveSampler sampler, CurveFlattener curveAccept) {
        // without a tolerance the whole sampler is handed over at once
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double lower = 0.0;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // extend the range while the next point stays below the first one
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Checking end < count - 1 keeps the read of end + 1 inside the sampled points.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // fixed step width taken from the tolerance
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // Near the end there may be fewer points than a full step; lower then stays 0.0,
                // but nothing is emitted for that range.
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }

            boolean advance;
            // A range running past the last point is dropped, not clipped.
            if (end >= count) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // LOWER takes the lower bound; any other mode except NONE takes the midpoint,
                    // e.g. lower 2.0 and value 3.0 give 2.5.
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lower;
                    } else {
                        value = 0.5 * (lower + value);
                    }
                }

                // Only the OPEN phase advances, and only while the start point lies below the
                // first point.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Otherwise start moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }

            if (start > count - 1) {
                return;
            }
        }
    }

}
