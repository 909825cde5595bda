/*
 * Represents a named code within a category, registers each instance in a shared name map and
 * builds its text component lazily through the category's formatter. layoutText walks the shared
 * sample table in ranges. It picks each range's end and sample value from InterpolationSearch's
 * tolerance, phase and mode, then hands them to an InterpolationSearch.wrap call.
 */
package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Objects;
import java.util.OptionalInt;

import app.text.ITextComponent;

import app.curve12.Lazy;

import app4.SampleTable;
import app.render2.Category;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import paint.segments.SamplerMarker;

import app.math.InterpolationSearch;

public final class FormatCode
{
	private final String name;
	private final Category category;
	public final int code;
	private final Lazy<ITextComponent> component;
	/**
	 * Filled by the constructor; a later instance with the same name replaces the earlier entry.
	 */
	public static final Map<String, FormatCode> BY_NAME = Maps.newHashMap();
	private static String[] tokens;

	private FormatCode(String name, Category category, int code) {
		this.name = name;
		this.category = category;
		this.code = code;
		// Deferred so the formatter runs only on the first getComponent call, and its result is
		// reused after that.
		this.component = new Lazy<>(() -> {
			return Category.formatter(category).apply(code, name);
		});
		BY_NAME.put(name, this);
	}

	public Category getCategory() {
		return this.category;
	}

	public int getCode() {
		return this.code;
	}

	public String getName() {
		return this.name;
	}

	public ITextComponent getComponent() {
		return this.component.get();
	}

	/**
	 * Two bands of ten codes map to 0–9, so code 52 gives 4 and code 325 gives 5; any other code
	 * gives empty.
	 */
	public OptionalInt getDigitValue() {
		if(this.code >= 48 && this.code <= 57) {
			return OptionalInt.of(this.code - 48);
		} else if(this.code >= 320 && this.code <= 329) {
			return OptionalInt.of(this.code - 320);
		} else {
			return OptionalInt.empty();
		}
	}

	@Override
	public boolean equals(Object other) {
		if(this == other) {
			return true;
		} else if(other != null && this.getClass() == other.getClass()) {
			FormatCode that = (FormatCode)other;
			// The name is left out, so instances that share code and category are equal even with
			// different names, which matches hashCode.
			return this.code == that.code && this.category == that.category;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.category, this.code);
	}

	@Override
	public String toString() {
		return this.name;
	}

	public FormatCode(String name, Category category, int code, SamplerMarker marker) {
		this(name, category, code);
	}

	/**
	 * Lays out this code over the sample points, one range at a time.
	 * Without a tolerance the layout is delegated as a whole.
	 */
	public void layoutText(CurveSampler sampler, CurveFlattener segment) {
		if(InterpolationSearch.tolerance == 0.0D) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		final int length = CurveSampler.count();
		double upper = SampleTable.points[0];
		Profiler.mark();

		do
		{
			double lower = 0.0D;
			double value;
			int end;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the active phase the range ends at the last sample below upper, and
				// lower sits tolerance/1000 below upper.
				lower = upper - InterpolationSearch.tolerance * 0.001D;

				for(end = start; end < length - 1 && SampleTable.points[end + 1] < upper; ++end) {
					;
				}

				value = upper;
			} else {
				// Here the range spans floor(tolerance) samples: tolerance 4 from start 0 gives
				// end 3, value points[0] and lower points[3].
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if(end < length) {
					lower = SampleTable.points[end];
				}
			}

			boolean advance = false;
			if(end < length) {
				// CURRENT keeps value, START takes lower, and any other mode uses the midpoint, so
				// lower 2 and value 4 give 3.
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode == Mode.START) {
						value = lower;
					} else {
						value = 0.5D * (lower + value);
					}
				}

				// Only true in the pending phase while the start sample is below upper; it picks
				// both the wrap call and how far start moves.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < upper;
				if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}
			}

			// outside the active phase the start moves past its range once drawn, otherwise one sample on
			if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = end + 1;
			} else {
				++start;
			}
		} while(start <= length - 1);
	}

}
