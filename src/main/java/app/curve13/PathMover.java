/*
 * Entity that walks the shared sample table from its first sample and feeds InterpolationSearch
 * either an index range or a single value per step. The search's static phase, mode and tolerance
 * pick the step size and the value passed. The threshold for the whole walk is the first sample.
 */
package app.curve13;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve4.DoubleArrayMerger;
import app.curve4.Node;

import app.render.Entity;

import app.curve18.CurveSampler;

import app.curve20.World;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

public class PathMover extends Entity
{
	
	
	
	private PathMover(World Transform, double units, double mean, double sprung, Node scalar)
	{
		super(Transform, units, mean, sprung, scalar, null);
		// Divisor is in [0.2, 1.0), so the delay is truncated into 64 to 320 (e.g. random 0.5
		// gives 64/0.6 = 106).
		this.spawnDelay = (int) (64 / (Math.random() * 0.8 + 0.2));
	}
	@Override
	public void resetState()
	{
		// Flushes only when marked dirty; otherwise reset does nothing.
		if(this.dirty) flush();
	}
	public PathMover(World Transform, double units, double mean, double sprung, Node scalar, DoubleArrayMerger distances)
	{
		this(Transform, units, mean, sprung, scalar);
	}
	
	// -----------------------------------------
	/**
	* Walks the sample table from the first sample on and hands each
	* segment to {@link InterpolationSearch}. Without a tolerance the
	* search is bound to this entity directly.
	*/
	@Override
	public void followPath(CurveSampler sampler, CurveFlattener flattener)
	{
		if(InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int currentIndex = 0;
		int samples = CurveSampler.count();
		double threshold = SampleTable.points[0];
		Profiler.mark();
		while(true)
		{
			double peek = 0.0;
			double value;
			int endIndex;
			if(InterpolationSearch.phase != Phase.ACTIVE)
			{
				// The peek sits tolerance thousandths under the threshold, e.g. tolerance 5 and
				// threshold 2.0 give 1.995.
				peek = threshold - InterpolationSearch.tolerance * 0.001;
				endIndex = currentIndex;
				// advance while the next sample is still below the threshold
				while(endIndex < samples - 1 && SampleTable.points[endIndex + 1] < threshold)
				{
					endIndex++;
				}
				value = threshold;
			}else
			{
				// A step spans round(tolerance) samples: tolerance 4 at index 10 ends at 13, which
				// may lie past the table.
				endIndex = MathUtil.round(InterpolationSearch.tolerance) + currentIndex - 1;
				value = SampleTable.points[currentIndex];
				if(endIndex < samples) peek = SampleTable.points[endIndex];
			}
			boolean advance = false;
			// When the segment end falls beyond the table, nothing is passed for this step but the
			// index still moves.
			if(endIndex < samples)
			{
				// CURRENT keeps value, START takes peek, and any other mode takes their midpoint.
				if(InterpolationSearch.mode != Mode.CURRENT)
				{
					if(InterpolationSearch.mode != Mode.START)
					{
						value = 0.5 * (peek + value);
					}else
					{
						value = peek;
					}
				}
				// Range handling outside ACTIVE happens only while PENDING and the current sample
				// is under the threshold.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[currentIndex] < threshold;
				if(InterpolationSearch.phase == Phase.ACTIVE || advance)
				{
					InterpolationSearch.wrap(sampler, value, currentIndex, endIndex);
				}else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// move past the handled segment, or one sample on
			if(InterpolationSearch.phase == Phase.ACTIVE || advance)
			{
				currentIndex = endIndex + 1;
			}else
			{
				currentIndex++;
			}
			// Ends once the index passes the last sample.
			if(currentIndex > samples - 1)
			{
				return;
			}
		}
	};
};
