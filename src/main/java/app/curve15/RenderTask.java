/*
 * Defines a named task tied to a scene, whose work step flushes the scene renderer's buffers. Its
 * range scheduler walks the shared sample table in consecutive index spans. It passes each span,
 * with a chosen value, to the interpolation search. The search's static tolerance, phase and mode
 * decide how long each span is, which value is sent and which wrap overload is called.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.search.NamedTask;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.scene.Scene;

public class RenderTask extends NamedTask
{
	//------------------------------------------------------------------------------
	public final Scene scene;

	//------------------------------------------------------------------------------
	public RenderTask(Scene scene, String name, Object... args)
	{
		super(name, args);
		this.scene = scene;
	}
	
	//------------------------------------------------------------------------------
	@Override
	public void doWork()
	{
		scene.renderer.buffers.flush(scene.renderer);
	}

	//------------------------------------------------------------------------------
	@Override
	public void scheduleRange(CurveSampler path, CurveFlattener target)
	{
		// A zero tolerance skips chunking and wraps the whole path in a single call.
		if(InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, path);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];

		Profiler.mark();

		// walk the sample table chunk by chunk until the last sample is passed
		while(true)
		{
			double lower = 0.0;
			double value;
			int end;

			if(InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside the active phase, the span extends over following samples that lie below
				// the first one, and the lower bound sits tolerance thousandths below the first
				// sample.
				lower = first - InterpolationSearch.tolerance * .001;
				end = start;
				while(end < count - 1 && SampleTable.points[end + 1] < first)
				{
					end++;
				}
				value = first;
			}
			else
			{
				// Active spans have a fixed length: if toInt gives 4, a start of 0 yields an end
				// of 3, and the next span begins at 4.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if(end < count)
				{
					lower = SampleTable.points[end];
				}
			}

			boolean split = false;

			// A span whose end runs past the table is not wrapped, but the walk still advances.
			if(end < count)
			{
				if(InterpolationSearch.mode != Mode.CURRENT)
				{
					if(InterpolationSearch.mode != Mode.START)
					{
						// Modes other than CURRENT and START use the midpoint of the lower bound
						// and the value.
						value = 0.5 * (lower + value);
					}
					else
					{
						value = lower;
					}
				}

				split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

				if(InterpolationSearch.phase == Phase.ACTIVE || split)
				{
					InterpolationSearch.wrap(path, value, start, end);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			int next;
			if(InterpolationSearch.phase == Phase.ACTIVE || split)
			{
				next = end + 1;
			}
			else
			{
				// Without a split, the walk moves forward one sample at a time.
				next = start + 1;
			}

			start = next;
			if(next > count - 1)
			{
				return;
			}
		}
	}
}
