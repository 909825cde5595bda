/*
 * Collects ordered pairs of a BlockState condition and a PageProvider and turns them into a
 * RuleSet. applyTo separately walks the samples in SampleTable.points and hands each segment to
 * InterpolationSearch.wrap.
 */
package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;

import app.curve9.PageProvider;

import app.curve15.RuleSet;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class FilterChain
{
	private static String[] names;

	/**
	 * Rules keep the order of their addRule calls.
	 */
	private final List< Pair< Predicate< BlockState >, PageProvider > > rules;

	public FilterChain()
	{
		this.rules = Lists.newArrayList();
	}

	public void addRule( Predicate< BlockState > condition ,
			PageProvider selector )
	{
		this.rules.add( Pair.of( condition , selector ) );
	}

	public PageProvider build()
	{
		return new RuleSet( this.rules );
	}

	public void applyTo( final CurveSampler path , final CurveFlattener target )
	{
		// With zero tolerance the whole path is handed to wrap in one call, with no per-sample
		// walk.
		if ( InterpolationSearch.tolerance == 0.0 )
		{
			InterpolationSearch.wrap( this, path );
			return;
		}

		int start = 0;
		final int count = CurveSampler.count();
		final double first = SampleTable.points[ 0 ];
		Profiler.mark();

		while ( true )
		{
			double previous = 0.0;
			int end;
			double value;

			if ( InterpolationSearch.phase != Phase.ACTIVE )
			{
				// Outside ACTIVE, previous sits tolerance/1000 below the first sample; first 2.0
				// and tolerance 500 give 1.5.
				previous = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// advance while the next sample stays below the first one
				while ( end < count - 1 && SampleTable.points[ end + 1 ] < first )
					end++;
				value = first;
			}
			else
			{
				// fixed step derived from the interval
				end = MathUtil.floor( InterpolationSearch.tolerance ) + start - 1;
				// The segment spans floor(tolerance) samples: tolerance 4.7 and start 10 give end
				// 13. previous is read only when end is in range.
				value = SampleTable.points[ start ];
				if ( end < count )
					previous = SampleTable.points[ end ];
			}

			boolean advance;
			// Past the table end nothing is wrapped, and the walk moves on by one sample.
			if ( end >= count )
			{
				advance = false;
			}
			else
			{
				// CURRENT keeps value, START takes previous, and any other mode takes their
				// midpoint.
				if ( InterpolationSearch.mode != Mode.CURRENT )
				{
					if ( InterpolationSearch.mode != Mode.START )
						value = 0.5 * ( previous + value );
					else
						value = previous;
				}

				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[ start ] < first;

				if ( InterpolationSearch.phase == Phase.ACTIVE || advance )
					InterpolationSearch.wrap( path, value, start, end );
				else
					InterpolationSearch.wrap( CurveSampler.current(), value, 0.0 );
			}

			final int next;
			// A segment wrapped with the path jumps past its end; otherwise the walk steps one
			// sample and stops after the last index.
			if ( InterpolationSearch.phase == Phase.ACTIVE || advance )
				next = end + 1;
			else
				next = start + 1;

			start = next;
			if ( next > count - 1 )
				return;
		}
	}

}
