/*
 * Holds a colour packed as one ARGB int, plus a label and a millisecond value, and unpacks each
 * channel to a float from 0 to 1. renderGradient steps over the shared sample table, using the
 * static tolerance, phase and mode of InterpolationSearch to pick a window of entries and a value
 * for each step, and passes them to InterpolationSearch.wrap.
 */
package app8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ArgbColor
{
    private static String[] names;

    /**
     * Alpha sits in the top byte, then red, green and blue in the lowest byte.
     */
    public int    argb;
    public String label;
    public long   __ms;

    public ArgbColor( int argb, String label, long ms )
    {
        this.argb = argb;
        this.label = label;
        this.__ms = ms;
    }

    public float getRed  () { return ((argb >> 0x10) & 0xFF) / 255f; }
    public float getGreen() { return ((argb >> 0x08) & 0xFF) / 255f; }
    public float getBlue () { return ((argb        ) & 0xFF) / 255f; }
    /**
     * The mask drops the sign bits that the shift copies in, so 0x80FF4000 gives an alpha of
     * 128/255, about 0.502.
     */
    public float getAlpha() { return ((argb >> 0x18) & 0xFF) / 255f; }

    // Walks the sample table from its first entry and hands each value on to the search.
    public void renderGradient( CurveSampler sampler, CurveFlattener flattener )
    {
        // With zero tolerance the whole colour goes to wrap in one call, with no walk.
        if( InterpolationSearch.tolerance == 0.0 ) {
            InterpolationSearch.wrap( this,sampler );
            return;
        }

        int index = 0;
        int count = CurveSampler.count();
        // Reading entry 0 needs a non-empty table.
        double start = SampleTable.points[ 0 ];

        Profiler.mark();

        for( ;; )
        {
            double previous = 0.0;
            double value;
            int end;

            if( InterpolationSearch.phase != Phase.ACTIVE ) {
                // Outside ACTIVE, the end moves forward while the next point is still below start,
                // and never past count-1.
                previous = start - InterpolationSearch.tolerance * 0.001;
                end = index;
                while( end < count -1 && SampleTable.points[ end +1 ] < start )
                    end++;
                value = start;
            } else {
                // For example, tolerance 3.7 at index 5 gives end 7, a window of three points.
                end = MathUtil.floor( InterpolationSearch.tolerance ) + index - 1;
                value = SampleTable.points[ index ];
                if( end < count )
                    previous = SampleTable.points[ end ];
            }

            boolean advance;
            if( end >= count ) {
                advance = false;
            } else {
                if( InterpolationSearch.mode != Mode.CURRENT ) {
                    // In a mode other than CURRENT, START takes previous and the rest take the
                    // midpoint, so previous 2.0 and value 4.0 give 3.0.
                    if( InterpolationSearch.mode == Mode.START )
                        value = previous;
                    else
                        value = 0.5 * (previous + value);
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[ index ] < start;

                if( InterpolationSearch.phase == Phase.ACTIVE || advance )
                    InterpolationSearch.wrap( sampler,value,index,end );
                else
                    InterpolationSearch.wrap( CurveSampler.current(),value,0.0 );
            }

            // the phase is read again, the emit calls may have changed it
            if( InterpolationSearch.phase == Phase.ACTIVE || advance )
                index = end + 1;
            else
                index++;

            // The walk stops once index passes the last entry.
            if( index > count -1 )
                return;
        }
    }
}
