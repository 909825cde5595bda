package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import javax.annotation.Nullable;

import app.curve5.CacheNode;

import app.curve14.CacheValue;

import app4.Address;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

/**
 * Holds a key, a timestamp and a value, and walks a curve's samples in {@link #seek}.
 */
public final class ExpiringEntry extends CacheNode {

	private static String[] strings;

	public final Address key;
	public final long timestamp;
	public final CacheValue value;

	public ExpiringEntry(final Address key, long time, final CacheValue value) {
		this.key = key;
		this.timestamp = time;
		this.value = value;
	}

	@Override
	public @Nullable Address getKey() {
		return key;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public CacheValue getValue() {
		return value;
	}

	@Override
	public void seek(final CurveSampler curve, final CurveFlattener flat) {
		// A zero speed would give no window: in stepped mode the step would round to zero samples
		// and start would never advance.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curve);
			return;
		}
		int start = 0;
		final int pointCount = curve.count();
		final double first = SampleTable.points[0];
		Profiler.mark();
		do {
			double previous = 0.0;
			int end;
			double time;
			int index;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// For example, a speed of 250 places previous 0.25 before first.
				previous = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// advance to the last sample that lies before the reference time
				while (end < pointCount - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				time = first;
				index = end;
			}
			else {
				// in stepped mode the speed is used as the number of samples per step
				end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				time = SampleTable.points[start];
				index = end;
				// The step may run past the last sample; previous then stays 0.0, and nothing is
				// sampled because index is out of range.
				if (end < pointCount) {
					previous = SampleTable.points[end];
				}
			}
			boolean advance = false;
			if (index < pointCount) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						time = previous;
					}
					else {
						// Midpoint of the window, e.g. previous 1.0 and time 2.0 give 1.5.
						time = 0.5 * (previous + time);
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(curve, time, start, index);
				}
				else {
					InterpolationSearch.wrap(curve.current(), time, 0.0);
				}
			}
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				// The next window begins just after the last sample used, so windows never
				// overlap.
				start = index + 1;
			}
			else {
				start++;
			}
		} while (start <= pointCount - 1);
	}
}
