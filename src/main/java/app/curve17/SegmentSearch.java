package app.curve17;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve9.Series;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SegmentSearch {

    private static String[] labels;

    public final Series source;

    public float offset;

    public boolean ascending;

    public SegmentSearch( Series source, boolean ascending ) {
	this.source = source;
	offset = 0;
	this.ascending = ascending;
    }

    /*
     * Walks the shared sample table segment by segment, handing each one
     * to InterpolationSearch.  With a tolerance of 0.0 the whole search is
     * left to InterpolationSearch instead.
     */
    public void locate( CurveSampler path, CurveFlattener target ) {

	if ( InterpolationSearch.tolerance == 0.0 ) {
	    InterpolationSearch.wrap( this, path );
	    return;
	}

	int start = 0;
	final int count = CurveSampler.count();
	// An empty sample table throws here.
	final double first = SampleTable.points[ 0 ];

	Profiler.mark();

	while ( true ) {
	    double low = 0.0;
	    int index;
	    double value;
	    int end;

	    if ( InterpolationSearch.phase != Phase.ACTIVE ) {
		// low lies tolerance/1000 below the first sample: first 2.0 with tolerance 5 gives 1.995.
		low = first - InterpolationSearch.tolerance * 0.001;

		// advance while the following sample still lies below the first one
		for ( index = start;
		      index < count - 1 && SampleTable.points[ index + 1 ] < first;
		      index++ );

		value = first;
		end = index;
	    }
	    else {
		// In the ACTIVE phase a segment spans the tolerance truncated to an int, so tolerance 4.0
		// from start 10 gives end 13.
		index = MathUtil.toInt( InterpolationSearch.tolerance ) + start - 1;
		value = SampleTable.points[ start ];
		end = index;
		if ( index < count )
		    low = SampleTable.points[ index ];
	    }

	    int next;
	    if ( end >= count ) {
		next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
	    }
	    else {
		if ( InterpolationSearch.mode != Mode.CURRENT ) {
		    if ( InterpolationSearch.mode != Mode.START )
			value = 0.5 * ( low + value );
		    else
			value = low;
		}

		boolean pending = InterpolationSearch.phase == Phase.PENDING
			&& SampleTable.points[ start ] < first;

		if ( InterpolationSearch.phase == Phase.ACTIVE || pending ) {
		    InterpolationSearch.wrap( path, value, start, end );
		    next = end + 1;
		}
		else {
		    InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
		    next = start + 1;
		}
	    }

	    start = next;
	    // Only moving past count - 1 ends the loop; the branches that set next to start + 1 move
	    // one sample on.
	    if ( next > count - 1 )
		return;
	}
    }

}
