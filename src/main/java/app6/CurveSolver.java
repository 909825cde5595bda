package app6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.EnumSet;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class CurveSolver extends BaseCurveFitter {

	public CurveSolver() {
		super();
		setFlags(EnumSet.of(GoalFlag.FIRST, GoalFlag.SECOND));
	}

	@Override
	public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
		// without a tolerance the search handles the sampler in one go
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		// Non-indexed passes always compare against sample 0, so the table needs at least one
		// sample.
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double endValue = 0.0;
			int end;
			double value;
			int last;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The tolerance is scaled by a thousandth here: first 10.0 with tolerance 500
				// gives 9.5.
				endValue = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// advance while the following sample still lies below the first one
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
				last = end;
			} else {
				// the tolerance is taken as a number of samples
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				last = end;
				// Near the table end the window can overrun; endValue then stays 0.0 and the check
				// below skips the search.
				if (end < count) {
					endValue = SampleTable.points[end];
				}
			}
			boolean ranged = false;
			if (last < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = endValue;
					} else {
						// Other modes take the midpoint, e.g. 9.5 and 10.0 give 9.75.
						value = 0.5 * (endValue + value);
					}
				}
				ranged = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
					InterpolationSearch.wrap(sampler, value, start, last);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// indexed or ranged steps move on past the processed samples, other steps one sample on
			int next = InterpolationSearch.phase == Phase.ACTIVE || ranged ? last + 1 : start + 1;
			start = next;
			if (next > count - 1) {
				return;
			}
		}
	}
}
