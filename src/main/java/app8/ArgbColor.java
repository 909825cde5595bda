package app8;

import lib.core.runtime.Profiler;
import lib.core.runtime.state.Mode;
import lib.core.runtime.state.Phase;
import lib.core.runtime.util.MathUtil;

import samples.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ArgbColor
{
    private static String[] names;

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
    public float getAlpha() { return ((argb >> 0x18) & 0xFF) / 255f; }

    // Walks the sample table from its first entry and hands each value on to the search.
    public void renderGradient( CurveSampler sampler, CurveFlattener flattener )
    {
        // A zero offset hands off to wrap before profiling starts.
        if( InterpolationSearch.offset == 0.0 ) {
            InterpolationSearch.wrap( this,sampler );
            return;
        }

        int index = 0;
        int count = CurveSampler.getCount();
        // The table must hold at least one entry.
        double start = SampleTable.values[ 0 ];

        Profiler.start();

        for( ;; )
        {
            double previous = 0.0;
            double value;
            int end;

            if( InterpolationSearch.phase != Phase.ACTIVE ) {
                previous = start - InterpolationSearch.offset * 0.001;
                end = index;
                // Outside the active phase, end moves forward while the next entry is below start,
                // but never past count - 1.
                while( end < count -1 && SampleTable.values[ end +1 ] < start )
                    end++;
                value = start;
            } else {
                // The active phase spans floor(offset) entries from index, so offset 3.7 at index
                // 5 gives end 7.
                end = MathUtil.floor( InterpolationSearch.offset ) + index - 1;
                value = SampleTable.values[ index ];
                if( end < count )
                    previous = SampleTable.values[ end ];
            }

            boolean advance;
            // If the span runs past the table, nothing is emitted and advance stays false.
            if( end >= count ) {
                advance = false;
            } else {
                if( InterpolationSearch.mode != Mode.CURRENT ) {
                    // PREVIOUS uses the earlier sample. Other non-CURRENT modes average the two,
                    // so 2.0 and 4.0 give 3.0.
                    if( InterpolationSearch.mode == Mode.PREVIOUS )
                        value = previous;
                    else
                        value = 0.5 * (previous + value);
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.values[ index ] < start;

                if( InterpolationSearch.phase == Phase.ACTIVE || advance )
                    InterpolationSearch.emitRange( sampler,value,index,end );
                else
                    InterpolationSearch.emitValue( CurveSampler.getDefault(),value,0.0 );
            }

            // the phase is read again, the emit calls may have changed it
            if( InterpolationSearch.phase == Phase.ACTIVE || advance )
                index = end + 1;

            // The loop ends only once index passes the last entry.
            if( index > count -1 )
                return;
        }
    }
}
