/*
 * Runs as a task that scales the interleaved sample pairs for the positions from startIndex up to
 * endIndex, and also walks the sorted SampleTable.points in segments. renderSegment picks an end
 * index and a value for each segment, passes them to InterpolationSearch.wrap, and moves idx
 * forward until it passes the last point.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;
import model.curve17.Curve;

import app.math.InterpolationSearch;

public class WaveSampler implements Runnable {
	public final long startIndex;
	public final long endIndex;
	public final SampleBuffer curve;
	public final long offset;
    public final SampleBuffer buffer;
	public final Curve settings;

	public WaveSampler(Curve settings, long startIndex, long endIndex,
                       SampleBuffer curve, long offset, SampleBuffer buffer) {
		this.settings = settings;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.curve = curve;
		this.offset = offset;
        this.buffer = buffer;
	}

	@Override
	public void run() {
		// scales each interleaved pair by the curve value, negating the second element
		for (long x = startIndex; x < endIndex; x++) {
			// Each position owns two output slots, so position 3 writes buffer indices 6 and 7,
			// while the curve is read at offset plus the position.
			long idx = x * 2;
			float v = curve.valueAt(offset + x);
			buffer.put(idx, Curve.derivative(settings).valueAt(idx) * v);
			buffer.put(idx + 1, -Curve.derivative(settings)
                                           .valueAt(idx + 1) * v);
		}
	}

	public void renderSegment(CurveSampler p,
                              CurveFlattener Target22) {
		// A zero tolerance skips segmenting and hands the whole task to wrap at once.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, p);
			return;
		}

		int idx = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double next = 0.0;
			double value;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// For example, first 2.0 and tolerance 500 give next 1.5.
				next = first - InterpolationSearch.tolerance * 0.001;
				// last index whose successor still lies below the first point
				int found = idx;
				while (found < count - 1 && SampleTable.points[found + 1] < first) {
					found++;
				}
				value = first;
				end = found;
			} else {
				// A segment spans floor(tolerance) points from idx: tolerance 3.7 and idx 4 give
				// end 6, which covers points 4 to 6.
				end = MathUtil.floor(InterpolationSearch.tolerance) + idx - 1;
				value = SampleTable.points[idx];
				// When end is past the table, next stays 0.0, and the end check below then skips
				// it.
				if (end < count) {
					next = SampleTable.points[end];
				}
			}

			boolean advance;
			if (end >= count) {
				advance = false;
			} else {
				// LOWER keeps the current value, UPPER takes the next one, others average both
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = next;
					} else {
						value = 0.5 * (next + value);
					}
				}

				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[idx] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(p, value, idx, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// Jumping to end + 1 skips the points the segment just covered, and otherwise idx
			// steps by one.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				idx = end + 1;
			} else {
				idx++;
			}

			if (idx > count - 1) {
				return;
			}
		}
	}

}
