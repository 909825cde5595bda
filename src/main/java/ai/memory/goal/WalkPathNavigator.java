package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.search.Block;

import app2.Direction;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Walks the shared sample table and hands each located segment to {@link InterpolationSearch}.
 */
public class WalkPathNavigator extends Block {

	private static String[] labels;

	/**
	 * Creates a new navigator.
	 *
	 * @param music the style passed on to the superclass
	 */
	public WalkPathNavigator(final TextStyle music) {
		super(music);
	}

	/**
	 * Returns {@code true} when the exit reports this instance through {@link BlockState#blocks}, otherwise defers to
	 * the superclass.
	 *
	 * @param origin The origin position
	 * @param exit   The exit position
	 * @param path   The path
	 * @return {@code true} if passable
	 */
	@Override
	public boolean canMoveTo(final BlockState origin, final BlockState exit, final Direction path) {
		if (exit.blocks(this)) return true;
		return super.canMoveTo(origin, exit, path);
	}

	/**
	 * Steps through the sample table and passes every located segment to {@link InterpolationSearch}.
	 *
	 * @param curve  The curve
	 * @param flattener The coordinates
	 */
	@Override
	public void followPath(final CurveSampler curve, final CurveFlattener flattener) {
		// A zero tolerance hands the whole curve to InterpolationSearch in one call and skips the
		// table walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curve);
			return;
		}

		int prev = 0;
		final int size = CurveSampler.count();
		// The first sample stays the target for the whole walk.
		final double t = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double bound = 0.0;
			double value;
			int cur;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				bound = t - InterpolationSearch.tolerance * 0.001;
				cur = prev;
				// Stops at the last sample below t, never past the last index.
				while (cur < size - 1 && SampleTable.points[cur + 1] < t) {
					cur++;
				}
				value = t;
			} else {
				// The segment spans floor(tolerance) samples from prev; tolerance 2.7 with prev 4
				// gives cur 5.
				cur = MathUtil.floor(InterpolationSearch.tolerance) + prev - 1;
				value = SampleTable.points[prev];
				// Past the table end bound stays 0.0, and the wrap below is skipped.
				if (cur < size) {
					bound = SampleTable.points[cur];
				}
			}

			boolean matched = false;
			if (cur < size) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					// START takes bound; any other mode takes the midpoint.
					value = InterpolationSearch.mode != Mode.START ? 0.5 * (bound + value) : bound;
				}
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[prev] < t;
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(curve, value, prev, cur);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// outside the active phase and without a match the index moves one sample on
			final int next = InterpolationSearch.phase == Phase.ACTIVE || matched ? cur + 1 : prev + 1;
			prev = next;
			// The walk ends once the index passes the last sample.
			if (next > size - 1) return;
		}
	}
}
