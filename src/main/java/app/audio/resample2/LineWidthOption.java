/*
 * Defines a line-width option built from an optional width, plus a pass that walks the sample
 * table in runs and hands each run or single sample to InterpolationSearch. The constructor passes
 * two lambdas: the first sets the GL line width and the second puts it back to 1.0.
 */
package app.audio.resample2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Objects;
import java.util.OptionalDouble;

import app.curve.fit.Context;

import app.curve13.AbstractTexture;

import app.curve14.GlStateManager;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class LineWidthOption extends AbstractTexture {
	private final OptionalDouble value;

	public LineWidthOption(final OptionalDouble width) {
		super("line_width", () -> {
			// A width of exactly 1 skips both the set and the reset, so the two lambdas stay
			// paired.
			if (!Objects.equals(width, OptionalDouble.of(1))) {
				if (width.isPresent()) {
					GlStateManager.lineWidth((float)width.getAsDouble());
				} else {
					// With no width, the width scales with the window, with a floor of 2.5: a
					// 3840-wide window gives 5.0, and a 1280-wide one gives 2.5.
					GlStateManager.lineWidth(Math.max(2.5F, Context.getInstance().getWindow().getWidth() / 1920.0F * 2.5F));
				}
			}
		}, () -> {
			if (!Objects.equals(width, OptionalDouble.of(1))) {
				GlStateManager.lineWidth(1.0F);
			}
		});

		this.value = width;
	}

	@Override
	public boolean equals(final Object other) {
		if (this != other) {
			if (other != null && this.getClass() == other.getClass()) {
				return !super.equals(other) ? false : Objects.equals(this.value, ((LineWidthOption)other).value);
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		return Objects.hash(new Object[]{super.hashCode(), this.value});
	}

	@Override
	public String toString() {
		// An empty width prints as window_scale.
		return name + '[' + (this.value.isPresent() ? this.value.getAsDouble() : "window_scale") + ']';
	}

	@Override
	public void apply(final CurveSampler sampler, final CurveFlattener flattener) {
		// A zero tolerance hands the whole pass to the two-argument wrap.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		final int count = CurveSampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();

		do {
			double next = 0.0;
			int end;
			double sample;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				next = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// Advance while the following point still lies below the first one.
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				sample = first;
			} else {
				// In the ACTIVE phase a run spans the rounded tolerance in samples, so a tolerance
				// of 4 from start 0 gives end 3.
				end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				sample = SampleTable.points[start];
				if (end < count) {
					next = SampleTable.points[end];
				}
			}

			int nextStart;
			// Only ACTIVE runs can overrun count, and then nextStart passes the last index, which
			// ends the loop.
			if (end >= count) {
				nextStart = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						sample = next;
					} else {
						// Any other mode takes the midpoint, so samples 2 and 4 give 3.
						sample = 0.5 * (next + sample);
					}
				}

				final boolean matched = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(sampler, sample, start, end);
					nextStart = end + 1;
				} else {
					// The start index moves one sample on for the next pass.
					InterpolationSearch.wrap(CurveSampler.current(), sample, 0.0);
					nextStart = start + 1;
				}
			}

			start = nextStart;
		} while (start <= count - 1);
	}
}
