/*
 * Keeps one option per enum key and walks the sample points in SampleTable, passing either the
 * whole registry, index ranges or single values to InterpolationSearch.wrap. The shared tolerance,
 * phase and mode in InterpolationSearch decide which of these happens.
 */
package app.path;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Maps;

import java.util.Map;

import app.audio.resample.Option;

import app.curve20.Provider;

import app.math.Key;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Visitable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class EnumKeyedRegistry {
	private static String[] labels;

	private final Map<Key, Option<?>> entries;

	private EnumKeyedRegistry() {
		// An enum map holds at most one option per key, so registering a key again replaces its
		// option.
		this.entries = Maps.newEnumMap(Key.class);
	}

	public EnumKeyedRegistry(Provider provider) {
		this();
	}

	public <T extends Visitable> EnumKeyedRegistry register(Key key, Option<T> option) {
		entries.put(key, option);
		// Returning the registry lets register calls be chained.
		return this;
	}

	public static Map entriesOf(EnumKeyedRegistry registry) {
		// Hands back the registry's own map, so changes made through it show up in the registry.
		return registry.entries;
	}

	public void interpolate(CurveSampler curveSampler, CurveFlattener curveFlattener) {
		// without a tolerance the whole registry is handed over at once
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curveSampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		// Needs at least one sample point, or indexing element zero throws.
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double previous = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Example: tolerance 2.0 and first 1.0 give previous 0.998.
				previous = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// fixed-width step taken from the tolerance
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					previous = SampleTable.points[end];
				}
			}
			boolean bounded = false;
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					// START mode takes previous as it is. Other non-CURRENT modes take the
					// midpoint, so previous 2.0 and value 4.0 give 3.0.
					value = InterpolationSearch.mode != Mode.START ? 0.5 * (previous + value) : previous;
				}
				bounded = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || bounded) {
					InterpolationSearch.wrap(curveSampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// outside ACTIVE, an unbounded pass moves the start one sample on
			int next = InterpolationSearch.phase != Phase.ACTIVE && !bounded ? start + 1 : end + 1;
			start = next;
			// The loop ends once the next start passes the last sample index.
			if (next > count - 1) {
				return;
			}
		}
	}
}
