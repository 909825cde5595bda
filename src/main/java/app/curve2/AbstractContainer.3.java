package app.curve2;

import lib.common.core.state.Mode;
import lib.common.core.state.Phase;
import lib.common.core.math.MathUtil;
import lib.common.core.Profiler;

import app.ai.goal.CurveListener;

import app.search2.Copyable;

import app4.ShapeCoords.SampleTable;
import app.geom.CurveFlattener;
import app7.Segments.PaintSupport.CurveSampler;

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
		if(InterpolationSearch.cursor == 0.0) {
			InterpolationSearch.init(this, curve);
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
				target = first - InterpolationSearch.cursor * 0.001;
				end = u0;
				while(end < u1 - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// The window spans floor(cursor) points from u0, so cursor 3.7 at u0 2 gives end
				// 4.
				end = MathUtil.floor(InterpolationSearch.cursor) + u0 - 1;
				value = SampleTable.points[u0];
				// Past the last sample, target stays 0.0 and this step emits nothing.
				if(end < u1) {
					target = SampleTable.points[end];
				}
			}
			boolean ranged = false;
			if(end < u1) {
				// START keeps the start value, END takes the target, any other mode averages both
				if(InterpolationSearch.mode != Mode.START) {
					if(InterpolationSearch.mode != Mode.END) {
						value = 0.5 * (target + value);
					} else {
						value = target;
					}
				}
				ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[u0] < first;
				if(InterpolationSearch.phase == Phase.ACTIVE || ranged) {
					InterpolationSearch.emitRange(curve, value, u0, end);
				} else {
					InterpolationSearch.emitPoint(CurveSampler.active(), value, 0.0);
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
