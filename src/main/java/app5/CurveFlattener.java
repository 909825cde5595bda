/*
 * Groups the sampled curve points into runs and passes each run, or a single sample, to
 * InterpolationSearch.wrap with a chosen value. findSegment reads shared static state: the
 * tolerance, phase and mode on InterpolationSearch and the points in SampleTable. It moves a start
 * index forward until it passes the last sample. build links the length key and adds a SinkAdapter
 * over this effect.
 */
package app5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import config.Config4;

import app4.SampleTable;

import app.geom.SinkAdapter;

import app.geometry2.AbstractEffect;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class CurveFlattener extends AbstractEffect {
	private static String[] labels;

	public final Config4 source;

	public CurveFlattener(Config4 source) {
		this.source = source;
	}

	@Override
	public void build() {
		link(Keys.LengthCodec);
		addSink(new SinkAdapter(this));
	}

	@Override
	public void findSegment(CurveSampler input, app.geom.CurveFlattener output) {
		// Without a tolerance the samples are handed on unchanged.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, input);
			return;
		}

		// start is the first sample of the current run; origin, the first table point, is the
		// threshold for non-active runs.
		int start = 0;
		int count = CurveSampler.count();
		double origin = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double bound = 0.0;
			int cursor;
			double value;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				bound = origin - InterpolationSearch.tolerance * 0.001;
				cursor = start;
				// Extend the run while the following samples stay below the origin.
				while (cursor < count - 1 && SampleTable.points[cursor + 1] < origin) {
					cursor++;
				}
				value = origin;
				end = cursor;
			} else {
				// Fixed phase: the run spans a whole number of samples given by the tolerance.
				cursor = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				end = cursor;
				if (cursor < count) {
					bound = SampleTable.points[cursor];
				}
			}

			int next;
			// A run that reaches past the last sample is not wrapped; in the active phase next
			// becomes end + 1, which ends the loop.
			if (end >= count) {
				cursor = 0;
				next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Midpoint of bound and value: bound 2 and value 4 give 3.
						value = 0.5 * (bound + value);
					} else {
						value = bound;
					}
				}

				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < origin) {
					cursor = 1;
				} else {
					cursor = 0;
				}

				// The whole run is wrapped in the active phase, or when a pending run starts below
				// origin; otherwise only the current sample is wrapped and start moves on by one.
				if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
					InterpolationSearch.wrap(input, value, start, end);
					next = end + 1;
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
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
