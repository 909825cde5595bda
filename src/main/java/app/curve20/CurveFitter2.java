package app.curve20;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import context.StateHolder;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveFitter2 {
	public static final StateHolder defaultState = new StateHolder();
	private final boolean enabled;
	private final boolean strict;

	public CurveFitter2(boolean enabled, boolean strict) {
		this.enabled = enabled;
		this.strict = strict;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isStrict() {
		return strict;
	}

	public void fitSegment(CurveSampler sampler, CurveFlattener target) {
		// A zero tolerance hands the whole segment to wrap, skipping the loop below.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int id = 0;
		final int limit = CurveSampler.count();
		final double reference = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double lo = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				lo = reference - InterpolationSearch.tolerance * 0.001;
				// advance while the following sample is still below the reference
				int pos = id;
				// Stopping at limit - 1 keeps pos + 1 inside the sample range.
				while (pos < limit - 1 && SampleTable.points[pos + 1] < reference) {
					pos++;
				}
				value = reference;
				end = pos;
			} else {
				// end is the inclusive last index of the window starting at id; an estimate of 4
				// at id 2 gives end 5.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + id - 1;
				value = SampleTable.points[id];
				if (end < limit) {
					lo = SampleTable.points[end];
				}
			}
			boolean found;
			// A window running past the last sample fits nothing.
			if (end >= limit) {
				found = false;
			} else {
				// START keeps the value, END takes the low bound, anything else uses the midpoint
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = lo;
					} else {
						value = 0.5 * (lo + value);
					}
				}
				found = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[id] < reference;
				if (InterpolationSearch.phase == Phase.ACTIVE || found) {
					InterpolationSearch.wrap(sampler, value, id, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			int next;
			// A range fit moves id past its window; otherwise id moves one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || found) {
				next = end + 1;
			} else {
				next = id + 1;
			}
			id = next;
			if (id > limit - 1) {
				return;
			}
		}
	}
}
