/*
 * Produces damped per-step outputs from a running total, and walks the shared sample table feeding
 * values to the interpolation search. advance and reset share three accumulators; the walk reads
 * the search's static tolerance, phase and mode, which the search calls may change.
 */
package app7;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import lib.base.core.math.MathUtil;

import lib.base.core.Profiler;

import app4.SampleTable;

import app4.MathHelper;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class StepController {

	// PUBLIC =====================================================================================

	public double advance( double delta, double _nextEps ) {
		total += delta;

		// out is the part of the total not yet emitted as results.
		double out = total - weightedSum;

		double weight = .5;
		double damped = MathHelper.lerp( weight, previous, out );
		double sign = Math.signum( out );

		// E.g. previous 0 and out 2: 2 > 0, so the damped value replaces out.
		if( sign*out > sign*previous ) {
			// we've passed the bound: fall back to using the damped value
			out = damped;
		}
		previous = damped;

		double result = _nextEps * out;

		// Recording the result keeps the next call's out limited to what is still unemitted.
		weightedSum += result;
		return result;
	}

	public void reset() {
		// Zeroes all accumulators so the next advance starts afresh.
		total = previous = weightedSum = 0;
	}



	// Walks the sample table from the search's current position and hands each
	// (optionally blended) value on to the interpolation search.
	public void toDo8_buildKindaMustard_finishEverything( CurveSampler sampler, CurveFlattener flattener ) {
		// A zero tolerance hands the whole walk to the search.
		if( InterpolationSearch.tolerance == 0.0 ) {
			InterpolationSearch.wrap( this, sampler );
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double origin = SampleTable.points[ 0 ];
		Profiler.mark();

		while( true ) {
			double sample = 0.0;
			double value;
			int end;
			if( InterpolationSearch.phase != Phase.ACTIVE ) {
				sample = origin - InterpolationSearch.tolerance * 0.001;
				end = start;
				while( end < count - 1 && SampleTable.points[ end + 1 ] < origin ) {
					end++;
				}
				value = origin;
			}
			else {
				// Window of floor(tolerance) points: tolerance 3 and start 0 give end 2.
				end = MathUtil.floor( InterpolationSearch.tolerance ) + start - 1;
				value = SampleTable.points[ start ];
				if( end < count ) {
					sample = SampleTable.points[ end ];
				}
			}

			boolean matched = false;
			if( end < count ) {
				if( InterpolationSearch.mode != Mode.CURRENT ) {
					if( InterpolationSearch.mode != Mode.START ) {
						value = 0.5 * ( sample + value );
					}
					else {
						value = sample;
					}
				}
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[ start ] < origin;
				if( InterpolationSearch.phase == Phase.ACTIVE || matched ) {
					InterpolationSearch.wrap( sampler, value, start, end );
				}
				else {
					InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
				}
			}

			// the phase is read again here, since the calls above may have changed it
			int next = ( InterpolationSearch.phase != Phase.ACTIVE && !matched ) ? start + 1 : end + 1;
			start = next;
			// Unmatched non-active steps move one point, others jump past end; the walk ends once
			// start passes the last index.
			if( next > count - 1 ) {
				return;
			}
		}
	}

	// PRIVATE ====================================================================================

	private static String[] tableNames;

	/**
	 * Running input total, sum of emitted results, and last damped value.
	 */
	private double total, weightedSum, previous;

}
