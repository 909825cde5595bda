package app6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve15.HandlerRegistry;

import sinks.Sink;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Renderer extends StreamTopology {
	public final HandlerRegistry owner;

	public Renderer(HandlerRegistry viewport) {
		this.owner = viewport;
	}

	@Override
	public void build() {
		addSink(new Sink(this));
	}

	@Override
	public void findSegment(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance skips the sample walk and hands the whole sampler to a single wrap
		// call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int sampleCount = CurveSampler.count();
		// The first sample is the target every pass compares against, so non-active passes measure
		// against sample zero.
		double targetPos = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double bound = 0.0;
			int cursor;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the active phase, the value is the target itself and the bound sits
				// tolerance times 0.001 below it.
				bound = targetPos - InterpolationSearch.tolerance * 0.001;
				cursor = start;
				// advance while the following sample still lies below the target
				while (cursor < sampleCount - 1 && SampleTable.points[cursor + 1] < targetPos) {
					cursor++;
				}
				value = targetPos;
				end = cursor;
			} else {
				// In the active phase, the window spans from start to start plus toInt(tolerance)
				// minus one, and the bound is read only if that index is in range.
				cursor = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				end = cursor;
				if (cursor < sampleCount) {
					bound = SampleTable.points[cursor];
				}
			}
			// A window ending past the last sample emits nothing, and cursor is reused from here
			// on as a flag.
			if (end >= sampleCount) {
				cursor = 0;
			} else {
				// CURRENT keeps the value and START takes the bound; any other mode uses the
				// midpoint, so bound 2 and value 4 give 3.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (bound + value);
					} else {
						value = bound;
					}
				}
				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < targetPos) {
					cursor = 1;
				} else {
					cursor = 0;
				}
				if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// Ranged passes jump past the window's end, while single-point passes move one sample
			// forward.
			if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
				start = end + 1;
			} else {
				start++;
			}
			if (start > sampleCount - 1) {
				return;
			}
		}
	}
}
