/*
 * Holds a runnable that renders a slice of rows, and a routine that splits the sample points into
 * groups. run renders each row of data from start up to, but not including, end. Each row goes
 * through the AudioSettings instance obtained for worker, with the ascending flag passed along.
 * partition reads tolerance, phase and mode from InterpolationSearch and walks SampleTable.points
 * from index 0. For each group it sets the size from the phase and the value from the mode, then
 * hands either the group range or the current sample to a wrap call.
 */
package app.curve17;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.geometry.AudioSettings;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ChunkTask implements Runnable {

    public final AudioSettings worker;
    /**
     * First row index into data, inclusive; end is exclusive.
     */
    public final int start;
    public final int end;
    public final double[][] data;
    public final boolean ascending;
    private static String[] tags;

    public ChunkTask(final AudioSettings worker, final int start, final int end,
            final double[][] data, final boolean ascending) {
        this.worker = worker;
        this.start = start;
        this.end = end;
        this.data = data;
        this.ascending = ascending;
    }

    @Override
    public void run() {
        for (int i = start; i < end; ++i) {
            AudioSettings.instance(worker).render(data[i], 0, ascending);
        }
    }

    public void partition(final CurveSampler cs,
            final CurveFlattener flattened) {
        // A zero tolerance skips grouping entirely and passes this task and the sampler to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, cs);
            return;
        }

        int from = 0;
        final int count = CurveSampler.count();
        // Every group is compared against the first sample point.
        final double target = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double other = 0.0;
            int last;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // group every following sample that still lies below the target
                other = target - InterpolationSearch.tolerance * 0.001;
                last = from;
                while (last < count - 1 && SampleTable.points[last + 1] < target) {
                    last++;
                }
                value = target;
            } else {
                // fixed-size groups of floor(tolerance) samples
                last = MathUtil.floor(InterpolationSearch.tolerance) + from - 1;
                value = SampleTable.points[from];
                // Near the end, last can reach count; then no bound is read and no wrap call is
                // made for that pass.
                if (last < count) {
                    other = SampleTable.points[last];
                }
            }

            boolean advance = false;
            if (last < count) {
                // START takes the group's far bound, and any other non-CURRENT mode takes the
                // midpoint, so bound 2.0 and value 4.0 give 3.0. CURRENT keeps the value.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = other;
                    } else {
                        value = 0.5 * (other + value);
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[from] < target;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(cs, value, from, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            final int next;
            // COUNT, or a THRESHOLD group starting below target, moves from past the group; any
            // other pass one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                next = last + 1;
            } else {
                next = from + 1;
            }

            from = next;
            // The loop ends once the next start would pass the last sample index.
            if (next > count - 1) {
                return;
            }
        }
    }
}
