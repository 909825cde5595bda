/*
 * Turns an (x, y) position into a packed colour through a static lookup table that callers can
 * replace, and walks a curve's sample points, handing each step's value and index range to
 * InterpolationSearch. drawSegment relies on static fields of InterpolationSearch and SampleTable
 * being set first.
 */
package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ColorRenderer
{
    private static int[] colorTable;
    private static String[] labelNames;
    
    static 
    {
        colorTable = new int[65536];
    }

    public static void setColorTable( int[] colorTable )
    {
        // getColor checks every index against this array's length, so a table of any size works.
        ColorRenderer.colorTable = colorTable;
    }

    public static int getColor( double x, double y )
    {
        int color;
        // The high byte comes from 1 - y*x and the low byte from 1 - x; for x = 0.5 and y = 1 both
        // are 127, giving 127 << 8 | 127 = 32639.
        int colorIndex = (int) (255 * (1.0 - y * x)) << 8 | (int) (255 * (1.0 - x));
        if (colorIndex >= 0 && colorIndex < colorTable.length)
        {
            color = colorTable[colorIndex];
        }
        else
        {
            // Magenta marks positions outside the table.
            color = 0xFFFF00FF;
        }
        return color;
    }

	public void drawSegment( CurveSampler sampler, CurveFlattener pathFlattener )
	{
        // A zero tolerance hands the whole segment to InterpolationSearch and skips the sampling
        // loop.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        final int count = CurveSampler.count();
        final double start = SampleTable.points[0];
        Profiler.mark();
        // As a do-while, the body runs at least once even when count is 0 or 1.
        do
        {
            double previous = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside the ACTIVE phase, previous sits just before the start point, offset by a
                // thousandth of the tolerance.
                previous = start - InterpolationSearch.tolerance * 0.001;
                last = index;
                // Skip ahead over samples that lie before the start point.
                while (last < count - 1 && SampleTable.points[last + 1] < start)
                {
                    last++;
                }
                value = start;
            }
            else
            {
                // Each ACTIVE step spans floor(tolerance) samples: tolerance 3 at index 0 gives
                // last = 2.
                last = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (last < count)
                {
                    previous = SampleTable.points[last];
                }
            }

            boolean advance = false;
            if (last < count)
            {
                // CURRENT keeps value, START uses previous, and any other mode takes the midpoint;
                // previous 1.0 and value 2.0 give 1.5.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        value = 0.5 * (previous + value);
                    }
                    else
                    {
                        value = previous;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < start;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(sampler, value, index, last);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // ACTIVE or advancing steps jump past the span just handled; other steps move on by
            // one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance)
            {
                index = last + 1;
            }
            else
            {
                index++;
            }
        }
        while (index <= count - 1);
	}

}
