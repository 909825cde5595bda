/*
 * Places a configured block by finding the highest block in a column that matches a target, then
 * replacing matching blocks in a randomly sized neighbourhood around it. It also walks a sampler's
 * points and emits either index ranges or single samples through InterpolationSearch. tryPlace
 * runs findSurface first, then randomPosition. place only casts its config and delegates to
 * tryPlace. fillSpline depends on shared static state in InterpolationSearch and SampleTable, so
 * its output depends on those values being set before the call.
 */
package app.render4;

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

import inventory.Offset2;

import config.PlacementConfig;
import app.curve7.World2;

import app.curve10.MutableBlockPos;

import app2.WorldGenLevel;
import app2.Direction;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.ConfigHolder;
import app4.Axis2;

import app.geom.CurveFlattener;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RandomPlacementFeature extends Feature {

    public RandomPlacementFeature(Codec pCodec) {
        super(pCodec);
    }

    public boolean tryPlace(WorldGenLevel pLevel, World2 block, ChunkGenerator chunkGenerator, Random pRandom, PackedVec3i pPos, PlacementConfig pConfig) {
        Block target = pConfig.blockProvider.getBlock();
        // The scan starts one below the maximum build height in the column of pPos. If no block in
        // that column matches, nothing is placed.
        PackedVec3i surface = findSurface(pLevel, pPos.mutable().set(Axis2.Y, 1, pLevel.getMaxBuildHeight() - 1), target);
        if (surface == null) {
            return false;
        }

        Offset2 spread = randomPosition(pRandom, pConfig);
        // Candidates farther than the largest spread component end the loop, compared squared: a
        // spread of (2,1,3) gives a limit of 9.
        int maxDistance = Math.max(spread.getX(), Math.max(spread.getY(), spread.getZ()));

        boolean placed = false;
        for (PackedVec3i candidate : PackedVec3i.around(surface, spread.getX(), spread.getY(), spread.getZ())) {
            // This is a break, not a skip, so no candidate after the first one beyond the limit is
            // examined.
            if (candidate.distSqr(surface) > maxDistance * maxDistance) {
                break;
            }
            // Only blocks that already match the target are replaced, and placed records whether
            // at least one was.
            if (pLevel.getBlockState(candidate).is(target)) {
                setBlock(pLevel, candidate, pConfig.block);
                placed = true;
            }
        }
        return placed;
    }

    /**
     * Returns the same mutable position it was given, moved down, or null once Y reaches 1. Y = 1
     * itself is never tested.
     */
    @Nullable
    private static PackedVec3i findSurface(RenderContext worldGenLevel, MutableBlockPos mutableBlockPos, final Block validBlocks) {
        // walk down until a matching block is found
        while (mutableBlockPos.getY() > 1) {
            if (!worldGenLevel.getBlockState(mutableBlockPos).is(validBlocks)) {
                mutableBlockPos.move(Direction.DOWN);
                continue;
            }
            return mutableBlockPos;
        }
        return null;
    }

    private static Offset2 randomPosition(final Random random, final PlacementConfig seaPickleConfiguration) {
        // Each axis is uniform over min..max inclusive: min 1 and max 3 give 1 + nextInt(3), which
        // is 1 to 3. A max below min makes the bound non-positive, and nextInt throws.
        return new Offset2(seaPickleConfiguration.min.getX() + random.nextInt(seaPickleConfiguration.max.getX() - seaPickleConfiguration.min.getX() + 1), seaPickleConfiguration.min.getY() + random.nextInt(seaPickleConfiguration.max.getY() - seaPickleConfiguration.min.getY() + 1), seaPickleConfiguration.min.getZ() + random.nextInt(seaPickleConfiguration.max.getZ() - seaPickleConfiguration.min.getZ() + 1));
    }

    @Override
    public boolean place(WorldGenLevel pLevel, World2 block, ChunkGenerator chunkGenerator, Random pRandom, PackedVec3i pPos, ConfigHolder config) {
        // The config must be a PlacementConfig; any other holder fails the cast with
        // ClassCastException.
        return tryPlace(pLevel, block, chunkGenerator, pRandom, pPos, (PlacementConfig) config);
    }

    @Override
    public void fillSpline(final CurveSampler owner, final CurveFlattener flattener) {
        // With zero tolerance the whole sampler is handed off in one call and the index walk is
        // skipped.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, owner);
            return;
        }

        int sampleMin = 0;
        final int sampleMax = owner.count();
        // rightNs is fixed from the first table point and serves as the threshold on every pass.
        final double rightNs = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double nextNs = 0.0;
            double leftNs;
            int rightIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                nextNs = rightNs - InterpolationSearch.tolerance * 0.001;
                // Outside ACTIVE, rightIndex advances while the next point lies below rightNs,
                // stopping at the last sample.
                rightIndex = sampleMin;
                while (rightIndex < sampleMax - 1 && SampleTable.points[rightIndex + 1] < rightNs) {
                    rightIndex++;
                }
                leftNs = rightNs;
            } else {
                // ACTIVE spans floor(tolerance) samples from sampleMin: tolerance 3.7 with
                // sampleMin 2 gives rightIndex 4, covering indices 2 to 4.
                rightIndex = MathUtil.floor(InterpolationSearch.tolerance) + sampleMin - 1;
                leftNs = SampleTable.points[sampleMin];
                if (rightIndex < sampleMax) {
                    nextNs = SampleTable.points[rightIndex];
                }
            }

            boolean ranged = false;
            if (rightIndex < sampleMax) {
                // CURRENT keeps leftNs, START takes nextNs, and any other mode uses their
                // midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        leftNs = 0.5 * (nextNs + leftNs);
                    } else {
                        leftNs = nextNs;
                    }
                }
                // PENDING emits a range only when the point at sampleMin lies below rightNs;
                // otherwise a single value is emitted at leftNs from the current sample.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[sampleMin] < rightNs;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(owner, leftNs, sampleMin, rightIndex);
                } else {
                    InterpolationSearch.wrap(owner.current(), leftNs, 0.0);
                }
            }

            // the start index moves past a range that has been emitted, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                // After a range the walk resumes past its right end; otherwise it steps forward
                // one sample.
                sampleMin = rightIndex + 1;
            } else {
                sampleMin++;
            }
            // The walk ends once sampleMin passes the last index. A pass whose rightIndex reaches
            // sampleMax emits nothing.
            if (sampleMin > sampleMax - 1) {
                return;
            }
        }
    }
}
