/*
 * Writes sampled values into a Grid and emits stepped values along a sampled curve. run applies
 * one of four writer calls, chosen by mode and length, to every stride-th slot from startIndex,
 * passing the shared values array and that slot's offset. strokePath walks SampleTable.points in
 * windows whose size and emitted value depend on the phase, mode and tolerance held statically by
 * InterpolationSearch, and hands each value to InterpolationSearch.wrap.
 */
package app.curve20;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve8.Grid;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app4.SampleTable;

/**
 * Worker that writes its values into every stride-th slot of a Grid.
 */
public class PathStroker implements Runnable
{
    public final int         mode;
    public final int         length;
    public final int         startIndex;
    public final int         stride;

    public final float[]     values;
    public final boolean     closed;

    public final Grid source;


    /**
     * Stores the arguments unchanged; endIndex becomes startIndex and stepIndex becomes stride,
     * the first slot and the step that run uses.
     */
    public PathStroker( final Grid source, final int scanMode, final int segmentCount, final int endIndex, final int stepIndex, final float[] bounds, final boolean isClosed )
    {
        super();

        this.source     = source;
        this.mode       = scanMode;
        this.length     = segmentCount;
        this.startIndex = endIndex;
        this.stride     = stepIndex;
        this.values     = bounds;
        this.closed     = isClosed;
    }


    /**
     * Each slot's offset is t times the grid's stride, so with startIndex 1, stride 4 and a grid
     * stride of 2 the writes land at offsets 2, 10, 18 and so on; stride must be positive for any
     * loop to end.
     */
    @Override
    public void run()
    {
        // mode and length select which writer call is applied to each slot
        if( this.mode == 0 )
        {
            if( this.length == -1 )
            {
                for( int t = this.startIndex; t < Grid.size( source ); t += this.stride )
                {
                    Grid.writer( source ).moveTo( this.values, t * Grid.stride( source ) );
                }
            }
            else
            {
                for( int t = this.startIndex; t < Grid.size( source ); t += this.stride )
                {
                    Grid.writer( source ).strokeClosed( this.values, t * Grid.stride( source ), this.closed );
                }
            }
        }
        else if( this.length == 1 )
        {
            // Any nonzero mode with length 1 draws lines, and any other length in that case fills,
            // passing closed.
            for( int t = this.startIndex; t < Grid.size( source ); t += this.stride )
            {
                Grid.writer( source ).lineTo( this.values, t * Grid.stride( source ) );
            }
        }
        else
        {
            for( int t = this.startIndex; t < Grid.size( source ); t += this.stride )
            {
                Grid.writer( source ).fillClosed( this.values, t * Grid.stride( source ), this.closed );
            }
        }
    }


    /**
     * Walks the point table and emits one value per step, chosen by the current phase and mode.
     */
    public void strokePath( final CurveSampler curve, final CurveFlattener target )
    {
        // A zero tolerance skips the windowed walk and hands the whole curve to wrap, together
        // with this worker.
        if( InterpolationSearch.tolerance == 0.0 )
        {
            InterpolationSearch.wrap( this, curve );
            return;
        }

        int start = 0;
        final int count = CurveSampler.count();
        // The first sample is the reference: outside the active phase every emitted value starts
        // from it.
        final double first = SampleTable.points[ 0 ];

        Profiler.mark();
        while( true )
        {
            double limit = 0.0;
            double value;
            int end;

            // Outside the active phase the window extends over the following samples that are
            // below first, and limit sits tolerance thousandths below first, so first 10 and
            // tolerance 2 give 9.998.
            if( InterpolationSearch.phase != Phase.ACTIVE )
            {
                limit = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while( end < count - 1 && SampleTable.points[ end + 1 ] < first )
                {
                    end++;
                }
                value = first;
            }
            else
            {
                // In the active phase the window holds floor(tolerance) samples from start, so
                // tolerance 3.7 at start 4 gives end 6.
                end = MathUtil.floor( InterpolationSearch.tolerance ) + start - 1;
                value = SampleTable.points[ start ];
                if( end < count )
                {
                    limit = SampleTable.points[ end ];
                }
            }

            int advance = 0;
            // A window that reaches past the table emits nothing: with count 5 and tolerance 2,
            // the windows [0,1] and [2,3] emit but the one starting at 4 does not.
            if( end < count )
            {
                // Mode CURRENT keeps value, START takes limit, and any other mode takes the
                // midpoint, for example 9.999 for value 10 and limit 9.998.
                if( InterpolationSearch.mode != Mode.CURRENT )
                {
                    if( InterpolationSearch.mode != Mode.START )
                    {
                        value = 0.5 * ( limit + value );
                    }
                    else
                    {
                        value = limit;
                    }
                }

                // A pending phase treats a start sample below first as an advancing step, which
                // emits the whole window on the curve.
                if( InterpolationSearch.phase == Phase.PENDING && SampleTable.points[ start ] < first )
                {
                    advance = 1;
                }

                if( InterpolationSearch.phase == Phase.ACTIVE || advance != 0 )
                {
                    InterpolationSearch.wrap( curve, value, start, end );
                }
                else
                {
                    // A non-advancing step sends the value to the current sampler with a zero
                    // third argument.
                    InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
                }
            }

            // the start moves past the emitted range when the step advanced, otherwise one sample
            // on
            final int next = ( InterpolationSearch.phase == Phase.ACTIVE || advance != 0 ) ? end + 1 : start + 1;
            start = next;
            // The walk ends once the next start passes the last sample index.
            if( next > count - 1 )
            {
                return;
            }
        }
    }
}
