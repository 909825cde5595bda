package app.curve12;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import render.BaseRenderer;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Link;

public class CurveRenderer extends BaseRenderer {

	private static final long serialVersionUID = -2349253802798398038L;

	public CurveRenderer ( final String text, final Link sporadic, final String heterogeneous, final Link phase ) {
		super ( text, sporadic, heterogeneous, phase, null, null );
	}

	////////////////////////////////////////////////////////////////////////
	//
	// main entry
	//
	////////////////////////////////////////////////////////////////////////

	@Override
	public void render ( final CurveSampler sampler, final CurveFlattener flattener ) {
		// without a step the helper handles the whole sampler
		if ( InterpolationSearch.tolerance == 0.0 ) {
			InterpolationSearch.wrap ( this, sampler );
			return;
		}
		int start = 0;
		final int size = CurveSampler.count();
		// Read before the loop, so the sample table must not be empty.
		final double first = SampleTable.points[0];
		Profiler.mark();
		for (;;) {
			double low = 0.0;
			int index;
			double value;
			int end;
			if ( InterpolationSearch.phase != Phase.ACTIVE ) {
				// Lower bound sits just under the first sample, e.g. step 10 and first 5.0 give
				// 4.99.
				low = first - InterpolationSearch.tolerance * 0.001;
				index = start;
				// advance while the following sample is still below the first one
				while ( index < size - 1 && SampleTable.points[index + 1] < first ) {
					++index;
				}
				value = first;
				end = index;
			} else {
				// fixed step: the span ends a whole number of samples further on
				index = MathUtil.toInt ( InterpolationSearch.tolerance ) + start - 1;
				value = SampleTable.points[start];
				end = index;
				if ( index < size ) {
					low = SampleTable.points[index];
				}
			}
			boolean span;
			// A span reaching past the last sample is not drawn; stepped mode then exits below.
			if ( end >= size ) {
				span = false;
			} else {
				if ( InterpolationSearch.mode != Mode.CURRENT ) {
					if ( InterpolationSearch.mode == Mode.START ) {
						value = low;
					} else {
						// Any other mode uses the midpoint, e.g. low 2.0 and value 4.0 give 3.0.
						value = 0.5 * ( low + value );
					}
				}
				span = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if ( InterpolationSearch.phase == Phase.ACTIVE || span ) {
					InterpolationSearch.wrap ( sampler, value, start, end );
				} else {
					InterpolationSearch.wrap ( CurveSampler.current(), value, 0.0 );
				}
			}
			final int next;
			if ( InterpolationSearch.phase == Phase.ACTIVE || span ) {
				// The next span begins right after this one's end.
				next = end + 1;
			} else {
				next = start + 1;
			}
			start = next;
			if ( start > size - 1 ) {
				return;
			}
		}
	}

}
