/*
 * Renders samples by splitting the shared SampleTable points into runs and passing each run, or a
 * single point, to InterpolationSearch.wrap, with a value chosen by the shared tolerance, phase
 * and mode. A zero tolerance skips the splitting and passes the whole buffer at once. Attaching
 * also notifies the stored StorageMenu and runs its close listener, after the superclass attach.
 */
package app6;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.sampling.StorageMenu;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.SegmentBuffer;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Scheduler extends SegmentBuffer
{
    public final StorageMenu callback;

    public Scheduler(StorageMenu menu, int size)
    {
        super(size);
        this.callback = menu;
    }

    @Override
    public void attachToLevel()
    {
        super.attachToLevel();
        callback.broadcastChanges(this);
        StorageMenu.getCloseListener(callback).run();
    }

    @Override
    public void onRender(CurveSampler sampler, CurveFlattener flattener)
    {
        // Zero tolerance means no run splitting, so one wrap call handles everything.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true)
        {
            double next = 0.0;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // With tolerance 500 and first 2.0, next is 2.0 - 0.5 = 1.5.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;

                // extend the run while the following samples stay below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first)
                {
                    end++;
                }

                value = first;
            }
            else
            {
                // runs of a fixed length taken from the tolerance
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                // With tolerance 4 and start 0, end is 3, so the run covers samples 0 to 3 and
                // start later becomes 4.
                value = SampleTable.points[start];

                // A last run past the table end leaves next at 0.0, and the run is not sent to
                // wrap.
                if (end < count)
                {
                    next = SampleTable.points[end];
                }
            }

            boolean ranged = false;

            if (end < count)
            {
                // CURRENT keeps value, START takes next, and any other mode takes the midpoint, so
                // value 2 and next 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        value = 0.5 * (next + value);
                    }
                    else
                    {
                        value = next;
                    }
                }

                // In PENDING phase, a run whose start sample lies below the first point is sent as
                // a range; otherwise only the current point is sent.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || ranged)
                {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Start moves past a range that has been handled; a single point moves it one sample
            // on.
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged)
            {
                start = end + 1;
            }
            else
            {
                start++;
            }

            if (start > count - 1)
            {
                return;
            }
        }
    }
}
