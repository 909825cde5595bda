/*
 * Gives tasks an ordering by numeric priority and, in dispatch, walks the SampleTable points from
 * index 0 up to CurveSampler.count(), passing each chosen range and value to
 * InterpolationSearch.wrap. The static tolerance, phase and mode of InterpolationSearch steer the
 * whole walk, so they must be set before dispatch runs. Subclasses supply submit and execute.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.primitives.Doubles;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import app.search.TaskRequest;

import app.curve12.TaskResult;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.GridController;

public abstract class PrioritizedTask implements Comparable<PrioritizedTask> {
    public final AtomicBoolean started = new AtomicBoolean(0 != 0);
    public final GridController context;
    public final double priority;

    public PrioritizedTask(GridController context, double priority) {
        this.context = context;
        this.priority = priority;
    }

    @Override
    public int compareTo(PrioritizedTask o) {
        // Orders ascending, so the lowest priority sorts first; Doubles.compare places NaN above
        // every other value.
        return Doubles.compare(priority, o.priority);
    }

    public void dispatch(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the walk and hands the whole task to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int end = CurveSampler.count();
        final double target = SampleTable.points[0];

        Profiler.mark();
        while (true) {
            double next = 0.0;
            int index;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, next sits a thousandth of the tolerance below target; target 10
                // with tolerance 2 gives 9.998.
                next = target - InterpolationSearch.tolerance * 0.001;
                index = start;
                while (index < end - 1 && SampleTable.points[index + 1] < target) {
                    index++;
                }
                value = target;
            } else {
                // while active, elapsed is used as a sample offset from start
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                // With tolerance 3.7 and start 4, index is 6, so the range covers points 4 to 6.
                value = SampleTable.points[start];
                if (index < end) {
                    next = SampleTable.points[index];
                }
            }

            boolean ahead = false;
            if (index < end) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // CURRENT keeps value, START takes next, and any other mode takes the
                    // midpoint; next 2 and value 4 give 3.
                    value = InterpolationSearch.mode != Mode.START ? 0.5 * (next + value) : next;
                }
                // While PENDING, the ranged wrap is used as long as the start point is still below
                // target.
                ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    InterpolationSearch.wrap(sampler, value, start, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // advance past the applied range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                start = index + 1;
            } else {
                start++;
            }
            // With end 5, the walk exits once start reaches 5.
            if (start > end - 1) {
                return;
            }
        }
    }

    public abstract CompletableFuture<TaskResult> submit(TaskRequest request);

    public abstract void execute();
}
