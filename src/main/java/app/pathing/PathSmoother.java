/*
 * Splits the sample table into segments and emits one value per segment through
 * InterpolationSearch.wrap, or passes the samples on unchanged when the tolerance is zero. In the
 * ACTIVE phase each segment covers a fixed number of samples. In other phases a segment extends
 * while samples stay below sample 0. The mode picks the emitted value: the current value, the next
 * value, or their midpoint.
 */
package app.pathing;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve4.Flags;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public final class PathSmoother extends StreamTopology {
	private static String[] labels;

	@Override
	public void build() {
		this.link(Keys.LengthCodec);
		this.link(Keys.SampleInput, Flags.Optional);
		this.link(Keys.SampleInput, Flags.Optional);
		this.link(Keys.SampleInput, Flags.Optional);
		this.link(Keys.ResultOutput);
	}

	@Override
	public void findSegment(CurveSampler sampler, CurveFlattener flattener) {
		// Without a tolerance the samples are passed on unchanged.
		if (InterpolationSearch.tolerance == 0.0D) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double next = 0.0D;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The tolerance is scaled by 0.001, so a first sample of 10 and a tolerance of 50
				// give 9.95.
				next = first - InterpolationSearch.tolerance * 0.001D;
				end = start;
				// Extend the segment while the following samples stay below the first one.
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// A fixed number of samples per segment, taken from the tolerance.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					next = SampleTable.points[end];
				}
			}

			boolean advance = false;
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Midpoint example: next 9.95 and value 10 give 9.975.
						value = 0.5D * (next + value);
					} else {
						value = next;
					}
				}

				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}
			}

			int nextStart;
			// Only a segment wrapped over a range jumps past its end. Otherwise start moves on by
			// one sample.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				nextStart = end + 1;
			} else {
				nextStart = start + 1;
			}

			start = nextStart;
			// The loop ends once start passes the last index.
			if (nextStart > count - 1) {
				return;
			}
		}
	}
}
