package render;

import lib.engine.core.Profiler;
import lib.engine.core.math.MathUtil;
import lib.engine.core.state.Mode;
import lib.engine.core.state.Phase;

import app.pathing.Container;

import app.render.BaseLayout;

import shape.SampleTable;

import app5.Holder;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import model.Solver;

public abstract class AbstractContainerScreen<T extends Container> extends BaseLayout implements Holder<T> {


	@Override
	public void flatten(CurveSampler sampler, CurveFlattener flattener) {
		// A zero speed emits a still frame and skips the loop, which also keeps the ACTIVE offset
		// below from being zero.
		if (Solver.speed == 0.0) {
			Solver.emitStill(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.begin();
		while (true) {
			double lowValue = 0.0;
			double highValue;
			int index;
			if (Solver.phase != Phase.ACTIVE) {
				// The window ends at the target and reaches back by speed/1000, e.g. target 2.0
				// with speed 500 gives 1.5.
				lowValue = target - Solver.speed * 0.001;
				index = start;
				// last sample whose successor still lies below the target
				while (index < count - 1 && SampleTable.points[index + 1] < target) {
					index++;
				}
				highValue = target;
			} else {
				// the speed gives the offset of the segment end
				index = MathUtil.toInt(Solver.speed) + start - 1;
				highValue = SampleTable.points[start];
				if (index < count) {
					lowValue = SampleTable.points[index];
				}
			}
			boolean advance = false;
			// In the ACTIVE branch the index can run past the table; then nothing is emitted.
			if (index < count) {
				if (Solver.mode != Mode.UPPER) {
					if (Solver.mode != Mode.LOWER) {
						// Any mode other than UPPER or LOWER uses the midpoint, e.g. 1.5 and 2.0
						// give 1.75.
						highValue = 0.5 * (lowValue + highValue);
					} else {
						highValue = lowValue;
					}
				}
				advance = Solver.phase == Phase.FORWARD && SampleTable.points[start] < target;
				if (Solver.phase == Phase.ACTIVE || advance) {
					Solver.emitSegment(sampler, highValue, start, index);
				} else {
					Solver.emitValue(CurveSampler.isReady(), highValue, 0.0);
				}
			}
			// move past the segment, or stay on the current start
			int next;
			if (Solver.phase == Phase.ACTIVE || advance) {
				next = index + 1;
			} else {
				next = start;
			}
			start = next;
			// The loop ends once the start passes the last sample index.
			if (next > count - 1) {
				return;
			}
		}
	}

}
