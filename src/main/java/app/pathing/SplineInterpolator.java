/*
 * Walks the sample table in windows and passes each window's chosen value to
 * InterpolationSearch.wrap. The shared static tolerance, phase and mode of InterpolationSearch set
 * the window size, how the value is picked and which wrap overload receives it, while the first
 * sample stays the reference throughout.
 */
package app.pathing;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SplineInterpolator { public void interpolateSegment(CurveSampler path, CurveFlattener Target22)
	{
		// no step set: the search handles the whole path itself
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, path);
			return;
		}
		int startIndex = 0;
		int sampleCount = CurveSampler.count();
		double startValue = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double endValue = 0.0;
			int endIndex;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				endValue = startValue - InterpolationSearch.tolerance * 0.001;
				endIndex = startIndex;
				// move past the samples that still lie below the first one
				while (endIndex < sampleCount - 1 && SampleTable.points[endIndex + 1] < startValue) {
					endIndex++;
				}
				value = startValue;
			} else {
				// In the active phase a window spans floor(tolerance) samples, so tolerance 4.0 at
				// start 0 gives end index 3 and next start 4.
				endIndex = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 1;
				value = SampleTable.points[startIndex];
				if (endIndex < sampleCount) {
					endValue = SampleTable.points[endIndex];
				}
			}
			boolean advance = false;
			// A window whose end runs past the table emits nothing, but the start still moves and
			// the loop ends.
			if (endIndex < sampleCount) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any other mode averages both ends, so 2.0 and 4.0 give 3.0.
						value = 0.5 * (endValue + value);
					} else {
						value = endValue;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < startValue;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(path, value, startIndex, endIndex);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// The start moves past uniform windows or adaptive advances, otherwise one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				startIndex = endIndex + 1;
			} else {
				startIndex++;
			}
			if (startIndex > sampleCount - 1) {
				return;
			}
		}
	}
}
