/*
 * Draws a translucent textured track and turns the shared sample table into interpolation
 * segments. The segments are passed to InterpolationSearch, and its static tolerance, phase and
 * mode settings decide how each window of samples is chosen.
 */
package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve5.Widget;

import app.sampling.Container2;

import ai.memory.goal.BorderTexture;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.spectrum.ColorUtil;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.ShapeRenderer;

import app.codec2.Palette;

public class SliderWidget extends Widget {

	@Override
	public void render(float progress) {
		if (isVisible()) {
			ShapeRenderer.drawTexturedRect(
					x + 30, y + 30,
					187.0F, 36.0F, BorderTexture.texture,
					ColorUtil.withAlpha(Palette.current.track, progress));
		}
	}

	@Override
	public void updateCurve(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance skips the scan and hands the whole sampler over in one call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.mark();

		for (;;) {
			double low = 0.0;
			int end;
			double value;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the active phase, low sits just under target, e.g. tolerance 2 gives
				// target minus 0.002.
				low = target - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < target) {
					end++;
				}
				value = target;
			} else {
				// The window spans floor(tolerance) samples, e.g. tolerance 3.7 from start 4 gives
				// end 6.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					low = SampleTable.points[end];
				}
			}

			boolean below = false;
			// A window running past the table emits nothing, but start still advances.
			if (end < count) {
				if (InterpolationSearch.mode == Mode.START) {
					value = low;
				} else if (InterpolationSearch.mode != Mode.CURRENT) {
					// Modes other than START and CURRENT use the midpoint of low and value.
					value = 0.5 * (low + value);
				}

				below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;

				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// Move past the processed range; a single emitted point moves the start one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || below) {
				start = end + 1;
			} else {
				start++;
			}
			if (start > count - 1) {
				return;
			}
		}
	}

	public SliderWidget(Container2 owner, String name, int x, int y, int width, int height) {
		// The last flag is always false, since a value masked with its own complement is zero.
		super(owner, name, x, y, width, height, (0x1210 & ~0x1210) != 0);
	}
}
