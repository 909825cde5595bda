/*
 * Copies samples between two buffers with a stride in run, and in fillSegment walks the sorted
 * point table from a starting x to drive curve sampling, one window per step.
 */
package app.curve11;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app.geometry.ArrayUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class ParallelCopyTask implements Runnable {

	public final long rangeStart;
	public final long rangeEnd;
	public final long grain;
	public final SampleBuffer source;
	public final SampleBuffer target;
	public final long stride;

	public ParallelCopyTask(final long start, final long end, final long grain, final SampleBuffer source,
			final SampleBuffer target, final long stride) {
		this.rangeStart = start;
		this.rangeEnd = end;
		this.grain = grain;
		this.source = source;
		this.target = target;
		this.stride = stride;
	}

	@Override
	public void run() {
		// The copy end is rangeStart plus rangeEnd, and each block below is placed to end there.
		final long s = rangeStart + rangeEnd;
		long g = grain;
		// first process the large blocks
		while(g > 512) {
			// The grain is quartered before each copy, so a grain of 4096 copies blocks of 1024
			// and then 256, leaving g at 256.
			g >>= 2;
			ArrayUtil.copyBlock(g, source, s - g, target, stride - (g >> 1));
		}
		// then the remaining small block
		ArrayUtil.copyStrided(g, 1, source, s - g, stride, target);
		// process the remaining blocks one grain at a time
		long i = 0, e = rangeStart - g, f = rangeEnd - g;
		// Each pass steps back one grain, and i counts the passes, so f of 600 with g of 256 runs
		// three times.
		while(f > 0) {
			++i;
			ArrayUtil.copyStrided(g, ArrayUtil.blockIndex(g, f, i, source, rangeStart, stride, target), source, e + f, stride, target);
			f -= g;
		}
	}

	public void fillSegment(CurveSampler sampler, CurveFlattener flattener) {
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		// eol is the number of points, so indices run from 0 to eol minus one.
		int i = 0, d, j, eol = CurveSampler.count();
		double x = SampleTable.points[0], a, b;
		Profiler.mark();
		while(true) {
			b = 0.0;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				b = x - InterpolationSearch.tolerance * 0.001;
				// advance while the following point is still below x
				d = i;
				while(d < eol - 1 && SampleTable.points[d + 1] < x)
					++d;
				a = x;
			} else {
				// In the active phase the window spans tolerance points from i, so a tolerance of
				// 3 with i at 4 gives d of 6.
				d = MathUtil.toInt(InterpolationSearch.tolerance) + i - 1;
				a = SampleTable.points[i];
				if(d < eol)
					b = SampleTable.points[d];
			}
			j = d;
			if(j >= eol) {
				d = 0;
			} else {
				if(InterpolationSearch.mode != Mode.CURRENT)
					a = InterpolationSearch.mode != Mode.START ? 0.5 * (b + a) : b;
				// d is reused here as a flag, set to 1 only when the phase is pending and the
				// point at i lies below x.
				d = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < x ? 1 : 0;
				if(InterpolationSearch.phase == Phase.ACTIVE || d != 0)
					InterpolationSearch.wrap(sampler, a, i, j);
				else
					InterpolationSearch.wrap(CurveSampler.current(), a, 0.0);
			}
			// continue after j, otherwise one sample on
			if(InterpolationSearch.phase == Phase.ACTIVE || d != 0)
				i = j + 1;
			else
				++i;
			// The walk ends once i passes the last point index.
			if(i > eol - 1)
				return;
		}
	}
}
