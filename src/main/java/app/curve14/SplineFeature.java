/*
 * Places a configured block state only when the blocks below, at and above the position each
 * belong to the config's allowed sets; place casts its holder to FeatureConfig and delegates to
 * placeIfValid. buildSpline walks SampleTable.points in runs from index 0, choosing each run's
 * span and value from the static tolerance, phase and mode of InterpolationSearch, and hands each
 * run to InterpolationSearch.wrap.
 */
package app.curve14;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve2.Feature;

import ai.patrol.ChunkGenerator;

import app.codec2.FeatureConfig;

import app2.WorldGenLevel;

import ai.patrol.FeatureConfig3;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SplineFeature extends Feature
{
	public SplineFeature(final Codec codec)
	{
		super(codec);
	}

	public boolean placeIfValid(final WorldGenLevel world, final ChunkGenerator generator, final FeatureConfig3 context,
	final Random random, final PackedVec3i pos, final FeatureConfig config)
	{
		// Any one of the three neighbour checks failing rejects placement before the world is
		// touched.
		if (!config.placeableOn.contains(world.getBlockState(pos.below())) ||
		!config.replaceable.contains(world.getBlockState(pos)) || !config.validAbove.contains(world.getBlockState(pos.above())))
		{
			return false;
		}

		// The flags argument evaluates to 2.
		world.setBlock(pos, config.state, 0x3 ^ 0x1);
		return true;
	}

	@java.lang.Override
	public boolean place(final WorldGenLevel world, final ChunkGenerator generator, final FeatureConfig3 context,
	final Random random, final PackedVec3i pos, final ConfigHolder configHolder)
	{
		return placeIfValid(world, generator, context, random, pos, (FeatureConfig)configHolder);
	}

	@java.lang.Override
	public void buildSpline(final CurveSampler sampler, final CurveFlattener target)
	{
		// A zero tolerance hands the whole sampler over in one call and skips the run scan.
		if (InterpolationSearch.tolerance == 0.0d)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0x0;
		final int total = CurveSampler.count();
		// Reads index 0, so the table needs at least one point.
		final double first = SampleTable.points[0x0];

		Profiler.mark();

		while (true)
		{
			double low = 0.0d;
			int end;
			double value;
			int last;

			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Example: first 10 and tolerance 500 give low 9.5; the scan then extends end over
				// following points below first.
				low = first - InterpolationSearch.tolerance * 0.001d;
				end = start;
				while (end < total - 0x1 && SampleTable.points[end + 0x1] < first) { end += 0x1; }
				value = first;
				last = end;
			}
			else
			{
				// Example: tolerance 4 from start 0 gives end 3, and low becomes points[3] if that
				// index exists.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 0x1;
				value = SampleTable.points[start];
				last = end;
				if (end < total) low = SampleTable.points[end];
			}

			// decides whether the next run begins after this one or at the next index
			boolean leading = false;
			if (last < total)
			{
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					// Example: low 2 and value 4 average to 3.
					if (InterpolationSearch.mode != Mode.START) value = 0.5d * (low + value);
					else value = low;
				}

				leading = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || leading)
				{
					InterpolationSearch.wrap(sampler, value, start, last);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
				}
			}

			// Stepped or leading runs move start past last; other runs advance it by one.
			start = (InterpolationSearch.phase == Phase.ACTIVE || leading) ? last + 0x1 : start + 1;
			// Once start passes the last index, every run has been handed off.
			if (start > total - 0x1)
			{
				return;
			}
		}
	}
}
