/*
 * Splits the sample table into segments and hands each one to InterpolationSearch.wrap, picking
 * the bounds and a representative value by phase and mode. The seeker counts as active only while
 * its SamplerConfig parent is valid and unlocked, and isActive2 also needs a target. A zero
 * tolerance passes the whole sampler to wrap in one call.
 */
package app.audio.resample2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.AbstractCache2;

import curve4.SamplerConfig;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SegmentSeeker extends AbstractCache2<AbstractCurveFiller> {
	private static String[] labels;

	public SegmentSeeker(SamplerConfig parent) {
		super(parent, AbstractCurveFiller.class, 10, true, false, parent::canTarget);
	}

	@Override
	public boolean computeActive() {
		return checkReady() && super.computeActive();
	}

	@Override
	public boolean isActive2() {
		if (!checkReady() || parent.getTarget() == null) {
			// Dropping the cache here stops a stale cache outliving a lost target or readiness.
			cache = null;
			return false;
		}
		return super.isActive2();
	}

	private boolean checkReady() {
		// The constructor only takes a SamplerConfig, so this cast holds.
		var config = (SamplerConfig) parent;
		return config.isValid() && !config.isLocked();
	}

	@Override
	public void fitSegment(CurveSampler sampler, CurveFlattener segment) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		do {
			double other = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				other = first - InterpolationSearch.tolerance * 0.001;
				// extend the segment while the following samples stay below the first one
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// fixed-size segments of the rounded tolerance
				end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					other = SampleTable.points[end];
				}
			}

			boolean below = false;
			// A trailing fixed segment that runs past the last index gets no wrap call, and the
			// loop then ends.
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					// In START mode, other is used; otherwise it is the midpoint, so other 2 and
					// value 4 give 3.
					value = InterpolationSearch.mode == Mode.START ? other : 0.5 * (other + value);
				}
				below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// fixed or below-threshold segments move on past their end, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || below) {
				start = end + 1;
			} else {
				start++;
			}
		} while (start <= count - 1);
	}
}
