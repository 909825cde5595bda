package render;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.pathing.Container;

import app.render.BaseLayout;

import app4.SampleTable;

import app5.Holder;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class AbstractContainerScreen<T extends Container> extends BaseLayout implements Holder<T> {


	@Override
	public void flatten(CurveSampler sampler, CurveFlattener flattener) {
		// A zero speed emits a still frame and skips the loop, which also keeps the ACTIVE offset
		// below from being zero.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double lowValue = 0.0;
			double highValue;
			int index;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The window ends at the target and reaches back by speed/1000, e.g. target 2.0
				// with speed 500 gives 1.5.
				lowValue = target - InterpolationSearch.tolerance * 0.001;
				index = start;
				// last sample whose successor still lies below the target
				while (index < count - 1 && SampleTable.points[index + 1] < target) {
					index++;
				}
				highValue = target;
			} else {
				// the speed gives the offset of the segment end
				index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				highValue = SampleTable.points[start];
				if (index < count) {
					lowValue = SampleTable.points[index];
				}
			}
			boolean advance = false;
			// In the ACTIVE branch the index can run past the table; then nothing is emitted.
			if (index < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any mode other than UPPER or LOWER uses the midpoint, e.g. 1.5 and 2.0
						// give 1.75.
						highValue = 0.5 * (lowValue + highValue);
					} else {
						highValue = lowValue;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, highValue, start, index);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), highValue, 0.0);
				}
			}
			// move past the segment, or one sample on
			int next;
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				next = index + 1;
			} else {
				next = start + 1;
			}
			start = next;
			// The loop ends once the start passes the last sample index.
			if (next > count - 1) {
				return;
			}
		}
	}

}
