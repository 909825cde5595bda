/*
 * Wires a stream topology with an input link, an output link, a second input link and a sink, and
 * resamples SampleTable.points into segments passed to InterpolationSearch.wrap. findSegment reads
 * the static tolerance, phase and mode of InterpolationSearch and walks an index forward. It picks
 * each segment's end and value, then emits either an index range through the sampler or a single
 * value through the current sampler.
 */
package app.curve8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve4.BaseMenu;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app.geom.SinkAdapter;

public class Resampler extends StreamTopology {

	private static String[] strings;

	public Resampler(BaseMenu target) {
		source = target;
	}

	@Override
	public void build() {
		link(Keys.IN);
		link(Keys.OUT);
		link(Keys.IN);
		addSink(new SinkAdapter(this));
	}

	@Override
	public void findSegment(CurveSampler sampler, CurveFlattener head) {
		// A zero tolerance skips the walk and hands the whole sampler to the other wrap overload.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double next = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				next = first - InterpolationSearch.tolerance * 0.001;
				int found = index;
				while (found < count - 1 && SampleTable.points[found + 1] < first) {
					found++;
				}
				value = first;
				end = found;
			} else {
				// The segment spans floor(tolerance) samples, so a tolerance of 3.7 at index 4
				// gives end 6.
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				if (end < count) {
					next = SampleTable.points[end];
				}
			}

			// set when the segment is emitted in full and the walk moves past it
			boolean advance = false;
			if (end < count) {
				// CURRENT keeps the value, START takes next, and any other mode uses the midpoint,
				// so 2 and 4 give 3.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, index, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// The walk moves past a segment when it was emitted in full, otherwise one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				index = end + 1;
			} else {
				index++;
			}
			// The walk stops once index passes the last sample, which also happens when end
			// reaches or passes count.
			if (index > count - 1) {
				return;
			}
		}
	}

	public final BaseMenu source;

}
