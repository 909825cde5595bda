package app.math;

import app.lib.core.Profiler;
import app.lib.core.state.Mode;
import app.lib.core.state.Phase;
import app.lib.core.math.MathUtil;

import javax.annotation.Nullable;

import app.curve5.CacheNode;

import app.curve14.CacheValue;

import app4.ShapeCoords.Address;
import app4.ShapeCoords.SampleTable;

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
		if (Solver.speed == 0.0) {
			Solver.wrap(this, curve);
			return;
		}
		int start = 0;
		final int pointCount = curve.count();
		final double now = SampleTable.diff[0];
		Profiler.mark();
		do {
			double previous = 0.0;
			int end;
			double time;
			int index;
			if (Solver.phase != Phase.STEPPED) {
				// For example, a speed of 250 places previous 0.25 before now.
				previous = now - Solver.speed * 0.001;
				end = start;
				// advance to the last sample that lies before the reference time
				while (end < pointCount - 1 && SampleTable.diff[end + 1] < now) {
					end++;
				}
				time = now;
				index = end;
			}
			else {
				// in stepped mode the speed is used as the number of samples per step
				end = MathUtil.round(Solver.speed) + start - 1;
				time = SampleTable.diff[start];
				index = end;
				// The step may run past the last sample; previous then stays 0.0, and nothing is
				// sampled because index is out of range.
				if (end < pointCount) {
					previous = SampleTable.diff[end];
				}
			}
			boolean advance = false;
			if (index < pointCount) {
				if (Solver.mode != Mode.CURRENT) {
					if (Solver.mode == Mode.PREVIOUS) {
						time = previous;
					}
					else {
						// Midpoint of the window, e.g. previous 1.0 and time 2.0 give 1.5.
						time = 0.5 * (previous + time);
					}
				}
				advance = Solver.phase == Phase.CATCH_UP && SampleTable.diff[start] < now;
				if (Solver.phase == Phase.STEPPED || advance) {
					Solver.sample(curve, time, start, index);
				}
				else {
					Solver.sampleAt(curve.source(), time, 0.0);
				}
			}
			if (Solver.phase == Phase.STEPPED || advance) {
				// The next window begins just after the last sample used, so windows never
				// overlap.
				start = index + 1;
			}
		} while (start <= pointCount - 1);
	}
}
