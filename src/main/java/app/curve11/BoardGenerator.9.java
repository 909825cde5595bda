package app.curve11;

import app10.MazeBase;
import app.geom.CurveFlattener;
import lib.base.core.state.Mode;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Phase;
import app4.SampleTable;
import app.math.InterpolationSearch;
import app.curve18.CurveSampler;

public class BoardGenerator extends MazeBase {

	@Override
	public void draw(CurveSampler cs, CurveFlattener cf) {
		// Without a window length the whole curve is drawn at once.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, cs);
			return;
		}

		int offset = 0;
		int sampleCount = CurveSampler.count();
		// Samples.points must hold at least one value.
		double dv = SampleTable.points[0];

		Profiler.mark();

		// Move the window along the samples until it runs past the last one.
		while (true) {
			double bottomVal = 0.0;
			double topVal;
			int topIndex;
			int endIndex;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The window length is given in milliseconds.
				bottomVal = dv - InterpolationSearch.tolerance * 0.001;
				topIndex = offset;
				// The search stops at the last sample, so endIndex never passes sampleCount - 1
				// here.
				while (topIndex < sampleCount - 1 && SampleTable.points[topIndex + 1] < dv) {
					topIndex++;
				}
				topVal = dv;
				endIndex = topIndex;
			} else {
				// The window length is given as a number of samples.
				topIndex = MathUtil.toInt(InterpolationSearch.tolerance) + offset - 1;
				topVal = SampleTable.points[offset];
				endIndex = topIndex;
				if (topIndex < sampleCount) {
					bottomVal = SampleTable.points[topIndex];
				}
			}

			int nextOffset;
			// A window that reaches past the last sample is not drawn. In the animated phase,
			// endIndex + 1 then exceeds the last index, so the loop ends.
			if (endIndex >= sampleCount) {
				nextOffset = InterpolationSearch.phase == Phase.ACTIVE ? endIndex + 1 : offset;
			} else {
				// Pick the value the window is anchored at.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						topVal = 0.5 * (bottomVal + topVal);
					} else {
						topVal = bottomVal;
					}
				}

				boolean ranged = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[offset] < dv;

				if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
					InterpolationSearch.wrap(cs, topVal, offset, endIndex);
					nextOffset = endIndex + 1;
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), topVal, 0.0);
					nextOffset = offset;
				}
			}

			offset = nextOffset;
			if (nextOffset > sampleCount - 1) {
				return;
			}
		}
	}
}
