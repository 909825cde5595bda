/*
 * Walks the sample table and passes either a window of samples or a single point to
 * InterpolationSearch.wrap, chosen by its static phase, mode and tolerance. Each pass picks an end
 * index, derives a value, wraps, and then sets the next start, stopping once start passes the last
 * sample index.
 */
package app.curve12;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TextWrapper {
	
	public int maxWidth;
	
	public int maxHeight;
	
	
	private static String[] labels;
	
	public TextWrapper(int maxWidth, int maxHeight) {super(); this.maxWidth = maxWidth; this.maxHeight = maxHeight;}
	
	public void wrapText(CurveSampler sampler, CurveFlattener flattener) {
		
		double target, value, lower;
		
		int index, edge, start, next;
		
		boolean condition;
		
		// A zero tolerance skips the windowed walk and lets InterpolationSearch wrap using this
		// wrapper and the sampler.
		if (InterpolationSearch.tolerance == 0.0) {
			
			InterpolationSearch.wrap(this, sampler);
			
			return;
		}
		
		start = 0;
		
		edge = CurveSampler.count();
		
		target = SampleTable.points[0];
		
		Profiler.mark();
		
		while (true) {
			
			lower = 0.0;
			
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				
				// Outside ACTIVE, lower sits a thousandth of the tolerance below the target:
				// target 2.0 with tolerance 50 gives 1.95.
				lower = target - InterpolationSearch.tolerance * 0.001;
				
				index = start;
				
				// Advance while the following sample is still below the target.
				while (index < edge - 1 && SampleTable.points[index + 1] < target) index++;
				
				value = target;
			}
			
			else {
				
				// In ACTIVE the window spans floor(tolerance) samples from start: tolerance 3.7 at
				// start 5 gives index 7, covering samples 5 to 7.
				index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				
				value = SampleTable.points[start];
				
				if (index < edge) lower = SampleTable.points[index];
			}
			
			if (index >= edge) {
				
				next = InterpolationSearch.phase == Phase.ACTIVE ? index + 1 : start;
			}
			
			else {
				
				// START keeps the value, END takes the lower one, anything else averages both.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					
					if (InterpolationSearch.mode == Mode.START) value = lower;
					
					else value = 0.5 * (lower + value);
				}
				
				condition = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
				
				if (InterpolationSearch.phase == Phase.ACTIVE || condition)
					
					InterpolationSearch.wrap(sampler, value, start, index);
				
				else InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				
				// ACTIVE passes, and pending passes whose first sample is below the target, resume
				// after the window; other passes advance one sample.
				if (InterpolationSearch.phase == Phase.ACTIVE) next = index + 1;
				
				else next = condition ? index + 1 : start + 1;
			}
			
			start = next;
			
			if (start > edge - 1) return;
		}
	}

}
