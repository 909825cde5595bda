/*
 * Runs a grid transform over strided pairs of a shared sample array for a range of frames, and
 * walks a sample table to pick times and index ranges that it passes to InterpolationSearch.wrap.
 */
package app.curve16;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve8.Grid;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BlockFilter implements Runnable {
	
	public final int startFrame;
	public final int endFrame;
	public final int stride;
	public final float[] samples;
	public final Grid buffer;

	public BlockFilter(Grid buffer, int startFrame, int endFrame, int stride, float[] samples) {
		this.buffer = buffer;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		this.stride = stride;
		this.samples = samples;
	}

	@Override
	public void run() {
		// Scratch buffer of Grid.size(buffer) interleaved pairs, reused for every frame.
		float[] data = new float[2 * Grid.size(buffer)];
		for (int i = startFrame; i < endFrame; i++) {
			// Frame i starts at sample 2*i. With stride 8, pair j=1 of frame 3 is read from
			// samples[14] and samples[15].
			final int ix = 2 * i;
			for (int j = 0; j < Grid.size(buffer); j++) {
				data[2*j] = samples[ix + j*stride];
				data[2*j+1] = samples[ix + j*stride + 1];
			}
			// The transform works on data in place, and the next loop writes the results back into
			// samples.
			Grid.view(buffer).transform(data);
			for (int j = 0; j < Grid.size(buffer); j++) {
				samples[ix + j*stride] = data[2*j];
				samples[ix + j*stride + 1] = data[2*j+1];
			}
		}
	}
	
	public void applyFilter(final CurveSampler sampler, final CurveFlattener s) {
		// A zero tolerance skips the table walk and passes the whole filter to wrap.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		final int count = CurveSampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double limit = 0.0;
			double time;
			int hit;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// tolerance is given in milliseconds here
				limit = first - InterpolationSearch.tolerance * 0.001;
				hit = index;
				// Moves hit to the last table point before first, stopping at count - 1.
				while (hit < count - 1 && SampleTable.points[hit + 1] < first) { hit++; }
				time = first;
			} else {
				// tolerance is used as a sample count here
				hit = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
				time = SampleTable.points[index];
				if (hit < count) { limit = SampleTable.points[hit]; }
			}
			
			boolean inRange = false;
			if (hit < count) {
				// pick start, end or middle of the interval
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						time = limit;
					} else {
						time = 0.5 * (limit + time);
					}
				}
				inRange = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[index] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
					InterpolationSearch.wrap(sampler, time, index, hit);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), time, 0.0);
				}
			}
			
			// A consumed interval makes the walk jump past hit. Otherwise it moves one point, and
			// it ends once index passes the last table entry.
			if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
				index = hit + 1;
			} else {
				index++;
			}
			if (index > count - 1) {
				return;
			}
		}
	}
}
