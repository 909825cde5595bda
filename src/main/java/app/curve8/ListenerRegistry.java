/*
 * Walks a table of sample points under settings held in InterpolationSearch, handing each point or
 * run of points to InterpolationSearch.wrap. A zero tolerance hands the whole pass to wrap
 * instead. The static method puts one painter on a menu under three keys.
 */
package app.curve8;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Iterator;

import app.pathing.Slot4;

import app.curve3.Painter;

import app.curve4.BaseMenu;

import app.curve6.Keys;

import app.sampling.LoopHandler;

import app.ai.goal.LineLayout;

import ai.patrol.Converter;
import ai.patrol.PathFlattener;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.ActionWrapper;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ListenerRegistry {
	private static String[] strings;

	/**
	 * The same painter backs all three registrations.
	 */
	public static void registerHandlers(BaseMenu bus) {
		// Each slot chosen from LineLayout.lines is given its item's value after conversion.
		Painter painter = (context) -> {
			Iterator it = context.select(LineLayout.lines, 0).iterator();
			while (it.hasNext()) {
				Slot4 slot = (Slot4) it.next();
				slot.apply(Converter.convert(slot.getItem().getValue()));
			}
		};
		bus.register(Keys.ACTION, new ActionWrapper(painter));
		bus.register(Keys.PROCESS, new PathFlattener(painter));
		bus.register(Keys.LOOP, new LoopHandler(painter));
	}

	public void update(CurveSampler sampler, CurveFlattener curveFlattener) {
		// A tolerance of zero skips the sampling loop.
		if (InterpolationSearch.tolerance == 0.0d) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = sampler.count();
		// The first sample is read once and is the reference point for every pass.
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double next = 0.0d;
			int index;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The tolerance counts in thousandths here: with tolerance 2 and first 10, next is
				// 9.998.
				next = first - InterpolationSearch.tolerance * 0.001d;
				index = start;
				// advance to the last point that still lies before the first one
				while (index < count - 1 && SampleTable.points[index + 1] < first) {
					index++;
				}
				value = first;
				end = index;
			} else {
				// An active window spans the rounded tolerance: with tolerance 3 and start 0, end
				// is 2.
				index = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				end = index;
				if (index < count) {
					next = SampleTable.points[index];
				}
			}
			boolean ranged = false;
			if (end < count) {
				// CURRENT keeps value, START takes next, and any other mode uses the midpoint, so
				// 4 and 6 give 5.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5d * (next + value);
					} else {
						value = next;
					}
				}
				ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(sampler.current(), value, 0.0d);
				}
			}
			// the start index moves past the range when a range is processed, otherwise one sample
			// on
			if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
				start = end + 1;
			} else {
				start++;
			}
			// The loop returns once start passes the last index.
			if (start > count - 1) {
				return;
			}
		}
	}
}
