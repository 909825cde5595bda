package app7;

import a.b.c.f.Mode;
import a.b.c.f.Phase;

import a.b.c.j.MathUtil;

import a.b.c.Profiler;

import app4.SampleTable;

import app4.MathHelper;

import app.geom.CurveFlattener;

import app7.Segments.CurveSampler;

import app.math.InterpolationSearch;

public class StepController {

	// PUBLIC =====================================================================================

	public double advance( double delta, double _nextEps ) {
		total += delta;

		// out is the part of total not yet returned, because every result is added to weightedSum.
		double out = total - weightedSum;

		double weight = .5;
		double damped = MathHelper.lerp( weight, previous, out );
		double sign = Math.signum( out );

		// Example: a first call with delta 1 and _nextEps 1 gives out 1 against previous 0, so
		// damped 0.5 is used and 0.5 is returned; the other 0.5 carries into the next out.
		if( sign*out > sign*previous ) {
			// we've passed the bound: fall back to using the damped value
			out = damped;
		}
		// previous always takes the damped value, even when out was kept.
		previous = damped;

		double result = _nextEps * out;

		weightedSum += result;
		return result;
	}

	public void reset() {
		total = previous = weightedSum = 0;
	}



	// Walks the sample table from the search's current position and hands each
	// (optionally blended) value on to the interpolation search.
	public void toDo8_buildKindaMustard_finishEverything( CurveSampler sampler, CurveFlattener flattener ) {
		// A zero position means the search has not begun: begin it and skip the walk.
		if( InterpolationSearch.position == 0.0 ) {
			InterpolationSearch.begin( this, sampler );
			return;
		}

		int start = 0;
		int count = CurveSampler.getSampleCount();
		double origin = SampleTable.points[ 0 ];
		Profiler.mark();

		while( true ) {
			double sample = 0.0;
			double value;
			int end;
			if( InterpolationSearch.phase != Phase.INDEXED ) {
				sample = origin - InterpolationSearch.position * 0.001;
				end = start;
				// Bounded by count - 1, so end stays a valid index here.
				while( end < count - 1 && SampleTable.points[ end + 1 ] < origin ) {
					end++;
				}
				value = origin;
			}
			else {
				end = MathUtil.floor( InterpolationSearch.position ) + start - 1;
				value = SampleTable.points[ start ];
				// In the indexed phase end can run past the table; sample then stays 0.0 and
				// nothing is handed on.
				if( end < count ) {
					sample = SampleTable.points[ end ];
				}
			}

			boolean matched = false;
			if( end < count ) {
				if( InterpolationSearch.mode != Mode.NONE ) {
					if( InterpolationSearch.mode != Mode.NEAREST ) {
						value = 0.5 * ( sample + value );
					}
					else {
						value = sample;
					}
				}
				matched = InterpolationSearch.phase == Phase.FORWARD && SampleTable.points[ start ] < origin;
				if( InterpolationSearch.phase == Phase.INDEXED || matched ) {
					InterpolationSearch.wrap( sampler, value, start, end );
				}
				else {
					InterpolationSearch.hold( CurveSampler.getCurrent(), value, 0.0 );
				}
			}

			// the phase is read again here, since the calls above may have changed it
			int next = ( InterpolationSearch.phase != Phase.INDEXED && !matched ) ? start : end + 1;
			start = next;
			if( next > count - 1 ) {
				return;
			}
		}
	}

	// PRIVATE ====================================================================================

	private static String[] tableNames;

	private double total, weightedSum, previous;

}
