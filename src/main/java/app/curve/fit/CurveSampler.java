/*
 * Fits a curve by sampling a moving entity. While the entity is unfinished, it finds an anchor
 * near the entity's area center and stores the anchor's three coordinates as start, end and step.
 * reset passes those values and the limit to the entity's controller, so the fields stay zero
 * until computeActive succeeds. fitSegment walks the shared SampleTable in index order, and the
 * static InterpolationSearch fields steer each branch.
 */
package app.curve.fit;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.Vec3;
import app7.AnchorFinder;

import app.math.InterpolationSearch;

public class CurveSampler extends BaseCurveFitter {
	private final MovingEntity source;
	private double startValue, endValue;
	private double stepValue;
	private final double limit;

	public CurveSampler(final MovingEntity range,
			final double limitValue) {
		source = range;
		limit = limitValue;
		setFlags(EnumSet.of(GoalFlag.DEFAULT));
	}

	@Override
	public boolean computeActive() {
		// Returns false when the entity is finished or no anchor is found, keeping the earlier
		// values.
		if (!(source.isFinished())) {
			final Vec3 anchor=AnchorFinder.find(source, 16, 7,
					Vec3.of(source.getAreaCenter()));

			if (anchor != null) {
				this.startValue = anchor.x;
				this.endValue = anchor.y;
				this.stepValue = anchor.z;
				return true;
			}
			else return false;
		}
		else return false;
	}

	@Override
	public boolean canContinue() {
	
		final boolean result;
		// Continuing is allowed only while the controller is not busy.
		if ((this.source.getController().isBusy())) {
			result = false;
		} else {

			result = true;
		}

		return result;
	}

	@Override
	public void reset() {
		source.getController().configure(this.startValue, this.endValue,
				this.stepValue, this.limit);
	}

	@Override
	public void fitSegment(final app.curve18.CurveSampler track,
			final CurveFlattener flattener) {

		// Zero tolerance hands the whole track to wrap and skips the sampling loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, track);
			return;
		}
		int startIndex = 0;
		final int count = app.curve18.CurveSampler.count();
		final double firstPoint = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double nextValue = 0d;
			int actual;
			double value;
			int endIndex;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				nextValue = firstPoint - InterpolationSearch.tolerance * 0.001;
				actual = startIndex;
				// With points {2,1,3} and startIndex 0, points[1] is 1 < 2, so actual becomes 1;
				// points[2] is 3 and stops it.
				while (actual < count - 1 && SampleTable.points[actual + 1] < firstPoint) {
					actual++;
				}
				value = firstPoint;
				endIndex = actual;
			} else {
				// The active window spans toInt(tolerance) samples, so a value of 3 at startIndex
				// 4 gives endIndex 6.
				actual = MathUtil.toInt(InterpolationSearch.tolerance) + startIndex - 1;
				value = SampleTable.points[startIndex];
				endIndex = actual;
				// When the window runs past the table, nextValue stays 0.
				if (actual < count) {
					nextValue = SampleTable.points[actual];
				}
			}

			// outside the active phase, the start moves past end when this is set, otherwise one sample on
			boolean advance;
			if (endIndex >= count) {
				advance = false;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = nextValue;
					} else {
						// Any other mode uses the midpoint of the window's two values.
						value = 0.5 * (nextValue + value);
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[startIndex] < firstPoint;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(track, value, startIndex, endIndex);
				} else {
					InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
				}
			}

			final int next;
			if (InterpolationSearch.phase != Phase.ACTIVE && !advance) {
				next = startIndex + 1;
			} else {
				next = endIndex + 1;
			}
			startIndex = next;
			// The loop ends once the next start passes the last index.
			if (next > count - 1) {
				return;
			}
		}
	}
}
