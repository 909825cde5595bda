package app6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import state.State;

public class RangeSearch {

	private static String[] labels;

	// ordinal lookup table for switches over State
	public static final int[] stateMap;

	static {
		stateMap = new int[State.values().length];
		try {
			// Each slot is set in its own try, so a constant missing from the State seen at run
			// time leaves only its slot at 0 instead of failing class setup.
			stateMap[State.BEGIN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			stateMap[State.RUN.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			stateMap[State.FINISH.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}

	public void locateSample(CurveSampler sampler, CurveFlattener target) {
		// A zero offset hands the whole search to wrap instead.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		int count = CurveSampler.count();
		double probeValue = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double lower = 0.0;
			double upper;
			int cursor;
			int found;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				lower = probeValue - InterpolationSearch.tolerance * 0.001;
				cursor = index;
				// skip forward while the next sample still lies before the reference value
				while (cursor < count - 1 && SampleTable.points[cursor + 1] < probeValue) {
					cursor++;
				}
				upper = probeValue;
				found = cursor;
			} else {
				// In COUNT phase the window end comes from the whole part of offset: offset 2.5 at
				// index 3 gives cursor 4.
				cursor = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				upper = SampleTable.points[index];
				found = cursor;
				if (cursor < count) {
					lower = SampleTable.points[cursor];
				}
			}
			if (found >= count) {
				cursor = 0;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any mode but START or END takes the midpoint: lower 1.0 and upper 3.0
						// give 2.0.
						upper = 0.5 * (lower + upper);
					} else {
						upper = lower;
					}
				}
				// from here on cursor only flags whether to move past the found sample
				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < probeValue) {
					cursor = 1;
				} else {
					cursor = 0;
				}
				if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
					InterpolationSearch.wrap(sampler, upper, index, found);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), upper, 0.0);
				}
			}
			// index moves past found in COUNT phase or when the flag is set, otherwise one sample on;
			// the loop exits only once index passes the last sample.
			if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
				index = found + 1;
			} else {
				index++;
			}
			if (index > count - 1) {
				return;
			}
		}
	}

}
