package app.curve12;

import common.base.core.Profiler;
import common.base.core.flags.Mode;
import common.base.core.flags.Phase;
import common.base.core.util.MathUtil;

import shape.SampleTable;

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
	public void render ( final CurveSampler data, final CurveFlattener path ) {
		// without a step the helper handles the whole sampler
		if ( InterpolationSearch.step == 0.0 ) {
			InterpolationSearch.drawAll ( this, data );
			return;
		}
		int start = 0;
		final int size = CurveSampler.count();
		// Read before the loop, so the sample table must not be empty.
		final double first = SampleTable.values[0];
		Profiler.mark();
		for (;;) {
			double low = 0.0;
			int index;
			double value;
			int end;
			if ( InterpolationSearch.phase != Phase.STEPPED ) {
				// Lower bound sits just under the first sample, e.g. step 10 and first 5.0 give
				// 4.99.
				low = first - InterpolationSearch.step * 0.001;
				index = start;
				// advance while the following sample is still below the first one
				while ( index < size - 1 && SampleTable.values[index + 1] < first ) {
					++index;
				}
				value = first;
				end = index;
			} else {
				// fixed step: the span ends a whole number of samples further on
				index = MathUtil.toInt ( InterpolationSearch.step ) + start - 1;
				value = SampleTable.values[start];
				end = index;
				if ( index < size ) {
					low = SampleTable.values[index];
				}
			}
			boolean span;
			// A span reaching past the last sample is not drawn; stepped mode then exits below.
			if ( end >= size ) {
				span = false;
			} else {
				if ( InterpolationSearch.mode != Mode.NONE ) {
					if ( InterpolationSearch.mode == Mode.LOWER ) {
						value = low;
					} else {
						// Any other mode uses the midpoint, e.g. low 2.0 and value 4.0 give 3.0.
						value = 0.5 * ( low + value );
					}
				}
				span = InterpolationSearch.phase == Phase.FILLED && SampleTable.values[start] < first;
				if ( InterpolationSearch.phase == Phase.STEPPED || span ) {
					InterpolationSearch.drawSpan ( data, value, start, end );
				} else {
					InterpolationSearch.drawPoint ( CurveSampler.current(), value, 0.0 );
				}
			}
			final int next;
			if ( InterpolationSearch.phase == Phase.STEPPED || span ) {
				// The next span begins right after this one's end.
				next = end + 1;
			} else {
				next = start;
			}
			start = next;
			if ( start > size - 1 ) {
				return;
			}
		}
	}

}
