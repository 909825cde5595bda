/*
 * Rewrites slices of a 3D float array through a block layout's row view, and separately steps
 * through a sample table. As a Runnable, run covers x in [from, to), so instances with disjoint
 * ranges touch disjoint slices of data. sample reads the static tolerance, phase and mode of
 * InterpolationSearch and passes a value and index range to its wrap methods at each step.
 */
package app.curve13;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.BlockLayout;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ChannelCopier implements Runnable {
	public final int from, to;
	public final float[][][] data;
	public final BlockLayout info;
	public final boolean reverse;

	public ChannelCopier(final BlockLayout info, final int from, final int to, final float[][][] data,
			final boolean reverse) {
		this.info = info;
		this.from = from;
		this.to = to;
		this.data = data;
		this.reverse = reverse;
	}

	@Override
	public void run() {
		// One buffer sized to the layout length is reused for every (x, z) column.
		final float[] row = new float[BlockLayout.lengthOf(info)];
		// Copy each column into row, let the view rewrite it, then store it back.
		for (int x = from; x < to; x++) {
			for (int z = 0; z < BlockLayout.depthOf(info); z++) {
				for (int j = 0; j < BlockLayout.lengthOf(info); j++) {
					row[j] = data[x][j][z];
				}
				// The view rewrites row in place, and the copy-back below depends on that.
				BlockLayout.view(info).writeRow(row, reverse);
				for (int j = 0; j < BlockLayout.lengthOf(info); j++) {
					data[x][j][z] = row[j];
				}
			}
		}
	}

	public void sample(final CurveSampler sampler, final CurveFlattener flattener) {
		// Zero tolerance hands the whole job to wrap and skips the stepping.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		final int n = CurveSampler.count();
		final double from = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double until = 0.0;
			double value;
			int stop;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				until = from - InterpolationSearch.tolerance * 0.001;
				for (stop = start; stop < n - 1; stop++) {
					if (SampleTable.points[stop + 1] >= from)
						break;
				}
				value = from;
			} else {
				// The window holds floor(tolerance) samples: with tolerance 4.7 and start 0, stop
				// is 3 and until is points[3].
				stop = start + MathUtil.floor(InterpolationSearch.tolerance) - 1;
				value = SampleTable.points[start];
				if (stop < n) {
					until = SampleTable.points[stop];
				}
			}
			int next;
			// When an ACTIVE window runs past the end, next exceeds n - 1 and the loop ends with
			// no wrap call for that tail.
			if (stop >= n) {
				next = InterpolationSearch.phase == Phase.ACTIVE ? stop + 1 : start;
			} else {
				// The mode picks the start value, the end value or their midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = until;
					} else {
						value = 0.5 * (until + value);
					}
				}
				final boolean behind = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < from;
				// A whole window is wrapped and skipped at once; otherwise the current sampler
				// gets one value and start advances by one.
				if (InterpolationSearch.phase == Phase.ACTIVE || behind) {
					InterpolationSearch.wrap(sampler, value, start, stop);
					next = stop + 1;
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
					next = start + 1;
				}
			}
			start = next;
			if (start > n - 1)
				return;
		}
	}

}
