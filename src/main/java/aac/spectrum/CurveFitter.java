/*
 * Walks the sample points in SampleTable and, for each window of samples, hands an expected value
 * to InterpolationSearch.wrap. The current phase decides the window size and the active mode
 * decides how the expected value is formed. A zero tolerance skips the loop and delegates the
 * whole fit.
 */
package aac.spectrum;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve4.CurveDefaults;

import app.math.InterpolationSearch;

import app4.SampleTable;

import app.curve13.CurveBase;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app.curve18.Vec3;

public class CurveFitter extends CurveBase {

	private static String[] labels;

	public CurveFitter() { super(Float.NaN, true, CurveDefaults.defaults, false, true); }

	@Override public Vec3 apply(Vec3 vector, float value) { return vector; }

	@Override public boolean accepts(int index, int length) { return true; }

	@Override public void fit(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole fit to one wrap call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int i = 0; final int l = CurveSampler.count(); final double step = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double bound = 0.0;
			double expected;
			int j;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The bound sits just below the first point, e.g. step 2.0 and tolerance 5 give
				// 1.995.
				bound = step - InterpolationSearch.tolerance * 0.001;
				// skip the samples that still lie below the first point
				j = i;
				while (j < l - 1 && SampleTable.points[j + 1] < step)
					j ++;
				expected = step;
			} else {
				// With tolerance 4 and i 10 the window ends at j 13; past the table, bound stays
				// 0.
				j = MathUtil.toInt(InterpolationSearch.tolerance) + i - 1;
				expected = SampleTable.points[i];
				if (j < l) bound = SampleTable.points[j];
			}

			boolean advance = false;
			if (j < l) {
				// CURRENT keeps the sample, START takes the bound, any other mode averages both
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						expected = 0.5 * (bound + expected);
					} else {
						expected = bound;
					}
				}

				// Only a pending phase whose current sample lies below the first point jumps the
				// window.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < step;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, expected, i, j);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), expected, 0.0);
				}
			}

			// an active phase or a pending sample moves past the current index, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				i = j + 1;
			else
				i ++;

			// The loop ends once i passes the last sample index l - 1.
			if (i > l - 1)
				return;
		}
	}
}
