/*
 * Turns the on/off state of a Track's opposing sub-tracks into signed axis values and flags. It
 * also walks a shared sample table, sending interpolated spans or single points to
 * InterpolationSearch. applyProgress reads the Track on every call. buildCurvePath reads only
 * static InterpolationSearch settings and SampleTable.points.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.ai.goal.Track;

import app4.SampleTable;

import app5.Animator;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SplineAnimator extends Animator {
	// tracks
	private final Track track;

	public SplineAnimator(final Track track) {
		this.track = track;
	}

	@Override
	public void applyProgress(final boolean isFlipping) {
		this.startActive = this.track.startTrack.isActive();
		this.endActive = this.track.endTrack.isActive();
		this.leftActive = this.track.leftTrack.isActive();
		this.rightActive = this.track.rightTrack.isActive();

		// Opposing tracks cancel out: if both are active or both are inactive the value is 0,
		// otherwise the active side gives +1 or -1.
		if (this.startActive == this.endActive) {
			this.startValue = 0;
		} else if (this.startActive) {
			this.startValue = 1;
		} else {
			this.startValue = -1;
		}
		if (this.leftActive == this.rightActive) {
			this.endValue = 0;
		} else if (this.leftActive) {
			this.endValue = 1;
		} else {
			this.endValue = -1;
		}
		this.flipped = this.track.reverseTrack.isActive();
		this.clamped = this.track.loopTrack.isActive();
		// Flipping scales both values to 30%, so 1 becomes 0.3.
		if (isFlipping) {
			this.endValue *= 0.3;
			this.startValue *= 0.3;
		}
	}

	@Override
	public void buildCurvePath(final CurveSampler path, final CurveFlattener target) {
		// A zero tolerance hands the whole path to InterpolationSearch and skips the sampling
		// loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}
		int index = 0;
		final int count = CurveSampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();
		// The body runs once before the index bound is checked.
		do {
			double shifted = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				shifted = first - InterpolationSearch.tolerance * 0.001;
				// skip the following samples that lie below the first one
				end = index;
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// A span covers the tolerance's worth of samples from index, so if toInt yields 4
				// at index 2, end is 5. A span reaching past count emits nothing but still moves
				// index.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				if (end < count) {
					shifted = SampleTable.points[end];
				}
			}
			boolean inside = false;
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Modes other than CURRENT and START use the midpoint of the two values.
						value = 0.5 * (shifted + value);
					} else {
						value = shifted;
					}
				}
				// In the PENDING phase, a sample below the first point is also handled as a span.
				inside = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || inside) {
					InterpolationSearch.wrap(path, value, index, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// an interpolated span moves the start index past its end; otherwise it moves one
			// sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || inside) {
				index = end + 1;
			} else {
				index++;
			}
		} while (index <= count - 1);
	}

	private static String[]	names;

}
