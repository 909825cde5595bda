package app.geometry2;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app4.SampleTable;

/**
 * Ring buffer holding the most recent 240 timestamps.
 */
public class TimestampBuffer {

	private final long[] timestamps;
	/**
	 * writeIndex is the next slot to fill; count stops growing at 240, after which the buffer is
	 * full.
	 */
	private int           readIndex, writeIndex, count;

	public TimestampBuffer() {
		this.timestamps = new long[240];
	}

	public void add(long value) {
		timestamps[writeIndex] = value;
		writeIndex += 1;
		if (writeIndex == 240) {
			writeIndex = 0;
		}

		if (count < 240) {
			count += 1;
			// Until the buffer fills, the oldest entry stays in slot 0.
			readIndex = 0;
		}
		else {
			// Once full, writeIndex (already wrapped below 240) points at the oldest entry, which
			// the next add overwrites.
			readIndex = wrapIndex(writeIndex);
		}
	}

	public int durationToCount(long durationNanos, int rate, int periodNanos) {
		// The divisor is integer division, so it truncates; for example periodNanos 1000 gives
		// 1_000_000, and durationNanos 2_000_000 at rate 60 gives 120.
		return (int) ((double) durationNanos / (1000_000_000 / periodNanos) * rate);
	}

	public int getReadIndex() {
		return readIndex;
	}

	public int getWriteIndex() {
		return writeIndex;
	}

	public int wrapIndex(int index) {
		return index % 240;
	}

	public long[] getTimestamps() {
		// Returns the backing array itself, so later adds change what callers see.
		return timestamps;
	}

	public void collectEvents(CurveSampler sampler, CurveFlattener flattener) {
		// Zero tolerance hands the whole search to InterpolationSearch.wrap.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		final int end = CurveSampler.count();
		double first = SampleTable.points[0];

		Profiler.mark();
		while (true) {
			double exit = 0.0d;
			double entry;
			int index;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				exit = first - InterpolationSearch.tolerance * 0.001d;
				// Advances index while the following point is still below first, never past end -
				// 1.
				for (index = start; index < end - 1 && SampleTable.points[index + 1] < first; ++index)
					;
				entry = first;
			}
			else {
				// Tolerance 3 with start 5 gives index 7, a window of three points.
				index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				entry = SampleTable.points[start];
				// Past the end, exit keeps 0.0.
				if (index < end) {
					exit = SampleTable.points[index];
				}
			}

			final int last = index;
			boolean pending = false;
			if (last < end) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Modes other than CURRENT and START take the midpoint of exit and entry.
						entry = 0.5 * (exit + entry);
					}
					else {
						entry = exit;
					}
				}
				pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
					InterpolationSearch.wrap(sampler, entry, start, last);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), entry, 0.0d);
				}
			}

			// Outside the active phase an unmatched sample keeps the current start index
			final int next = InterpolationSearch.phase == Phase.ACTIVE || pending ? last + 1 : start + 1;
			// The loop ends once next would pass the last sample index.
			if (next > end - 1) {
				return;
			}
			start = next;
		}
	}
}
