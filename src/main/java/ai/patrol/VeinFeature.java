/*
 * Builds a vertical column of one block state topped by wider layers of randomly chosen states,
 * starting either at the given position or at the first matching block found below it. tryPlace
 * picks the start, a height and a wide flag, then generateSegment fills the column and
 * generateBranches lays the upper layers. Both check each position with canPlaceBlock, and the
 * layers go through scatterOres or placeOreCluster, which may call scatterBoulders one block
 * lower. carve walks the static SampleTable points in ranges and hands each range or value to
 * InterpolationSearch, driven by its static tolerance, phase and mode.
 */
package ai.patrol;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve2.Feature;

import inventory.Facing;

import ai.patrol.ChunkGenerator;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app.curve11.OreVeinFeature;

import app2.WorldGenLevel;
import app2.Direction;

import app.ai.goal.GenerationContext;

import app4.SampleTable;
import app4.ConfigHolder;
import app4.MathHelper;

import app.geom.CurveFlattener;

import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class VeinFeature extends Feature {
	public VeinFeature(Codec<FeatureConfig3> codec) { super(codec); }

	/**
	 * Unanchored contexts search downward with findSurface. Anchored ones accept only the given
	 * position, and only if it already holds the target block. Returns false when no start is
	 * found.
	 */
	public boolean tryPlace(WorldGenLevel level, ChunkGenerator generator, FeatureConfig3 config, Random random, PackedVec3i blockPos, GenerationContext ctx) {
		var targetBlock = ctx.targetState.getBlock();
		PackedVec3i blockPos1 = null;
		if (!ctx.anchored) {
			blockPos1 = findSurface(level, blockPos, targetBlock);
		} else if (level.getBlockState(blockPos.toImmutable()).getBlock() == targetBlock) {
			blockPos1 = blockPos;
		}

		if (blockPos1 == null) { return false; }

		// Height is drawn between 4 and 13 and doubled one time in twelve, so it can reach 26.
		int actualHeight = MathHelper.randomBetween(random, 4, 13);
		if (random.nextInt(12) == 0) {
			actualHeight *= 2;
		}

		if (!ctx.anchored) {
			int seaLevel = config.getSeaLevel();
			// For example, start y 50, height 10 and sea level 62 give 61 and pass, while height
			// 11 gives 62 and fails.
			if (blockPos1.getY() + actualHeight + 1 >= seaLevel) {
				return false;
			}
		}

		// Only unanchored placements can be wide (6% chance): the column widens to 3x3 and every
		// layer radius grows by one.
		boolean flag = !ctx.anchored && random.nextFloat() < 0.06f;
		// Air is written at the requested position before building from the found start.
		level.setBlockState(blockPos, Blocks.AIR.defaultBlockState(), 4);
		generateSegment(level, random, ctx, blockPos1, actualHeight, flag);
		generateBranches(level, random, ctx, blockPos1, actualHeight, flag);
		return true;
	}


	/**
	 * Air, stone, sand and PRESET_7 always qualify; PRESET_5 qualifies only when flipped, which
	 * generateSegment passes and generateBranches does not.
	 */
	private static boolean canPlaceBlock(RenderContext chunkBlockSource, PackedVec3i blockPos1, boolean flipped) {
		return chunkBlockSource.matchesAt(blockPos1, blockState -> {
			var facing = blockState.getFacing();
			boolean canPlaceBlock;
			if (blockState.isAir()
			    || blockState.is(Blocks.STONE)
			    || blockState.is(Blocks.SAND)
			    || facing == Facing.PRESET_7
			    || flipped && facing == Facing.PRESET_5) {
				canPlaceBlock = true;
			} else {
				canPlaceBlock = false;
			}
			return canPlaceBlock;
		});
	}

	/**
	 * Fills offsets 0 to maxLength-1 above the start with stoneState. Anchored contexts remove any
	 * non-air block and place with flag 3 everywhere, ignoring corner sparsity; otherwise the wide
	 * shape's four corner columns get each block with 10% chance.
	 */
	private void generateSegment(final RenderContext chunkBlockSource, final Random random, final GenerationContext config, final PackedVec3i blockPos2, final int maxLength, final boolean linearDirection) {
		final var blockPos1 = new MutableBlockPos();
		final var gravel = config.stoneState;
		final int radius = linearDirection ? 1 : 0;
		for (int x = -radius; x <= radius; x++) {
			for (int z = -radius; z <= radius; z++) {
				// in the wide shape the corner columns are only sparsely filled
				final boolean corner = linearDirection && MathHelper.abs(x) == radius && MathHelper.abs(z) == radius;
				for (int y = 0; y < maxLength; y++) {
					blockPos1.setWithOffset(blockPos2, x, y, z);
					if (!canPlaceBlock(chunkBlockSource, blockPos1, true)) {
						continue;
					}
					if (config.anchored) {
						if (!chunkBlockSource.getBlockState(blockPos1.toImmutable()).isAir()) {
							chunkBlockSource.removeBlock(blockPos1, true);
						}
						chunkBlockSource.setBlock(blockPos1, gravel, 3);
					} else if (!corner) {
						setBlock(chunkBlockSource, blockPos1, gravel);
					} else if (random.nextFloat() < 0.1F) {
						setBlock(chunkBlockSource, blockPos1, gravel);
					}
				}
			}
		}
	}

	private void generateBranches(final RenderContext chunkBlockSource, final Random random, final GenerationContext config, final PackedVec3i blockPos2, final int maxLength, final boolean n) {
		final var blockPos1 = new MutableBlockPos();
		final var isTarget = config.baseState.is(Blocks.TARGET);
		// With maxLength 12, nextInt(5) adds 0 to 4, so topLength is 5 to 9 and base is 3 to 7.
		// Layers run through maxLength inclusive, one above the column.
		final int topLength = Math.min(random.nextInt(1 + maxLength / 3) + 5, maxLength);
		final int base = maxLength - topLength;
		for (int y = base; y <= maxLength; y++) {
			// The cutoff is redrawn per layer, so the last zero to two layers shrink to radius 1.
			int radius = y < maxLength - random.nextInt(3) ? 2 : 1;
			if (topLength > 8 && y < base + 4) {
				radius = 3;
			}
			if (n) {
				++radius;
			}
			for (int x = -radius; x <= radius; x++) {
				for (int z = -radius; z <= radius; z++) {
					final boolean edgeX = x == -radius || x == radius;
					final boolean edgeZ = z == -radius || z == radius;
					// The top layer is never inside, so it is handled as edge or corner.
					final boolean inside = !edgeX && !edgeZ && y != maxLength;
					final boolean corner = edgeX && edgeZ;
					final boolean low = y < base + 3;
					blockPos1.setWithOffset(blockPos2, x, y, z);
					if (!canPlaceBlock(chunkBlockSource, blockPos1, false)) {
						continue;
					}
					if (config.anchored && !chunkBlockSource.getBlockState(blockPos1.toImmutable()).isAir()) {
						chunkBlockSource.removeBlock(blockPos1, true);
					}
					// The first three layers are low.
					if (low) {
						// the lowest layers only get a shell around the column
						if (!inside) {
							placeOreCluster(chunkBlockSource, random, blockPos1, config.baseState, isTarget);
						}
					} else if (inside) {
						// Interior: 10% ore, otherwise 20% base. Corners use 1% and 70%, plain
						// edges 0.05% and 98%. Boulders are possible only when baseState is
						// TARGET.
						scatterOres(chunkBlockSource, random, config, blockPos1, 0.1F, 0.2F, isTarget ? 0.1F : 0.0F);
					} else if (corner) {
						scatterOres(chunkBlockSource, random, config, blockPos1, 0.01F, 0.7F, isTarget ? 0.083F : 0.0F);
					} else {
						scatterOres(chunkBlockSource, random, config, blockPos1, 0.0005F, 0.98F, isTarget ? 0.07F : 0.0F);
					}
				}
			}
		}
	}

	/**
	 * The g draw happens only after the f draw fails, so the interior's real base chance is 0.9 ×
	 * 0.2 = 0.18.
	 */
	private void scatterOres(final RenderContext chunkBlockSource, final Random random, final GenerationContext config, final MutableBlockPos blockPos1, final float f, final float g, final float h) {
		if (random.nextFloat() < f) {
			setBlock(chunkBlockSource, blockPos1, config.oreState);
		} else if (random.nextFloat() < g) {
			setBlock(chunkBlockSource, blockPos1, config.baseState);
			if (random.nextFloat() < h) {
				scatterBoulders(blockPos1, chunkBlockSource, random);
			}
		}
	}

	/**
	 * A position already holding the same block is always rewritten. Otherwise it is set with 15%
	 * chance, and with f set, one time in eleven boulders follow.
	 */
	private void placeOreCluster( RenderContext chunkBlockSource,  Random random,  PackedVec3i blockPos1,  BlockState blockState,  boolean f) {
		if (chunkBlockSource.getBlockState(blockPos1.toImmutable()).is(blockState.getBlock())) {
			setBlock(chunkBlockSource, blockPos1, blockState);
		} else if (random.nextFloat() < 0.15) {
			setBlock(chunkBlockSource, blockPos1, blockState);
			if (f && random.nextInt(11) == 0) {
				scatterBoulders(blockPos1, chunkBlockSource, random);
			}
		}
	}

	@Nullable
	private static MutableBlockPos findSurface( RenderContext level,  PackedVec3i blockPos,  Block block) {
		final var blockPos1 = blockPos.mutable();
		// scan downwards until the wanted block is found
		for (int i = blockPos.getY(); i >= 1; i--) {
			blockPos1.setY(i);
			var blockState = level.getBlockState(blockPos1.toImmutable());
			if (blockState.getBlock() == block) {
				return blockPos1;
			}
		}

		return null;
	}

	private static void scatterBoulders( PackedVec3i blockPos,  RenderContext chunkBlockSource,  Random random) {
		final var mutableBlockPos = blockPos.mutable().move(Direction.DOWN);
		if (chunkBlockSource.canPlaceAt(mutableBlockPos)) {
			// Size 1 to 5, doubled one time in seven, is passed with 23 and 25 to generateVein at
			// the block below.
			var i = MathHelper.randomBetween(random, 1, 5);
			if (random.nextInt(7) == 0) {
				i *= 2;
			}
			OreVeinFeature.generateVein(chunkBlockSource, random, mutableBlockPos, i, 23, 25);
		}
	}

	@Override
	public boolean place(WorldGenLevel level, ChunkGenerator generator, FeatureConfig3 config, Random random, PackedVec3i blockPos, ConfigHolder holder) {
		// Any holder that is not a GenerationContext throws ClassCastException here.
		return tryPlace(level, generator, config, random, blockPos, (GenerationContext)holder);
	}

	@Override
	public void carve(CurveSampler sampler, CurveFlattener flattener) {
		// With zero tolerance the whole carve is left to InterpolationSearch.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int index = 0;
		final int count = CurveSampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double next = 0.0;
			double value;
			int end;
			// Outside ACTIVE, the value is the first point. The cursor skips following points
			// lower than it, and next sits 0.001 × tolerance below it.
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				next = first - InterpolationSearch.tolerance * 0.001;
				int cursor = index;
				while (cursor < count - 1 && SampleTable.points[cursor + 1] < first) {
					cursor++;
				}
				value = first;
				end = cursor;
			} else {
				// ACTIVE ranges span floor(tolerance) samples: tolerance 4.5 at index 0 gives end
				// 3, value points[0] and next points[3].
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				if (end < count) {
					next = SampleTable.points[end];
				}
			}

			boolean explicit = false;
			// Nothing is emitted when the range ends past the last sample.
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					// END takes the next sample, any other mode the midpoint
					value = InterpolationSearch.mode != Mode.START ? 0.5 * (next + value) : next;
				}
				// PENDING counts as an explicit range only while the current sample lies below the
				// first point.
				explicit = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || explicit) {
					InterpolationSearch.wrap(sampler, value, index, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// index moves past the range after emit, one sample on after emitDefault.
			if (InterpolationSearch.phase == Phase.ACTIVE || explicit) {
				index = end + 1;
			} else {
				index++;
			}
			// The loop stops once the index passes the last sample.
			if (index > count - 1) {
				return;
			}
		}
	}
}
