/*
 * A selectable list of pathable elements that walks the sample table step by step and hands each
 * stretch of samples to the interpolation search. When the search tolerance is zero, process
 * passes the whole sampler in a single call. Otherwise it loops from index 0, choosing an end
 * index and a parameter u for each step from the search's phase and mode. activate scrolls the
 * next element into view after a completed activation, and select refuses every request.
 */
package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.fit.Context;

import app2.Pathable;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app.curve18.SelectableList;

import app.math.InterpolationSearch;

public abstract class SegmentSearch<E extends Pathable<E>>
		extends SelectableList<E> {
	public SegmentSearch(Context context, int size, int offset, int axis, int limit1, int limit2) {
		super(context, size, offset, axis, limit1, limit2);
	}


	@Override
	public boolean activate(boolean toggled) {
		boolean completed = super.activate(toggled);
		if ((completed)) {
			// This runs only when the superclass reports the activation as completed.
			keepVisible(getNextElement());
		}
		return completed;
	}


	@Override
	public boolean select(int selection) {
		// Returning false here means no selection is ever accepted through this list.
		return false;
	}


	@Override
	public void process(CurveSampler sampler, CurveFlattener service) {
		// without a span the search hands the whole sampler over in one call
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int index = 0;
		int unitCount = CurveSampler.count();
		// limit is the first table point and stays fixed for the whole loop.
		double limit = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double bound = 0.0;
			int endIndex;
			double u;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				bound = limit - InterpolationSearch.tolerance * 0.001;
				endIndex = index;
				// advance while the next sample still lies below the limit
				while (endIndex < unitCount - 1 && SampleTable.points[endIndex + 1] < limit) {
					endIndex++;
				}
				u = limit;
			} else {
				// In the ACTIVE phase a step spans tolerance samples. For example, tolerance 4 at
				// index 0 gives endIndex 3. If that passes the table end, bound stays 0.0 and no
				// wrap call is made.
				endIndex = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
				u = SampleTable.points[index];
				if (endIndex < unitCount) {
					bound = SampleTable.points[endIndex];
				}
			}

			boolean advance = false;
			if (endIndex < unitCount) {
				// PRIMARY keeps u, SECONDARY takes the bound, anything else uses the midpoint
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						u = bound;
					} else {
						u = 0.5 * (bound + u);
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < limit;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, u, index, endIndex);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), u, 0.0);
				}
			}

			// A consumed stretch jumps past endIndex, otherwise the index steps by one. Either way
			// the index only grows, so the loop ends once it passes the last unit.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				index = endIndex + 1;
			} else {
				index++;
			}
			if (index > unitCount - 1) {
				return;
			}
		}
	}

}
