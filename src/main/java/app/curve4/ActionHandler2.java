/*
 * Keeps a counter on the session canvas during painting, and walks sampled curve points from the
 * shared table in segments: picks each segment's end index and value by phase and mode, then
 * passes them to InterpolationSearch.wrap.
 */
package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve3.Painter;

import app.geometry.TaskRunner;

import app.sampling.Canvas;

import sampling.Session8;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class ActionHandler2 implements Painter {

	private static String[] tokens;

	public final TaskRunner context;

	public ActionHandler2(final TaskRunner context) {
		this.context = context;
	}

	@Override
	public void paint(final Session8 session) throws Exception {
		final Canvas canvas = (Canvas) session;
		final int length = canvas.readValue(Keys.lengthCodec, 0);
		// A value of exactly 415 resets the canvas, 416 or more is lowered by one (420 becomes
		// 419), and anything below 415 is left as it is.
		if (length != 415) {
			if (length >= 416) {
				canvas.writeValue(Keys.lengthCodec, 0, length - 1);
			}
		}
		else canvas.reset();
	}

	public void fitCurve(final CurveSampler path, final CurveFlattener sink) {
		// Zero tolerance hands the whole path to wrap instead of segmenting it.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}
		final int n = CurveSampler.count();
		final double t = SampleTable.points[0];

		Profiler.mark();
		int start = 0;
		while (true)
		{
			double x = 0.0;
			double y;
			int i;
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				x = t - InterpolationSearch.tolerance * 1E-3;
				i = start;
				while (i < n - 1 && SampleTable.points[i + 1] < t) i++;
				y = t;
			}
			else
			{
				// The segment spans the whole-number tolerance: tolerance 4 at start 0 gives end
				// 3, and x is read only while end is inside the table.
				i = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				y = SampleTable.points[start];
				if (i < n)
				{
					x = SampleTable.points[i];
				}
			}
			final int end = i;

			// set when the segment has to be emitted even outside the active phase
			boolean matched = false;
			if (end < n)
			{
				// START takes x, CURRENT keeps y, and any other mode uses their midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
					{
						y = 0.5 * (x + y);
					}
					else
					{
						y = x;
					}
				}
				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < t)
				{
					matched = true;
				}
				if (InterpolationSearch.phase == Phase.ACTIVE || matched)
				{
					InterpolationSearch.wrap(path, y, start, end);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), y, 0.0);
				}
			}

			final int next;
			// An emitted segment jumps past its end, otherwise only one point is skipped; the loop
			// ends once next passes n - 1.
			if (InterpolationSearch.phase == Phase.ACTIVE || matched)
			{
				next = end + 1;
			}
			else
			{
				next = start + 1;
			}
			start = next;
			if (next > n - 1) return;
		}
	}
}
