/*
 * Walks the points of SampleTable from index 0 to the last sample, picking an end index and a
 * value on each pass and handing that range or single sample to InterpolationSearch.wrap. The
 * static tolerance, phase and mode of InterpolationSearch steer every choice, and both
 * constructors give the instance five fresh two-element float arrays.
 */
package app.curve5;

import app.curve.Options;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveSimplifier {
	private static String[] labels;

	public float step;
	
	public float[] samples;
	public float[] weights;
	public float[] errors;
	public float[] tangents;
	public float[] scratch;
	
	private CurveSimplifier() {
		allocate();
	}

	public CurveSimplifier(Options options) {
		allocate();
	}
	
	public void simplify(CurveSampler sampler, CurveFlattener out) {
		// Without a tolerance the sampler is handed over as a whole.
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		final int count = CurveSampler.count();
		double inputStart = SampleTable.points[0];
		Profiler.mark();
		while(true) {
			double offset = 0.0;
			double value;
			int end;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// Not ACTIVE: end scans forward while the next point still lies below the first
				// point, inputStart.
				offset = inputStart - InterpolationSearch.tolerance * 0.001;
				end = index;
				while(end < count - 1 && SampleTable.points[end + 1] < inputStart) {
					end++;
				}
				value = inputStart;
			} else {
				// ACTIVE: a range of floor(tolerance) samples starting at index, e.g. tolerance
				// 3.7 and index 4 give end 6.
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				if(end < count) {
					offset = SampleTable.points[end];
				}
			}
			boolean advance = false;
			if(end < count) {
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode == Mode.START) {
						value = offset;
					} else {
						// Midpoint of the two, e.g. offset 2 and value 4 give 3.
						value = 0.5 * (offset + value);
					}
				}
				// Only a PENDING phase whose sample at index lies below the first point counts as
				// a range.
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[index] < inputStart;
				if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, index, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// Move past the handled range; otherwise move one sample on.
			if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
				index = end + 1;
			} else {
				index++;
			}
			// The loop still advances when end ran past count and nothing was handed over.
			if(!(index <= count - 1)) {
				return;
			}
		}
	}

	private void allocate() {
		samples = new float[2];
		weights = new float[2];
		errors = new float[2];
		tangents = new float[2];
		scratch = new float[2];
	}
}
