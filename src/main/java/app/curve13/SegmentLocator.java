package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/*
 * Walks the shared sample table and hands each run of samples to the interpolation search.
 */
public class SegmentLocator extends AbstractTexture {

	public SegmentLocator(String name, Runnable primary, Runnable secondary) {
		super(name, primary, secondary);
	}

	@Override
	public void locate(CurveSampler sampler, CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0.0) {
			// no tolerance: the search handles the whole sampler at once
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		// The first sample is the reference for the whole walk and is never updated.
		double reference = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double lower = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Lower sits a thousandth of the tolerance below the reference, e.g. tolerance 5
				// gives reference minus 0.005.
				lower = reference - InterpolationSearch.tolerance * 0.001;
				end = start;
				// extend the run while the following samples stay below the reference
				while (end < count - 1 && SampleTable.points[end + 1] < reference) {
					end++;
				}
				value = reference;
			} else {
				// run of a fixed width taken from the tolerance
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				// Lower stays 0.0 when the run ends past the last sample.
				if (end < count) {
					lower = SampleTable.points[end];
				}
			}
			int next;
			if (end >= count) {
				next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Midpoint of lower and value, e.g. lower 2 and value 4 give 3.
						value = 0.5 * (lower + value);
					} else {
						value = lower;
					}
				}
				boolean below = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < reference;
				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
				// otherwise the start moves one sample on
				next = InterpolationSearch.phase == Phase.ACTIVE || below ? end + 1 : start + 1;
			}
			start = next;
			if (next > count - 1) {
				return;
			}
		}
	}
}
