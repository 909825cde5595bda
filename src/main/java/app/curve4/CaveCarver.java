/*
 * Carves random caves into a chunk. carveChunk picks a skewed-low number of start points inside
 * the start chunk. Sometimes it carves a round room at a start, then walks one or more tunnels
 * from the same point. carveTunnel moves a point along a drifting yaw and pitch heading, carves a
 * segment at most steps and splits wide tunnels once into two side branches. carve is a separate
 * loop over SampleTable points, steered by the static InterpolationSearch state.
 */
package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.BitSet;
import java.util.Random;
import java.util.function.Function;

import app.pathing.PackedVec3i;

import sampling.CarverConfig2;

import app4.SampleTable;
import app4.BaseFeature;
import app4.MathHelper;

import app5.geom.WorldCarver;
import app.geom.CurveFlattener;
import aac.spectrum.CarverConfig;

import app6.ChunkAccess;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CaveCarver extends WorldCarver<CarverConfig>{
	
	public CaveCarver(Codec carverConfig, int i) {
		super(carverConfig, i);
	}
	
	public boolean shouldCarve(Random random, int i, int j, CarverConfig carverConfig) {
		return random.nextFloat() <= carverConfig.probability;
	}
	
	public boolean carveChunk(ChunkAccess chunkAccess, Function<PackedVec3i, BaseFeature> function, Random random, int seaLevel, int startChunkX, int startChunkZ, int chunkX, int chunkZ, BitSet bitSet, CarverConfig carverConfig) {
		// With a range scale of 8 this gives 15 * 16 = 240 tunnel steps before randomisation.
		int range = (getRangeScale() * 2 - 1) * 16;
		// The three nested nextInt calls skew the count toward zero. With getCaveMaxY at 15 the
		// result lies in 0..14.
		int maxCaves = random.nextInt(random.nextInt(random.nextInt(getCaveMaxY()) + 1) + 1);
		
		for (int caveIndex = 0; caveIndex < maxCaves; caveIndex++) {
			double x = startChunkX * 16 + random.nextInt(16);
			// nextInt(nextInt(120) + 8) gives a height in 0..126, weighted toward low values.
			double y = randomCaveCount(random);
			double z = startChunkZ * 16 + random.nextInt(16);
			int maxTunnels = 1;
			
			// One cave in four starts with a room and may get extra tunnels
			if (random.nextInt(4) == 0) {
				float scale = 1.0f + random.nextFloat() * 6.0f;
				carveRoom(chunkAccess, function, random.nextLong(), seaLevel, chunkX, chunkZ, x, y, z, scale, 0.5, bitSet);
				maxTunnels += random.nextInt(4);
			}
			
			for (int tunnelIndex = 0; tunnelIndex < maxTunnels; tunnelIndex++) {
				// The yaw is a full turn of 0..2π. The pitch starts within ±0.125.
				float yaw = random.nextFloat() * 6.2831855f;
				float pitch = (random.nextFloat() - 0.5f) / 4.0f;
				float scale = randomHorizontalScale(random);
				// The step count is cut by up to a quarter, so 240 becomes 181..240. range / 4
				// must be positive, or nextInt throws.
				int branchFactor = range - random.nextInt(range / 4);
				
				carveTunnel(chunkAccess, function, random.nextLong(), seaLevel, chunkX, chunkZ, x, y, z, scale, yaw, pitch, 0, branchFactor, getVerticalScale(), bitSet);
			}
		}
		
		return true;
	}
	
	public int randomCaveCount(Random random) {
		return random.nextInt(random.nextInt(120) + 8);
	}
	
	public float randomHorizontalScale(Random random) {
		float scale = random.nextFloat() * 2.0f + random.nextFloat();
		
		if (random.nextInt(10) == 0) {
			scale *= random.nextFloat() * random.nextFloat() * 3.0f + 1.0f;
		}
		
		return scale;
	}
	
	public double getVerticalScale() {
		return 1.0;
	}
	
	public int getCaveMaxY() {
		return 15;
	}
	
	public void carveRoom(ChunkAccess chunkAccess, Function<PackedVec3i, BaseFeature> function, long seed, int sea, int chunkX, int chunkZ, double x, double y, double z, float scale, double verticalScale, BitSet bitSet) {
		// sin of π/2 is 1, so the radius is 1.5 plus scale. The vertical axis is that
		// radius times verticalScale.
		double radius = 1.5 + MathHelper.sin(1.5707964f) * scale;
		
		// The room centre is shifted one block along x. Its vertical radius is scaled, so 0.5
		// gives a flattened room.
		carveSegment(chunkAccess, function, seed, sea, chunkX, chunkZ, x + 1.0, y, z, radius, radius * verticalScale, bitSet);
	}
	
	public void carveTunnel(ChunkAccess chunkAccess, Function<PackedVec3i, BaseFeature> function, long seed, int sea, int chunkX, int chunkZ, double x, double y, double z, float horizontalRadiusMultiplier, float yaw, float pitch, int branchCount, int branchFactor, double verticalScale, BitSet bitSet) {
		Random random = new Random(seed);
		// The split step falls in the middle half of the walk. For 200 steps that is 50..149.
		// branchFactor must be at least 2 for nextInt.
		int splitIndex = random.nextInt(branchFactor / 2) + branchFactor / 4;
		boolean steep = random.nextInt(6) == 0;
		float yawDelta = 0.0f;
		float pitchDelta = 0.0f;
		
		for (int index = branchCount; index < branchFactor; index++) {
			// The radius is 1.5 at the first step and swells by the full multiplier halfway along
			// the walk.
			double radius = 1.5 + MathHelper.sin(3.1415927f * index / branchFactor) * horizontalRadiusMultiplier;
			double verticalRadius = radius * verticalScale;
			float pitchCos = MathHelper.cos(pitch);
			
			x += (double) (MathHelper.cos(yaw) * pitchCos);
			y += (double) MathHelper.sin(pitch);
			z += (double) (MathHelper.sin(yaw) * pitchCos);
			
			// Pitch decays toward level each step. Steep tunnels keep it longer, using 0.92
			// instead of 0.7.
			pitch = pitch * (steep ? 0.92f : 0.7f) + pitchDelta * 0.1f;
			yaw += yawDelta * 0.1f;
			pitchDelta = pitchDelta * 0.9f + (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0f;
			yawDelta = yawDelta * 0.75f + (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0f;
			
			// Wide tunnels split into two side branches at the chosen index
			if (index == splitIndex && horizontalRadiusMultiplier > 1.0f) {
				// The branches start at the current step with the same total, so they only finish
				// the remaining steps. Their multiplier is 0.5..1.0, so they can never split
				// again. The parent returns because the branches take over.
				carveTunnel(chunkAccess, function, random.nextLong(), sea, chunkX, chunkZ, x, y, z, random.nextFloat() * 0.5f + 0.5f, yaw - 1.5707964f, pitch / 3.0f, index, branchFactor, 1.0, bitSet);
				carveTunnel(chunkAccess, function, random.nextLong(), sea, chunkX, chunkZ, x, y, z, random.nextFloat() * 0.5f + 0.5f, yaw + 1.5707964f, pitch / 3.0f, index, branchFactor, 1.0, bitSet);
				return;
			}
			
			// One step in four carves nothing, but the position has already moved. Leaving the
			// range ends the whole tunnel, not just this step.
			if (random.nextInt(4) != 0) {
				if (!isInRange(chunkX, chunkZ, x, z, index, branchFactor, horizontalRadiusMultiplier)) {
					return;
				}
				
				carveSegment(chunkAccess, function, seed, sea, chunkX, chunkZ, x, y, z, radius, verticalRadius, bitSet);
			}
		}
	}

	@Override
	public boolean isExcluded(double relativeX, double relativeZ, double relativeY, int index) {
		// A point is excluded outside the unit sphere, or when its second coordinate is at or
		// below -0.7. This cuts a flat floor into each segment.
		return relativeZ <= -0.7 || relativeX * relativeX + relativeZ * relativeZ + relativeY * relativeY >= 1.0;
	}
	
	@Override
	public boolean shouldCarve(Random random, int i, int j, CarverConfig2 carverConfig) {
		// Casting a config that is not a CarverConfig throws ClassCastException.
		return shouldCarve(random, i, j, (CarverConfig) carverConfig);
	}
	
	@Override
	public boolean carveChunk(ChunkAccess chunkAccess, Function function, Random random, int seaLevel, int startChunkX, int startChunkZ, int chunkX, int chunkZ, BitSet bitSet, CarverConfig2 carverConfig) {
		return carveChunk(chunkAccess, function, random, seaLevel, startChunkX, startChunkZ, chunkX, chunkZ, bitSet, (CarverConfig) carverConfig);
	}

	@Override
	public void carve(CurveSampler curve, CurveFlattener target) {
		// Without a tolerance the search is only prepared
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curve);
			return;
		}
		
		int index = 0;
		int count = CurveSampler.count();
		// threshold stays at the first sample for the whole loop.
		double threshold = SampleTable.points[0];
		Profiler.mark();
		
		while (true) {
			double upper = 0.0;
			double value;
			int last;
			
			// When inactive, last scans forward over points below threshold. When active, last is
			// a fixed window: tolerance 3 at index 5 gives last 7.
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				upper = threshold - InterpolationSearch.tolerance * 0.001;
				last = index;
				
				while (last < count - 1 && SampleTable.points[last + 1] < threshold) {
					last++;
				}
				
				value = threshold;
			} else {
				last = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				
				if (last < count) {
					upper = SampleTable.points[last];
				}
			}
			
			boolean advance;
			
			// A window that runs past the end wraps nothing. When active, next then exceeds the
			// count and the loop returns.
			if (last >= count) {
				advance = false;
			} else {
				// The mode picks the lower value, the upper value or their midpoint
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = upper;
					} else {
						value = 0.5 * (upper + value);
					}
				}
				
				// advance holds only in the pending phase while the current point is still below
				// threshold.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < threshold;
				
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(curve, value, index, last);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			
			// After a wrapped window the index jumps past last. Otherwise it moves one point.
			int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? last + 1 : index + 1;
			index = next;
			
			if (next > count - 1) {
				return;
			}
		}
	}
}
