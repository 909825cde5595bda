/*
 * Keeps an integer bounds range and an array of segment samplers, built either from a fragment and
 * a flags array or read from a data stream. write reads the bounds, a segment count and
 * per-segment flags and timeline codes in exactly the order flush writes them, so the two layouts
 * must change together. interpolate walks the shared static SampleTable.points, picking spans and
 * values by the static InterpolationSearch settings and passing each result to
 * InterpolationSearch.wrap.
 */
package app4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.search.Block;

import app.curve3.NodeVisitor;

import app.geom.CurveFlattener;

import app6.Visitable;
import app.geometry2.Handler;
import app.geometry2.ChunkFragment;

import app.curve18.DataStream;
import app.curve18.CurveSampler;
import app7.Bounds2;

import app.math.InterpolationSearch;

import app.codec2.SegmentSampler;

public class ChunkSnapshot extends CurveTable implements Handler
{

    private static String [ ] labels ;
    public SegmentSampler [  ] segments ;
    public ChunkSnapshot ( )
    {
    }
    /**
     * Entry i of indexes becomes sampler i's flags and every sampler shares block, so indexes must
     * hold at least limit entries.
     */
    public ChunkSnapshot ( int limit , 
            short [ ] indexes , 
            ChunkFragment block )
    {
        this.bounds = block.getBounds ( ) ;
        this.segments = new SegmentSampler [ limit ] ;
        for (  int index = ( 0 ) ; index < this.segments.length ; index ++  )
        {
            this.segments [ index ] = new SegmentSampler ( this , 
                    indexes [ index ] , 
                    block ) ;
        }
    }
    @Override
    public void write ( DataStream stream ) throws IOException
    {
        this.bounds = new Bounds2 ( stream.readInt ( ) , 
                stream.readInt ( ) ) ;
        int length = stream.readCount ( ) ;
        // A negative count is rejected before any sampler is built; zero yields an empty array.
        if ( length < 0 )
        {
            throw new IOException ( "Invalid segment count: " + length ) ;
        }
        List < SegmentSampler > read = new ArrayList < SegmentSampler > ( ) ;
        for (  int index = ( 0 ) ; index  < length ; index ++  )
        {
            read.add ( new SegmentSampler ( this , 
                    stream.readShort ( ) , 
                    Block.registry.create ( stream.readCount ( ) ) ) ) ;
        }
        this.segments = read.toArray ( new SegmentSampler [ read.size ( ) ] ) ;
    }
    @Override
    public void flush ( DataStream stream ) throws IOException
    {
        stream.writeInt ( this.bounds.min ) ;
        stream.writeInt ( this.bounds.max ) ;
        // The count goes before the flag and timeline pairs so that write knows how many pairs to
        // read back.
        stream.writeCount ( this.segments.length ) ;
        for (  SegmentSampler segment : this.segments ) 
        {
            stream.writeShort ( segment.getFlags ( ) ) ;
            stream.writeCount ( Block.encode ( segment.getTimeline ( ) ) ) ;
        }
    }
    public void acceptVisitor ( NodeVisitor visitor )
    {
        visitor.visit ( this ) ;
    }
    public SegmentSampler [  ] getSegments ( )
    {
        return ( this.segments ) ;
    }
    @Override
    public void accept ( Visitable visitable )
    {
        // The argument must be a NodeVisitor, or the cast throws ClassCastException.
        this.acceptVisitor ( ( NodeVisitor ) visitable ) ;
    }
    public void interpolate ( CurveSampler sampler , 
            CurveFlattener flattener )
    {
        // Zero tolerance hands the whole table to a single wrap call and skips the span walk.
        if ( InterpolationSearch.tolerance == 0.0 )
        {
            InterpolationSearch.wrap ( this , sampler ) ;
            return ;
        }
        int start = 0 ;
        int count = CurveSampler.count ( ) ;
        double first = SampleTable.points [ 0 ] ;
        Profiler.mark ( ) ;
        do
        {
            double limit = 0.0 ;
            double value ;
            int span ;
            if ( InterpolationSearch.phase != Phase.ACTIVE )
            {
                // Tolerance is scaled by 0.001: first 2.0 with tolerance 500 gives limit 1.5.
                limit = first - InterpolationSearch.tolerance * 0.001 ;
                span = start ;
                // Span advances while the next sample lies below first, the value at index 0, and
                // never passes count - 1.
                while ( span < count - 1 && SampleTable.points [ span + 1 ] < first )
                {
                    span ++ ;
                }
                value = first ;
            }
            else
            {
                // With tolerance 3 and start 4, span is 6, so the span covers samples 4 to 6 and
                // limit is points[6].
                span = MathUtil.toInt ( InterpolationSearch.tolerance ) + start - 1 ;
                value = SampleTable.points [ start ] ;
                // When span runs past the table, limit stays 0.0 and the span check below skips
                // any wrap for this start.
                if ( span < count )
                {
                    limit = SampleTable.points [ span ] ;
                }
            }
            boolean found = false ;
            if ( span < count )
            {
                if ( InterpolationSearch.mode != Mode.CURRENT )
                {
                    // START takes limit; any other non-CURRENT mode takes the midpoint, so value
                    // 2.0 and limit 1.5 give 1.75; CURRENT keeps value.
                    value = InterpolationSearch.mode != Mode.START ? 0.5 * ( limit + value ) : limit ;
                }
                found = InterpolationSearch.phase == Phase.PENDING && SampleTable.points [ start ] < first ;
                if ( InterpolationSearch.phase == Phase.ACTIVE || found )
                {
                    InterpolationSearch.wrap ( sampler , value , start , span ) ;
                }
                else
                {
                    // Otherwise the current sampler receives the value with 0.0 in place of the
                    // span bounds.
                    InterpolationSearch.wrap ( CurveSampler.current ( ) , value , 0.0 ) ;
                }
            }
            // move past the span when it was used, otherwise one sample on
            start = ( InterpolationSearch.phase == Phase.ACTIVE || found ) ? span + 1 : start + 1 ;
        }
        while ( start <= count - 1 ) ;
    }
}
