package app.search;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.function.IntSupplier;
import java.util.function.LongSupplier;

import app.pathing.PathProvider;

import app.curve.EntryIndex;

import app.curve8.ClockedSource;

import app.audio.resample2.Logger2;

import app4.SampleTable;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app.codec2.StateMarker;

/**
 * A sample cursor keeps a state that is either {@link StateMarker#IDLE} or a
 * {@link ClockedSource} opened with the cursor's time and rate sources.
 * <p>
 * <em>The cursor starts in the IDLE state.</em>
 */
public class SampleCursor {
	private static String[] names;

	private final LongSupplier timeSource;

	private final IntSupplier rateSource;

	private app.pathing.PathProvider state;

	/**
	 * Construct a new {@link SampleCursor} using the given time and rate sources.
	 * <p>
	 * The new {@link SampleCursor} is initially in the IDLE state.
	 *
	 * @param timeSource {@link LongSupplier} for the time
	 * @param rateSource {@link IntSupplier} for the sampling rate
	 */
	public SampleCursor(LongSupplier timeSource, IntSupplier rateSource) {

		state = StateMarker.IDLE;

		// assign timing source
		this.timeSource=timeSource;
		this.rateSource=rateSource;
	}

	/**
	 * Check if this {@link SampleCursor} is currently not idle.
	 *
	 * @return {@code true} if the state is not {@link StateMarker#IDLE}
	 */
	public boolean isActive() {

		return state != StateMarker.IDLE;
	}

	/**
	 * Reset this {@link SampleCursor} and change to the IDLE state.
	 */
	public void reset() {

		state = StateMarker.IDLE;

	}

	/**
	 * Replace the state of this {@link SampleCursor} with a new {@link ClockedSource}
	 * built from the {@link #timeSource} and the {@link #rateSource}.
	 */
	public void open() {

		// Each call replaces any earlier state with a new source.
		state = new ClockedSource(timeSource, rateSource, true);

	}

	/**
	 * Retrieve the current state of this {@link SampleCursor}.
	 *
	 * @return the current state
	 */
	public Logger2 getChannel() {

		return state;
	}

	/**
	 * Retrieve the path of the current state of this {@link SampleCursor}.
	 *
	 * @return {@link EntryIndex}
	 */
	public EntryIndex getBuffer() {

		return state.getPath();
	}

	/**
	 * Walk the sample table and pass the matching segments to the
	 * {@link InterpolationSearch}.
	 *
	 * @param sampler {@link CurveSampler}
	 * @param flattener {@link CurveFlattener}
	 */
	public void decode(CurveSampler sampler, CurveFlattener flattener) {

		// A zero tolerance hands the whole sampler over in one call and skips the table walk.
		if (InterpolationSearch.tolerance == 0.0) {

			InterpolationSearch.wrap(this, sampler);

			return;

		}

		int start = 0;

		int count = sampler.count();

		// Time is read once from the first table point and stays fixed for the whole walk.
		double time = SampleTable.points[0];

		Profiler.mark();

		do {

			double next = 0.0;

			double value;

			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE) {

				// The tolerance is scaled by 0.001 here, so a tolerance of 250 puts next 0.25
				// before time.
				next = time - InterpolationSearch.tolerance * 0.001;

				// advance to the last point before the current time
				end = start;

				// Stopping at count - 1 keeps end + 1 inside the sampler's count.
				while (end < count - 1 && SampleTable.points[end + 1] < time) {
					end++;
				}

				value = time;

			} else {

				// In the ACTIVE phase a segment spans the tolerance as a point count: a tolerance
				// of 4 with start 0 gives end 3, covering points 0 to 3.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;

				value = SampleTable.points[start];

				// Past the table end, next stays 0.0 and the segment is not handed over.
				if (end < count) {

					next = SampleTable.points[end];

				}

			}

			boolean matched = false;

			if (end < count) {

				// START keeps the value, CURRENT takes the next one, anything else averages both
				if (InterpolationSearch.mode != Mode.CURRENT) {

					if (InterpolationSearch.mode != Mode.START) {

						value = 0.5 * (next + value);

					} else

						value = next;

				}

				// A match only happens while PENDING and when the start point lies before time.
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;

				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {

					InterpolationSearch.wrap(sampler, value, start, end);

				} else

					InterpolationSearch.wrap(sampler.current(), value, 0.0);

			}

			// move past the segment when it was handed over as a range, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || matched) {

				// The next segment begins right after the last point handed over.
				start = end + 1;

			} else {
				start++;
			}

		} while (start <= count - 1);

	}

}
