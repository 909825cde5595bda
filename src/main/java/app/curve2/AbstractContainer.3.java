package app.curve2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.geometry2.CurveListener;

import app.search2.Copyable;

import app4.SampleTable;
import app.geom.CurveFlattener;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.Listener;

import app6.BreedableAnimal;

public abstract class AbstractContainer extends BreedableAnimal implements Listener, CurveListener, Copyable {

	/**
	 * Walks the sampled points from the first index onwards and emits one
	 * interpolated value per step. When the search cursor is still zero the
	 * search is initialised instead.
	 */
	@Override
	public void travel(final CurveSampler curve, final CurveFlattener flattener) {
		// A zero cursor only initialises, and nothing is emitted on this call.
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curve);
			return;
		}
		int u0 = 0;
		final int u1 = CurveSampler.count();
		// At least one sample is required, since points[0] is read before the loop.
		final double first = SampleTable.points[0];
		Profiler.mark();
		while(true) {
			double target = 0.0;
			double value;
			int end;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// The cursor is scaled by 0.001, so cursor 250 puts target 0.25 below first.
				target = first - InterpolationSearch.tolerance * 0.001;
				end = u0;
				while(end < u1 - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// The window spans floor(cursor) points from u0, so cursor 3.7 at u0 2 gives end
				// 4.
				end = MathUtil.floor(InterpolationSearch.tolerance) + u0 - 1;
				value = SampleTable.points[u0];
				// Past the last sample, target stays 0.0 and this step emits nothing.
				if(end < u1) {
					target = SampleTable.points[end];
				}
			}
			boolean ranged = false;
			if(end < u1) {
				// START keeps the start value, END takes the target, any other mode averages both
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (target + value);
					} else {
						value = target;
					}
				}
				ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[u0] < first;
				if(InterpolationSearch.phase == Phase.ACTIVE || ranged) {
					InterpolationSearch.wrap(curve, value, u0, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// Only active or ranged steps move u0 past end; any other step leaves u0 where it was.
			final int next = InterpolationSearch.phase == Phase.ACTIVE || ranged ? end + 1 : u0;
			u0 = next;
			if(next > u1 - 1) {
				return;
			}
		}
	}
}
