/*
 * Steps through the sorted values in SampleTable.points, handing each span from first to end, with
 * a chosen level, to InterpolationSearch.wrap until first passes the last index. When the phase is
 * ACTIVE, tolerance sets the span width; otherwise end runs past the samples below the first one.
 */
package app.curve2;

import app.geom.CurveFlattener;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.math.InterpolationSearch;

import app.curve18.CurveSampler;

import app4.SampleTable;

public class SortedSearch {
	public void searchSorted(CurveSampler path, CurveFlattener flattener) {
		// A zero tolerance gives the whole job to the two-argument wrap and skips the loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}
		int first = 0;
		int last = CurveSampler.count();
		double sev0 = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double best = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// For example, with sev0 2.0 and tolerance 5, best is 1.995.
				best = sev0 - InterpolationSearch.tolerance * 0.001;
				end = first;
				// skip the samples that lie below the starting level
				while (end < last - 1 && SampleTable.points[end + 1] < sev0) {
					end++;
				}
				value = sev0;
			}
			else {
				end = MathUtil.toInt(InterpolationSearch.tolerance) + first - 1;
				value = SampleTable.points[first];
				if (end < last) {
					best = SampleTable.points[end];
				}
			}
			boolean below = false;
			if (end < last) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Modes other than CURRENT and START take the midpoint, so 1.995 and 2.0
						// give 1.9975.
						value = 0.5 * (best + value);
					}
					else {
						value = best;
					}
				}
				below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[first] < sev0;
				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap(path, value, first, end);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// the wrap calls may change the phase, so it is read again here
			if (InterpolationSearch.phase == Phase.ACTIVE || below) {
				// After a span is handed over, first jumps past end so those samples are not used
				// again.
				first = end + 1;
			}
			else {
				first++;
			}
			if (first > last - 1) {
				return;
			}
		}
	}
}
