package app.geom;

import engine.base.core.Profiler;
import engine.base.core.math.MathUtil;
import engine.base.core.state.Mode;
import engine.base.core.state.Phase;

import ShapeCoords.SampleTable;

import Segments.PaintSupport.CurveSampler;

import app.math.InterpolationSearch;

public class CurveFlattener extends SampleTable {

	@Override
	public void flatten(CurveSampler target, CurveFlattener coordinates) {
		// Without a step the whole table is handed over at once
		if (InterpolationSearch.step == 0.0) {
			InterpolationSearch.flattenAll(this, target);
			return;
		}

		int start = 0;
		int count = CurveSampler.sampleCount();
		// Reads samples[0] before anything else, so the table must hold at least one sample.
		double first = SampleTable.samples[0];
		Profiler.tick();

		while (true) {
			double next = 0.0;
			int end;
			double value;
			int last;
			if (InterpolationSearch.phase != Phase.INDEXED) {
				// The step is scaled by 0.001: first 10.0 and step 2.0 give 9.998.
				next = first - InterpolationSearch.step * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.samples[end + 1] < first) {
					end++;
				}
				value = first;
				last = end;
			} else {
				// Each span covers step samples from start: step 4.0 and start 0 give end 3, so
				// the next span starts at 4.
				end = MathUtil.toInt(InterpolationSearch.step) + start - 1;
				value = SampleTable.samples[start];
				last = end;
				if (end < count) {
					next = SampleTable.samples[end];
				}
			}

			boolean spanning = false;
			// A span that runs past the table writes nothing, but INDEXED still advances start and
			// ends the loop.
			if (last < count) {
				// START keeps the first value, END takes the next one, anything else uses the midpoint
				if (InterpolationSearch.mode != Mode.START) {
					if (InterpolationSearch.mode != Mode.END) {
						// Midpoint example: 2.0 and 3.0 give 2.5.
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}

				if (InterpolationSearch.phase == Phase.RANGED && SampleTable.samples[start] < first) {
					spanning = true;
				}

				if (InterpolationSearch.phase == Phase.INDEXED || spanning) {
					InterpolationSearch.writeSpan(target, value, start, last);
				} else {
					InterpolationSearch.writeValue(CurveSampler.current(), value, 0.0);
				}
			}

			// Only a written span advances past the covered samples
			if (InterpolationSearch.phase == Phase.INDEXED || spanning) {
				start = last + 1;
			}

			if (start > count - 1) {
				return;
			}
		}
	}

}
