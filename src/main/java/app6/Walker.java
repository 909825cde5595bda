/*
 * Walker builds a Shape2 from fixed constructor arguments and a fixed colour. Its walkPath walks
 * the indices of the shared SampleTable.points in windows and passes one value per window to
 * InterpolationSearch.wrap. The static InterpolationSearch tolerance, phase and mode pick each
 * window's size and value, and CurveSampler.count bounds the indices.
 */
package app6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import transform.AffineTransform2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.pathing.BlockPos;
import aac.spectrum.Shape2;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Walker extends Shape2{
	public Walker(
		AffineTransform2 tr,
		double x, double y, double z,
		double dx, double dy, double dz, 
		float scale, BlockPos pos
	){
		super( tr
			,x, y, z, 0.1F, -0.1F
			,0.1F, 
			dx, dy, dz, scale, pos 
			,0.0F
			,20,
			-0.0005,
			false 
		);
		red=0.7294118f;
		green=0.69411767f;
		blue=0.7607843f;
	}
	
	@Override
	public void walkPath( final CurveSampler sampler, final CurveFlattener target ){
	  // A tolerance of exactly zero hands the whole walk to one wrap call with this shape and
	  // skips the window loop.
	  if(InterpolationSearch.tolerance==0.
	    ) {
	    InterpolationSearch.wrap( this, sampler); return;   
	  }
	  
	  int start = 0;
	  final int n = CurveSampler.count();
	  final double first = SampleTable.points[0];
	  
	  Profiler.mark();
	  while(true) {
		double next = 0.0;
		int end;
		double value;
		int last;
		boolean ranged;
		
		if( InterpolationSearch.phase != Phase.ACTIVE ) {
			next = first - InterpolationSearch.tolerance*0.001;
			end = start;
			// advance while the following point is still below the first one
			while( end < n-1 && SampleTable.points[end+1] < first ) {
				end++;
			}
			value = first;
			last = end;
		}
		else{
			// fixed step width taken from the fraction
			end = MathUtil.floor( InterpolationSearch.tolerance ) + start - 1;
			value = SampleTable.points[start];
			last = end;
			if( end < n ) {
				next = SampleTable.points[end];
			}
		}
		
		// A window reaching past the last sample gets no wrap; in the active phase, last+1 then
		// exceeds n-1, so the loop ends.
		if( last >= n ) {
			ranged = false;
		}
		else{
			// CURRENT keeps the window's own value, START takes next, and any other mode takes the
			// midpoint of value and next.
			if( InterpolationSearch.mode != Mode.CURRENT ) {
				if( InterpolationSearch.mode != Mode.START ) {
					value = 0.5*( next+value );
				}
				else{
					value = next;
				}
			}
			
			// While pending, a window whose start point lies below the first point is wrapped as a
			// range, as in the active phase.
			ranged = InterpolationSearch.phase == Phase.PENDING
				&& SampleTable.points[start] < first;
			
			if( InterpolationSearch.phase == Phase.ACTIVE || ranged ) {
				InterpolationSearch.wrap( sampler, value, start, last );
			}
			else{
				InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
			}
		}
		
		// Only a range wrap moves start past the window; otherwise start moves one sample on.
		final int nextStart
			= ( InterpolationSearch.phase == Phase.ACTIVE || ranged ) ? last+1 : start+1;
		start = nextStart;
		if( nextStart > n-1 ) {
			return;
		}
	  }
	}
}
