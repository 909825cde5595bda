package app.curve3;

import app.ai.goal.WanderingMob;
import app.curve12.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app4.SampleTable;
import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

public class CurveSegment extends CurveSampler {

	
	private final WanderingMob source;
	
	
	public CurveSegment( final WanderingMob mob, final double distance, final boolean forceIndex ) {
		
		super( mob, distance, forceIndex );
		
		source = mob;
		
	}
	
	
	@Override
	public boolean computeActive() {
		boolean active = super.computeActive();
		// Activity also requires the current target to be player-targetable, on top of the
		// superclass checks.
		active = active && source.isPlayerTargetable( source.getTarget() );
		return active;
	}
	
	
	@Override
	public boolean computeStillActive() {
		boolean active = super.computeStillActive();
		active = active && source.isPlayerTargetable( source.getTarget() );
		return active;
	}
	
	
	@Override
	public void fitSegments( final app.curve18.CurveSampler table, final CurveFlattener context ) {
		
		// Without an offset the flattener handles the whole table itself.
		if ( InterpolationSearch.tolerance == 0.0 ) {
			InterpolationSearch.wrap( this, table );
			return;
		}
		
		int start = 0;
		final int count = app.curve18.CurveSampler.count();
		final double first = SampleTable.points[ 0 ];
		Profiler.mark();
		
		do {
			double end = 0.0;
			double value;
			int last;
			
			if ( InterpolationSearch.phase != Phase.ACTIVE ) {
				// The offset is scaled by 0.001, so offset 500 puts end 0.5 before the first knot.
				end = first - InterpolationSearch.tolerance * 0.001;
				last = start;
				// Advance past the knots that lie before the first one.
				while ( last < count - 1 && SampleTable.points[ last + 1 ] < first ) {
					last++;
				}
				value = first;
			} else {
				// In stepped mode each range covers toInt(offset) knots: offset 3 from start 0
				// gives knots 0 to 2, and the next pass starts at 3.
				last = MathUtil.toInt( InterpolationSearch.tolerance ) + start - 1;
				value = SampleTable.points[ start ];
				if ( last < count ) {
					end = SampleTable.points[ last ];
				}
			}
			
			boolean leading = false;
			
			// A stepped range that runs past the table is dropped, and start then moves past
			// count, which ends the loop.
			if ( last < count ) {
				// Pick the start value, the end value or their midpoint.
				if ( InterpolationSearch.mode != Mode.CURRENT ) {
					if ( InterpolationSearch.mode != Mode.START ) {
						value = 0.5 * ( end + value );
					} else {
						value = end;
					}
				}
				
				leading = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[ start ] < first;
				
				if ( InterpolationSearch.phase == Phase.ACTIVE || leading ) {
					InterpolationSearch.wrap( table, value, start, last );
				} else {
					InterpolationSearch.wrap( app.curve18.CurveSampler.current(), value, 0.0 );
				}
			}
			
			// Stepped or leading passes move on past the range, any other one sample on.
			if ( InterpolationSearch.phase == Phase.ACTIVE || leading ) {
				start = last + 1;
			} else {
				start++;
			}
		} while ( start <= count - 1 );
		
	}
}
