package app.curve10;

import plot.chart.core.Profiler;
import plot.chart.core.model.Mode;
import plot.chart.core.model.Phase;
import plot.chart.core.util.MathUtil;

import shapes.SampleTable;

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
		if (InterpolationSearch.step == 0.0) {
			InterpolationSearch.handleError(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.sampleCount();
		double first = SampleTable.values[0];
		Profiler.mark();
		while (true) {
			double next = 0.0;
			int end;
			double value;
			int last;
			if (InterpolationSearch.phase != Phase.STRIDE) {
				// With first 10 and step 5, next is 9.995.
				next = first - InterpolationSearch.step * 0.001;
				// Advance while the following sample stays below the first one.
				end = start;
				while (end < count - 1 && SampleTable.values[end + 1] < first) {
					end++;
				}
				value = first;
				last = end;
			} else {
				// Fixed stride: the segment spans a whole number of steps.
				end = MathUtil.toInt(InterpolationSearch.step) + start - 1;
				value = SampleTable.values[start];
				last = end;
				// When the stride runs past the table, next stays 0.0; that segment is dropped
				// below.
				if (end < count) {
					next = SampleTable.values[end];
				}
			}
			if (last >= count) {
				end = 0;
			} else {
				if (InterpolationSearch.mode != Mode.FIRST) {
					if (InterpolationSearch.mode != Mode.NEXT) {
						// Midpoint mode: value 4 and next 2 give 3.
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}
				// From here on "end" only flags whether a segment is emitted.
				if (InterpolationSearch.phase == Phase.BELOW && SampleTable.values[start] < first) {
					end = 1;
				} else {
					end = 0;
				}
				if (InterpolationSearch.phase == Phase.STRIDE || end != 0) {
					InterpolationSearch.addSegment(sampler, value, start, last);
				} else {
					InterpolationSearch.addPoint(CurveSampler.current(), value, 0.0);
				}
			}
			if (InterpolationSearch.phase == Phase.STRIDE || end != 0) {
				// Start moves past the consumed samples only in stride phase or after an emitted
				// segment.
				start = last + 1;
			}
			if (start > count - 1) {
				return;
			}
		}
	}

}
