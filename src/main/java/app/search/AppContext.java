/*
 * Walks the static SampleTable.points from its first point and emits one value per segment through
 * InterpolationSearch.wrap, while build wires two links and adds a DataLoader sink. The tolerance,
 * phase and mode fields of InterpolationSearch choose how segments are sized and valued.
 */
package app.search;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve.DataLoader;
import app.curve.Effect;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public final class AppContext extends StreamTopology {

	private static String[] labels;

	public AppContext() {
		super();
	}

	@Override
	public void build() {
		link(Keys.INPUT,
				Effect.OUTPUT);

		link(Keys.RESULT);

		addSink(new DataLoader(this));
	}

	@Override
	public void findSegment(CurveSampler sampler, CurveFlattener segment) {
		// A zero tolerance hands the whole sampler to wrap and skips the walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		final double time = SampleTable.points[0];
		Profiler.mark();

		// Walks the sample table from the start index, emitting one value per segment
		while (true) {
			double next = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				next = time - InterpolationSearch.tolerance * 0.001;
				end = start;
				// last index whose following point still lies before the time
				while (end < count - 1 && SampleTable.points[end + 1] < time) {
					end++;
				}
				value = time;
			} else {
				// Active phase: a segment spans tolerance samples, so tolerance 4 and start 0 give
				// end 3; if end reaches count, next stays 0.0 and nothing is emitted.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					next = SampleTable.points[end];
				}
			}

			boolean advance = false;
			if (end < count) {
				// START takes next, CURRENT keeps value, and any other mode averages the two.
				if (InterpolationSearch.mode == Mode.START) {
					value = next;
				} else if (InterpolationSearch.mode != Mode.CURRENT) {
					value = 0.5 * (next + value);
				}

				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				// Active or advancing steps jump past the segment; otherwise start moves by one
				// sample.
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
