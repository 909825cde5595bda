/*
 * Defines a block that counts as evictable once the space above it is empty and always agrees to
 * be sampled. On a random tick it scatters the grass state, or a state from a nearby feature, over
 * its neighbours. Its interpolate method walks SampleTable.points under InterpolationSearch's
 * tolerance, phase and mode, handing each chosen value and index range to
 * InterpolationSearch.wrap.
 */
package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.render.ChildChoice;

import app.curve20.World;

import app.curve8.CachePolicy;

import app.geometry.Blocks;

import app.search2.Context2;

import ai.patrol.AbstractPathGenerator;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app5.AbstractPathSolver;
import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.render3.Biome;

public class TerrainFeature extends AbstractPathSolver implements CachePolicy {

	public TerrainFeature(TextStyle style) {
		super(style);
	}

	@Override
	public boolean shouldEvict(SpatialIndex entries, PackedVec3i blockPos, BlockState blockState, boolean isSource) {
		// Only the state directly above matters, so anything covering the block keeps it, whatever
		// blockState or isSource say.
		BlockState entry = entries.toEntry(blockPos.above());

		return entry.isEmpty();
	}

	@Override
	public boolean shouldSample(World access, Random rand, PackedVec3i targetPos, BlockState selfState) {
		return true;
	}

	@Override
	public void populateRandom(Context2 access, Random rand, PackedVec3i targetPos, BlockState selfState) {
		// Work starts one above the target, in the space over this block.
		PackedVec3i origin = targetPos.above();
		BlockState inChunk = Blocks.GRASS.defaultBlockState();

		attempts:
		for(int n = 0; n < 128; n ++) {
			PackedVec3i statePos = origin;

			// later attempts wander further from the origin, as long as the walk stays on this block
			for(int r = 0; r < n / 16; r ++) {
				// The vertical step is (-1..1) * (0..2) / 2, truncated, so it is nonzero only when
				// the second roll is 2 (a 2 in 9 chance). Horizontal steps are -1, 0 or 1. The walk
				// stops where it leaves this block's top or runs into a full block.
				statePos = statePos.offset(rand.nextInt(3) - 1, (rand.nextInt(3) - 1) * rand.nextInt(3) / 2, rand.nextInt(3) - 1);
				if(!access.entryAt(statePos.below()).sameAs(this) || access.entryAt(statePos).getBlock().isFullCube(access.entryAt(statePos))) {
					continue attempts;
				}
			}

			BlockState current = access.entryAt(statePos);
			// Grass found at the spot gets a one in ten chance to run its own random tick there,
			// even though a filled spot is then skipped.
			if(current.sameAs(inChunk.getBlock()) && rand.nextInt(10) == 0) {
				((CachePolicy) inChunk.getBlock()).populateRandom(access, rand, statePos, current);
			}
			if(!current.isEmpty()) {
				continue;
			}

			BlockState sample;
			// One attempt in eight takes a state from the first feature here instead of grass.
			if(rand.nextInt(8) == 0) {
				List<ChildChoice> childs = access.featuresAt(statePos).getFeatures();
				if(childs.isEmpty()) {
					continue;
				}
				// Only the first feature at this position is used, and its child is assumed to be
				// a Biome.
				ChildChoice choice = ((Biome) childs.get(0).child).config;
				sample = ((AbstractPathGenerator) choice.generator).getRandomState(rand, statePos, choice.child);
			}
			else {
				sample = inChunk;
			}

			// Placement happens only if the chosen state accepts this position, so a failed check
			// just wastes the attempt.
			if(sample.canPlaceAt(access, statePos)) {
				access.setBlock(statePos, sample, 3);
			}
		}
	}

	@Override
	public void interpolate(CurveSampler sampler, CurveFlattener smooth) {
		// With zero tolerance the table loop is skipped entirely.
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int prev = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		do {
			double near = 0.0;
			double value;
			int index;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the active phase near lies just below first; for tolerance 2 it is first
				// - 0.002.
				near = first - InterpolationSearch.tolerance * 0.001;
				int t = prev;
				// Index t moves up from prev while the next sample is still below first.
				while(t < count - 1 && SampleTable.points[t + 1] < first) {
					t ++;
				}
				value = first;
				index = t;
			}
			else {
				// In the active phase the window spans floor(tolerance) samples; tolerance 2.5
				// with prev 4 gives index 5.
				index = MathUtil.floor(InterpolationSearch.tolerance) + prev - 1;
				value = SampleTable.points[prev];
				if(index < count) {
					near = SampleTable.points[index];
				}
			}

			boolean matched = false;
			if(index < count) {
				// CURRENT keeps value, START takes near, and any other mode uses their midpoint.
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode == Mode.START) {
						value = near;
					}
					else {
						value = 0.5 * (near + value);
					}
				}
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[prev] < first;
				if(InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(sampler, value, prev, index);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// without a match the search moves one sample on
			if(InterpolationSearch.phase == Phase.ACTIVE || matched) {
				// After a wrap over a range, the search resumes just past that range's end index.
				prev = index + 1;
			}
			else {
				prev++;
			}
		} while(prev <= count - 1);
	}
}
