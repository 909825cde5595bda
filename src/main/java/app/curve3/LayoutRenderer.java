/*
 * Walks the shared SampleTable points in ranges and passes each range to InterpolationSearch.wrap.
 * The static tolerance, phase and mode of InterpolationSearch set the range width, the start value
 * and which wrap overload runs. createView wraps a world, item stack and entity in a NodeViewImpl.
 */
package app.curve3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Entity3;

import app.curve20.World;

import app.curve9.AbstractArrow;

import app.curve12.Context;

import ai.patrol.ItemStack;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.Base;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.NodeViewImpl;

public class LayoutRenderer extends Base {
	private static String labels[];

	public LayoutRenderer(Context ctx) {
		super(ctx);
	}

	public AbstractArrow createView(World world, ItemStack stack, Entity3 entity) {
		NodeViewImpl view = new NodeViewImpl(world, entity);
		view.setItem(stack);

		return view;
	}

	@Override
	public void drawSegments(CurveSampler path, CurveFlattener flattener) {
		// A zero tolerance skips the range walk and wraps the whole path in one call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}

		int index = 0;

		final int total = CurveSampler.count();

		final double origin = SampleTable.points[0];

		Profiler.mark();

		do {
			double start, end = 0.0;
			int last;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, end lies tolerance thousandths below the first sample; origin
				// 2.0 and tolerance 500 give 1.5.
				end = origin - (InterpolationSearch.tolerance * 0.001);

				// advance while the following point still lies before the origin
				int k = index;
				while (k < total - 1 && SampleTable.points[k + 1] < origin) {
					k++;
				}

				start = origin;
				last = k;
			} else {
				// In ACTIVE, a range spans tolerance samples, so index 0 and tolerance 4 give last
				// 3. A last at or past total leaves end 0 and wraps nothing.
				last = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;

				start = SampleTable.points[index];

				if (last < total) {
					end = SampleTable.points[last];
				}
			}

			boolean matched = false;

			if (last < total) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Modes other than CURRENT and START start at the midpoint of start and
						// end.
						start = 0.5 * (end + start);
					} else {
						start = end;
					}
				}

				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < origin;

				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(path, start, index, last);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), start, 0.0);
				}
			}

			// step past the handled range, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
				// A range passed to the ranged wrap is skipped whole; otherwise the loop moves on
				// by one sample.
				index = last + 1;
			} else {
				index++;
			}
		} while (index <= total - 1);
	}
}
