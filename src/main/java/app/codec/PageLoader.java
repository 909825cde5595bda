package app.codec;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.audio.resample.SampleBuffer;

import app.search.Channel2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Writes the samples of a source channel into a sample buffer, stepping by a fixed stride.
 */
public class PageLoader implements Runnable{
	
	public final int pageIndex;
	public final long startOffset;
	public final int stride;
	public final SampleBuffer writer;
	public final boolean forward;
	
	public final Channel2 source;
	
	public PageLoader(Channel2 src, int pageIndex,
			long startOffset, int modCount, SampleBuffer writer,
			boolean forward) {
		this.source = src;
		this.pageIndex = pageIndex;
		this.startOffset = startOffset;
		this.stride = modCount;
		this.writer = writer;
		this.forward = forward;
	}
	
	@Override
	public void run() {
		// A page index of -1 walks up to the channel length with direct writes; any other index
		// walks up to the capacity. Offsets are scaled by the channel rate, and stride must be
		// positive or the loop never ends.
		if(pageIndex == -1) {
			long i;
			for(i = startOffset;i < Channel2.length(source);i+=stride) {
				Channel2.channel(source).writeDirect(writer,
						i*Channel2.rate(source), forward);
			}
		} else {
			for(long i = startOffset;i < Channel2.capacity(source);i+=stride) {
				Channel2.channel(source).write(writer,
						i*Channel2.rate(source), forward);
			}
		}
	}
	
	/**
	 * Walks the sample table segment by segment and hands each segment to the
	 * interpolation search. A zero tolerance hands the whole sampler over at once.
	 */
	public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int s = 0;
		int c = CurveSampler.count();
		double v = SampleTable.points[0];
		Profiler.mark();
		do {
			double p2 = 0.0;
			double p1;
			int i;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// The lower point lies tolerance thousandths below v. For example, a tolerance of
				// 2.0 gives v - 0.002.
				p2 = v-InterpolationSearch.tolerance*0.001;
				int adv = s;
				// Stops at the last point below v, never past index c-1.
				while(adv < c-1 && SampleTable.points[adv+1] < v) {
					adv++;
				}
				p1 = v;
				i = adv;
			} else {
				// The segment covers s to i inclusive.
				i = MathUtil.toInt(InterpolationSearch.tolerance)+s-1;
				p1 = SampleTable.points[s];
				if(i < c) {
					p2 = SampleTable.points[i];
				}
			}
			boolean matched = false;
			if(i < c) {
				// Phase ao.a keeps p1, ao.c takes p2, and any other phase uses their midpoint.
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode != Mode.START) {
						p1 = 0.5*(p2+p1);
					} else {
						p1 = p2;
					}
				}
				matched = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[s] < v;
				if(InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(sampler, p1, s, i);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), p1, 0.0);
				}
			}
			// the start advances past the segment when it was emitted as a range, else by one point
			if(InterpolationSearch.phase == Phase.ACTIVE || matched) {
				s = i+1;
			} else {
				s++;
			}
		} while(s <= c-1);
	}

}
