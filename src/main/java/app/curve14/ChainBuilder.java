package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.util.List;

import app.curve11.Effect;

import ai.patrol.Anchor;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Pipeline;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class ChainBuilder<T extends ChainBuilder<T>>
		implements
			Anchor,
			Composite {

	private final List<Effect> items;

	/**
	 * Effects are collected in the order addItemTyped is called, and duplicates are kept.
	 */
	public ChainBuilder() {
		items = Lists.newArrayList();
	}

	public abstract T self();

	/** The built function; a builder gives it under one of these two names. */
	public app.ai.goal.ValueCombiner build() {
		return toTrace();
	}

	public app.ai.goal.ValueCombiner toTrace() {
		return build();
	}

	public T addItemTyped(Pipeline generator) {
		// The pipeline is executed at once and only its result is stored, so each add runs the
		// pipeline exactly once.
		items.add(generator.execute());
		return self();
	}

	public final T selfTyped() {
		return self();
	}

	public Effect[] getChildren() {
		// Returns a new array, so changing it leaves the builder's own list untouched.
		return items.toArray(new Effect[0]);
	}

	@Override
	public Object getSelfObject() {
		return selfTyped();
	}

	@Override
	public Object addItem(Pipeline type) {
		return addItemTyped(type);
	}

	public void paint(final CurveSampler sampler, final CurveFlattener target) {
		// With zero tolerance the builder and sampler go to InterpolationSearch in one call and
		// the stride loop is skipped.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int strideIndex = 0;
		final int strideCount = CurveSampler.count();
		// The table must hold at least one point, since index 0 is read before the loop.
		final double firstPoint = SampleTable.points[0];
		Profiler.mark();
		do {
			double endValue = 0.0;
			double startValue;
			int endIndex;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE the range ends just below the first point; for example,
				// firstPoint 2.0 and tolerance 5 give 1.995.
				endValue = firstPoint - InterpolationSearch.tolerance * .001;
				endIndex = strideIndex;
				// skip ahead while the following point is still below the first point
				while (endIndex < strideCount - 1
						&& SampleTable.points[endIndex + 1] < firstPoint) {
					endIndex++;
				}
				startValue = firstPoint;
			} else {
				// In ACTIVE the range covers floor(tolerance) points from strideIndex; tolerance
				// 3.7 and strideIndex 4 give endIndex 6, that is indices 4 to 6. Past the table
				// end, endValue stays 0.0.
				endIndex = MathUtil.floor(InterpolationSearch.tolerance)
						+ strideIndex - 1;
				startValue = SampleTable.points[strideIndex];
				if (endIndex < strideCount) {
					endValue = SampleTable.points[endIndex];
				}
			}
			boolean advance = false;
			if (endIndex < strideCount) {
				// CURRENT keeps the start value, START takes the end value, and any other mode
				// takes their midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						startValue = endValue;
					} else {
						startValue = 0.5 * (endValue + startValue);
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[strideIndex] < firstPoint;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, startValue, strideIndex,
							endIndex);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(),
							startValue, 0.0);
				}
			}
			// the phase is read again here, after the range has been handed on
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				// After a handed-on range the loop jumps past it, so endIndex 6 moves on to 7;
				// otherwise it steps by one.
				strideIndex = endIndex + 1;
			} else {
				strideIndex++;
			}
		} while (strideIndex <= strideCount - 1);
	}
}
