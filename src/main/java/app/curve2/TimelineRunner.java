package app.curve2;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.Player;

import app.curve18.CurveSampler;
import app7.PlayState;

import app.math.InterpolationSearch;

public class TimelineRunner implements Runnable {
	public final Player player;
	private static String[] names;

	public TimelineRunner(final Player player) {
		this.player = player;
	}

	/**
	 * Restarts playback when the player is stopped or has no state yet.
	 */
	@Override
	public void run() {
		if (this.player.state == PlayState.STOPPED || this.player.state == null) {
			this.player.state = PlayState.PLAYING;
			this.player.restart();
		}
	}

	public void renderSegment(final CurveSampler sampler, final CurveFlattener target) {
		// A zero tolerance hands the whole segment to InterpolationSearch.wrap and skips the table
		// walk below.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		final int count = CurveSampler.count();
		// The sample table must hold at least one point, since index 0 is read unguarded.
		final double firstTime = SampleTable.points[0];
		Profiler.mark();

		// Walks the sample table one segment at a time until the start passes the last point.
		while (true) {
			double previous = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The tolerance is scaled by 0.001, so a tolerance of 500 puts previous at
				// firstTime minus 0.5.
				previous = firstTime - InterpolationSearch.tolerance * 0.001;
				end = start;
				// Advances to the last point that still lies before the first time.
				while (end < count - 1 && SampleTable.points[end + 1] < firstTime) {
					end++;
				}
				value = firstTime;
			} else {
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					previous = SampleTable.points[end];
				}
			}

			boolean interpolating;
			// An end past the table leaves no point to read, so nothing is set for this segment.
			if (end >= count) {
				interpolating = false;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Midpoint mode: previous 2.0 and value 4.0 give 3.0.
						value = 0.5 * (previous + value);
					} else {
						value = previous;
					}
				}
				interpolating = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstTime;
				if (InterpolationSearch.phase == Phase.ACTIVE || interpolating) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			int next;
			// The start index moves past end in this case; otherwise it moves one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || interpolating) {
				next = end + 1;
			} else {
				next = start + 1;
			}
			start = next;
			if (next > count - 1) {
				return;
			}
		}
	}
}
