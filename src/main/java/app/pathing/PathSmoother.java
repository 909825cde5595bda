package app.pathing;

import lib.common.core.Profiler;
import lib.common.core.math.MathUtil;
import lib.common.core.search.SearchMode;
import lib.common.core.search.SearchPhase;

import app.curve4.Flags;

import app4.ShapeCoords.SampleTable;

import app5.Curves.CurveFlattener;

import app.geometry2.StreamTopology;

import app7.PaintSupport.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public final class PathSmoother extends StreamTopology {
	private static String[] labels;

	@Override
	public void configure() {
		this.link(Keys.LengthCodec);
		this.link(Keys.SampleInput, Flags.Optional);
		this.link(Keys.SampleInput, Flags.Optional);
		this.link(Keys.SampleInput, Flags.Optional);
		this.link(Keys.ResultOutput);
	}

	@Override
	public void process(CurveSampler sampler, CurveFlattener flattener) {
		// Without a tolerance the samples are passed on unchanged.
		if (InterpolationSearch.tolerance == 0.0D) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		// Index 0 is read here, so the table must hold at least one sample.
		double first = SampleTable.points[0];
		Profiler.begin();

		while (true) {
			double next = 0.0D;
			int end;
			double value;
			if (InterpolationSearch.phase != SearchPhase.FIXED_COUNT) {
				// The tolerance is scaled by 0.001, so a tolerance of 500 puts next 0.5 below the
				// first sample.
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
				// Past the last sample, next stays 0 and the range check below adds no segment.
				if (end < count) {
					next = SampleTable.points[end];
				}
			}

			boolean advance = false;
			if (end < count) {
				if (InterpolationSearch.mode != SearchMode.START) {
					if (InterpolationSearch.mode != SearchMode.END) {
						// With neither START nor END, the midpoint is used, so 2 and 4 give 3.
						value = 0.5D * (next + value);
					} else {
						value = next;
					}
				}

				advance = InterpolationSearch.phase == SearchPhase.THRESHOLD
						&& SampleTable.points[start] < first;
				if (InterpolationSearch.phase == SearchPhase.FIXED_COUNT || advance) {
					InterpolationSearch.addSegment(sampler, value, start, end);
				} else {
					InterpolationSearch.addValue(CurveSampler.current(), value, 0.0D);
				}
			}

			int nextStart;
			if (InterpolationSearch.phase == SearchPhase.FIXED_COUNT || advance) {
				nextStart = end + 1;
			} else {
				nextStart = start;
			}

			start = nextStart;
			if (nextStart > count - 1) {
				return;
			}
		}
	}
}
