/*
 * Holds an integer index and, in fill, walks the shared SampleTable.points array in consecutive
 * windows, choosing one value per window and passing it to InterpolationSearch.wrap. Tolerance,
 * phase and mode are static InterpolationSearch state that fill reads, so they must be set before
 * calling it.
 */
package app;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

public class Buffer {

	private static String[] strings;

	private int index;

	public static int getIndex(Buffer buf) {
		return buf.index;
	}

	public static void write(Buffer buf, int index) {
		buf.index = index;
	}

	public Buffer(int index) {
		this.index = index;
	}

	public void fill(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole buffer to the buffer-level wrap and skips the loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int k = 0;
		final int px = CurveSampler.count();
		final double vert = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double lower = 0.0;
			double value;
			int last;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Here lower sits tolerance thousandths below the first sample: vert 2.0 with
				// tolerance 5 gives 1.995.
				lower = vert - InterpolationSearch.tolerance * 0.001;
				last = k;
				// skip the samples that still lie below the first one
				while (last < px - 1 && SampleTable.points[last + 1] < vert) {
					last++;
				}
				value = vert;
			} else {
				// An active window covers tolerance samples from k: tolerance 4 at k 0 gives last
				// 3.
				last = MathUtil.toInt(InterpolationSearch.tolerance) + k - 1;
				value = SampleTable.points[k];
				if (last < px) {
					lower = SampleTable.points[last];
				}
			}
			boolean advance;
			if (last >= px) {
				advance = false;
			} else {
				// CURRENT keeps the start value, START takes lower, and any other mode takes the
				// midpoint, so 1.0 and 3.0 give 2.0.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (lower + value);
					} else {
						value = lower;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[k] < vert;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, k, last);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// move on past the handled range, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				k = last + 1;
			} else {
				k++;
			}
			// The loop ends once k passes the last sample index.
			if (k > px - 1) {
				return;
			}
		}
	}

}
