/*
 * Reads an index from the session (default 0), assigns the default key at that index through the
 * context's PageLoader, then notifies the loader of the change. The simplify method walks the
 * sample table in ranges chosen by the shared InterpolationSearch phase, mode and tolerance, and
 * hands each range or single sample to InterpolationSearch.wrap.
 */
package app7;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import processing.Processor;

import app.curve19.Keys;

import app.codec.Curve2;

import sampling.Session8;

import app.ai.goal.PageLoader;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;


public class PathSimplifier implements Processor {
	public PathSimplifier(final Curve2 curve) {
		pageStore = curve;
	}

	@Override
	public void run(final Session8 session) throws Exception {
		final int index = session.getInteger(Keys.INDEX, 0).intValue();
		final PageLoader pageLoader = session.context().requirePath(
				PageLoader.class);
		pageLoader.assign(index, Keys.DEFAULT);
		pageLoader.notifyMutation(index);
	}

	public void simplify(final CurveSampler sampler, final CurveFlattener flattener) {
		// A zero tolerance skips the range walk and wraps the sampler once.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		final int sampleCount = CurveSampler.count();
		final double firstPoint = SampleTable.points[0];
		Profiler.mark();

		do {
			double lower = 0.0;
			double target;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				lower = firstPoint - InterpolationSearch.tolerance * 0.001;
				end = start;
				// find the last sample that still lies before the first point
				while (end < sampleCount - 1 && SampleTable.points[end + 1] < firstPoint) {
					end++;
				}
				target = firstPoint;
			} else {
				// In the active phase the tolerance, converted to int, sets the range width: a
				// tolerance of 3 from start 4 gives end 6.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				target = SampleTable.points[start];

				if (end < sampleCount) {
					lower = SampleTable.points[end];
				}
			}

			boolean advance;

			// A range that runs past the last sample wraps nothing, but start still moves on
			// below.
			if (end >= sampleCount) {
				advance = false;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						target = lower;
					} else {
						// Any mode other than CURRENT or START uses the midpoint: lower 2.0 and
						// target 4.0 give 3.0.
						target = 0.5 * (lower + target);
					}
				}

				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < firstPoint;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, target, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), target, 0.0);
				}
			}

			// move past the processed range, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = end + 1;
			} else {
				start++;
			}
		} while (start <= sampleCount - 1);
	}

	public final Curve2 pageStore;
	private static String[] labels;
}
