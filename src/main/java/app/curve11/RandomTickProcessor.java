/*
 * Builds a solid column downward from a position that passes isInBounds while the one above it
 * fails, fringes it with side blocks, and scatters a base around its foot. mutateChunk drives the
 * placement, calling rollChance on each side while the column grows and applyRandomly at its
 * lowest block. The typed override casts its config to reach mutateChunk. apply is separate: it
 * walks SampleTable.points using the static tolerance, phase and mode of InterpolationSearch to
 * choose segment ranges and pivot values for InterpolationSearch.wrap.
 */
package app.curve11;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.BlockPos;

import app.curve2.Feature;

import app.curve7.Level5;
import app.curve7.World2;

import app.geometry.Blocks;

import app.curve10.MutableBlockPos;

import app2.WorldGenLevel;
import app2.Direction;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.ConfigHolder;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.FeatureConfig;

public class RandomTickProcessor extends Feature {
    public RandomTickProcessor(Codec codec) {
        super(codec);
    }

    public boolean mutateChunk(WorldGenLevel level,
                               World2 world,
                               ChunkGenerator chunkGenerator,
                               Random random,
                               BlockPos origin,
                               FeatureConfig config) {
        // Proceeds only when the origin passes isInBounds (air) and the position above it, the
        // ceiling, does not; otherwise nothing is placed.
        if (!level.isInBounds(origin) || level.isInBounds(origin.above())) {
            return false;
        }
        // mutableCopy is the moving cursor; mutableCopy1 is the receiver of every relative call
        // that yields a neighbour or below position.
        MutableBlockPos mutableCopy = origin.mutableCopy();
        MutableBlockPos mutableCopy1 = origin.mutableCopy();
        // One flag per side, in the order east, south, west, north. Once a flag is false the &&
        // short-circuits, so that side draws no more random numbers and gets no more blocks.
        boolean top = true;
        boolean tall = true;
        boolean bottom = true;
        boolean floor = true;

        // Build the column downwards; each side keeps rolling until its first miss.
        while (level.isInBounds(mutableCopy)) {
            // Meeting a clear position ends the feature at once with true, skipping the foot
            // blocks and the spread.
            if (Level5.isClear(mutableCopy)) {
                return true;
            }
            level.setBlock(mutableCopy, Blocks.Solid.get(), 2);
            top = top && rollChance(level, random, mutableCopy1.relative(mutableCopy, Direction.EAST));
            tall = tall && rollChance(level, random, mutableCopy1.relative(mutableCopy, Direction.SOUTH));
            bottom = bottom && rollChance(level, random, mutableCopy1.relative(mutableCopy, Direction.WEST));
            floor = floor && rollChance(level, random, mutableCopy1.relative(mutableCopy, Direction.NORTH));
            mutableCopy.move(Direction.DOWN);
        }

        // After the loop the cursor is on the first position that failed isInBounds; one up is the
        // column's lowest block, and each side of it gets a 50% block.
        mutableCopy.move(Direction.UP);
        applyRandomly(level, random, mutableCopy1.relative(mutableCopy, Direction.EAST));
        applyRandomly(level, random, mutableCopy1.relative(mutableCopy, Direction.SOUTH));
        applyRandomly(level, random, mutableCopy1.relative(mutableCopy, Direction.WEST));
        applyRandomly(level, random, mutableCopy1.relative(mutableCopy, Direction.NORTH));
        // This returns the cursor to the first position that failed isInBounds, and the spread is
        // offset from there.
        mutableCopy.move(Direction.DOWN);

        MutableBlockPos spread = new MutableBlockPos();
        // Covers a 7 by 7 square of offsets, from -3 to 3 on each axis.
        for (int dx = -3; dx < 4; ++dx) {
            for (int dz = -3; dz < 4; ++dz) {
                // The product of the squares sets the odds of placing, (10 - weight) in 10. Example:
                // any offset on the centre row or column gives 0, so it always places; (1,1) gives
                // 9 in 10; (2,1) gives 6 in 10; (2,2) gives 16, so it never places.
                int weight = MathHelper.square(dx) * MathHelper.square(dz);
                // nextInt(10) yields 0 to 9, so any weight of 10 or more never places.
                if (random.nextInt(10) < 10 - weight) {
                    spread.set(mutableCopy.offset(dx, 0, dz));
                    // Sink the position by at most three steps.
                    int remaining = 3;
                    // The do-while moves down at most three times and stops early once the
                    // position below fails isInBounds.
                    do {
                        if (!level.isInBounds(mutableCopy1.relative(spread, Direction.DOWN))) {
                            break;
                        }
                        spread.move(Direction.DOWN);
                    } while (--remaining > 0);
                    // A block is placed only if the sink reached a position whose lower neighbour
                    // fails isInBounds; otherwise this offset places nothing.
                    if (!level.isInBounds(mutableCopy1.relative(spread, Direction.DOWN))) {
                        level.setBlock(spread, Blocks.Solid.get(), 2);
                    }
                }
            }
        }
        return true;
    }

    private void applyRandomly(RenderContext context, Random random, BlockPos pos) {
        // Each call places with odds of one in two.
        if (random.nextBoolean()) {
            context.setBlock(pos, Blocks.Solid.get(), 2);
        }
    }

    /**
     * Returns false without placing one time in ten, so each side survives a step with odds of 9
     * in 10. Example: a side lasts three steps with odds 0.9^3, about 0.73.
     */
    private boolean rollChance(RenderContext context, Random random, BlockPos pos) {
        if (random.nextInt(10) == 0) {
            return false;
        }
        context.setBlock(pos, Blocks.Solid.get(), 2);
        return true;
    }

    @Override
    public boolean mutateChunk(WorldGenLevel level, World2 structureFeatureManager, ChunkGenerator chunkGenerator, Random random, BlockPos blockPos, ConfigHolder t) {
        // The cast throws ClassCastException if the holder is not a FeatureConfig.
        return mutateChunk(level, structureFeatureManager, chunkGenerator, random, blockPos, (FeatureConfig) t);
    }

    @Override
    public void apply(CurveSampler flattener,
                      CurveFlattener sampler) {
        // A tolerance of exactly zero hands all the work to wrap(this, flattener).
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, flattener);
            return;
        }

        int start = 0;
        int segmentCount = flattener.count();
        // nextTarget is read once here and never changes inside the loop.
        double nextTarget = SampleTable.points[0];
        Profiler.mark();

        // Walk the sample table segment by segment until the end index passes the last segment.
        while (true) {
            double lowerBound = 0.0D;
            int index;
            double pivotValue;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Example: a tolerance of 2 and a nextTarget of 5 give a lowerBound of 4.998. The
                // scan then stops at the last segment whose next point is still below nextTarget,
                // or at segmentCount - 1.
                lowerBound = nextTarget - InterpolationSearch.tolerance * 0.001;
                index = start;
                while (index < segmentCount - 1 && SampleTable.points[index + 1] < nextTarget) {
                    index++;
                }
                pivotValue = nextTarget;
            } else {
                // Example: a tolerance of 3 and a start of 0 give an index of 2. lowerBound stays
                // 0.0 when index runs past the segments.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                pivotValue = SampleTable.points[start];
                if (index < segmentCount) {
                    lowerBound = SampleTable.points[index];
                }
            }

            boolean limited = false;
            if (index < segmentCount) {
                // Mode.CURRENT keeps the pivot, Mode.START takes lowerBound, and any other mode
                // takes the midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        pivotValue = 0.5 * (lowerBound + pivotValue);
                    } else {
                        pivotValue = lowerBound;
                    }
                }
                limited = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < nextTarget;
                if (InterpolationSearch.phase == Phase.ACTIVE || limited) {
                    InterpolationSearch.wrap(flattener, pivotValue, start, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), pivotValue, 0.0);
                }
            }

            int next;
            // The ACTIVE and limited cases jump past the covered range, while the others step one
            // segment. This happens even when index was out of range and no wrap call was made.
            if (InterpolationSearch.phase == Phase.ACTIVE || limited) {
                next = index + 1;
            } else {
                next = start + 1;
            }
            start = next;
            if (next > segmentCount - 1) {
                return;
            }
        }
    }
}
