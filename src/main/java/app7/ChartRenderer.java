/*
 * Walks the sample table in windows and hands each window, or one chosen value, to
 * InterpolationSearch, after paint copies session values into container services. plotSegment's
 * path depends on InterpolationSearch's static tolerance, phase and mode.
 */
package app7;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import lib.base.core.math.MathUtil;

import lib.base.core.Profiler;

import app.curve3.Painter;

import sampling.Session8;

import app.codec.Tile;

import app3.CurveWidget;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ModelRegistry;

import app.curve18.CurveSampler;
import chart.support.Cursor;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class ChartRenderer implements Painter
{
	public final CurveWidget	host;

	public ChartRenderer(CurveWidget host)
	{
		super();
		this.host = host;
	}

	private static String[] lookupNames;

	@Override
	public void paint(Session8 session) throws Exception
	{
		// Index 0 of KEY supplies the tile id and index 1 the model count; each must be an Integer
		// or the cast throws.
		int				id		= (Integer) session.get(Keys.KEY, 0);

		Tile			tile	= session.getContainer().find(Tile.class);

		tile.insert(id, Cursor.KIND);

		ModelRegistry	model	= session.getContainer().find(ModelRegistry.class);

		model.setCount((Integer) session.get(Keys.KEY, 1));
	}

	public void plotSegment(CurveSampler sampler, CurveFlattener flattener)
	{
		// without a tolerance the search handles the whole curve itself
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int		start	= 0;
		int		count	= CurveSampler.count();
		double	first	= SampleTable.points[0];

		Profiler.mark();

		while (true)
		{
			double	bound	= 0.0;
			double	value;
			int		end;
			int		index;

			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// The bound sits tolerance thousandths below first: tolerance 2.0 and first 10.0
				// give 9.998.
				bound = first - InterpolationSearch.tolerance * 0.001;
				index = start;
				// advance while the following sample stays below the first one
				while (index < count - 1 && SampleTable.points[index + 1] < first)
					index++;
				value = first;
				end = index;
			}
			else
			{
				// The window covers toInt(tolerance) samples from start, so 3 and start 4 end at
				// index 6.
				index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				end = index;
				if (index < count)
					bound = SampleTable.points[index];
			}

			boolean ranged;

			// A window that runs past the last sample is not searched, but start still advances.
			if (end >= count)
			{
				ranged = false;
			}
			else
			{
				// CURRENT keeps value, START takes bound, any other mode takes the midpoint: 9.998 and
				// 10.0 give 9.999.
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5 * (bound + value);
					else
						value = bound;
				}

				ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || ranged)
					InterpolationSearch.wrap(sampler, value, start, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}

			// Ranged windows jump past end and others move one sample; the loop stops once start
			// passes count - 1.
			int next;
			if (InterpolationSearch.phase == Phase.ACTIVE || ranged)
				next = end + 1;
			else
				next = start + 1;

			start = next;
			if (next > count - 1)
				return;
		}
	}
}
