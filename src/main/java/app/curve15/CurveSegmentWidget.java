/*
 * Draws a bordered box labelled with a setting's name, and splits the shared sample table into
 * segments whose boundary values go to InterpolationSearch.wrap. The split depends on static state
 * in InterpolationSearch (tolerance, phase, mode) and on SampleTable.points. Starting at index
 * zero, the walk moves start forward after each segment until it passes the last sample.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import setting.Setting;

import app.curve8.Component;

import app.sampling.Container2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.pathing.Color2;

import app.render4.ShapeRenderer;

public class CurveSegmentWidget extends Component {

	private static String[] debugLabels;
	public final Setting state;

	public CurveSegmentWidget(Container2 parent, String label, int width, int height, int x, int y, Setting state) {
		super(parent, label, width, height, x, y, false);
		this.state = state;
	}

	@Override
	public void render(float delta) {
		ShapeRenderer.drawRect(getX(), getY(), getX() + getWidth(), getY() + getHeight(), -3618616);
		ShapeRenderer.drawText(Color2.font, getX() + 5, getY() - 2, state.getName(), -14540254);
	}

	@Override
	public void fitCurve(CurveSampler path, CurveFlattener segment) {
		// A zero tolerance hands the whole path to wrap in one call, with no segment walk.
		if (InterpolationSearch.tolerance == 0.0D) {
			InterpolationSearch.wrap(this, path);
			return;
		}

		int start = 0;
		int end = CurveSampler.count();
		double firstPoint = SampleTable.points[0];
		Profiler.mark();

		// Walk the sample table segment by segment until the start index passes the last sample.
		while (true) {
			double upperBoundary = 0.0D;
			double nextBoundaryStep;
			int currentIndex;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the active phase the lower boundary is the first point minus tolerance
				// in thousandths, e.g. 2.0 - 500 * 0.001 = 1.5, and the index scans ahead while
				// the next sample stays below the first point.
				upperBoundary = firstPoint - InterpolationSearch.tolerance * 0.001D;
				currentIndex = start;
				while (currentIndex < end - 1 && SampleTable.points[currentIndex + 1] < firstPoint)
					++currentIndex;
				nextBoundaryStep = firstPoint;
			} else {
				// In the active phase a segment spans floor(tolerance) samples, e.g. tolerance 3.7
				// and start 4 give index 6.
				currentIndex = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				nextBoundaryStep = SampleTable.points[start];
				if (currentIndex < end)
					upperBoundary = SampleTable.points[currentIndex];
			}

			int nextStart;
			if (currentIndex >= end) {
				// Past the table end, the active phase resumes after the index, while other phases
				// keep start.
				nextStart = InterpolationSearch.phase == Phase.ACTIVE ? currentIndex + 1 : start;
			} else {
				// START keeps the lower value, END takes the upper one, anything else uses the midpoint
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START)
						nextBoundaryStep = 0.5D * (upperBoundary + nextBoundaryStep);
					else
						nextBoundaryStep = upperBoundary;
				}

				boolean waiting = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < firstPoint;
				// These cases wrap the span from start to the index and resume after it; otherwise
				// the sampler's current value is wrapped and start advances one sample.
				if (InterpolationSearch.phase == Phase.ACTIVE || waiting) {
					InterpolationSearch.wrap(path, nextBoundaryStep, start, currentIndex);
					nextStart = currentIndex + 1;
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), nextBoundaryStep, 0.0D);
					nextStart = start + 1;
				}
			}

			start = nextStart;
			if (start > end - 1)
				return;
		}
	}

}
