/*
 * Runs a one-shot callback as a Task and walks the sample table in ranges for an interpolation
 * search. execute uses the shared doneFlags slot so that callbacks[0] and workers[0] run at most
 * once. refine steps start from index 0 up to count-1, builds a range and a target value for each
 * step according to the search phase and mode, and passes them to InterpolationSearch.wrap. A zero
 * tolerance skips the walk and hands the whole job to wrap.
 */
package app3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.geometry.SearchState;

import app.curve2.Task;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.Player;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Task that runs its first callback once, and walks the sample table in ranges that it hands to the search.
 */
public class BisectJob implements Task {

    public final SearchState state;

    public final boolean[] doneFlags;

    public final Runnable[] callbacks;

    public final Player[] workers;

    public BisectJob(SearchState state, boolean[] doneFlags, Runnable[] callbacks, Player[] workers) {
        this.state = state;
        this.doneFlags = doneFlags;
        this.callbacks = callbacks;
        this.workers = workers;
    }

    @Override
    public void execute(Object... args) {
        if (!doneFlags[0]) {
            // The flag is set before the callback runs, so a nested call to execute skips the
            // body.
            doneFlags[0] = true;
            callbacks[0].run();
            workers[0].update();
            workers[0] = null;
        }
    }

    public void refine(CurveSampler sampler, CurveFlattener flattener) {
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
                // With first 2.0 and tolerance 10, lower is 2.0 - 0.01 = 1.99.
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the range over the following samples that are still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // range of a fixed number of samples taken from the tolerance
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }
            boolean below = false;
            // Only the ACTIVE branch can push end past the table; such a range is not searched.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // The midpoint of lower 1.0 and value 3.0 gives 2.0.
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // move past the range, or one sample on when nothing was consumed
            start = InterpolationSearch.phase == Phase.ACTIVE || below ? end + 1 : start + 1;
            // The loop ends once start passes the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
