package app.search;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve2.Filter;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Bins are consumed in order across bands, so the counts of the chosen table must not sum past a
 * channel's bin count.
 */
public class ConvolutionFilter implements Filter
{
	private int size;

	private int[] binCounts, altBinCounts;

	public void accumulateFrames(float[][][] bands,
			float[][][] bins, boolean binCountSwitch, int length)
	{
		int offset = 0;
		int bandCount;
		int[] counts;

		// The switch picks 5 bands from altBinCounts, otherwise 3 bands from binCounts.
		if (!binCountSwitch)
		{
			bandCount = 3;
			counts = binCounts;
		} else
		{
			bandCount = 5;
			counts = altBinCounts;
		}

		// each band sums the next counts[band] bins of every channel
		for (int band = 0; band < bandCount; band++)
		{
			for (int channel = 0; channel < size; channel++)
			{
				// Both components are reset before summing, so a band with a zero count ends as 0.
				bands[channel][band][0] = 0.0F;
				bands[channel][band][1] = 0.0F;

				for (int k = 0; k < counts[band]; k++)
				{
					bands[channel][band][0] += bins[channel][offset + k][0];
					bands[channel][band][1] += bins[channel][offset + k][1];
				}
			}

			offset += counts[band];
		}
	}

	public void interpolateSamples(CurveSampler sampler, CurveFlattener flattener)
	{
		// With zero tolerance the whole pass is handed to wrap.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double origin = SampleTable.points[0];

		Profiler.mark();

		while (true)
		{
			double upper = 0.0;
			double value;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Tolerance is scaled by 0.001, e.g. tolerance 2 gives origin - 0.002.
				upper = origin - InterpolationSearch.tolerance * 0.001;

				int index = start;

				while (index < count - 1 && SampleTable.points[index + 1] < origin)
					index++;

				value = origin;
				end = index;
			} else
			{
				// The window covers tolerance samples including start, e.g. tolerance 4 and start
				// 10 give end 13.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];

				if (end < count)
					upper = SampleTable.points[end];
			}

			boolean advance;

			// A window running past the last sample emits nothing.
			if (end >= count)
			{
				advance = false;
			} else
			{
				// START keeps the lower value, END takes the upper one, anything else averages them
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5 * (upper + value);
					else
						value = upper;
				}

				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < origin;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
					InterpolationSearch.wrap(sampler, value, start, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}

			int next;

			if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				next = end + 1;
			else
				next = start;

			start = next;

			if (next > count - 1)
				return;
		}
	}

}
