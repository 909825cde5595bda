/*
 * Walks SampleTable.points in consecutive spans, picks one value per span and hands it to
 * InterpolationSearch.wrap, with static fields of InterpolationSearch (tolerance, phase, mode)
 * steering how spans are formed and valued. As a Painter, paint re-encodes two slots of Keys.KEY
 * in the session.
 */
package app6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve3.Painter;

import sampling.Session8;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.MathUtils;

import app.curve19.Keys;

import app8.Context13;

public class SpanSolver implements Painter {
	
	private static String[] labels;
	
	public final Context13 context;
	
	public SpanSolver(final Context13 context13) {
		this.context = context13;
	}
	
	@Override
	public void paint(final Session8 session8) throws Exception {
		// Slots 0 and 1 are each read, passed through MathUtils.encode and written back in place.
		session8.write(Keys.KEY, 0, MathUtils.encode(session8.read(Keys.KEY, 0)));
		session8.write(Keys.KEY, 1, MathUtils.encode(session8.read(Keys.KEY, 1)));
	}
	
	public void sortRange(
		final CurveSampler curveSampler,
		final CurveFlattener curveFlattener) {
		// A zero tolerance hands the whole job to the other wrap overload and skips the span walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curveSampler);
			return;
		}
		int preStart = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double limit = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// With first 2.0 and tolerance 10, limit is 2.0 - 0.01 = 1.99.
				limit = first - 0.001 * InterpolationSearch.tolerance;
				int j = preStart;
				// advance while the following point still lies before the first point
				while (j < count - 1 && SampleTable.points[j + 1] < first) {
					j++;
				}
				value = first;
				end = j;
			} else {
				// the tolerance is turned into a step width in points
				end = MathUtil.toInt(InterpolationSearch.tolerance) + preStart - 1;
				value = SampleTable.points[preStart];
				if (end < count) {
					limit = SampleTable.points[end];
				}
			}
			int next;
			if (end >= count) {
				// In ACTIVE phase end + 1 exceeds count - 1, so the loop ends; otherwise preStart
				// stays put and the exit test decides.
				next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : preStart;
			} else {
				// START keeps the start value, END takes the limit, any other mode the midpoint
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (limit + value);
					} else {
						value = limit;
					}
				}
				boolean inRange = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[preStart] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
					InterpolationSearch.wrap(curveSampler, value, preStart, end);
					next = end + 1;
				} else {
					// Points outside the span case go to the current sampler one at a time, so
					// next advances by a single point.
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
					next = preStart + 1;
				}
			}
			preStart = next;
			if (next > count - 1) {
				return;
			}
		}
	}
}
