/*
 * Sorts or refills each column of a strided sample array, and walks the sample table to drive
 * interpolation. run takes the columns from start to end-1: it copies the entries of column i
 * (those at j*stride+i) into a scratch array, passes that array to the layout's view fill with the
 * ascending flag, and writes the result back. solve moves an index along SampleTable.points
 * segment by segment. For each segment it picks a target from the phase and mode, then hands
 * either the index range or the current sampler to InterpolationSearch.wrap.
 */
package app.curve8;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.Buffer;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ChunkSolver implements Runnable {

	public final int start;
	public final int end;
	public final double[] samples;
	public final boolean ascending;
	public final Buffer layout;

	public ChunkSolver(Buffer layout, int start, int end, double[] samples, boolean ascending) {
		this.layout = layout;
		this.start = start;
		this.end = end;
		this.samples = samples;
		this.ascending = ascending;
	}

	@Override
	public void run() {
		// One scratch array, sized to the layout length, is reused for every column.
		double[] scratch = new double[Buffer.length(layout)];
		for (int i = start; i < end; i++) {
			for (int j = 0; j < Buffer.length(layout); j++) {
				// With stride 4 and i = 1, the gathered entries are 1, 5, 9 and so on.
				scratch[j] = samples[j * Buffer.stride(layout) + i];
			}
			Buffer.view(layout).fill(scratch, ascending);
			for (int j = 0; j < Buffer.length(layout); j++) {
				samples[j * Buffer.stride(layout) + i] = scratch[j];
			}
		}
	}

	public void solve(CurveSampler path, CurveFlattener canvas) {
		// With zero tolerance the whole job goes to wrap, and no segments are walked.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}
		int index = 0;
		int limit = CurveSampler.count();
		double position = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double boundary = 0.0;
			int last;
			double target;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Boundary lies tolerance thousandths below position, so tolerance 8 gives
				// position - 0.008.
				boundary = position - InterpolationSearch.tolerance * 0.001;
				last = index;
				// skip samples that still lie before the first position
				while (last < limit - 1 && SampleTable.points[last + 1] < position) {
					last++;
				}
				target = position;
			} else {
				// fixed step: the tolerance gives the width of each segment
				last = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				// With tolerance 8 and index 0, last is 8 + 0 - 1 = 7, so the segment spans
				// samples 0 to 7.
				target = SampleTable.points[index];
				// If last runs past limit, boundary stays 0.0 and the check below skips sampling.
				if (last < limit) {
					boundary = SampleTable.points[last];
				}
			}

			boolean advance = false;
			if (last < limit) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// midpoint between the boundary and the current target
						target = 0.5 * (boundary + target);
					} else {
						// START uses the boundary itself, while CURRENT keeps the target
						// unchanged.
						target = boundary;
					}
				}
				// A range is sampled outside ACTIVE only in PENDING, when the point at index lies
				// before position.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < position;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(path, target, index, last);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), target, 0.0);
				}
			}

			// move past this segment when it was sampled as a range, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				index = last + 1;
			} else {
				index++;
			}
			if (index > limit - 1) {
				return;
			}
		}
	}
}
