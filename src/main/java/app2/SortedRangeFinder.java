/*
 * Walks SampleTable.points from index 0, cutting it into ranges and passing one value per range to
 * InterpolationSearch.wrap. The static tolerance, phase and mode of InterpolationSearch drive the
 * walk: the phase picks the range shape, and the mode picks the reported value. The walk ends once
 * the next start passes count minus one.
 */
package app2;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import ai.memory.goal.TradeInventory;

import app4.SampleTable;
import source.Source;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SortedRangeFinder extends TradeInventory {
	private static String[] labels;

	public final Source source;

	public SortedRangeFinder(Source source) {
		super();
		this.source = source;
	}

	@Override
	public void findRange(CurveSampler callback, CurveFlattener drawable) {
		// With zero tolerance no range is formed and this finder and the callback go to wrap
		// instead.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, callback);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		// Index 0 is read before the loop, so the table needs at least one sample.
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double bound = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				bound = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// advance while the following sample is still below the first one
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// Fixed window: tolerance 3 and start 4 give end 6 and bound points[6].
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					bound = SampleTable.points[end];
				}
			}
			boolean forward;
			if (end >= count) {
				forward = false;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Midpoint of the window edges, so samples 2.0 and 4.0 give 3.0.
						value = 0.5 * (bound + value);
					} else {
						value = bound;
					}
				}
				forward = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || forward) {
					InterpolationSearch.wrap(callback, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// move past the range when it was applied as a range, otherwise one sample on
			int next;
			if (InterpolationSearch.phase == Phase.ACTIVE || forward) {
				next = end + 1;
			} else {
				next = start + 1;
			}
			start = next;
			if (next > count - 1) {
				return;
			}
		}
	}
}
