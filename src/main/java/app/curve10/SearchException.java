package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SearchException extends Exception {

	private static String[] stageNames;

	public SearchException(String message) {
		super(message);
	}

	public void fit(CurveSampler sampler, CurveFlattener flattener) {
		// Without a step there is nothing to walk; hand the failure over.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double next = 0.0;
			int end;
			double value;
			int last;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// With first 10 and step 5, next is 9.995.
				next = first - InterpolationSearch.tolerance * 0.001;
				// Advance while the following sample stays below the first one.
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
				last = end;
			} else {
				// Fixed stride: the segment spans a whole number of steps.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				last = end;
				// When the stride runs past the table, next stays 0.0; that segment is dropped
				// below.
				if (end < count) {
					next = SampleTable.points[end];
				}
			}
			if (last >= count) {
				end = 0;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Midpoint mode: value 4 and next 2 give 3.
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}
				// From here on "end" only flags whether a segment is emitted.
				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
					end = 1;
				} else {
					end = 0;
				}
				if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
					InterpolationSearch.wrap(sampler, value, start, last);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			if (InterpolationSearch.phase == Phase.ACTIVE || end != 0) {
				// Start moves past the consumed samples in stride phase or after an emitted
				// segment, otherwise one sample on.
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
