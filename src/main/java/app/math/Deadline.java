package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

public class Deadline {
	
	private long deadline;
	private static String[] labels;
	
	public Deadline(long timeoutMillis) {
		deadline = System.currentTimeMillis() + timeoutMillis;
	}
	
	public boolean isExpired() {
		// Comparing the difference with zero, rather than the two times directly, keeps the check
		// correct even if deadline overflowed past Long.MAX_VALUE.
		return (deadline - System.currentTimeMillis()) < 0;
	}
	
	/**
	 * Walks the sample table from its first entry and hands each run of samples to InterpolationSearch
	 * @param sampler
	 * @param flattener
	 */
	public void refine(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance skips the sample walk and wraps the whole sampler at once.
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int startIdx = 0;
		final int count = CurveSampler.count();
		// The table must hold at least one entry, or this throws.
		final double firstT = SampleTable.points[0];
		Profiler.mark();
		while(true) {
			double limitT = 0.0;
			int endIdx;
			double endT;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// The limit sits tolerance/1000 below the first sample, e.g. tolerance 500 gives
				// firstT - 0.5.
				limitT = firstT - InterpolationSearch.tolerance * 0.001;
				endIdx = startIdx;
				// extend the run while the following samples stay below the first one
				while(endIdx < count - 1 && SampleTable.points[endIdx + 1] < firstT) {
					++endIdx;
				}
				endT = firstT;
			}
			else {
				// An active run spans round(tolerance) samples, e.g. tolerance 4 from index 10
				// ends at 13.
				endIdx = MathUtil.round(InterpolationSearch.tolerance) + startIdx - 1;
				endT = SampleTable.points[startIdx];
				if(endIdx < count) {
					limitT = SampleTable.points[endIdx];
				}
			}
			boolean pending = false;
			// A run reaching past the table is not wrapped.
			if(endIdx < count) {
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode == Mode.START) {
						endT = limitT;
					}
					else {
						endT = 0.5 * (limitT + endT);
					}
				}
				pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIdx] < firstT;
				if(InterpolationSearch.phase == Phase.ACTIVE || pending) {
					InterpolationSearch.wrap(sampler, endT, startIdx, endIdx);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), endT, 0.0);
				}
			}
			// the run is left behind once it has been wrapped as a segment, otherwise one sample on
			int next = InterpolationSearch.phase == Phase.ACTIVE || pending ? endIdx + 1 : startIdx + 1;
			startIdx = next;
			if(next > count - 1) {
				return;
			}
		}
	}
}
