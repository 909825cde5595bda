/*
 * A member that declares no exceptions or annotations, ignores assign and returns its argument
 * unchanged from unwrap; its work is in execute, which walks the shared SampleTable.points from
 * index 0 to CurveSampler.count() - 1 in windows and passes each window's chosen value to
 * InterpolationSearch.wrap, steered by the static tolerance, phase and mode there.
 */
package app.path;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import app.curve14.MemberBase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SplineExecutable extends MemberBase
{
    private static String[] labels;

	public SplineExecutable(final String n)
	{
		super(n, Object.class);
	}

	@Override
	public Class<?>[] getExceptionTypes()
	{
		return new Class[0];
	}

	@Override
	public void assign(final Object target, final Object value) throws Exception
	{
	}

	@Override
	public Object unwrap(final Object t)
	{
		return t;
	}

	@Override
	public List<Annotation> getDeclaredAnnotations()
	{
		return Collections.emptyList();
	}

	@Override
	public <A extends Annotation> A getAnnotation(final Class<A> type)
	{
		return null;
	}

	@Override
	public void execute(CurveSampler sampler, final CurveFlattener flattener) {
		// Without a tolerance the whole member is handed over in one call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		final int count = CurveSampler.count();
		// Every non-active window compares against this first sample.
		final double first = SampleTable.points[0];
		Profiler.mark();
		do {
			double next = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Sets next slightly below first, e.g. first 5.0 and tolerance 2.0 give 4.998.
				next = first - InterpolationSearch.tolerance * 0.001;
				end = index;
				// Scan forward while the following sample stays below the first one.
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// An active window spans tolerance samples, e.g. tolerance 3 at index 4 gives end
				// 6; an end past count skips the wrap below.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				if (end < count) {
					next = SampleTable.points[end];
				}
			}
			boolean advance = false;
			if (end < count) {
				// CURRENT keeps value, START takes next, any other mode averages them, e.g. value
				// 2.0 and next 4.0 give 3.0.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}
				// Advance only holds while PENDING and the sample at index is below first.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, index, end);
				} else {
					// Other cases pass the sampler's current element with 0.0 rather than an index
					// range.
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				// The next window starts right after this one, so windows never overlap; otherwise
				// index moves one sample on.
				index = end + 1;
			} else {
				index++;
			}
		} while (index <= count - 1);
	}
}
