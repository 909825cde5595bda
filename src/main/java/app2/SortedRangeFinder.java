package app2;

import a.b.c.f.ao;
import a.b.c.f.ap;
import a.b.c.j.d;
import a.b.c.m;

import ai.memory.goal.TradeInventory;

import app4.ShapeCoords.SampleTable;
import app4.ShapeCoords.Source;

import app5.Curves.CurveFlattener;

import app7.Segments.PaintSupport.CurveSampler;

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
		// A zero tolerance hands the whole job to InterpolationSearch.wrap and skips the scan
		// below.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, callback);
			return;
		}
		int start = 0;
		int count = CurveSampler.getCount();
		// The first sample is the reference value; an empty samples array throws here.
		double first = SampleTable.samples[0];
		m.a();
		while (true) {
			double bound = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != ap.a) {
				// Bound sits just under first: tolerance 500 and first 10 give 9.5.
				bound = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// advance while the following sample is still below the first one
				while (end < count - 1 && SampleTable.samples[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				end = d.a(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.samples[start];
				if (end < count) {
					bound = SampleTable.samples[end];
				}
			}
			boolean forward;
			// A range running past the last sample is never applied and never marks forward.
			if (end >= count) {
				forward = false;
			} else {
				if (InterpolationSearch.mode != ao.a) {
					if (InterpolationSearch.mode != ao.c) {
						// Midpoint of bound and value, so 9.5 and 10 give 9.75.
						value = 0.5 * (bound + value);
					} else {
						value = bound;
					}
				}
				forward = InterpolationSearch.phase == ap.b && SampleTable.samples[start] < first;
				if (InterpolationSearch.phase == ap.a || forward) {
					InterpolationSearch.applyRange(callback, value, start, end);
				} else {
					InterpolationSearch.applyValue(CurveSampler.getTarget(), value, 0.0);
				}
			}
			// only move past the range when it was applied as a range
			int next;
			if (InterpolationSearch.phase == ap.a || forward) {
				next = end + 1;
			} else {
				next = start;
			}
			start = next;
			if (next > count - 1) {
				return;
			}
		}
	}
}
