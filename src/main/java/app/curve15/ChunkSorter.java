/*
 * Applies a dataset's processor to a range of strided rows when run as a task. Separately, it
 * walks the sample table from index zero: each step picks a right bound by phase, mixes values by
 * mode and passes the result to one of the search's wrap methods, until the index passes the last
 * sample.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Dataset;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ChunkSorter implements Runnable{
	
	private static String[] stringTable;
	
	public final Dataset source;
	public final int startIndex;
	public final int endIndex;
	public final double[] values;
	public final boolean ascending;
	
	public ChunkSorter(Dataset source, int startIndex, int endIndex, double[] values, boolean ascending) {
		this.source = source;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.values = values;
		this.ascending = ascending;
	}

	@Override
	public void run() {
		// Covers startIndex inclusive to endIndex exclusive; index 3 with stride 4 gives offset 12
		// into values, and an empty range does nothing.
		for (int index = this.startIndex; index < this.endIndex; index++) {
			Dataset.getProcessor(this.source).process(this.values, index * Dataset.getStride(this.source), this.ascending);
		}
	}
	
	public void generateSamples(CurveSampler transform, CurveFlattener pathElement) {
		// A zero tolerance skips the walk and hands the whole sampler to wrap in one call.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, transform);
			return;
		}
		
		int left = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		
		while (true) {
			double t = 0.0;
			int right;
			double exact;
			
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				t = first - InterpolationSearch.tolerance * 0.001;
				right = left;
				// Skip every following sample that still lies before the first one
				while (right < count - 1 && SampleTable.points[right + 1] < first)
				{
					right++;
				}
				exact = first;
			} else {
				// Spans floor(tolerance) samples starting at left: tolerance 3.7 with left 5 gives
				// right 7.
				right = MathUtil.floor(InterpolationSearch.tolerance) + left - 1;
				exact = SampleTable.points[left];
				if (right < count)
					t = SampleTable.points[right];
			}
			
			boolean candidateAdded = false;
			if (right < count)
			{
				// The mode decides which value is used: the current one, the previous one or their mean
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode == Mode.START)
						exact = t;
					else
						exact = 0.5 * (t + exact);
				}
				// Outside the active phase, the span is passed on only when the phase is pending
				// and the sample at left lies below the first one.
				candidateAdded = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[left] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || candidateAdded)
					InterpolationSearch.wrap(transform, exact, left, right);
				else
					InterpolationSearch.wrap(CurveSampler.current(), exact, 0.0);
			}
			
			int next;
			// Steps past the span when it was passed on, otherwise by one sample; an active span
			// reaching count ends the loop.
			if (InterpolationSearch.phase == Phase.ACTIVE || candidateAdded)
				next = right + 1;
			else
				next = left + 1;
			
			left = next;
			if (left > count - 1)
				return;
		}
	}
	
}
