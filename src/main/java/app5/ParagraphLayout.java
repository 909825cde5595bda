/*
 * Passes each item from the session's ITEMS entry to Sink, and walks SampleTable.points in index
 * ranges, handing each range's value to InterpolationSearch.wrap. The walk reads the static
 * tolerance, phase and mode fields of InterpolationSearch, so these must be set before sample is
 * called. A zero tolerance hands the whole job to InterpolationSearch.wrap in a single call.
 */
package app5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import processing.Processor;

import app8.Document;

import sampling.Session8;

import app.curve14.Sink;

import app4.SampleTable;
import app4.shapes.Item5;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class ParagraphLayout implements Processor
	{
	private static String[] labels;
	public final Document document;

	public ParagraphLayout(Document document)
		{
		this.document = document;
		}

	@Override
	public void process(Session8 session) throws Exception
		{
		Item5[] items = session.getItems(Keys.ITEMS, 0);
		for (Item5 item : items)
			Sink.add(item);
		}

	public void sample(CurveSampler sampler,
	                   CurveFlattener flattener)
		{
		// Without a tolerance the default handling applies.
		if (InterpolationSearch.tolerance == 0.0)
			{
			InterpolationSearch.wrap(this, sampler);
			return;
			}
		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true)
			{
			double target = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE)
				{
				target = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// Advance while the following sample is still below the first one.
				while (end < count - 1 && SampleTable.points[end + 1] < first)
					end++;
				value = first;
				}
			else
				{
				// The tolerance gives the number of samples in the range.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count)
					target = SampleTable.points[end];
				}
			boolean advance = false;
			// A range reaching past the last index is skipped, with no call to wrap.
			if (end < count)
				{
				// CURRENT keeps value, START replaces it with target, and any other mode takes the
				// midpoint, so value 1.0 and target 3.0 give 2.0.
				if (InterpolationSearch.mode != Mode.CURRENT)
					{
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5 * (target + value);
					else
						value = target;
					}
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
					InterpolationSearch.wrap(sampler, value, start, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			int next;
			// Only PENDING or an advancing range moves start past end; otherwise start moves one
			// sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				next = end + 1;
			else
				next = start + 1;
			start = next;
			// The loop ends once next passes the last index, so a range ending at count - 1
			// finishes the walk.
			if (next > count - 1)
				return;
			}
		}
	}
