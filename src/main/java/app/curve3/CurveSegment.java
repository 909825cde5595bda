package app.curve3;

import app.ai.goal.WanderingMob;
import app.curve12.CurveSampler;
import app.draw.context.DrawContext;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app4.ShapeCoords.SampleTable;
import engine.base.core.Profiler;
import engine.base.core.flow.Mode;
import engine.base.core.flow.Phase;
import engine.base.core.math.MathUtil;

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
	public void fitSegments( final SampleTable table, final DrawContext context ) {
		
		// Without an offset the flattener handles the whole table itself.
		if ( CurveFlattener.offset == 0.0 ) {
			CurveFlattener.begin( this, table );
			return;
		}
		
		int start = 0;
		final int count = SampleTable.count();
		final double first = InterpolationSearch.knots[ 0 ];
		Profiler.mark();
		
		do {
			double end = 0.0;
			double value;
			int last;
			
			if ( CurveFlattener.mode != Mode.STEPPED ) {
				// The offset is scaled by 0.001, so offset 500 puts end 0.5 before the first knot.
				end = first - CurveFlattener.offset * 0.001;
				last = start;
				// Advance past the knots that lie before the first one.
				while ( last < count - 1 && InterpolationSearch.knots[ last + 1 ] < first ) {
					last++;
				}
				value = first;
			} else {
				// In stepped mode each range covers toInt(offset) knots: offset 3 from start 0
				// gives knots 0 to 2, and the next pass starts at 3.
				last = MathUtil.toInt( CurveFlattener.offset ) + start - 1;
				value = InterpolationSearch.knots[ start ];
				if ( last < count ) {
					end = InterpolationSearch.knots[ last ];
				}
			}
			
			boolean leading = false;
			
			// A stepped range that runs past the table is dropped, and start then moves past
			// count, which ends the loop.
			if ( last < count ) {
				// Pick the start value, the end value or their midpoint.
				if ( CurveFlattener.phase != Phase.START ) {
					if ( CurveFlattener.phase != Phase.END ) {
						value = 0.5 * ( end + value );
					} else {
						value = end;
					}
				}
				
				leading = CurveFlattener.mode == Mode.LEADING && InterpolationSearch.knots[ start ] < first;
				
				if ( CurveFlattener.mode == Mode.STEPPED || leading ) {
					CurveFlattener.addSegment( table, value, start, last );
				} else {
					CurveFlattener.addPoint( SampleTable.current(), value, 0.0 );
				}
			}
			
			// Only stepped or leading passes move on to the next range.
			if ( CurveFlattener.mode == Mode.STEPPED || leading ) {
				start = last + 1;
			}
		} while ( start <= count - 1 );
		
	}
}
