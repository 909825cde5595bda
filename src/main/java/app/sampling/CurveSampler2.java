/*
 * Walks the shared sample table in segments and passes each segment's value to
 * InterpolationSearch.wrap, reading tolerance, phase and mode as static state on
 * InterpolationSearch. The cursor only moves forward, and the walk ends once it passes the last
 * point. A zero tolerance skips the walk entirely. The enabled flag is stored and reported, but
 * sample never reads it.
 */
package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.codec.Curve2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveSampler2 implements Curve2
{

    private static String[] strings;

    private boolean enabled;

    static
    { int mask = 0x94e9467c & 0xd6e72e5d;
    }

    public CurveSampler2()
    { int mask = -1465225523;
    }

    public boolean setEnabled( boolean value)
    { int mask = 0xe34a3575 & 0x2f09ef95;
        // Returns the value just stored.
        return enabled=(value);
    }

    public boolean isEnabled()
    { int mask = 0xe6a28295 & 0x66e7baff;
        return this.enabled;
    }

    public void sample(  CurveSampler sampler,  CurveFlattener Target22)
    {   int mask = 0xd33d5455 & 0xb36d2752;
        // With zero tolerance the whole sampler goes to InterpolationSearch in one call.
        if ( InterpolationSearch.tolerance == 0.0 )
        {
            InterpolationSearch.wrap( this, sampler );
            return;
        }

        int cursor = 0;
        int segments = CurveSampler.count();
        double start = SampleTable.points[0];

        Profiler.mark();
        while (true)
        {
            double upper = 0.0;
            double value;
            int j;
            int peak;

            // Outside the active phase a segment runs while the points stay below the first one;
            // in the active phase it has a fixed length derived from the tolerance.
            if ( InterpolationSearch.phase != Phase.ACTIVE )
            {
                // Sits one thousandth of the tolerance below start, and matters only when the mode
                // uses upper.
                upper = start - InterpolationSearch.tolerance * 0.001;
                j = cursor;
                // Stops before the first point at or above start and never passes segments - 1, so
                // points 5,3,4,6 from cursor 0 give peak 2.
                while ( j < segments - 1 && SampleTable.points[j + 1] < start )
                {
                    j++;
                }
                value = start;
                peak = j;
            }
            else
            {
                // A run of toInt(tolerance) points from cursor, so tolerance 4 at cursor 0 ends at
                // index 3.
                j = MathUtil.toInt( InterpolationSearch.tolerance ) + cursor - 1;
                value = SampleTable.points[cursor];
                peak = j;
                if ( j < segments )
                {
                    upper = SampleTable.points[j];
                }
            }

            // A run past the table end emits nothing and clears the flag used below.
            if ( peak >= segments )
            {
                j = 0;
            }
            else
            {
                // START keeps the lower value, END takes the upper one, any other mode the midpoint
                if ( InterpolationSearch.mode != Mode.CURRENT )
                {
                    // As coded, START takes upper, CURRENT keeps the value, and any other mode
                    // takes the midpoint.
                    if ( InterpolationSearch.mode != Mode.START )
                    {
                        value = 0.5 * ( upper + value );
                    }
                    else
                    {
                        value = upper;
                    }
                }

                // j is reused as a flag, set only while the phase is pending and the cursor point
                // lies below start.
                if ( InterpolationSearch.phase == Phase.PENDING && SampleTable.points[cursor] < start )
                {
                    j = 1;
                }
                else
                {
                    j = 0;
                }

                if ( InterpolationSearch.phase == Phase.ACTIVE || j != 0 )
                {
                    InterpolationSearch.wrap( sampler, value, cursor, peak );
                }
                else
                {
                    InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
                }
            }

            int next;
            // Flagged or active segments jump past peak and others advance one point, so points
            // 5,3,4,6 visit cursors 0, 1, then 3.
            if ( InterpolationSearch.phase == Phase.ACTIVE || j != 0 )
            {
                next = peak + 1;
            }
            else
            {
                next = cursor + 1;
            }
            cursor = next;
            if ( next > segments - 1 )
            {
                return;
            }
        }
    }

}
