/*
 * Builds a small fixed block structure around an origin during world generation, and separately
 * walks sample indices to pass bracket values to InterpolationSearch. place casts its config to
 * PlaceConfig and hands off to placeBlocks, which fills a 3×5×3 box and links the centre block
 * entity to the config's found position. postProcess depends on the shared static tolerance, phase
 * and mode of InterpolationSearch and on SampleTable.points, all read on each pass.
 */
package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Iterator;
import java.util.Random;

import app.pathing.BlockPos;

import entity.AttachableEntity;

import app.curve2.Feature;

import app.curve3.BlockEntityBase;

import app.curve7.World2;

import app.geom.CurveFlattener;

import app.geometry.Blocks;

import app2.WorldGenLevel;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.ConfigHolder;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.model.PlaceConfig;

public class BlockPlacementFeature extends Feature {
	public BlockPlacementFeature(final Codec codec) {
		super(codec);
	}

	public boolean placeBlocks(final WorldGenLevel level, final World2 Evaluator2, final ChunkGenerator chunkGenerator,
        final Random random, final BlockPos origin, final PlaceConfig placeConfig)
    {
		// The box spans -1..1 in x and z and -2..2 in y around origin, giving 45 positions
		// including the centre.
		Iterator iterator = BlockPos.boxBetween(origin.offset(-1, -2, -1), origin.offset(1, 2, 1)).iterator();

		while(iterator.hasNext()) {
			BlockPos pos = (BlockPos)iterator.next();
			boolean isNotXCenter = pos.getX() != origin.getX(); 
			boolean isNotYCenter = pos.getY() != origin.getY();
			boolean isNotZCenter = pos.getZ() != origin.getZ();
			boolean isOuterLayer = Math.abs(pos.getY() - origin.getY()) == 2;

			// The middle layer is PRIMARY; on the layers one step up or down, positions sharing
			// the origin's x or z are SECONDARY; on the top and bottom layers only the origin's
			// column is SECONDARY. For example, origin+(1,1,0) is SECONDARY, while origin+(1,2,1)
			// reaches the last branch and is PRIMARY.
			if (isNotXCenter || isNotYCenter || isNotZCenter) {
				if (!isNotYCenter) {
					setBlock(level, pos, Blocks.PRIMARY.defaultState());
				} else if (isOuterLayer && !isNotXCenter && !isNotZCenter) {
					setBlock(level, pos, Blocks.SECONDARY.defaultState());
				} else if ((!isNotXCenter || !isNotZCenter) && !isOuterLayer) {
					setBlock(level, pos, Blocks.SECONDARY.defaultState());
				} else {
					setBlock(level, pos, Blocks.PRIMARY.defaultState());
				}
			} else {
				// Centre block: place it and pass the found position to its block entity
				BlockPos immutable = pos.toImmutable();
				this.setBlock(level, immutable, Blocks.TERTIARY.defaultState());
				// The block entity is looked up only after the TERTIARY block is set, and it is
				// attached only if findPos yields a position and the entity is an
				// AttachableEntity.
				placeConfig.findPos().ifPresent((found) -> {
					BlockEntityBase blockEntity = level.getBlockEntity(immutable);
					if (blockEntity instanceof AttachableEntity) {
						((AttachableEntity) blockEntity).attach(found, placeConfig.getRandom());
						blockEntity.attachToLevel();
					}
				});
			}
		}

		return true;
	}

	@Override
	public boolean place(final WorldGenLevel level, final World2 Evaluator2, final ChunkGenerator chunkGenerator,
			final Random random, final BlockPos origin, final ConfigHolder context) {
		// The cast throws ClassCastException if context is not a PlaceConfig.
		return this.placeBlocks(level, Evaluator2, chunkGenerator, random, origin, (PlaceConfig) context);
	}

	@Override
	public void postProcess(final CurveSampler sampler, final CurveFlattener Target22) {

		// A tolerance of exactly zero hands the whole pass to wrap and skips the index walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

        int limit = sampler.count();
        // last stays the first sample for the whole pass and is the threshold for every scan and
        // advance test.
        double last = SampleTable.points[0];
        Profiler.mark();
        int start = 0;
        while (true)
        {
            int i;
            double bracketLow = 0.0;
            double bracketHigh;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // The scan stops before the first sample that is not below last and is capped at
                // limit - 1, so end is never below start.
                bracketLow = last - InterpolationSearch.tolerance * 0.001;
                i = start;
                while (i < limit - 1 && SampleTable.points[i + 1] < last)
                {
                    i++;
                }

                bracketHigh = last;
                end = i;
            }
            else
            {
                // Each active window covers floor(tolerance) samples: with tolerance 2.5 and start
                // 0, end is 1, the brackets come from points[0] and points[1], and the next start
                // is 2.
                i = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                bracketHigh = SampleTable.points[start];
                end = i;
                if (i < limit)
                {
                    bracketLow = SampleTable.points[i];
                }
            }

            boolean advance;
            if (end >= limit)
            {
                advance = false;
            }
            else
            {
                // CURRENT keeps bracketHigh, START replaces it with bracketLow, and other modes
                // use the midpoint, e.g. 1.0 and 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        bracketHigh = 0.5 * (bracketLow + bracketHigh);
                    }
                    else
                    {
                        bracketHigh = bracketLow;
                    }
                }

                // Active or advancing passes send the index window to wrap; other passes send the
                // sampler's current value with zero.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < last;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(sampler, bracketHigh, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(sampler.current(), bracketHigh, 0.0);
                }
            }

            // Outside the active phase the start index moves one sample on until the pending sample
            // is reached
            int next = end + 1;
            if (InterpolationSearch.phase != Phase.ACTIVE && !advance)
            {
                next = start + 1;
            }

            start = next;
            if (next > limit - 1)
            {
                return;
            }
        }
    }
}
