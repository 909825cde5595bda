/*
 * Steps a start position through SampleTable.points and, for each start, picks an end index and a
 * value and passes them to InterpolationSearch.wrap. A zero tolerance hands the whole job to a
 * single wrap call instead. The shared phase and mode fields in InterpolationSearch decide how the
 * index and value are chosen.
 */
package app.curve16;

import app4.SampleTable;
import app.geom.CurveFlattener;
import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import app.math.InterpolationSearch;

public class CurveSampler {

	private static String[] stringTable;

	public int[] counts;
	public int[][] grid;
	
	public CurveSampler() {
		counts = new int[0x17];
		grid = new int[3][0xd];
	}

	public void interpolate(app.curve18.CurveSampler in, CurveFlattener out) {
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, in);
			return;
		}
		int start = 0;
		int limit = app.curve18.CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.mark();
		while(true) {
			double shifted = 0.0;
			int index;
			double value;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the active phase, shifted is the target lowered by a thousandth of the
				// tolerance, so a tolerance of 5 gives target minus 0.005.
				shifted = target - InterpolationSearch.tolerance * 0.001;
				index = start;
				// move forward while the next point is still below the target
				while(index < limit - 1 && SampleTable.points[index + 1] < target) {
					index++;
				}
				value = target;
			} else {
				// In the active phase the end index is a fixed stride from start, so tolerance 3.7
				// with start 2 gives index 4.
				index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if(index < limit) {
					shifted = SampleTable.points[index];
				}
			}
			boolean advance;
			// An index past the table wraps nothing.
			if(index >= limit) {
				advance = false;
			} else {
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode == Mode.START) {
						value = shifted;
					} else {
						// Any mode other than CURRENT or START averages, so shifted 1.0 and value
						// 3.0 give 2.0.
						value = 0.5 * (shifted + value);
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
				if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(in, value, start, index);
				} else {
					InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
				}
			}
			int next;
			// A wrapped range makes the next start jump past its end; otherwise start moves by
			// one, and the loop ends once it passes the last index.
			if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
				next = index + 1;
			} else {
				next = start + 1;
			}
			start = next;
			if(next > limit - 1) {
				return;
			}
		}
	}
}
