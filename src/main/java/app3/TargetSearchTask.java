/*
 * Links an entity to the Cursor stored under KEY_C with a weighted edge, once the entity passes
 * the predicate and that cursor accepts it within range. computePath walks the shared
 * SampleTable.points either as fixed-size windows or one sample at a time, passing each value to
 * InterpolationSearch. Its behaviour depends on the static tolerance, phase and mode held by
 * InterpolationSearch.
 */
package app3;

import app.audio.resample.Creature;

import app.curve7.Cursor;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import app.math.InterpolationSearch;
import app.math.Keys;

import app.render3.PathUtil;

import app.search2.Context2;

import app4.SampleTable;

import com.google.common.collect.ImmutableMap;

import java.util.function.Predicate;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

public class TargetSearchTask<E extends Creature>
	 extends BaseFilter<E> {

	private final Predicate<E> filter;
	private final int range;
	private final float radius;

	/**
	 * Creates a task that accepts every entity.
	 */
	public TargetSearchTask(float radius,
	                        boolean reverse, int range) {
		this(e -> true, radius, reverse, range);
	}

	/**
	 * @param filter the {@link Predicate} an entity has to pass
	 */
	public TargetSearchTask(Predicate<E> filter,
	                        float radius, boolean reverse, int range) {
		// The reverse flag only changes KEY_B, choosing VALUE_A instead of VALUE_B; the other two
		// keys get fixed defaults.
		super(ImmutableMap.of(
			Keys.KEY_A, Defaults.VALUE_A,
			Keys.KEY_B, reverse ? Defaults.VALUE_A : Defaults.VALUE_B,
			Keys.KEY_C, Defaults.VALUE_C));

		this.filter = filter;
		this.range = range;
		this.radius = radius;
	}

	/** {@inheritDoc} */
	@Override
	public boolean shouldExecute(Context2 cx, E entity) {
		// The predicate runs first, so the cursor lookup happens only for entities it accepts.
		return filter.test(entity) &&
			findTargetEntity(entity).accepts(entity, range);
	}

	/** {@inheritDoc} */
	@Override
	public void updateTarget(Context2 cx, E entity, long time) {
		PathUtil.addWeightedEdge(
			entity, findTargetEntity(entity),
			radius, 0);
	}

	/**
	 * @param entity the {@link E}
	 * @return the {@link Cursor} stored under {@code KEY_C}
	 */
	private Cursor findTargetEntity(E entity) {
		// The stored item is cast directly, so it must be a Cursor.
		return (Cursor)
			entity.getStore().getItem(Keys.KEY_C).get();
	}

	/** {@inheritDoc} */
	@Override
	public void computePath(CurveSampler curve,
	                        CurveFlattener path) {
		// A zero tolerance hands the whole curve to InterpolationSearch and skips the sample walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curve);
			return;
		}

		int index = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double target = 0.0;
			double value;
			int last;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The target sits just below the first sample, e.g. first 10 and tolerance 5 give
				// 9.995.
				target = first - InterpolationSearch.tolerance * 0.001;
				last = index;
				// advance while the following sample is still below the first one
				while (last < count - 1 && SampleTable.points[last + 1] < first) {
					last++;
				}
				value = first;
			} else {
				// The window spans floor(tolerance) samples, e.g. tolerance 3.7 at index 2 gives
				// last 4, target points[4] and a next index of 5.
				last = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				if (last < count) {
					target = SampleTable.points[last];
				}
			}

			int next;
			if (last >= count) {
				next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : index;
			} else {
				// START keeps the current value, STOP takes the target, anything else blends both
				if (InterpolationSearch.mode != Mode.CURRENT) {
					value = InterpolationSearch.mode == Mode.START
						? target
						: 0.5 * (target + value);
				}

				boolean below = InterpolationSearch.phase == Phase.PENDING &&
					SampleTable.points[index] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap(curve, value, index, last);
					next = last + 1;
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
					next = index + 1;
				}
			}

			index = next;
			// The loop ends once the next index passes the last sample.
			if (next > count - 1) {
				return;
			}
		}
	}

}
