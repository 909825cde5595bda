/*
 * Walks SampleTable.points from index 0, choosing an interval from start to end on each pass and
 * handing a value for it to InterpolationSearch.wrap, until start passes the last sample. How the
 * interval and value are chosen depends on the shared static tolerance, phase and mode in
 * InterpolationSearch. The static block fills ordinal-indexed lookup arrays that give each listed
 * enum constant a 1-based code.
 */
package app.math;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app2.Direction;

import app4.SampleTable;
import app4.Axis2;

import app.geom.CurveFlattener;

import app6.Kind;

import app.curve18.CurveSampler;

public class IntervalSearch {

    private static String[] labels;
    public static final int[] axis2Map;
    public static final int[] directionMap;
    public static final int[] kindMap;

    // Switch tables; a constant missing at runtime is skipped.
    static
    {
        // Each array is sized to its enum's constant count, so every ordinal is a valid index;
        // constants not listed keep the code 0.
        kindMap = new int[Kind.values().length];
        try
        {
            kindMap[Kind.PRIMARY.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            kindMap[Kind.SECONDARY.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            kindMap[Kind.TERTIARY.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        directionMap = new int[Direction.values().length];
        try
        {
            directionMap[Direction.NORTH.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            directionMap[Direction.EAST.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            directionMap[Direction.SOUTH.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            directionMap[Direction.WEST.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        axis2Map = new int[Axis2.values().length];
        try
        {
            axis2Map[Axis2.X.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            axis2Map[Axis2.Z.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
    }

    public void findInterval(CurveSampler path, CurveFlattener flattener)
    {
        // With a zero tolerance the whole path goes to a single wrap call and the loop below never
        // runs.
        if (InterpolationSearch.tolerance == 0.0D)
        {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first sample stays the reference point for every comparison in the loop.
        double origin = SampleTable.points[0];
        Profiler.mark();
        while (true)
        {
            double next = 0.0D;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside ACTIVE, next sits a thousandth of the tolerance below origin: origin 5.0
                // with tolerance 2.0 gives 4.998.
                next = origin - InterpolationSearch.tolerance * 0.001D;
                end = start;
                // advance to the last sample still below the origin
                while (end < count - 1 && SampleTable.points[end + 1] < origin)
                {
                    end++;
                }
                value = origin;
            }
            else
            {
                // In ACTIVE the interval covers floor(tolerance) samples: tolerance 3.7 with start
                // 4 gives end 6, so indices 4 to 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count)
                {
                    next = SampleTable.points[end];
                }
            }
            boolean matched;
            // An interval that runs past the last sample is not wrapped, and matched stays false,
            // so start then moves on by only one.
            if (end >= count)
            {
                matched = false;
            }
            else
            {
                // CURRENT keeps value, START takes next, and any other mode takes the midpoint:
                // value 2 with next 4 gives 3.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        value = 0.5D * (next + value);
                    }
                    else
                    {
                        value = next;
                    }
                }
                // In PENDING an interval is handled as a source only when its first sample lies
                // below origin.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < origin;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched)
                {
                    InterpolationSearch.wrap(path, value, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }
            // the interval moves past it when it was handled as a source, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched)
            {
                start = end + 1;
            }
            else
            {
                start++;
            }
            // The loop ends once start passes the last index, for example after the first pass
            // when count is 1.
            if (start > count - 1)
            {
                return;
            }
        }
    }

}
