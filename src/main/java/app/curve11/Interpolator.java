/*
 * Walks the shared sample table in segments and passes each one to InterpolationSearch.wrap; build
 * logs the start key and registers an Observer sink. findSegment reads the static tolerance, phase
 * and mode of InterpolationSearch, so these must be set before it runs. Outside the ACTIVE phase,
 * a segment extends from start while the following samples stay below the first sample. In ACTIVE,
 * it is a fixed window. Mode chooses the value passed on: the segment's own value, its bound, or
 * their midpoint.
 */
package app.curve11;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve9.Observer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.AbstractEffect;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public final class Interpolator extends AbstractEffect {
	private static String[] strings;

	public Interpolator() {
		super();
	}

	@Override
	public void build() {
		log(Keys.START);
		addSink(new Observer());
	}

	@Override
	public void findSegment(CurveSampler sampler, CurveFlattener flattener) {
		// Without a tolerance the search state is only set up.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double reference = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double bound = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				bound = reference - InterpolationSearch.tolerance * 0.001;
				// Advance while the next sample stays below the reference.
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < reference) {
					end++;
				}
				value = reference;
			} else {
				// Fixed-size window of floor(tolerance) samples.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					bound = SampleTable.points[end];
				}
			}
			boolean below;
			// A window that runs past the last sample wraps nothing, but the loop still advances.
			if (end >= count) {
				below = false;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (bound + value);
					} else {
						value = bound;
					}
				}
				below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;
				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// Move past the segment, or one sample on.
			int next = (InterpolationSearch.phase == Phase.ACTIVE || below) ? end + 1 : start + 1;
			start = next;
			if (next > count - 1) {
				return;
			}
		}
	}
}
