/*
 * Copies interleaved value pairs out of a strided float array into a scratch buffer, passes it to
 * the grid's write call and stores the pairs back in place. resampleSegment scans the sample table
 * points, choosing each range's end and value from the search's phase and mode before handing them
 * to wrap.
 */
package app.audio.resample;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve8.Grid;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app4.SampleTable;

import app.math.InterpolationSearch;

public class ChannelCopier implements Runnable {

	public final float[] samples;
	public final Grid buffer;
	public final int startIndex;
	public final int endIndex;
	public final int stride;
	public final boolean interpolate;

	@SuppressWarnings("all") private static String[] sharedNames;

	public ChannelCopier(Grid buffer,int startIndex,int endIndex,int stride,float[] samples,boolean interpolate) {
		this.buffer = buffer;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.stride = stride;
		this.samples = samples;
		this.interpolate = interpolate;
	}
	@Override
	public void run() {
		// Two floats per grid row; the buffer is reused for every step.
		float[] buf = new float[Grid.length(buffer)*2];
		for(int s=startIndex;s<endIndex;s++) {
			// each step works on one interleaved pair of values
			int p = 2*s;
			for(int bi=0;bi<Grid.length(buffer);bi++) {
				// Row bi of pair s sits at bi*stride+2s, so stride 8, s 1 and bi 2 read indices 18
				// and 19.
				buf[bi*2  ]=samples[bi*stride+p  ];
				buf[bi*2+1]=samples[bi*stride+p+1];
			}
			Grid.open(buffer).write(buf, interpolate);
			// Copying back after the write keeps whatever the write call changed in the buffer.
			for(int bi=0;bi<Grid.length(buffer);bi++) {
				samples[bi*stride+p  ] = buf[bi*2  ];
				samples[bi*stride+p+1] = buf[bi*2+1];
			}
		}
	}
	public void resampleSegment(CurveSampler curve,CurveFlattener flattener) {
		// A zero tolerance hands the whole segment to wrap and skips the scan.
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this,curve);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.mark();
		while(true) {
			double next = 0.0;
			int end;
			double value;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				next = target - InterpolationSearch.tolerance*0.001;
				end = start;
				// advance while the following sample is still below the target
				while(end < count-1 && SampleTable.points[end+1] < target) {
					end++;
				}
				value = target;
			}else {
				// Here the rounded tolerance acts as a range length: tolerance 4 with start 0
				// gives end 3.
				end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if(end < count) {
					next = SampleTable.points[end];
				}
			}
			boolean inRange = false;
			if(end < count) {
				// CURRENT keeps the value, START takes next, and any other mode uses the midpoint,
				// so 1.0 and 3.0 give 2.0.
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode != Mode.START) {
						value = 0.5*(next+value);
					}else {
						value = next;
					}
				}
				inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
				if(InterpolationSearch.phase == Phase.ACTIVE || inRange) {
					InterpolationSearch.wrap(curve,value,start,end);
				}else {
					InterpolationSearch.wrap(CurveSampler.current(),value,0.0);
				}
			}
			// the start moves past a range once it has been emitted, otherwise one sample on
			start = InterpolationSearch.phase == Phase.ACTIVE || inRange ? end+1 : start+1;
			// The scan ends once start passes the last point.
			if(start > count-1) {
				return;
			}
		}
	}

}
