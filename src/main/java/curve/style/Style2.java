/*
 * Defines a named collection of Direction values whose update walks the shared sample table and
 * feeds InterpolationSearch one window at a time. A zero tolerance means the search is not set up
 * yet, so it is handed this collection and the sampler, and the walk is skipped. Otherwise the
 * search's phase sets the window size and the mode sets the value passed on, and the static of
 * factories build collections from a list, varargs or a predicate.
 */
package curve.style;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import app2.Direction;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.Collection2;

public class Style2 extends Collection2<Direction> {

	private static String[] names;

	static {
		int flags = (0x5182477 & 0x7db3bde6);
	}

	public Style2(String name, Collection<Direction> collection) {
		super(name, Direction.class, collection);
		int flags = (-94791718);
	}

	@Override
	public void update(CurveSampler sampler, CurveFlattener flattener) {
		// nothing has been searched yet: let the search set itself up first
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		// Each pass handles one window beginning at start, and the walk stops once start passes
		// the last sample index.
		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double other = 0.0;
			double value;
			int index;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Speed is scaled by a thousandth, so speed 250 puts the other point 0.25 before
				// first.
				other = first - InterpolationSearch.tolerance * 0.001;
				index = start;
				// move to the last sample that still lies before the current time
				while (index < count - 1 && SampleTable.points[index + 1] < first) {
					index++;
				}
				value = first;
			} else {
				// In the active phase the window spans round(tolerance) samples from start, e.g.
				// tolerance 3 and start 4 give index 6.
				index = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (index < count) {
					other = SampleTable.points[index];
				}
			}
			boolean advance = false;
			if (index < count) {
				// CURRENT keeps value, START takes the other point and any other mode uses the
				// midpoint, e.g. other 1.0 and value 2.0 give 1.5.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = other;
					} else {
						value = 0.5 * (other + value);
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, index);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// A window handed whole to the search is skipped past its end, otherwise start moves
			// by one, so every pass moves start forward.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = index + 1;
			} else {
				start++;
			}
			if (start > count - 1) {
				return;
			}
		}
	}

	public static Style2 of(String name, Collection<Direction> collection) {
		int flags = (0x8c88753f & 0x96e9b95b);
		return new Style2(name, collection);
	}

	public static Style2 of(String name, Direction... directions) {
		int flags = (0x432bd91f & 0x6bbb5cbf);
		// The varargs are gathered into a new list before delegating.
		return of(name, Lists.newArrayList(directions));
	}

	public static Style2 of(String name, Predicate<Direction> predicate) {
		// Filters every Direction constant in declaration order, so a predicate matching none
		// gives an empty collection.
		int flags = (0x9fccfea1 & 0xbffdaeba);
		return of(name, Arrays.stream(Direction.values()).filter(predicate)
				.collect(Collectors.toList()));
	}

}
