package app;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import com.google.gson.JsonObject;

import javax.annotation.Nullable;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app4.SampleTable;

import app.curve18.CurveSampler;

public abstract class KeyedEntry<T> {
	private final T value;

	public KeyedEntry(T value) {
		this.value = value;
	}

	@Nullable
	public T getValue() {
		return value;
	}

	public boolean isReady() {
		return false;
	}

	public abstract void readFrom(JsonObject json);

	public void renderFrame(CurveSampler path, CurveFlattener flattener) {
		// A zero tolerance skips stepping, and the whole entry is wrapped in one call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}
		int start = 0;
		int size = CurveSampler.count();
		double origin = SampleTable.points[0];
		Profiler.mark();
		// Walks the sample table from the start, emitting one segment per step.
		while (true) {
			double position = 0.0;
			double tail;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				position = origin - InterpolationSearch.tolerance * 0.001;
				int j = start;
				// Stops at the last sample before the first one not below origin, and never passes
				// size - 1.
				while (j < size - 1 && SampleTable.points[j + 1] < origin) {
					j++;
				}
				tail = origin;
				end = j;
			} else {
				// In the ACTIVE phase each segment covers toIndex(tolerance) samples from start,
				// with end inclusive: start 0 and a count of 4 give end 3.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				tail = SampleTable.points[start];
				if (end < size) {
					position = SampleTable.points[end];
				}
			}
			// Set when the segment is emitted with its index range while not in the ACTIVE phase.
			boolean linked;
			if (end >= size) {
				linked = false;
			} else {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						tail = position;
					} else {
						// Outside the START and END modes the anchor is the midpoint, e.g. tail
						// 2.0 and position 4.0 give 3.0.
						tail = 0.5 * (position + tail);
					}
				}
				linked = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < origin;
				if (InterpolationSearch.phase == Phase.ACTIVE || linked) {
					InterpolationSearch.wrap(path, tail, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), tail, 0.0);
				}
			}
			if (InterpolationSearch.phase == Phase.ACTIVE || linked) {
				// Only an emitted index range moves start past end, so the next segment begins
				// right after end; otherwise start moves one sample on.
				start = end + 1;
			} else {
				start++;
			}
			if (start > size - 1) {
				return;
			}
		}
	}

}
