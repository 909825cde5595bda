/*
 * Holds a fixed curve segment made of a start point, two control points, an end point and a
 * weight, and flattens it by walking SampleTable.points in windows. The walk is steered by static
 * state in InterpolationSearch. Its tolerance, phase and mode pick each window and its value. Each
 * chosen window is then handed to one of the InterpolationSearch.wrap overloads.
 */
package app.geometry2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurvePath {
	private static String[] tokens;
	public final float startX, startY;
	public final float controlX1, controlY1;
	public final float controlX2, controlY2;
	public final float endX, endY;
	public final float weight;

	public CurvePath(float startX, float startY, float controlX1, float controlY1, float controlX2, float controlY2,
			float endX, float endY, float weight) {
		this.startX = startX;
		this.startY = startY;
		this.controlX1 = controlX1;
		this.controlY1 = controlY1;
		this.controlX2 = controlX2;
		this.controlY2 = controlY2;
		this.endX = endX;
		this.endY = endY;
		this.weight = weight;
	}

	/**
	 * A zero tolerance sends the whole path to a single wrap call. Otherwise the walk starts at
	 * index 0 and each pass chooses an end index and a value. It stops once start passes count -
	 * 1.
	 */
	public void flattenSegments(CurveSampler sampler, CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		// The reference sample for phases other than ACTIVE; reading index 0 assumes the table
		// holds at least one sample.
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double other = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Sits just below first, by a thousandth of the tolerance; first 2.0 with
				// tolerance 10 gives 1.99.
				other = first - InterpolationSearch.tolerance * 0.001;
				// advance while the following sample still lies before the first one
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// In ACTIVE phase a window spans tolerance samples, so start 4 with tolerance 3
				// gives end 6.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					other = SampleTable.points[end];
				}
			}
			boolean matched = false;
			// A window running past the table makes no wrap call, but the loop still advances
			// start.
			if (end < count) {
				// LOWER keeps the start value, UPPER takes the other one, anything else averages both
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = other;
					} else {
						value = 0.5 * (other + value);
					}
				}
				// PENDING matches only when the window's first sample lies below the reference
				// sample.
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// move past the handled range, otherwise one sample on
			int next = InterpolationSearch.phase == Phase.ACTIVE || matched ? end + 1 : start + 1;
			start = next;
			if (start > count - 1) {
				return;
			}
		}
	}
}
