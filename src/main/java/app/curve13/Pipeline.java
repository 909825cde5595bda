/*
 * Walks the sample table in windows and hands each window, or single sample, to the interpolation
 * search with one chosen value. sample() reads the shared static state of InterpolationSearch
 * (tolerance, phase and mode) and SampleTable.points, and loops until the start index is past the
 * last sample. A zero tolerance skips the walk and hands over the whole sampler at once. accept()
 * lets the pipeline act as a consumer that sends a session through Canvas.process with Keys.key.
 */
package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve.fit.Context;

import app.curve18.CurveSampler;

import app.curve20.ThrowingConsumer;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app.sampling.Canvas;
import sampling.Session8;

import app4.SampleTable;

public class Pipeline
implements ThrowingConsumer
{
    private static String[] strings;

    public final Context context;

    public Pipeline(Context context)
    {
        this.context = context;
    }

    @Override
    public void accept(Session8 session) throws Exception {
        ((Canvas) session).process(Keys.key, false);
    }

    public void sample(CurveSampler sampler, CurveFlattener flattener)
    {
        // Without a tolerance the sampler is handed over in one call
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The first table value is the reference that samples are compared against outside the
        // ACTIVE phase.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true)
        {
            double lower = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // The lower bound sits just under the first sample: with first 10 and tolerance 5
                // it is 10 - 0.005 = 9.995.
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Advance while the next sample is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first)
                {
                    end++;
                }
                value = first;
            }
            else
            {
                // The tolerance is used as the step width here
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count)
                {
                    // When end is out of range, lower stays 0.0 and the window is skipped below.
                    lower = SampleTable.points[end];
                }
            }

            boolean belowFirst = false;
            if (end < count)
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        // Modes other than CURRENT and START take the midpoint, so lower 2.0 and
                        // value 4.0 give 3.0.
                        value = 0.5 * (lower + value);
                    }
                    else
                    {
                        value = lower;
                    }
                }

                // Only the PENDING phase can flag a start sample below the first one, and that
                // routes it to the range call.
                belowFirst = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || belowFirst)
                {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else
                {
                    // Other samples go one at a time, with CurveSampler.current() and a zero third
                    // argument.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // A fixed step or a match below the first sample moves the start past end, otherwise
            // one sample on
            if (InterpolationSearch.phase != Phase.ACTIVE && !belowFirst)
            {
                start = start + 1;
            }
            else
            {
                // In ACTIVE with tolerance 3.0 and start 0, end is 2, so the next window starts at
                // 3.
                start = end + 1;
            }

            // A window whose end reaches count is not wrapped, but it still moves start, and the
            // loop ends here.
            if (start > count - 1)
            {
                return;
            }
        }
    }
}
