package app.curve20;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample2.ChartFilterBase;

import app.render.Point2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveSampler2 extends ChartFilterBase {
	private static String[] sampleNames;
	public final Point2 curve;
	public final boolean clamped;

	public CurveSampler2(Point2 curve, boolean clamped) {
		super();
		this.curve = curve;
		this.clamped = clamped;
	}

	@Override
	public boolean isInside(Point2 point) {
		// Clamped curves count only points at Manhattan distance exactly 1 as inside; otherwise
		// only the curve point itself does.
		if (this.clamped)
			return point.manhattanDistance(this.curve) == 1.0;
		return point.manhattanDistance(this.curve) == 0.0;
	}

	@Override
	public double valueAt(Point2 point) {
		return this.curve.distanceSquared(point);
	}

	@Override
	public void sample(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole sampling to wrap.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		for (;;) {
			double alternate = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The other value sits just below first, scaled by a thousandth of tolerance:
				// tolerance 2 gives first - 0.002.
				alternate = first - InterpolationSearch.tolerance * 0.001;
				end = index;
				// move forward while the following point still lies before the first one
				while (end < count - 1 && SampleTable.points[end + 1] < first)
					end++;
				value = first;
			} else {
				// With tolerance 3.7 and index 4, end is 6, so the range spans points 4 to 6:
				// floor(tolerance) points starting at index.
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				if (end < count)
					alternate = SampleTable.points[end];
			}
			boolean advance;
			// A range running past the last point is not sampled and never counts as an advance.
			if (end >= count) {
				advance = false;
			} else {
				// START keeps the base value, CURRENT takes the other one, anything else averages both
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5 * (alternate + value);
					else
						value = alternate;
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
					InterpolationSearch.wrap(sampler, value, index, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}
			// Index moves past end when a range was wrapped, so each point belongs to at most one
			// range; otherwise it moves one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				index = end + 1;
			else
				index++;
			if (index > count - 1)
				return;
		}
	}
}
