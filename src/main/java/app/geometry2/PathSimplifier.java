/*
 * Links a fixed sequence of keys and walks the sample table in findSegment, choosing a segment end
 * and a target value on each pass and handing them to InterpolationSearch.wrap. Tolerance, phase
 * and mode are read from static InterpolationSearch fields on every pass, so they must be set
 * before the walk starts.
 */
package app.geometry2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve14.SplineEditorPanel;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app.render4.ChunkSerializer;

public
    class
PathSimplifier
extends StreamTopology
    {
    public final SplineEditorPanel context;

    public
        PathSimplifier
        ( SplineEditorPanel context_ )
        {
        context = context_;
        }

    @Override
    public
    void
        build()
        {
        link( Keys.LengthCodec );
        link( Keys.Start );
        link( Keys.Control );
        link( Keys.Point );
        link( Keys.Point );
        link( Keys.Point );
        link( Keys.End );
        link( Keys.End );
        link( Keys.End );
        link( Keys.Primitives );
        link( Keys.Primitives );
        link( Keys.Primitives );
        // Unlike the single-key links above, this one pairs the chunk header with the editor's
        // route map.
        link( ChunkSerializer.header, SplineEditorPanel.routeMap );
        }

    @Override
    public
    void
        findSegment
        ( CurveSampler     t,
          CurveFlattener   s
        )
        {
        // An exactly zero tolerance hands the whole search to one wrap call and skips the sample
        // walk.
        if ( InterpolationSearch.tolerance == 0.0 )
            {
            InterpolationSearch.wrap( this, t );
            return;
            }

        int
        start
        = 0;
        int
        count
        = CurveSampler.count();
        // The first sample is the limit for every pass and is never updated inside the loop.
        double
        limit
        = SampleTable.points[ 0 ];

        Profiler.mark();

        while ( true )
            {
            double
            lower
            = 0.0;
            int
            end;
            double
            value;

            if ( InterpolationSearch.phase != Phase.ACTIVE )
                {
                // Lower sits a thousandth of the tolerance below the limit, e.g. limit 10 and
                // tolerance 5 give 9.995.
                lower = limit - InterpolationSearch.tolerance * 0.001;
                end = start;

                // move forward while the next sample is still below the limit
                while ( end < count - 1
                &&      SampleTable.points[ end + 1 ] < limit
                )
                    end++;

                value = limit;
                }
            else
                {
                // The active window spans tolerance samples, e.g. tolerance 4 from start 2 ends at
                // index 5.
                end = MathUtil.toInt( InterpolationSearch.tolerance ) + start - 1;
                value = SampleTable.points[ start ];

                // Lower stays 0.0 when the window runs past the table.
                if ( end < count )
                     lower = SampleTable.points[ end ];
                }

            boolean
            advance
            = false;

            if ( end < count )
                {
                // CURRENT keeps the value, START takes lower, any other mode averages them, e.g.
                // lower 2 and value 4 give 3.
                if ( InterpolationSearch.mode != Mode.CURRENT )
                     value
                     = InterpolationSearch.mode != Mode.START
                     ? 0.5 * ( lower + value )
                     : lower;

                // Only a pending search whose start sample is still below the limit advances.
                advance
                = InterpolationSearch.phase == Phase.PENDING
                &&  SampleTable.points[ start ] < limit;

                if ( InterpolationSearch.phase == Phase.ACTIVE || advance )
                     InterpolationSearch.wrap( t, value, start, end );
                else
                     InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
                }

            // pending or advancing searches continue after the segment end, otherwise one sample on
            start
            = InterpolationSearch.phase == Phase.ACTIVE || advance
            ? end + 1
            : start + 1;

            // The walk ends once start passes the last sample index.
            if ( start > count - 1 )
                 return;
            }
        }
}
