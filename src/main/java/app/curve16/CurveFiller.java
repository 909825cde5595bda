/*
 * Mirrors values within one SampleBuffer, copying each pair from a forward slot to a mirrored slot
 * and negating the second value; run does this for every index in [startIndex, endIndex).
 * drawCurve walks SampleTable.points by segment, picks a range from the static tolerance, phase
 * and mode of InterpolationSearch, and passes it to InterpolationSearch.wrap.
 */
package app.curve16;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app.curve12.AudioSource;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveFiller implements Runnable
{
	// source and index bounds
	public final AudioSource source;
	public final long startIndex;
	public final long endIndex;

	// sampling configuration
	public final long scale;
	public final long sampleCount;
	public final long stride;

	// output buffer
	public final SampleBuffer painter;

	public CurveFiller(AudioSource source, long startIndex, long endIndex, long scale, long sampleCount, long stride, SampleBuffer painter)
	{
		this.source = source;
		this.startIndex = startIndex;
		this.endIndex = endIndex;

		this.scale = scale;
		this.sampleCount = sampleCount;
		this.stride = stride;

		this.painter = painter;
	}

	@Override
	public void run()
	{
		for (long index = startIndex; index < endIndex; index++)
		{
			// The mirrored base is (length - index) mod length, times scale; with length 8, index
			// 3 gives 5 and index 0 gives 0, so index 0 maps to itself.
			final long lower = ((AudioSource.length(source) - index) % AudioSource.length(source)) * scale;
			final long upper = index * scale;
			// Offset starts at 1, so offset 0 is never copied.
			for (long offset = 1; offset < sampleCount; ++offset)
				fillSample(lower, upper, offset);
		}
	}

	// mirrors one sample pair into the buffer, negating the second value
	private void fillSample(long lower, long upper, long offset)
	{
		// As offset grows, incoming steps back from frameCount while outgoing steps forward; each
		// slot holds two values, at the position and one after it.
		long incoming = lower + (AudioSource.frameCount(source) - offset) * stride;
		long outgoing = upper + offset * stride;
		painter.put(incoming, painter.valueAt(outgoing));
		painter.put(incoming + 1L, -painter.valueAt(outgoing + 1L));
	}

	public void drawCurve(CurveSampler driver, CurveFlattener segments)
	{
		// A zero tolerance skips the segment walk and hands this filler straight to wrap.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, driver);
			return;
		}

		int segmentBase = 0;
		final int segmentCount = CurveSampler.count();
		final double input0 = SampleTable.points[0];
		Profiler.mark();
		for (;;)
		{
			double rangeEnd = 0.0;
			double rangeStart;
			int rangeIndex;
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				rangeEnd = input0 - InterpolationSearch.tolerance * 0.001;
				rangeIndex = segmentBase;
				// Moves rangeIndex forward while the next point is still below input0.
				while (rangeIndex < segmentCount - 1 && SampleTable.points[rangeIndex + 1] < input0)
				{
					++rangeIndex;
				}
				rangeStart = input0;
			}
			else
			{
				// In the active phase the range spans floor(tolerance) points from segmentBase;
				// tolerance 3.7 with base 2 gives index 4.
				rangeIndex = MathUtil.floor(InterpolationSearch.tolerance) + segmentBase - 1;
				rangeStart = SampleTable.points[segmentBase];
				if (rangeIndex < segmentCount)
				{
					rangeEnd = SampleTable.points[rangeIndex];
				}
			}

			boolean advance = false;
			if (rangeIndex < segmentCount)
			{
				// the mode picks the start value, the end value or their midpoint
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
						rangeStart = 0.5 * (rangeEnd + rangeStart);
					else
						rangeStart = rangeEnd;
				}

				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[segmentBase] < input0;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
					InterpolationSearch.wrap(driver, rangeStart, segmentBase, rangeIndex);
				else
					InterpolationSearch.wrap(CurveSampler.current(), rangeStart, 0.0);
			}

			// without advancing, the segment base moves one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				segmentBase = rangeIndex + 1;
			else
				++segmentBase;

			// The walk ends once segmentBase passes the last segment index.
			if (segmentBase > segmentCount - 1)
				return;
		}
	}
}
