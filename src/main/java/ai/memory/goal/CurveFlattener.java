/*
 * Walks the sample table in windows and passes each window's value and index range to
 * InterpolationSearch.wrap. Window size and representative value come from the static tolerance,
 * phase and mode held by InterpolationSearch. Subclasses supply emitSegment.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import curve.SegmentSink;

import app.audio.resample2.AbstractLayoutNode;

import app4.SampleTable;


import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class CurveFlattener extends AbstractLayoutNode {

	public abstract void emitSegment(SegmentSink segment);

	@Override
	public void render(CurveSampler segments, app.geom.CurveFlattener sink) {
		// A zero tolerance gives no window width, so the whole curve goes to wrap in one call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, segments);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double lower = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				lower = first - InterpolationSearch.tolerance * 0.001;
				// skip the samples that are still below the first one
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// Tolerance 3 from start 4 gives end 6; lower is read only when that index exists.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					lower = SampleTable.points[end];
				}
			}
			int next;
			if (end >= count) {
				// Only the active case gets here, so end + 1 passes the last index and the loop
				// ends.
				next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// CURRENT keeps the value, START takes lower, and any other mode takes the
						// midpoint: 2 and 4 give 3.
						value = 0.5 * (lower + value);
					} else {
						value = lower;
					}
				}
				boolean below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap(segments, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
				// the start index moves past an emitted range, otherwise one sample on
				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					next = end + 1;
				} else {
					next = start + 1;
				}
			}
			start = next;
			if (start > count - 1) {
				return;
			}
		}
	}
}
