package app.codec2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import inventory.Follower;

import app.path.World;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathFollower extends Follower {

	/**
	 * Largest gap in degrees between pitch and pitchTarget that update tolerates before it moves
	 * the target.
	 */
	private final int tolerance;

	public PathFollower( World world, int tolerance ) {
		super( world );
		this.tolerance = tolerance;
	}

	@Override
	public void update() {

		// When not dirty, pitch eases toward pitchTarget at speed, and bearing eases toward zero
		// in steps of 5 once the world is ready.
		if ( !dirty ) {

			if ( owner.getWorld().isReady() ) {
				owner.bearing = approach( owner.bearing, 0.0F, 5.0F );
			}

			owner.pitch = approach( owner.pitch, owner.pitchTarget, speed );

		}
		else {

			// The flag is cleared here, so the offset targets below apply to this call only,
			// unless dirty is set again.
			dirty = false;

			owner.pitch = approach( owner.pitch, getPitch() + 20.0F, speed );
			owner.bearing = approach( owner.bearing, getBearing() + 10.0F, acceleration );

		}

		float diff = MathHelper.wrapDegrees( owner.pitch - owner.pitchTarget );

		// While the gap exceeds tolerance, pitchTarget moves 4 toward pitch on each call. For
		// example, pitch 30, target 10 and tolerance 5 give a diff of 20, so the target becomes
		// 14.
		if ( diff < -tolerance ) {
			owner.pitchTarget -= 4;
		}
		else if ( diff > tolerance ) {
			owner.pitchTarget += 4;
		}

	}

	@Override
	public void followPath( CurveSampler sampler, CurveFlattener flattener ) {

		// When tolerance is zero, InterpolationSearch handles the whole path and the windowed walk
		// is skipped.
		if ( InterpolationSearch.tolerance == 0.0 ) {
			InterpolationSearch.wrap( this, sampler );
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];

		Profiler.mark();

		while ( true ) {

			double next = 0.0;
			int end;
			double value;

			// Outside ACTIVE, the window extends past the following samples that are still below
			// first, and value starts as first.
			if ( InterpolationSearch.phase != Phase.ACTIVE ) {

				next = first - InterpolationSearch.tolerance * 0.001;
				end = start;

				// skip the samples that still lie below the first point
				while ( end < count - 1 && SampleTable.points[end + 1] < first ) {
					end++;
				}

				value = first;

			}
			else {

				// The ACTIVE window covers tolerance samples. For example, tolerance 4 and start 0
				// give end 3, and the next pass starts at 4.
				end = MathUtil.toInt( InterpolationSearch.tolerance ) + start - 1;
				value = SampleTable.points[start];

				if ( end < count ) {
					next = SampleTable.points[end];
				}

			}

			int nextStart;

			// Only an ACTIVE window can reach count here, because the other branch keeps end at or
			// below count - 1.
			if ( end >= count ) {
				nextStart = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
			}
			else {

				// CURRENT keeps value, START takes next, and any other mode uses their midpoint.
				if ( InterpolationSearch.mode != Mode.CURRENT ) {
					if ( InterpolationSearch.mode != Mode.START ) {
						value = 0.5 * (next + value);
					}
					else {
						value = next;
					}
				}

				boolean behind = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

				if ( InterpolationSearch.phase == Phase.ACTIVE || behind ) {
					InterpolationSearch.wrap( sampler, value, start, end );
					nextStart = end + 1;
				}
				else {
					InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
					nextStart = start + 1;
				}

			}

			start = nextStart;

			// The walk ends once start passes the last sample index.
			if ( nextStart > count - 1 ) {
				return;
			}

		}

	}

}
