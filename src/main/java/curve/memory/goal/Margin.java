/*
 * Holds fixed start and end indices with settable profiles, and walks the shared sample table in
 * blocks, handing each block's bounds and a chosen value to InterpolationSearch.wrap, steered by
 * its static tolerance, phase and mode.
 */
package curve.memory.goal;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.authlib.GameProfile;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Margin {
	private final int start;
	private final int end;
	private GameProfile[] profiles;
	private static String[] names;

	public Margin(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public GameProfile[] getProfiles() {
		return profiles;
	}

	public void setProfiles(GameProfile[] profiles) {
		this.profiles = profiles;
	}

	public void searchRange(CurveSampler sampler, CurveFlattener flattener) {
		// Zero tolerance passes the whole margin to wrap at once and skips the block walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int from = 0;
		final int count = CurveSampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double other = 0.0;
			int to;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the active phase a block spans the following samples below the first
				// one; other sits tolerance times 0.001 below that first sample.
				other = first - InterpolationSearch.tolerance * 0.001;
				to = from;
				// advance while the following sample is still below the first one
				while (to < count - 1 && SampleTable.points[to + 1] < first) {
					to++;
				}
				value = first;
			} else {
				// Active blocks have a fixed width: from 4 with a tolerance that converts to 3
				// gives to 6.
				to = MathUtil.toInt(InterpolationSearch.tolerance) + from - 1;
				value = SampleTable.points[from];
				if (to < count) {
					other = SampleTable.points[to];
				}
			}

			boolean ranged;
			if (to >= count) {
				ranged = false;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Modes other than CURRENT and START take the midpoint: value 2.0 and
						// other 4.0 give 3.0.
						value = 0.5 * (other + value);
					} else {
						value = other;
					}
				}
				ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[from] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
					InterpolationSearch.wrap(sampler, value, from, to);
				} else {
					// Unranged samples go to the current sampler with zero instead of a range.
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// move on past the processed block when a range was emitted, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
				from = to + 1;
			} else {
				from++;
			}
			// The walk always runs at least once.
			if (from > count - 1) {
				return;
			}
		}
	}
}
