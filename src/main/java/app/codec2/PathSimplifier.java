/*
 * Splits the shared sample table into segments and hands each one, with a value picked by the
 * shared mode, to InterpolationSearch.wrap, while build links the first and last keys. A zero
 * tolerance wraps the whole sampler in one call instead.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public final class PathSimplifier extends StreamTopology {
	private static String[] labels;

	public PathSimplifier() {
		super();
	}

	@Override
	public void build() {
		link(Keys.first, Keys.last);
	}

	@Override
	public void findSegment(CurveSampler sampler,
			CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double low = 0.0;
			int index;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// low lies tolerance thousandths below the first sample, e.g. first 2.0 and
				// tolerance 5 give 1.995.
				low = first - InterpolationSearch.tolerance * 0.001;
				index = start;
				// advance while the following sample stays below the first one
				while (index < count - 1
						&& SampleTable.points[index + 1] < first) {
					index++;
				}
				value = first;
				end = index;
			} else {
				// The segment covers floor(tolerance) samples from start, so tolerance 3.7 and
				// start 4 give end 6.
				index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				end = index;
				// Past the end of the table, low stays 0.0.
				if (index < count) {
					low = SampleTable.points[index];
				}
			}

			// A segment ending past the last sample is not wrapped, and index is cleared.
			if (end >= count) {
				index = 0;
			} else {
				// START keeps the value, END takes the lower one, anything else the midpoint
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (low + value);
					} else {
						value = low;
					}
				}
				if (InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first) {
					// index is reused here as a flag for a pending phase whose start sample lies
					// below the first one.
					index = 1;
				} else {
					index = 0;
				}
				if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// move on past the segment when it was handed to the sampler, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
				start = end + 1;
			} else {
				start++;
			}
			if (start > count - 1) {
				return;
			}
		}
	}
}
