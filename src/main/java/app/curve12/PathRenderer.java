package app.curve12;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.ai.goal.PathData2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class PathRenderer extends StreamTopology
{
    public final PathData2 data;
    public PathRenderer(PathData2 data)
    {
        this.data = data;
    }
    @Override
    public void build()
    {
        link(Keys.SOURCE);
        link(Keys.SINK);
        link(Keys.SOURCE, Keys.TARGET);
        link(Keys.SINK);
        link(Keys.SINK);
        link(Keys.LEFT);
        link(Keys.RIGHT);
    }
    @Override
    public void findSegment(CurveSampler sampler, CurveFlattener flattener)
    {
        // A zero tolerance hands the whole shape to wrap and skips the block scan.
        if(InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Reading points[0] requires the table to hold at least one sample.
        double first = SampleTable.points[0];
        Profiler.mark();
        while(true)
        {
            double low = 0.0;
            int index;
            double value;
            int end;
            if(InterpolationSearch.phase != Phase.ACTIVE)
            {
                // low sits tolerance thousandths below first, e.g. first 2.0 and tolerance 50 give
                // 1.95.
                low = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // skip the samples that still lie below the first one
                while(index < count - 1 && SampleTable.points[index + 1] < first)
                {
                    index++;
                }
                value = first;
                end = index;
            }
            else
            {
                // fixed step width taken from the tolerance
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                // points[index] is read only inside the table; otherwise low stays 0.0 and the
                // wrap below is skipped.
                if(index < count)
                {
                    low = SampleTable.points[index];
                }
            }
            if(end < count)
            {
                if(InterpolationSearch.mode != Mode.CURRENT)
                {
                    if(InterpolationSearch.mode != Mode.START)
                    {
                        // Midpoint of low and value, e.g. 1.95 and 2.0 give 1.975.
                        value = 0.5 * (low + value);
                    }
                    else
                    {
                        value = low;
                    }
                }
                // index is reused as a hit flag, set only in SEARCH phase when the block starts
                // below first.
                if(InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first)
                {
                    index = 1;
                }
                else
                {
                    index = 0;
                }
                // The fixed step or a hit wraps the start..end range; otherwise only the bounds at
                // value.
                if(InterpolationSearch.phase == Phase.ACTIVE || index != 0)
                {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            else
            {
                index = 0;
            }
            // without a fixed step and without a hit the start moves one sample on
            int next;
            if(InterpolationSearch.phase != Phase.ACTIVE && index == 0)
            {
                next = start + 1;
            }
            else
            {
                next = end + 1;
            }
            start = next;
            // Scanning ends once next passes the last block index, count - 1.
            if(next > count - 1)
            {
                return;
            }
        }
    }
}
