/*
 * Holds a title and subtitle text component, reads and writes them on a data stream, dispatches
 * itself to a node visitor, and walks the sample table in groups handed to the interpolation
 * search. The search's static tolerance, phase and mode settings decide each group's size and the
 * value passed with it.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;

import app.text.ITextComponent;

import app.curve3.NodeVisitor;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Visitable;
import app.geometry2.Handler;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TextPair implements Handler 
{
	private ITextComponent title;
	
	public ITextComponent getTitle() 
	{
		return this.title;
	}
	
	private static String[] names;
	
	private ITextComponent subtitle;
	
	public ITextComponent getSubtitle() 
	{
		return this.subtitle;
	}
	
	public TextPair()
	{
		
	}
	
	@Override
	public void write(DataStream stream) throws IOException
	{
		// Title is read before subtitle; flush writes them in the same order, so the two must
		// change together.
		this.title = stream.readTextComponent();
		this.subtitle = stream.readTextComponent();
	}
	
	@Override
	public void flush(DataStream stream) throws IOException
	{
		stream.writeTextComponent(title);
		stream.writeTextComponent(subtitle);
	}
	
	@Override
	public void accept(Visitable visitable) 
	{
		// Throws ClassCastException if the visitable is not a NodeVisitor.
		this.visitWith((NodeVisitor)visitable);
	}
	
	public void visitWith(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
	
	public void layoutLines(CurveSampler sampler, CurveFlattener flattener)
	{
		// A zero tolerance skips grouping and hands this whole object to the search in one call.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		int count = CurveSampler.count();
		double startdouble = SampleTable.points[0];
		Profiler.mark();
		while (true)
		{
			double dbl = 0.0;
			int upper;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside ACTIVE, dbl lies just below the first sample, offset by tolerance
				// thousandths.
				dbl = startdouble - InterpolationSearch.tolerance * 0.001;
				// Advance to the last sample whose successor is still below the start value
				upper = index;
				while (upper < count - 1 && SampleTable.points[upper + 1] < startdouble)
				{
					upper++;
				}
				value = startdouble;
			}
			else
			{
				// In ACTIVE a group spans floor(tolerance) samples; e.g. tolerance 3.0 at index 4
				// gives upper 6, value points[4] and dbl points[6].
				upper = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				if (upper < count)
				{
					dbl = SampleTable.points[upper];
				}
			}
			boolean advance;
			// A group reaching past the table end calls nothing and only moves the index on.
			if (upper >= count)
			{
				advance = false;
			}
			else
			{
				// The mode decides between the start value, the end value or their midpoint
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
					{
						value = 0.5 * (dbl + value);
					}
					else
					{
						value = dbl;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < startdouble;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				{
					InterpolationSearch.wrap(sampler, value, index, upper);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			if (InterpolationSearch.phase == Phase.ACTIVE || advance)
			{
				// After a group call the index jumps past the group's upper end; otherwise it
				// moves by one sample.
				index = upper + 1;
			}
			else
			{
				index++;
			}
			if (index > count - 1)
			{
				return;
			}
		}
	}
}
