/*
 * Fills a three-dimensional float array so each frame, bin and band entry is mirrored into its
 * wrapped partner index, and walks a sorted sample table to feed values into
 * InterpolationSearch.wrap. The run method covers only the half-open frame range [frameStart,
 * frameEnd), so the range can be split among workers sharing one output array. The render method
 * reads the shared static tolerance, phase and mode of InterpolationSearch.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve12.AudioSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SpectrumWorker implements Runnable
{
	public final AudioSource layout;
	public final int frameStart, frameEnd, bandCount;
	public final float[][][] samples;
	public SpectrumWorker(AudioSource source, int s, int e, int b, float[][][] output)
	{
		this.layout = source;
		this.frameStart = s;    this.frameEnd = e;
		this.bandCount = b;
		this.samples = output;
	}
	@Override
	public void run()
	{
		for(int t = frameStart; t < frameEnd; t++)
		{
			// Wrapped mirror index: with frameCount 8, t 0 maps to 0 and t 3 maps to 5; bins below
			// use the same rule.
			int k = (AudioSource.frameCount(layout) - t) % AudioSource.frameCount(layout);
			for(int sh = 0; sh < AudioSource.binCount(layout); sh++)
			{
				int t3 = (AudioSource.binCount(layout) - sh) % AudioSource.binCount(layout);
				for(int q = 1; q < AudioSource.bandLimit(layout); q += 2)
				{
					int target = bandCount - q;
					// For q 1 and bandCount 10, band 9 gets the negated band 3 and band 8 copies
					// band 2.
					samples[k][t3][target] = -samples[t][sh][q + 2];
					samples[k][t3][target - 1] = samples[t][sh][q + 1];
				}
			}
		}
	}
	public void render(CurveSampler sampler, CurveFlattener flattener)
	{
		// A zero tolerance hands all the work to the other wrap overload.
		if(InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int i = 0, n = CurveSampler.count();
		// The target stays the first table point for the whole loop.
		double target = SampleTable.points[0];
		Profiler.mark();
		while(true)
		{
			double v2 = 0.0;
			double value;
			int j;
			if(InterpolationSearch.phase != Phase.ACTIVE)
			{
				v2 = target - InterpolationSearch.tolerance * 0.001;
				j = i;
				while(j < n - 1 && SampleTable.points[j + 1] < target)
				{
					j++;
				}
				value = target;
			}
			else
			{
				// An ACTIVE pass uses a window of about tolerance samples: if toInt gives 4 and i
				// is 0, j is 3.
				j = MathUtil.toInt(InterpolationSearch.tolerance) + i - 1;
				value = SampleTable.points[i];
				if(j < n)
					v2 = SampleTable.points[j];
			}
			boolean advance = false;
			if(j < n)
			{
				// START keeps the first value, END takes the last, anything else averages both
				if(InterpolationSearch.mode != Mode.CURRENT)
				{
					if(InterpolationSearch.mode != Mode.START)
						value = 0.5 * (v2 + value);
					else
						value = v2;
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < target;
				if(InterpolationSearch.phase == Phase.ACTIVE || advance)
					InterpolationSearch.wrap(sampler, value, i, j);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}
			// ACTIVE or an advancing BOUNDED step moves i past the window, any other pass one
			// sample on.
			if(InterpolationSearch.phase == Phase.ACTIVE || advance)
				i = j + 1;
			else
				i++;
			// Ends once i passes the last index.
			if(i > n - 1)
				return;
		}
	}
}
