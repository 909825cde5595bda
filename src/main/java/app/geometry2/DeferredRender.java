/*
 * A segment buffer bound to a renderer: on attach it registers itself and runs the renderer's
 * update task, and seek walks the shared sample table in windows, passing each window's position
 * to InterpolationSearch.wrap. The search settings (tolerance, phase and mode) are read from
 * static state on InterpolationSearch, so they must be set before seek is called.
 */
package app.geometry2;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import render.Renderer4;

import app4.SampleTable;

import app.curve17.SegmentBuffer;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class DeferredRender extends SegmentBuffer {

	private static String[] labels;

	public final Renderer4 owner;

	public DeferredRender(final Renderer4 owner, final int initialCapacityMultiplier) {
		super(initialCapacityMultiplier);
		this.owner = owner;
	}

	@Override
	public void attachToLevel() {
		super.attachToLevel();
		owner.register(this);
		// This runs after register, so the update task sees this buffer already registered.
		Renderer4.getUpdateTask(owner).run();
	}

	@Override
	public void seek(final CurveSampler s, final CurveFlattener p) {
		// A tolerance of zero skips the windowed walk and wraps the whole sampler in one call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, s);
			return;
		}
		int start = 0;
		int end = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double lim = 0.0;
			int k;
			double u;
			int last;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				lim = first - InterpolationSearch.tolerance * 0.001;
				k = start;
				// advance while the next sample lies before the first one
				while (k < end - 1 && SampleTable.points[k + 1] < first)
					k++;
				u = first;
				last = k;
			} else {
				// In the ACTIVE phase the window spans floor(tolerance) samples, so tolerance 3.7
				// with start 5 gives k = 3 + 5 - 1 = 7, a window of 5..7.
				k = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				u = SampleTable.points[start];
				last = k;
				if (k < end)
					lim = SampleTable.points[k];
			}

			// A window that runs past the table end selects nothing.
			if (last >= end) {
				k = 0;
			} else {
				// Mode CURRENT keeps u, START takes lim, and any other mode uses the midpoint of
				// lim and u.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START)
						u = 0.5 * (lim + u);
					else
						u = lim;
				}
				// from here on k only flags whether a range is selected
				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first)
					k = 1;
				else
					k = 0;
				if (InterpolationSearch.phase == Phase.ACTIVE || k != 0)
					InterpolationSearch.wrap(s, u, start, last);
				else
					InterpolationSearch.wrap(CurveSampler.current(), u, 0.0);
			}

			int next;
			// Outside ACTIVE with nothing selected, the walk advances one sample; otherwise it
			// jumps past the window and ends once next passes the last index.
			if (InterpolationSearch.phase != Phase.ACTIVE && k == 0)
				next = start + 1;
			else
				next = last + 1;
			start = next;
			if (next > end - 1)
				return;
		}
	}

}
