/*
 * Groups a table of curve samples into runs and hands each run to a search helper, and also lays a
 * surface layer onto chunk columns. carve walks SampleTable.points from index 0 and passes each
 * run to InterpolationSearch.wrap, choosing the run's bounds and value by the helper's phase and
 * mode. generate forwards to buildSurface, which scans a column from y 127 down to 0 and repaints
 * runs of the default block. setSeed has to run before buildSurface, because noise stays null
 * until it does.
 */
package app.render4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.BiomeSampler;

import app.curve6.CarverContext;

import app.codec2.FeatureConfig;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app4.SampleTable;
import app4.BaseFeature;
import app.render2.BiomeProvider;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.RandomSource;

import app6.ChunkAccess;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SurfaceNoiseCarver extends BiomeProvider {

	public SurfaceNoiseCarver(Codec codec) {
		super(codec);
	}

	@Override
	public void carve(CurveSampler sampler, CurveFlattener flattener) {
		// When tolerance is zero, the whole sampler is passed over in one call and no per-sample
		// walk happens.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		int sampleCount = CurveSampler.count();
		// reference is the first sample, and the loop never updates it.
		double reference = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double next = 0.0;
			double current;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, next lies just below reference: reference 10 with tolerance 5
				// gives 9.995. end becomes the last index whose following sample is still below
				// reference.
				next = reference - InterpolationSearch.tolerance * 0.001;
				int index2 = index;
				// advance while the following sample stays below the reference value
				while (index2 < sampleCount - 1 && SampleTable.points[index2 + 1] < reference) {
					++index2;
				}
				current = reference;
				end = index2;
			} else {
				// In ACTIVE, a run covers floor(tolerance) samples from index, so tolerance 3.7 at
				// index 4 gives end 6. A run whose end falls past the table is skipped.
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				current = SampleTable.points[index];
				if (end < sampleCount) {
					next = SampleTable.points[end];
				}
			}

			boolean ranged = false;
			if (end < sampleCount) {
				// CURRENT keeps current, START uses next, and any other mode passes their
				// midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						current = 0.5 * (next + current);
					} else {
						current = next;
					}
				}
				ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < reference;
				if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
					InterpolationSearch.wrap(sampler, current, index, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), current, 0.0);
				}
			}

			// the phase is read again here since the calls above may change it
			if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
				// An ACTIVE or ranged run jumps past end; otherwise only one sample is consumed.
				index = end + 1;
			} else {
				++index;
			}
			if (index > sampleCount - 1) {
				return;
			}
		}
	}

	private static final BlockState defaultState;
	static {
		defaultState = Blocks.AIR.defaultBlockState();
	}

	public long seed;
	private BiomeSampler noise;

	@Override
	public void generate(Random random, ChunkAccess chunk, BaseFeature biome, int x, int z, int startHeight, double depthNoise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, long seed, CarverContext config) {
		buildSurface(random, chunk, biome, x, z, startHeight, depthNoise, defaultBlock, defaultFluid, seaLevel, seed, (FeatureConfig) config);
	}

	@Override
	public void setSeed(long seed) {
		// The sampler is rebuilt only on the first call or when the seed changes.
		if (this.seed != seed || noise == null) {
			noise = new BiomeSampler(new RandomSource(seed), ImmutableList.of(0));
		}
		this.seed = seed;
	}

	public void buildSurface(Random random, ChunkAccess chunk, BaseFeature biome, int x, int z, int startHeight, double depthNoise, BlockState defaultBlock, BlockState defaultFluid, int seaLevel, long seed, FeatureConfig config) {
		// Masking gives in-chunk coordinates, so x = -3 becomes 13.
		int localX = x & 15;
		int localZ = z & 15;
		// Each flag compares noise with a threshold jittered by random. Three doubles are drawn in
		// a fixed order, so reordering these lines changes the output.
		boolean useFill = noise.sample(x * 0.1, seaLevel, z * 0.1) > 0.15 + random.nextDouble() * 0.35;
		boolean useTop = noise.sample(x * 0.1, 109.0, z * 0.1) > 0.25 + random.nextDouble() * 0.9;
		// depthNoise 3 gives (int)(1 + 3 + [0, 0.25)) = 4 blocks below the top.
		int depth = (int)(depthNoise / 3.0 + 3.0 + random.nextDouble() * 0.25);
		MutableBlockPos mutable = new MutableBlockPos();
		int remaining = -1;
		BlockState under = config.getFillState();

		for (int y = 127; y >= 0; --y) {
			mutable.set(localX, y, localZ);
			BlockState top = config.getAltState();
			BlockState state = chunk.getBlockState(mutable);
			// Air resets the run, so the next matching block below starts a fresh surface.
			if (state.isAir()) {
				remaining = -1;
				continue;
			}
			if (!state.is(defaultBlock.getBlock())) {
				continue;
			}
			if (remaining == -1) {
				// first solid block of a column section: place the surface layer
				boolean shallow = false;
				if (depth <= 0) {
					shallow = true;
					under = config.getFillState();
				}
				if (useFill) {
					top = config.getFillState();
				} else if (useTop) {
					top = config.getTopState();
				}
				if (y < seaLevel && shallow) {
					top = defaultFluid;
				}
				remaining = depth;
				// Blocks at or above seaLevel - 1 get top, and deeper first blocks get under.
				if (y >= seaLevel - 1) {
					chunk.setBlockState(mutable, top, false);
				} else {
					chunk.setBlockState(mutable, under, false);
				}
			} else if (remaining > 0) {
				--remaining;
				chunk.setBlockState(mutable, under, false);
			}
		}
	}
}
