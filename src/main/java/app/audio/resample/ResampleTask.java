/*
 * Rewrites an interleaved float buffer in place, and picks sample values over ranges of a shared
 * sample table. run visits frames from startFrame up to endFrame and copies two floats per channel
 * into a scratch array. The source's reader rewrites them using the flipped flag, and they are
 * stored back at the same offsets. interpolate reads the static state of InterpolationSearch and
 * SampleTable.points, and hands each chosen value to InterpolationSearch.wrap.
 */
package app.audio.resample;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve12.AudioSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ResampleTask implements Runnable {
	private static String[] stringPool;
	public final AudioSource format;
	public final int startFrame;
	public final int endFrame;
	public final float[] inputBuffer;
	public final boolean flipped;

	public ResampleTask(AudioSource format, int startFrame, int endFrame, float[] inputBuffer, boolean flipped) {
		this.format = format;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		this.inputBuffer = inputBuffer;
		this.flipped = flipped;
	}

	@Override
	public void run() {
		int k;

		int pos, X;
		int si, sj, di;
		int a, b;

		// Holds two floats per channel, at index 2k and 2k+1 for channel k.
		float[] buffer = new float[AudioSource.channelCount(format)*2];

		for (pos = startFrame; pos < endFrame; pos++) {
			a = pos*AudioSource.frameSize(format);

			for (X = 0; X < AudioSource.frameCount(format); X++) {
				b = X*2;

				// Gather one sample pair per channel, process them together, then write them back in place.
				for (k = 0; k < AudioSource.channelCount(format); k++) {
					// Channel k starts at k times the channel stride, a picks the frame and b the
					// pair; with stride 100, frame size 10, k=1, pos=2 and X=3 this reads indices
					// 126 and 127.
					si = k*AudioSource.channelStride(format) + a + b;

					di = k*2;

					buffer[di] = inputBuffer[si];
					buffer[di + 1] = inputBuffer[si + 1];
				}

				AudioSource.getReader(format).read(buffer, flipped);

				for (k = 0; k < AudioSource.channelCount(format); k++) {
					si = k*AudioSource.channelStride(format) + a + b;

					sj = k*2;

					inputBuffer[si] = buffer[sj];
					inputBuffer[si + 1] = buffer[sj + 1];
				}
			}
		}
	}

	public void interpolate(CurveSampler sampler, CurveFlattener flattener) {

		int j, k, max;

		double total, diff;

		double av;

		boolean advance;

		// A zero tolerance hands the whole task to InterpolationSearch.wrap and skips the table
		// walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		j = 0;
		max = CurveSampler.count();
		total = SampleTable.points[0];
		Profiler.mark();

		do {
			diff = 0.0;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				diff = total - InterpolationSearch.tolerance*0.001;

				// Skip ahead while the following sample is still below the first one.
				for (k = j; k < max - 1 && SampleTable.points[k + 1] < total; k++) ;

				av = total;
			} else {
				// The range spans floor(tolerance) points from j: tolerance 3.7 at j=2 gives k=4,
				// covering points 2 to 4, so the next j is 5.
				k = MathUtil.floor(InterpolationSearch.tolerance) + j - 1;
				av = SampleTable.points[j];

				if (k < max) {
					diff = SampleTable.points[k];
				}
			}

			advance = false;

			if (k < max) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any other mode takes the midpoint, so av 2 and diff 4 give 3.
						av = 0.5*(diff + av);
					} else {
						av = diff;
					}
				}

				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[j] < total;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, av, j, k);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), av, 0.0);
				}
			}

			// Move past the handled range when the segment was applied, otherwise one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				j = k + 1;
			} else {
				j++;
			}
		} while (j <= max - 1);
	}
}
