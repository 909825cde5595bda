/*
 * Walks SampleTable.points from index 0 to count - 1, cutting it into spans and passing each
 * span's value to InterpolationSearch.wrap. A zero tolerance hands the whole table over in one
 * call. In ACTIVE phase each span holds toInt(tolerance) samples; otherwise it grows while later
 * points stay below points[0].
 */
package app.geom;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveFlattener extends SampleTable {

	@Override
	public void flatten(CurveSampler target, CurveFlattener coordinates) {
		// Without a step the whole table is handed over at once
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, target);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		// first stays points[0] for the whole walk, so every non-ACTIVE comparison is against the
		// opening sample.
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double next = 0.0;
			int end;
			double value;
			int last;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Offset just below first, e.g. first 10.0 and tolerance 500 give 9.5.
				next = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
				last = end;
			} else {
				// Fixed-width span: tolerance 4 and start 0 give end 3, covering indices 0 to 3.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				last = end;
				if (end < count) {
					next = SampleTable.points[end];
				}
			}

			boolean spanning = false;
			// A span ending at or past count writes nothing, but start still advances.
			if (last < count) {
				// START keeps the first value, END takes the next one, anything else uses the midpoint
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}

				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
					spanning = true;
				}

				if (InterpolationSearch.phase == Phase.ACTIVE || spanning) {
					InterpolationSearch.wrap(target, value, start, last);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// A written span advances past the covered samples, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || spanning) {
				start = last + 1;
			} else {
				start++;
			}

			if (start > count - 1) {
				return;
			}
		}
	}

}
