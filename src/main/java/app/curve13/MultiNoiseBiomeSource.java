/*
 * Relines the boundaries of openings in a chunk column and, separately, walks a table of sample
 * points in runs. carve scans from y=127 down to 0 and compares each block with the one above it.
 * Where the default solid block meets air or the default fluid, it covers the ceiling with one
 * secondary state and the floor with one primary state, or with defaultState near sea level.
 * setSeed must run before carve, because the constructor leaves both maps empty and noise null.
 */
package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.mojang.serialization.Codec;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Random;

import app.pathing.BiomeSampler;

import app.curve6.CarverContext;

import app.codec2.FeatureConfig;

import app.curve10.MutableBlockPos;

import app2.Direction;

import app4.SampleTable;
import app4.BaseFeature;
import app.render2.BiomeProvider;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.RandomSource;

import app6.ChunkAccess;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class MultiNoiseBiomeSource extends BiomeProvider {
	

	/**
	 * Last seed given to setSeed, compared so that the samplers are rebuilt only when needed.
	 */
	private long seed;
	
	
	/**
	 * One sampler per primaryStates entry, used to pick the floor state; secondary does the same
	 * for the ceiling.
	 */
	private ImmutableMap<BlockState, BiomeSampler> primary;
	
	private ImmutableMap<BlockState, BiomeSampler> secondary;
	
	private BiomeSampler noise;
	
	public MultiNoiseBiomeSource(Codec codec) {
		super(codec);
		this.primary = ImmutableMap.of();
		this.secondary = ImmutableMap.of();
	}

	
	public abstract ImmutableList<BlockState> primaryStates();
	
	
	public abstract ImmutableList<BlockState> secondaryStates();
	
	public abstract BlockState defaultState();
	
	
	public void carve(Random random, ChunkAccess chunk, BaseFeature feature, int x, int z, int height, double depthNoise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, long worldSeed, FeatureConfig config) {
		int seaTop = seaLevel + 1;
		int localX = x & 15;
		int localZ = z & 15;
		// Example: depthNoise 3.0 gives 1 + 3 plus under 0.25, which truncates to 4 blocks.
		int ceilingDepth = (int) (depthNoise / 3.0 + 3.0 + random.nextDouble() * 0.25);
		int floorDepth = (int) (depthNoise / 3.0 + 3.0 + random.nextDouble() * 0.25);
		double scale = 0.03125;
		// Samples at x and z scaled by 1/32 and a fixed 109.0, so neighbouring columns tend to
		// agree.
		boolean nearSeaLevel = this.noise.sample(x * scale, 109.0, z * scale) * 75.0 + random.nextDouble() > 0.0;
		// the state whose sampler gives the highest value at this column wins
		BlockState ceilingState = this.secondary.entrySet().stream().max(Comparator.comparing(entry -> entry.getValue().sample(x, seaLevel, z))).get().getKey();
		// On an empty map, max returns an empty Optional and get throws, which is the case before
		// setSeed.
		BlockState surfaceState = this.primary.entrySet().stream().max(Comparator.comparing(entry -> entry.getValue().sample(x, seaLevel, z))).get().getKey();
		MutableBlockPos pos = new MutableBlockPos();
		// Seeding previous from y=128 gives the first row, y=127, a block above to compare with.
		BlockState previous = chunk.getBlockState(pos.set(localX, 128, localZ));
		for (int y = 127; y >= 0; y--) {
			pos.set(localX, y, localZ);
			BlockState current = chunk.getBlockState(pos);
			if (previous.matches(defaultBlock.getBlock()) && (current.isAir() || current == defaultFluid)) {
				// solid block above an opening: line the ceiling upwards
				for (int depth = 0; depth < ceilingDepth; depth++) {
					// The first step reaches y+1, the solid block itself; lining stops at the
					// first block that is not the default block.
					pos.move(Direction.UP);
					if (!chunk.getBlockState(pos).matches(defaultBlock.getBlock())) {
						break;
					}
					chunk.setBlockState(pos, ceilingState, false);
				}
				// The ceiling loop moved pos upward, so it is reset before the floor check reuses
				// it.
				pos.set(localX, y, localZ);
			}
			if ((previous.isAir() || previous == defaultFluid) && current.matches(defaultBlock.getBlock())) {
				// opening above a solid block: cover the floor downwards
				for (int depth = 0; depth < floorDepth && chunk.getBlockState(pos).matches(defaultBlock.getBlock()); depth++) {
					// The band uses the opening's y, not the row being written, so a whole floor
					// run gets one state; seaLevel 63 gives rows 60 to 65.
					if (nearSeaLevel && y >= seaTop - 4 && y <= seaTop + 1) {
						chunk.setBlockState(pos, this.defaultState(), false);
					} else {
						chunk.setBlockState(pos, surfaceState, false);
					}
					pos.move(Direction.DOWN);
				}
			}
			// current was read before any writes at this row, so placed blocks do not create new
			// transitions.
			previous = current;
		}
	}

	@Override
	public void setSeed(long l) {
		// Empty state lists keep these maps empty, so every call then rebuilds them.
		if (this.seed != l || this.noise == null || this.primary.isEmpty() || this.secondary.isEmpty()) {
			this.primary = buildMap (this.primaryStates (), l);
			// Seeds are consecutive: with 3 primary and 2 secondary states, primary uses l to l+2,
			// secondary l+3 to l+4, and noise l+5.
			this.secondary = MultiNoiseBiomeSource.buildMap (this.secondaryStates (), l + this.primary.size ());
			this.noise = new BiomeSampler (new RandomSource (l + this.primary.size () + this.secondary.size ()), ImmutableList.of (0));
		}
		this.seed = l;
	}

	private static ImmutableMap<BlockState, BiomeSampler> buildMap(
			ImmutableList<BlockState> immutablelist, long l) {
		ImmutableMap.Builder<BlockState, BiomeSampler> builder = new ImmutableMap.Builder<>();
		// each state gets its own sampler seeded one above the previous
		for (Iterator<BlockState> iterator = immutablelist.iterator (); iterator.hasNext(); l++) {
			BlockState blockstate = iterator.next();
			builder.put (blockstate, new BiomeSampler (new RandomSource (l), ImmutableList.of (-4)));
		}
		// Guava's build throws IllegalArgumentException if the list holds the same state twice.
		return builder.build ();
	}

	@Override
	public void carve(Random random, ChunkAccess chunk, BaseFeature feature, int x, int z, int height, double depthNoise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, long worldSeed, CarverContext context) {
		// The cast throws ClassCastException unless the context is also a FeatureConfig.
		this.carve(random, chunk, feature, x, z, height, depthNoise, defaultBlock, defaultFluid, seaLevel, worldSeed, (FeatureConfig) context);
	}
	
	@Override
	public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
		// A tolerance of zero hands the whole job to InterpolationSearch.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		int count = CurveSampler.count();
		double startValue = SampleTable.points[0];
		Profiler.mark();
		do {
			double lowerValue = 0.0;
			int end;
			double value;
			// Outside ACTIVE, a run spans the following points below the first point; in ACTIVE,
			// it spans floor(tolerance) points, so tolerance 4 at index 0 ends at 3.
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				lowerValue = startValue - InterpolationSearch.tolerance * 0.001;
				end = index;
				while (end < count - 1 && SampleTable.points[end + 1] < startValue) {
					end++;
				}
				value = startValue;
			} else {
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				if (end < count) {
					lowerValue = SampleTable.points[end];
				}
			}
			boolean below = false;
			// An ACTIVE window can run past the table, and then nothing is emitted for it.
			if (end < count) {
				// CURRENT keeps value, START takes lowerValue, and any other mode takes their
				// midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (lowerValue + value);
					} else {
						value = lowerValue;
					}
				}
				below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < startValue;
				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap(sampler, value, index, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// A run passed as a range is skipped whole; otherwise the walk moves on by one point.
			if (InterpolationSearch.phase == Phase.ACTIVE || below) {
				index = end + 1;
			} else {
				index++;
			}
		} while (index <= count - 1);
	}

}
