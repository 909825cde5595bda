/*
 * Defines Segment constants and VertexFormat lists built from them, and walks the samples in
 * SampleTable.points, handing runs of them with a chosen parameter value to
 * InterpolationSearch.wrap. flatten takes its tolerance, phase and mode from static fields of
 * InterpolationSearch and its sample count from CurveSampler.count(), so those must be set before
 * it is called. A zero tolerance skips the walk and hands this instance and the sampler to wrap in
 * one call.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;

import app.codec.VertexFormat;

import app4.SampleTable;
import app4.ComponentType;
import app7.WriteMode;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app.render4.Segment;

public class DrawMode2
{
	public static final Segment CORE = new Segment(
		0,
		ComponentType.COMP_A,
		WriteMode.SEG_A,
		3);

	public static final Segment LEFT = new Segment(
		0,
		ComponentType.COMP_B,
		WriteMode.SEG_B,
		4);

	public static final Segment RIGHT = new Segment(
		0,
		ComponentType.COMP_A,
		WriteMode.SEG_C,
		2);

	public static final Segment LEFT_EDGE = new Segment(
		1,
		ComponentType.COMP_C,
		WriteMode.SEG_C,
		2);

	public static final Segment RIGHT_EDGE = new Segment(
		2,
		ComponentType.COMP_C,
		WriteMode.SEG_C,
		2);

	public static final Segment LOWER = new Segment(
		0,
		ComponentType.COMP_D,
		WriteMode.SEG_D,
		3);

	public static final Segment UPPER = new Segment(
		0,
		ComponentType.COMP_D,
		WriteMode.SEG_E,
		1);

	/**
	 * ImmutableList keeps insertion order, so CORE_LEFT_RIGHT and CORE_RIGHT_LEFT hold the same
	 * segments in different orders; keep the builder order when editing any of these formats.
	 */
	public static final VertexFormat ALL_SEGMENTS = new VertexFormat(ImmutableList.<Segment>builder()
		.add(CORE)
		.add(LEFT)
		.add(RIGHT)
		.add(RIGHT_EDGE)
		.add(LOWER)
		.add(UPPER)
		.build());

	public static final VertexFormat INTERIOR_SEGMENTS = new VertexFormat(ImmutableList.<Segment>builder()
		.add(CORE)
		.add(LEFT)
		.add(RIGHT)
		.add(LEFT_EDGE)
		.add(RIGHT_EDGE)
		.add(LOWER)
		.add(UPPER)
		.build());

	public static final VertexFormat LEFT_SEGMENTS = new VertexFormat(ImmutableList.<Segment>builder()
		.add(CORE)
		.add(RIGHT)
		.add(LEFT)
		.add(RIGHT_EDGE)
		.build());

	public static final VertexFormat CORE_ONLY = new VertexFormat(ImmutableList.<Segment>builder()
		.add(CORE)
		.build());

	public static final VertexFormat CORE_AND_LEFT = new VertexFormat(ImmutableList.<Segment>builder()
		.add(CORE)
		.add(LEFT)
		.build());

	public static final VertexFormat CORE_LEFT_RIGHT_EDGE = new VertexFormat(ImmutableList.<Segment>builder()
		.add(CORE)
		.add(LEFT)
		.add(RIGHT_EDGE)
		.build());

	public static final VertexFormat CORE_AND_RIGHT = new VertexFormat(ImmutableList.<Segment>builder()
		.add(CORE)
		.add(RIGHT)
		.build());

	public static final VertexFormat CORE_LEFT_RIGHT = new VertexFormat(ImmutableList.<Segment>builder()
		.add(CORE)
		.add(LEFT)
		.add(RIGHT)
		.build());

	public static final VertexFormat CORE_RIGHT_LEFT = new VertexFormat(ImmutableList.<Segment>builder()
		.add(CORE)
		.add(RIGHT)
		.add(LEFT)
		.build());

	public static final VertexFormat CORE_LEFT_RIGHT_EDGE_SET = new VertexFormat(ImmutableList.<Segment>builder()
		.add(CORE)
		.add(LEFT)
		.add(RIGHT)
		.add(RIGHT_EDGE)
		.build());

	public static final VertexFormat CORE_RIGHT_LEFT_EDGE = new VertexFormat(ImmutableList.<Segment>builder()
		.add(CORE)
		.add(RIGHT)
		.add(RIGHT_EDGE)
		.add(LEFT)
		.build());

	public static final VertexFormat UPPER_SET = new VertexFormat(ImmutableList.<Segment>builder()
		.add(CORE)
		.add(RIGHT)
		.add(LEFT)
		.add(LOWER)
		.add(UPPER)
		.build());

	public DrawMode2()
	{
	}

	public void flatten(
		final CurveSampler sampler,
		final CurveFlattener method)
	{
		if(InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int j = 0;
		// The loop ends once j passes i - 1, so i bounds every index read from SampleTable.points
		// below.
		final int i = CurveSampler.count();

		// Read once from the first sample; every pass compares against this same value, not the
		// previous run's.
		final double t_prev = SampleTable.points[0];

		Profiler.mark();
		do
		{
			double t_other = 0.0;
			double t;
			int k;
			// Holds the end index of the run, later reused as a flag for whether to step past it
			int l;

			if(InterpolationSearch.phase != Phase.ACTIVE)
			{
				// With tolerance 10 and a first sample of 5.0, t_other is 4.99.
				t_other = t_prev - InterpolationSearch.tolerance * 1.0E-3;
				// Skip ahead while the following points stay below the first one
				l = j;
				// With points [5, 3, 4, 6] and j = 0, l reaches 2, because 3 and 4 are below 5 but
				// 6 is not.
				while(l < i - 1 && SampleTable.points[l + 1] < t_prev)
					l++;
				t = t_prev;
				k = l;
			}
			else
			{
				// If MathUtil.toInt gives 3 and j is 0, the run spans indices 0 to 2, t is
				// points[0] and t_other is points[2].
				l = MathUtil.toInt(InterpolationSearch.tolerance) + j - 1;
				t = SampleTable.points[j];
				k = l;
				if(l < i)
					t_other = SampleTable.points[l];
			}

			// A run that reaches past the last sample sends nothing to wrap, and the cleared flag
			// decides how j advances.
			if(k >= i)
			{
				l = 0;
			}
			else
			{
				// CURRENT keeps t, START takes t_other, and any other mode averages them; t = 2.0
				// with t_other = 4.0 gives 3.0.
				if(InterpolationSearch.mode != Mode.CURRENT)
				{
					if(InterpolationSearch.mode != Mode.START)
						t = 0.5 * (t_other + t);
					else
						t = t_other;
				}

				// On the first pass points[0] equals t_prev, so the flag starts as 0.
				if(InterpolationSearch.phase == Phase.PENDING && SampleTable.points[j] < t_prev)
					l = 1;
				else
					l = 0;

				// The ranged call passes the run bounds j and k; otherwise only t goes to the
				// current sampler, with 0.0.
				if(InterpolationSearch.phase == Phase.ACTIVE || l != 0)
					InterpolationSearch.wrap(sampler, t, j, k);
				else
					InterpolationSearch.wrap(CurveSampler.current(), t, 0.0);
			}

			// j moves past the run when the run was emitted through emit; otherwise the next pass
			// starts one sample on.
			if(InterpolationSearch.phase == Phase.ACTIVE || l != 0)
				j = k + 1;
			else
				j++;
		} while(j <= i - 1);
	}
}
