/*
 * Packages two caches, a flag array and an offset as work that dispatch hands to TaskRunner inside
 * a Task. interpolate walks the sample indices of SampleTable. It uses the global tolerance, phase
 * and mode of InterpolationSearch to pick each index window and phase value, then passes them to
 * an InterpolationSearch.wrap overload.
 */
package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.render.Cache;

import app.render.TaskRunner;

import app.curve9.Dispatcher;

import app.geometry.Task;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RenderPass implements Dispatcher {

	public final Cache source;
	public final boolean[] flags;
	public final int offset;
	public final Cache target;
	
	private static String[] labels;

	public RenderPass(Cache source,boolean[] flags,int offset,Cache target){
		this.source=source;
		this.flags=flags;
		this.offset=offset;
		this.target=target;
	}
	@Override
	public void dispatch(Object... args) {
		TaskRunner.submit(new Task(this,args));
	}
	public void interpolate(CurveSampler sampler,CurveFlattener pathFlattener){

		double phase;
		int start;
		int stop;
		int end;
		double nextPhase;
		double finalPhase;
		boolean matched;
		
		// With a zero tolerance the index walk is skipped, and the whole pass goes to one wrap
		// call with this object.
		if(InterpolationSearch.tolerance==0.0){
			InterpolationSearch.wrap(this,sampler);
			return;
		}
		start=0;
		stop=(CurveSampler.count());
		// The reference value is the first table entry and stays fixed for the whole walk.
		finalPhase=SampleTable.points[0];
		Profiler.mark();
		while(true){
			nextPhase=0.0;
			if((InterpolationSearch.phase!=Phase.ACTIVE)){
				nextPhase=finalPhase-InterpolationSearch.tolerance*0.001;
				// last sample index whose successor is not before the reference time
				end=start;
				while(end<stop-1&&SampleTable.points[end+1]<finalPhase){
					end++;
				}
				phase=finalPhase;
			}else{
				// In ACTIVE the window spans floor(tolerance) samples from start: tolerance 3.7
				// with start 4 gives end 6.
				end=MathUtil.floor(InterpolationSearch.tolerance)+start-1;
				phase=SampleTable.points[start];
				if(end<stop){
					nextPhase=SampleTable.points[end];
				}
			}
			matched=false;
			if(end<stop){
				if((InterpolationSearch.mode!=Mode.CURRENT)){
					if((InterpolationSearch.mode!=Mode.START)){
						// Any mode other than CURRENT or START uses the midpoint.
						phase=0.5*(nextPhase+phase);
					}else{
						phase=nextPhase;
					}
				}
				// A range match is recorded only in PENDING, and only while the window's first
				// sample lies below the reference.
				matched=InterpolationSearch.phase==Phase.PENDING&&SampleTable.points[start]<finalPhase;
				if(InterpolationSearch.phase==Phase.ACTIVE||matched){
					InterpolationSearch.wrap(sampler,phase,start,end);
				}else{
					InterpolationSearch.wrap(CurveSampler.current(),phase,0.0);
				}
			}
			// the start index advances past the range in index mode or after a match, otherwise one sample on
			if(InterpolationSearch.phase==Phase.ACTIVE||matched){
				start=end+1;
			}else{
				start++;
			}
			if(start>stop-1){
				return;
			}
		}
	}
	
}
