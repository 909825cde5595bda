/*
 * Edits the child lists of EmptyElement nodes, selecting children with a predicate built from the
 * constructor's Callback. The append methods copy matching children into an accumulator, countWith
 * replaces matching children with generated ones, and weightOf removes them; any other element
 * kind is left alone. strokePath walks SampleTable.points with a small state machine driven by the
 * static tolerance, phase and mode fields of InterpolationSearch.
 */
package app.curve8;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.commons.lang3.mutable.MutableBoolean;

import app.search.ErrorFactory;

import app.curve6.Element;

import app.sampling.EmptyElement;

import app.curve12.ListBuilder;

import app3.Callback;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PageItemOps implements ListBuilder
{
	private static String[] tags;

	private final Callback source;
	private final Predicate<Element> filter;

	public PageItemOps(Callback origin)
	{
		source = origin;
		filter = ErrorFactory.createFilter(origin);
	}

	@Override
	public void appendElement(Element base, List<Element> acc)
	{
		
		if (base instanceof EmptyElement)
		{
			EmptyElement element = (EmptyElement) base;
			element.stream().filter(filter).forEach(acc::add);
		}
		
	}

	@Override
	public void appendWith(Element base, Supplier<Element> gen, List<Element> acc)
	{
		
		// Set when at least one child passes the filter; a holder is needed because the lambda
		// cannot assign a local variable.
		MutableBoolean flag = new MutableBoolean();
		
		if (base instanceof EmptyElement)
		{
			EmptyElement element = (EmptyElement) base;
			element.stream().filter(filter).forEach(x ->
			{
				
				
				acc.add(x);
				flag.setTrue();
				
			});
			
			// When no child matched, a fresh callback from source goes into both the element and
			// the accumulator, so an EmptyElement always yields at least one entry.
			if (flag.isFalse())
			{
				Callback node = source.nextCallback();
				element.add(node);
				acc.add(node);
			}
			
		}
		
	}

	@Override
	public Element createItem()
	{
		
		return new EmptyElement();
	}

	@Override
	public int countWith(Element base, Supplier<Element> gen)
	{
		
		int n = 0 ;
		
		if (base instanceof EmptyElement)
		{
			EmptyElement element = (EmptyElement) base;
			int size = element.size();
			
			if (size != 0)
			{
				
				for (int i = 0; i < size; i++)
				{
					Element target = element.get(i);
					
					if (filter.test(target))
					{
						Element newOne = gen.get();
						
						// A replacement counts only if the generated element differs and setAt
						// succeeds; gen runs once per matching child, even when its result is
						// discarded.
						if (!newOne.equals(target)) if (element.setAt(i, newOne)) n++;
					}
				}
				
			}
			
			else
			{
				element.add(gen.get());
				n++;
			}
			
		}
		
		return n ;
	}

	@Override
	public int weightOf(Element base)
	{
		
		int n = 0 ;
		
		if (base instanceof EmptyElement)
		{
			EmptyElement element = (EmptyElement) base;
			
			// Walking backwards keeps unvisited indices stable: removing 4 and then 1 from five
			// children leaves 0, 2 and 3.
			for (int i = element.size() - 1; i >= 0; i--)
			{
				
				if (filter.test(element.get(i)))
				{
					element.remove(i);
					n++;
				}
				
			}
			
		}
		
		return n ;
	}

	public void strokePath(CurveSampler sampler, CurveFlattener flattener)
	{
		
		// A zero tolerance skips the sampling walk and hands the whole job to the overload that
		// takes this object.
		if (InterpolationSearch.tolerance == 0.0)
		{
			
			InterpolationSearch.wrap(this, sampler);
			
			return;
		}
		
		int index = 0 ;
		final int points = CurveSampler.count();
		double start = SampleTable.points[0];
		Profiler.mark();
		
		for (;;)
		{
			double bound = 0.0D ;
			double value ;
			int cursor ;
			int last ;
			
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside ACTIVE, bound sits just below start; with a tolerance of 500 it is start
				// - 0.5.
				bound = start - InterpolationSearch.tolerance * 0.001;
				cursor = index;
				
				// advance while the following sample is still below the start value
				while (cursor < points - 1 && SampleTable.points[cursor + 1] < start) cursor++;
				
				value = start;
				last = cursor;
			}
			
			else
			{
				// If MathUtil.floor gives 2 at index 3, cursor and last are 4, and bound is
				// points[4] when that index exists; otherwise bound stays 0.0.
				cursor = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				last = cursor;
				
				if (cursor < points) bound = SampleTable.points[cursor];
			}
			
			int state ;
			
			if (last >= points) state = 0;
			
			else if (InterpolationSearch.mode != Mode.CURRENT) state = 1;
			
			else state = 3;
			
			int next ;
			
			// state 8 moves past the last sample; the others adjust the value and plot it
			step:
			for (;;)
			{
				
				switch (state)
				{

				case 0:
					cursor = 0;
					
					break;

				case 1:
					if (InterpolationSearch.mode != Mode.START)
					{
						state = 2;
						
						continue;
					}
					
					value = bound;
					state = 3;
					
					continue;

				case 2:
					// With start 10 and bound 9.5, value becomes 9.75; START mode uses 9.5
					// instead.
					value = 0.5 * (bound + value);
					state = 3;
					
					continue;

				case 3:
					// cursor becomes 1 only in PENDING when the sample at index is below start,
					// which selects the four-argument wrap and a jump past last.
					if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[index] < start))
					{
						state = 4;
						
						continue;
					}
					
					cursor = 1;
					state = 5;
					
					continue;

				case 4:
					cursor = 0;
					state = 5;
					
					continue;

				case 5:
					if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) state = 6;
					
					else state = 7;
					
					continue;

				case 6:
					InterpolationSearch.wrap(sampler, value, index, last);
					
					break;

				case 7:
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
					
					break;

				default:
					next = last + 1;
					
					break step;
				}
				
				// ACTIVE always resumes after last, skipping the window: index 3 with last 4
				// continues at 5.
				if (InterpolationSearch.phase == Phase.ACTIVE)
				{
					state = 8;
					
					continue;
				}
				
				next = index + 1;
				
				// Outside ACTIVE, cursor 0 advances one sample; otherwise state 8 overwrites next
				// with last + 1.
				if (cursor == 0) break;
				
				state = 8;
			}
			
			index = next;
			
			if (next > points - 1) return;
		}
		
	}
}
