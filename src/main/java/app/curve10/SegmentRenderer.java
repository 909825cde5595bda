/*
 * Walks the curve's sample indices, splits them into ranges, picks one coordinate per range and
 * passes each range or point to InterpolationSearch.wrap. The shared static tolerance, phase and
 * mode of InterpolationSearch steer every step; a zero tolerance hands the whole job to the search
 * instead.
 */
package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SegmentRenderer {

	public void renderSegments(final CurveSampler path, final CurveFlattener segment) {
		if (InterpolationSearch.tolerance == 0.0) {
			// no position yet: hand this renderer over to the search and stop
			InterpolationSearch.wrap(this, path);
			return;
		}
		int startIndex = 0;
		int maximum = CurveSampler.count();
		// Outside the ACTIVE phase, each range is measured against this first sample rather than
		// the sample at startIndex.
		double firstValue = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double nextAddressable = 0.0;
			int lastIndex;
			double thisCoord;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				nextAddressable = firstValue - InterpolationSearch.tolerance * 1e-3;
				lastIndex = startIndex;
				// advance while the following sample is still below the first one
				while (lastIndex < maximum - 1 && SampleTable.points[lastIndex + 1] < firstValue) {
					lastIndex++;
				}
				thisCoord = firstValue;
			}
			else {
				// the current frame gives the end of the range directly
				lastIndex = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 1;
				thisCoord = SampleTable.points[startIndex];
				if (lastIndex < maximum) {
					nextAddressable = SampleTable.points[lastIndex];
				}
			}
			boolean advance = false;
			if (lastIndex < maximum) {
				// CURRENT keeps thisCoord, START takes nextAddressable, and any other mode takes
				// their midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						thisCoord = 0.5 * (nextAddressable + thisCoord);
					}
					else {
						thisCoord = nextAddressable;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[startIndex] < firstValue;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(path, thisCoord, startIndex, lastIndex);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), thisCoord, 0.0);
				}
			}
			// move past the emitted range, otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				// Jumps past the emitted range so that ranges never overlap.
				startIndex = lastIndex + 1;
			}
			else {
				startIndex++;
			}
			// Stops once startIndex passes the last index, count - 1.
			if (startIndex > maximum - 1) {
				return;
			}
		}
	}
}
