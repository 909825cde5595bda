package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve2.Feature;

import ai.patrol.ChunkGenerator;

import app2.WorldGenLevel;

import ai.patrol.FeatureConfig3;

import app.path.Placements;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TerrainSplineFeature extends Feature {
	
	public TerrainSplineFeature(Codec codec) {super(codec);
        }public boolean placeRandom(WorldGenLevel level, ChunkGenerator generator, FeatureConfig3 config, Random rand, PackedVec3i pos, Placements value) {
        // Random.nextInt throws IllegalArgumentException on zero, so entries must hold at least
        // one placement.
        int gn = value.entries.size();gn = rand.nextInt(gn);
        var entry = value.entries.get(gn);
		return entry.place(level, generator, config, rand, pos);
	}
	
	@Override 
	public boolean place(WorldGenLevel level, ChunkGenerator generator, FeatureConfig3 config, Random random, PackedVec3i pos, ConfigHolder holder) {
        // Any ConfigHolder other than Placements fails this cast.
        return placeRandom(level, generator, config, random, pos, (Placements) holder);
	}
	
	/**
	 * Fill terrain along the sampled curve, one run of sample points at a time.
	 */
	@Override
	public void fillTerrain(CurveSampler sampler, CurveFlattener segment) 
	{
		// A zero tolerance means nothing is prepared yet; this call only prepares and fills
		// nothing.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		// search start value of current spline
		int start = 0;
		int count = CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double value, bound = 0.0;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				bound = target - InterpolationSearch.tolerance * 0.001;
				end = start;
				// advance while the next sample stays below the target
				while (end < count - 1 && SampleTable.points[end + 1] < target) {
					end++;
				}
				value = target;
			} else {
				// An active run spans floor(tolerance) samples: tolerance 4.7 from start 10 gives
				// end 13, samples 10 to 13.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					bound = SampleTable.points[end];
				}
			}
			boolean found = false;
			// A run reaching past the last sample is not filled.
			if (end < count) {
				// CURRENT keeps value, START takes bound, any other mode the midpoint of both.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (bound + value);
					} else {
						value = bound;
					}
				}
				// Outside the active phase, a range fill happens only while pending and the run's
				// first sample is below target.
				found = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
				if (InterpolationSearch.phase == Phase.ACTIVE || found) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// move past the run when it was filled as a range, otherwise one sample on
			start = InterpolationSearch.phase == Phase.ACTIVE || found ? end + 1 : start + 1;
			if (start > count - 1) {
				return;
			}
		}
	}
}
