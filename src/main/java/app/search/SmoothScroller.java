/*
 * A fading widget and a segment walker over a sample table. Each update moves a counter up by one
 * while the controller is visible and down by two otherwise, caps it at 40, and maps it to an
 * offset between 0 and 1. The widget closes once the controller is closed or the counter has gone
 * negative. search walks the samples from index 0, choosing segment ends by scanning or by a fixed
 * step, and passes each result to InterpolationSearch.wrap.
 */
package app.search;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.SoundEvent;

import app.curve.fit.AnimatedWidget;

import app.curve6.Anchor;

import app2.ActionController;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SmoothScroller extends AnimatedWidget {
	
private final ActionController controller;

private int progress;
    
    
	public SmoothScroller(ActionController controller) {
		
		super(SoundEvent.TOP, Anchor.LEFT);

		this.controller = controller;

		active = true;

		padding = 0;

		offset = 1.0F;

		enabled = true;

		smoothing = true;
	}
	

	// Fades in while the controller is visible and out otherwise; closes once faded out.
	@Override
	public void update() {

		// The check uses the counter from the previous update, so from 0 a single hidden update
		// reaches -2 and the next call closes.
		if (controller.closed || progress < 0) {

			close();

			return;
		}

		if (!controller.isVisible())
			progress -= 2;

		else
			progress += 1;

		// With the cap, a fade-out from 40 takes 21 hidden updates to reach -2, however long the
		// controller was visible.
		progress = Math.min(progress, 40);

		offset = Math.max(0.0F, Math.min(progress / 40.0F, 1.0F));
	}



	@Override
	public void search(CurveSampler path, CurveFlattener flattener) {

		if (InterpolationSearch.tolerance == 0.0) {

			InterpolationSearch.wrap(this, path);

			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double limit = SampleTable.points[0];

		Profiler.mark();

		while (true) {

			double other = 0.0;
			int end;
			double value;

			if (InterpolationSearch.phase != Phase.ACTIVE) {

				// The end is found by scanning forward past every sample below the first sample.
				other = limit - InterpolationSearch.tolerance * 0.001;

				// advance while the following sample is still below the limit
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < limit) {
					end++;
				}

				value = limit;
			}

			else {

				// The segment spans floor(tolerance) samples: with tolerance 3.7 and start 0, end
				// is 2.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;

				value = SampleTable.points[start];

				if (end < count)
					other = SampleTable.points[end];
			}

			boolean emitSegment;

			// No wrap is made for an end past the last sample, but start still advances below.
			if (end >= count) {

				emitSegment = false;
			}

			else {

				if (InterpolationSearch.mode == Mode.START)
					value = other;

				else if (InterpolationSearch.mode != Mode.CURRENT)
					value = 0.5 * (other + value);

				emitSegment = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < limit;

				if (InterpolationSearch.phase == Phase.ACTIVE || emitSegment)
					InterpolationSearch.wrap(path, value, start, end);

				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}

			// a stepped or emitted segment moves on past its end, any other pass one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || emitSegment)
				start = end + 1;
			else
				start++;

			// The walk stops once start passes the last index.
			if (start > count - 1)
				return;
		}
	}
}
