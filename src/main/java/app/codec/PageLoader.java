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
		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		do {
			double bound = 0.0;
			double value;
			int end;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// The lower point lies tolerance thousandths below first. For example, a tolerance of
				// 2.0 gives first - 0.002.
				bound = first-InterpolationSearch.tolerance*0.001;
				int adv = start;
				// Stops at the last point below first, never past index count-1.
				while(adv < count-1 && SampleTable.points[adv+1] < first) {
					adv++;
				}
				value = first;
				end = adv;
			} else {
				// The segment covers start to end inclusive.
				end = MathUtil.toInt(InterpolationSearch.tolerance)+start-1;
				value = SampleTable.points[start];
				if(end < count) {
					bound = SampleTable.points[end];
				}
			}
			boolean matched = false;
			if(end < count) {
				// Mode CURRENT keeps value, START takes bound, and any other mode uses their midpoint.
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode != Mode.START) {
						value = 0.5*(bound+value);
					} else {
						value = bound;
					}
				}
				matched = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first;
				if(InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// the start advances past the segment when it was emitted as a range, else by one point
			if(InterpolationSearch.phase == Phase.ACTIVE || matched) {
				start = end+1;
			} else {
				start++;
			}
		} while(start <= count-1);
	}

}
