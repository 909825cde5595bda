/*
 * Builds curve particles between two endpoints, and walks a sample table to feed its points into
 * InterpolationSearch. Both sampleAt overloads end in one CurveSegment tied to the shared context.
 * flatten reads tolerance, phase and mode from InterpolationSearch's static fields and moves an
 * index through the table until it passes the last point.
 */
package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.codec.Interpolator2;
import app.curve20.World;
import app.curve18.CurveSampler;
import app.curve2.CurveSegment;
import app.factory.CurveFactory;
import app.math.InterpolationSearch;
import app4.Callback;
import app.curve.Particle;
import app4.SampleTable;
import app.pathing.BlockPos;

public class CurveFlattener implements CurveFactory
{
	private static String[] labels;
	/**
	 * Given to every segment sampleAt builds, both in the constructor and through setContext.
	 */
	private final BlockPos context;

	static
	{
		int mask = 0xB3CE5C52 & 0x3F4ADD56;
	}

	public CurveFlattener(BlockPos context)
	{
		int mask = 849234785;

		this.context = context;
	}

	public Particle sampleAt(Interpolator2 anchor, World transform,
		double x0, double y0, double z0, double x1, double y1, double z1)
	{
		int mask = 0x479074B5 & 0x4310DF9B;

		CurveSegment result = new CurveSegment(transform,
			x0, y0, z0, x1, y1, z1, this.context, null);

		result.setAlpha(1f);
		result.setContext(this.context);
		return result;
	}

	@Override
	public Particle sampleAt(Callback anchor, World transform,
		double x0, double y0, double z0, double x1, double y1, double z1)
	{
		int mask = 0xF2D44663 & 0xFC0F1FC7;

		// The cast throws ClassCastException when the anchor is not an Interpolator2.
		return sampleAt(
			(Interpolator2) anchor, transform, x0, y0, z0, x1, y1, z1
		);
	}

	public void flatten(CurveSampler parameters, app.geom.CurveFlattener output)
	{
		// A tolerance of exactly zero hands all the work to InterpolationSearch and skips the
		// table walk.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, parameters);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true)
		{
			double end = 0.0;
			double value;
			int last;

			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// end lies a thousandth of the tolerance below the first sample: first 2.0 with
				// tolerance 5 gives 1.995.
				end = first - InterpolationSearch.tolerance * 0.001;
				last = start;
				// Skip the points that still lie below the first sample.
				while (last < count - 1 && SampleTable.points[last + 1] < first)
				{
					last++;
				}
				value = first;
			}
			else
			{
				// Active windows span floor(tolerance) points: tolerance 3.7 at start 0 gives last
				// 2, so indices 0 to 2 are wrapped and the next window starts at 3.
				last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (last < count)
				{
					end = SampleTable.points[last];
				}
			}

			int next;
			if (last >= count)
			{
				// When an active window runs past the table, next goes beyond the last index and
				// the loop returns, so a partial trailing window is never wrapped.
				next = (InterpolationSearch.phase == Phase.ACTIVE) ? last + 1 : start;
			}
			else
			{
				// START keeps the start value, CURRENT takes the end value, any other mode the midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					value = (InterpolationSearch.mode != Mode.START) ? 0.5 * (end + value) : end;
				}

				// In the PENDING phase, a start point still below the first sample is wrapped as a
				// whole window, as in ACTIVE.
				boolean pending = InterpolationSearch.phase == Phase.PENDING
					&& SampleTable.points[start] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || pending)
				{
					InterpolationSearch.wrap(parameters, value, start, last);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}

				// Window wrapping moves past the whole window, while the single-value path
				// advances one point at a time.
				next = (InterpolationSearch.phase == Phase.ACTIVE || pending) ? last + 1 : start + 1;
			}

			if (next > count - 1)
			{
				return;
			}
			start = next;
		}
	}
}
