package app.curve20;

import shared.base.core.Profiler;
import shared.base.core.state.Mode;
import shared.base.core.state.Phase;
import shared.base.core.math.MathUtil;

import app.curve8.Grid;

import app4.ShapeCoords.DoubleTable;

import app5.Curves.GenContext;

import app7.Segments.PaintSupport.Sampler;

import app.math.Mth;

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
     * endIndex becomes the first slot visited and stepIndex the gap between visited slots; bounds
     * is kept by reference.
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


    @Override
    public void run()
    {
        // mode and length select which writer call is applied to each slot
        if( this.mode == 0 )
        {
            if( this.length == -1 )
            {
                // Stride must be positive or this loop never ends; the same holds for the loops
                // below. Slot t starts at t * Grid.stride(source), so slot 3 with a grid stride of
                // 4 begins at 12.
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
    public void strokePath( final Sampler curve, final GenContext target )
    {
        // A zero tolerance hands the whole curve to Mth.wrap and skips the stepping loop.
        if( Mth.tolerance == 0.0 )
        {
            Mth.wrap( this, curve );
            return;
        }

        int start = 0;
        final int count = Sampler.count();
        // Index 0 is read unconditionally, so the point table must hold at least one value.
        final double first = DoubleTable.points[ 0 ];

        Profiler.start();
        while( true )
        {
            double limit = 0.0;
            double value;
            int end;

            if( Mth.phase != Phase.ACTIVE )
            {
                limit = first - Mth.tolerance * 0.001;
                end = start;
                // Outside the active phase, the window grows over each following point that is
                // below the first point.
                while( end < count - 1 && DoubleTable.points[ end + 1 ] < first )
                {
                    end++;
                }
                value = first;
            }
            else
            {
                // In the active phase, the window covers floorIndex(tolerance) points beginning at
                // start.
                end = MathUtil.floorIndex( Mth.tolerance ) + start - 1;
                value = DoubleTable.points[ start ];
                if( end < count )
                {
                    limit = DoubleTable.points[ end ];
                }
            }

            int advance = 0;
            // A window running past the table emits nothing; in the active phase start then moves
            // beyond count - 1 and the method returns.
            if( end < count )
            {
                if( Mth.mode != Mode.START )
                {
                    if( Mth.mode != Mode.END )
                    {
                        // Neither START nor END takes the midpoint, so a limit of 4 and a value of
                        // 2 give 3.
                        value = 0.5 * ( limit + value );
                    }
                    else
                    {
                        value = limit;
                    }
                }

                if( Mth.phase == Phase.PENDING && DoubleTable.points[ start ] < first )
                {
                    advance = 1;
                }

                if( Mth.phase == Phase.ACTIVE || advance != 0 )
                {
                    Mth.emit( curve, value, start, end );
                }
                else
                {
                    Mth.emitValue( Sampler.current(), value, 0.0 );
                }
            }

            // the start only moves past the emitted range when the step advanced
            final int next = ( Mth.phase == Phase.ACTIVE || advance != 0 ) ? end + 1 : start;
            start = next;
            if( next > count - 1 )
            {
                return;
            }
        }
    }
}
