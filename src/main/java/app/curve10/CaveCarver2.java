/*
 * Fills cave positions below sea level with lava, magma, obsidian or water instead of air, and
 * walks a shared sample table in spans to build a surface. The constructor widens the set of
 * blocks that carveBlocks accepts through canReplace. carve forwards each position to the static
 * carveBlocks, which uses a chunk-wide bit mask so a position is handled at most once.
 * buildSurface reads static state on InterpolationSearch (tolerance, phase, mode), so that state
 * must be set before it is called.
 */
package app.curve10;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.Codec;

import java.util.BitSet;
import java.util.Random;
import java.util.function.Function;

import org.apache.commons.lang3.mutable.MutableBoolean;

import app.pathing.PackedVec3i;

import app.curve4.CaveCarver;

import app.geometry.Blocks;

import app2.Direction;

import app4.SampleTable;
import app4.BaseFeature;

import app5.geom.WorldCarver;
import app.geom.CurveFlattener;
import aac.spectrum.CarverConfig;

import app6.ChunkAccess;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import model.Directions;

public class CaveCarver2 extends CaveCarver {

	public CaveCarver2(Codec<CarverConfig> codec) {
		super(codec, 256);
		// The set includes water, lava, air and cave air, so positions already filled or emptied
		// can be filled again.
		replaceableBlocks = ImmutableSet.of(Blocks.STONE, Blocks.GRANITE, Blocks.DIORITE, Blocks.ANDESITE,
				Blocks.DIRT, Blocks.COARSE_DIRT, Blocks.PODZOL, Blocks.GRASS_BLOCK, Blocks.TERRACOTTA,
				Blocks.WHITE_TERRACOTTA, Blocks.ORANGE_TERRACOTTA, Blocks.MAGENTA_TERRACOTTA,
				Blocks.LIGHT_BLUE_TERRACOTTA, Blocks.YELLOW_TERRACOTTA, Blocks.LIME_TERRACOTTA,
				Blocks.PINK_TERRACOTTA, Blocks.GRAY_TERRACOTTA, Blocks.LIGHT_GRAY_TERRACOTTA,
				Blocks.CYAN_TERRACOTTA, Blocks.PURPLE_TERRACOTTA, Blocks.BLUE_TERRACOTTA,
				Blocks.BROWN_TERRACOTTA, Blocks.GREEN_TERRACOTTA, Blocks.RED_TERRACOTTA,
				Blocks.BLACK_TERRACOTTA, Blocks.SANDSTONE, Blocks.RED_SANDSTONE, Blocks.MYCELIUM, Blocks.SNOW,
				Blocks.SAND, Blocks.RED_SAND, Blocks.WATER, Blocks.LAVA, Blocks.OBSIDIAN, Blocks.AIR,
				Blocks.CAVE_AIR, Blocks.PACKED_ICE);
	}


	@Override
	public boolean canCarve(ChunkAccess chunk, int chunkX, int chunkZ, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
		// A value XORed with itself is zero, so this always returns false.
		return (0xbeb ^ 0xbeb)!=0;
	}
	
	@Override
	public boolean carve(ChunkAccess chunk, Function<PackedVec3i, BaseFeature> featureLookup, BitSet carvingMask, Random random, MutableBlockPos pos, MutableBlockPos downPos, MutableBlockPos upPos, int seaLevel, int mainChunkX, int mainChunkZ, int x, int z, int relX, int y, int relZ, MutableBoolean surfaceReached) {
		return carveBlocks(this, chunk, carvingMask, random, pos, seaLevel, mainChunkX, mainChunkZ, x, z, relX, y, relZ);
	}

	/**
	 * Carves a single block below sea level: lava under y 10, magma or obsidian at y 10,
	 * water above, with a fluid tick where the water touches air or the chunk edge.
	 */
	public static boolean carveBlocks(WorldCarver<?> carver, ChunkAccess chunk, BitSet carvingMask, Random random, MutableBlockPos pos, int seaLevel, int mainChunkX, int mainChunkZ, int x, int z, int relX, int y, int relZ) {
	
		if (y >= seaLevel) {
			return false;
		}
	
		// Packs the position into one bit index, with 4 bits for x, 4 bits for z and y above them.
		// For example, relX 3, relZ 2 and y 20 give 3 + 32 + 5120 = 5155. This assumes relX and
		// relZ lie in 0..15.
		int index = relX | relZ << 4 | y << 8;
		if (carvingMask.get(index)) {
			return false;
		}
		// The bit is set before the replaceability check, so a rejected position is also skipped
		// on later calls.
		carvingMask.set(index);
		pos.set(x, y, z);
		if (!carver.canReplace(chunk.getBlockState(pos))) {
			return false;
		}
		
		if (y == 10) {
			// At the y 10 layer about one block in four becomes magma, which gets a block tick.
			// The rest become obsidian.
			if (random.nextFloat() < 0.25) {
				chunk.setBlockState(pos, Blocks.MAGMA_BLOCK.defaultState(), false);
				chunk.getTickableBlockEntities().scheduleTick(pos, Blocks.MAGMA_BLOCK, 0);
			} else {
				chunk.setBlockState(pos, Blocks.OBSIDIAN.defaultState(), false);
			}
			return true;
		}
		
		if (y < 10) {
			chunk.setBlockState(pos, Blocks.LAVA.defaultState(), false);
			// Lava is placed, but the call still reports false.
			return false;
		}
		
		boolean flooded = false;
		for (Direction direction : Directions.HORIZONTAL) {
			int neighborX = x + direction.getStepX();
			int neighborZ = z + direction.getStepZ();
			// A neighbour in another chunk (x 16 gives 16 >> 4 = 1, not 0) or an air neighbour
			// lets the water flow, so it needs a fluid tick.
			if (neighborX >> 4 != mainChunkX || neighborZ >> 4 != mainChunkZ
					|| chunk.getBlockState(pos.set(neighborX, y, neighborZ)).isAir()) {
				// pos is reset here because the test above moved it to the neighbour.
				chunk.setBlockState(pos.set(x, y, z), WATER.toBlockState(), false);
				chunk.getFluidTicks().scheduleTick(pos, WATER.getFluid(), 0);
				flooded = true;
				break;
			}
		}
		
		// When no neighbour matched, pos is still left at the last neighbour checked.
		pos.set(x, y, z);
		if (!flooded) {
			// Water with no open side is placed without a tick.
			chunk.setBlockState(pos, WATER.toBlockState(), false);
		}
		return true;
	}

	
	/**
	 * Walks the sample table and hands each span of samples to InterpolationSearch.
	 */
	@Override
	public void buildSurface(CurveSampler sampler, CurveFlattener flattener) {
		
		// A tolerance of zero hands the whole table to InterpolationSearch in one call.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		
		int startIndex = 0;
		int count = CurveSampler.count();
		// startKey never changes, so every comparison below is against the first sample.
		double startKey = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double previousValue = 0.0;
			int endIndex;
			double currentValue;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				previousValue = startKey - InterpolationSearch.tolerance * 0.001;
				endIndex = startIndex;
				// skip samples that lie before the start key
				while (endIndex < count - 1 && SampleTable.points[endIndex + 1] < startKey) {
					endIndex++;
				}
				currentValue = startKey;
			} else {
				// The span holds round(tolerance) samples, so tolerance 4.0 at startIndex 8 gives
				// endIndex 11.
				endIndex = MathUtil.round(InterpolationSearch.tolerance) + startIndex - 1;
				currentValue = SampleTable.points[startIndex];
				if (endIndex < count) {
					previousValue = SampleTable.points[endIndex];
				}
			}
			
			boolean advance = false;
			if (endIndex < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Any mode other than CURRENT or START takes the midpoint. For example,
						// previous 2.0 and current 3.0 give 2.5.
						currentValue = 0.5 * (previousValue + currentValue);
					} else {
						currentValue = previousValue;
					}
				}
				// In PENDING phase, only samples below the first sample are searched as a span.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < startKey;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, currentValue, startIndex, endIndex);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), currentValue, 0.0);
				}
			}
			
			int nextIndex = startIndex + 1;
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				// After a span, the walk resumes past its end instead of at the next sample.
				nextIndex = endIndex + 1;
			}
			startIndex = nextIndex;
			// The loop ends once the next index passes the last sample, which also covers a table
			// of one sample.
			if (nextIndex > count - 1) {
				return;
			}
		}
	}
	
}
