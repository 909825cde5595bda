package app.curve16;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.SampleBuffer;

import app.geometry.ArrayUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class MergeTask implements Runnable {
	private static String[] labels;

	public final long start, count, chunkSize, stride;
	public final SampleBuffer source, target;

	public MergeTask(long start, long count, long chunkSize,
			SampleBuffer source, SampleBuffer target, long stride) {
		this.start = start;
		this.count = count;
		this.chunkSize = chunkSize;
		this.source = source;
		this.target = target;
		this.stride = stride;
	}

	@Override
	public void run() {
		long limit = start + count;
		long runLength = 1;
		long size = chunkSize;
		// quarter the chunk until it is at most 512 long, copying each split-off block
		while (size > 512L) {
			size >>= 2;
			runLength <<= 2;
			ArrayUtil.copyBlock(size, source, limit - size, target,
					stride - size);
		}
		ArrayUtil.writeSegment(size, 0L, source, limit - size, stride,
				target);

		long startNew = start - size;
		long lenThis = count - size;
		// len starts at runLength/2 and is bumped before use. lenThis drops by size each pass, so
		// the loop ends only when size is positive.
		for (long len = runLength >> 1; lenThis > 0L; lenThis -= size) {
			len++;
			long startThis = ArrayUtil.findOffset(size, lenThis, len, source,
					start, stride, target);
			ArrayUtil.writeSegment(size, startThis, source, startNew
					+ lenThis, stride, target);
		}
	}

	public void mergeRuns(final CurveSampler sampler, final CurveFlattener flattener) {
		// A zero tolerance skips the scan entirely.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int i = 0;
		final int c = CurveSampler.count();
		final double threshold = SampleTable.points[0];

		Profiler.mark();

		while (true) {
			double value;
			double bound = 0.0;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				bound = threshold - InterpolationSearch.tolerance * 1e-3;
				end = i;

				// Checking against c - 1 keeps points[end + 1] in bounds.
				while (end < c - 1 && SampleTable.points[end + 1] < threshold) {
					end++;
				}

				value = threshold;
			} else {
				// The active window covers toStep(tolerance) points from i. If end reaches c, bound
				// stays 0.0 and nothing is wrapped.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + i - 1;
				value = SampleTable.points[i];

				if (end < c) {
					bound = SampleTable.points[end];
				}
			}

			boolean ranged = false;
			if (end < c) {
				// START keeps value, CURRENT takes bound, and any other mode takes the midpoint: value 2.0
				// with bound 4.0 gives 3.0.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (bound + value);
					} else {
						value = bound;
					}
				}

				ranged = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[i] < threshold;

				if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
					InterpolationSearch.wrap(sampler, value, i, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// the index moves past the handled range when a range was used, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
				i = end + 1;
			} else {
				i++;
			}

			if (i > c - 1) {
				return;
			}
		}
	}
}
