/*
 * Frees an off-heap region when run and reports its size to the memory tracker. It also walks the
 * shared sample points in runs and passes each run, with a chosen value, to the interpolation
 * search. Tolerance, phase and mode are read from shared static state.
 */
package app.curve;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.memory.MemoryTracker;
import memory.UnsafeAccess;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class OffHeapBlock implements Runnable{
	private long address;
	private final long itemSize;
	private final long itemCount;

	public OffHeapBlock(final long address, final long itemSize, final long itemCount){
		this.address = address;
		this.itemSize = itemSize;
		this.itemCount = itemCount;
	}


	@Override
	public void run(){
		// Zeroing the address after freeing makes later runs do nothing, so memory is freed and
		// reported once.
		if(this.address != 0L){
			UnsafeAccess.u.freeMemory(this.address);
			this.address = 0L;
			// The reported size is item size times item count, for example 16 * 100 = 1600.
			MemoryTracker.release(this.itemSize * this.itemCount);
		}
	}


	public void interpolate(final CurveSampler sampler, final CurveFlattener flattener){
		// A zero tolerance skips the loop and hands the whole block over at once.
		if(InterpolationSearch.tolerance == 0.0){
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		final int count = CurveSampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();
		while(true){
			double next = 0.0;
			int end;
			double value;
			if(InterpolationSearch.phase != Phase.ACTIVE){
				next = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// extend the run while the following points stay below the first one
				while(end < count - 1 && SampleTable.points[end + 1] < first)
					end++;
				value = first;
			}else{
				// In the active phase a run spans tolerance points: tolerance 4 from start 2 gives
				// end 5.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if(end < count)
					next = SampleTable.points[end];
			}
			boolean advance = false;
			if(end < count){
				// CURRENT keeps the value, START takes next, and any other mode uses their
				// average.
				if(InterpolationSearch.mode != Mode.CURRENT){
					if(InterpolationSearch.mode != Mode.START)
						value = 0.5 * (next + value);
					else
						value = next;
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if(InterpolationSearch.phase == Phase.ACTIVE || advance)
					InterpolationSearch.wrap(sampler, value, start, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}
			// the next pass starts after this run, otherwise one sample on
			if(InterpolationSearch.phase == Phase.ACTIVE || advance)
				start = end + 1;
			else
				start++;
			// The loop ends once start passes the last index.
			if(start > count - 1)
				return;
		}
	}
}
