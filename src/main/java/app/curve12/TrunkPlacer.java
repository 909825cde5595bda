/*
 * Provides a base for trunk placers that are read through a codec and fill a square of blocks
 * around a trunk start, plus a routine that walks a sampled curve in windows. The codec picks the
 * concrete decoder from each placer's type, and the four integers from configCodec become the
 * fields that drive the random radius and offset. place draws the offset and passes it to the
 * subclass's placeTrunk. placeTrunkBlocks asks isTrunkClear, which folds coordinates and then
 * defers to the subclass's checkTrunkPos, before writing each block. traceCurve depends on static
 * tolerance, phase and mode state in InterpolationSearch, and on the values in SampleTable.
 */
package app.curve12;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.Set;

import app.pathing.BlockPos;

import app.curve.Holder;

import app.search.BlockSetter;

import app.curve2.FeaturePlacement;

import app.curve5.ChunkContext;

import app.curve8.ModifiableLevel;

import app.audio.resample2.TreeFeature;
import app.curve10.MutableBlockPos;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class TrunkPlacer {
    /**
     * Encoding reads type() to find the TrunkPlacerType, and decoding uses that type's own codec.
     */
    public static final Codec<TrunkPlacer> CODEC = Holder.TRUNK_PLACER_TYPES.dispatch(TrunkPlacer::type, TrunkPlacerType::codec);
    public final int radius;
    public final int radiusRandom;
    public final int offset;
    public final int offsetRandom;

    /**
     * Subclass codecs start from this group so all four base fields are read and written under the
     * same keys.
     */
    public static <P extends TrunkPlacer> Products.P4<RecordCodecBuilder.Mu<P>, Integer, Integer, Integer, Integer> configCodec(RecordCodecBuilder.Instance<P> instance) {
        return instance.group(
                Codec.INT.fieldOf("radius").forGetter(trunkPlacer -> trunkPlacer.radius),
                Codec.INT.fieldOf("radius_random").forGetter(trunkPlacer -> trunkPlacer.radiusRandom),
                Codec.INT.fieldOf("offset").forGetter(trunkPlacer -> trunkPlacer.offset),
                Codec.INT.fieldOf("offset_random").forGetter(trunkPlacer -> trunkPlacer.offsetRandom)
        );
    }


    public TrunkPlacer(int radius, int radiusRandom, int offset, int offsetRandom) {
        this.radius = radius;
        this.radiusRandom = radiusRandom;
        this.offset = offset;
        this.offsetRandom = offsetRandom;
    }


    public abstract TrunkPlacerType<?> type();

    /**
     * The offset is drawn here, before placeTrunk runs, so each call gets a fresh value in
     * offset..offset+offsetRandom.
     */
    public void place(ModifiableLevel level, Random random, ChunkContext config, int trunkHeight, FeaturePlacement origin, int branchStartHeight, int branchStartZScale, Set<BlockPos> branchStartPoints, BlockSetter pending) {
        this.placeTrunk(level, random, config, trunkHeight, origin, branchStartHeight, branchStartZScale, branchStartPoints, this.getOffset(random), pending);
    }


    public abstract void placeTrunk(ModifiableLevel level, Random random, ChunkContext config, int trunkHeight, FeaturePlacement origin, int branchStartHeight, int branchStartZScale, Set<BlockPos> branchStartPoints, int trunkOffset, BlockSetter pending);


    public abstract int getHeight(Random random, int baseHeight, ChunkContext config);


    /**
     * nextInt takes an exclusive bound, so with radius 3 and radiusRandom 2 the result is 3, 4 or
     * 5; height is not used here.
     */
    public int getRadius(Random random, int height) {
        return this.radius + random.nextInt(radiusRandom + 1);
    }

    private int getOffset(Random random) {
        return this.offset + random.nextInt(this.offsetRandom + 1);
    }

    public abstract boolean checkTrunkPos(Random random, int x, int y, int z, int treeHeight, boolean doCorners);




    /**
     * Folds a relative position into non-negative distances from the centre so checkTrunkPos only
     * has to handle one quadrant.
     */
    public boolean isTrunkClear(Random random, int x, int y, int z, int treeHeight, boolean doCorners) {
        int actualX;
        int actualZ;

        if (!doCorners) {
            actualZ = Math.abs(z);
            actualX = Math.abs(x);
        } else {
            // With corners, columns 0 and 1 both count as the centre: x = 1 gives min(1, 0) = 0,
            // and x = -1 gives min(1, 2) = 1.
            actualX = Math.min(Math.abs(x), Math.abs(x - 1));
            actualZ = Math.min(Math.abs(z), Math.abs(z - 1));
        }

        return this.checkTrunkPos(random, actualX, y, actualZ, treeHeight, doCorners);
    }

    /**
     * The loops use trunkHeight as the half-width of the square. Each replaceable cell that is not
     * clear gets a block from config, is recorded in grid, and is added to placement.
     */
    public void placeTrunkBlocks(ModifiableLevel level, Random random, ChunkContext config, BlockPos trunkStartPos, int trunkHeight, Set<BlockPos> placement, int y, boolean doCorners, BlockSetter grid) {
        // with corners the square reaches one block further on the positive side
        int zLimit;

        if (doCorners) {
            zLimit = 1;
        } else {
            zLimit = 0;
        }

        MutableBlockPos mutablePos = new MutableBlockPos();
        // With trunkHeight 2 and corners, relX and relZ each run from -2 to 3, so the square is 6
        // by 6 instead of 5 by 5.
        for (int relX = -trunkHeight; relX <= trunkHeight + zLimit; relX++) {
            for (int relZ = -trunkHeight; relZ <= trunkHeight + zLimit; relZ++) {


                // Cells that checkTrunkPos reports as clear are skipped entirely, so they are
                // never checked for replacement.
                if (this.isTrunkClear(random, relX, y, relZ, trunkHeight, doCorners)) {
                    continue;
                }

                mutablePos.set(trunkStartPos, relX, y, relZ);
                if (TreeFeature.canReplace(level, mutablePos)) {
                    level.setBlock(mutablePos, config.config.getState(random, mutablePos), 11 + 8);
                    grid.add(new BlockSetter(mutablePos, mutablePos));


                    // mutablePos is reused on every pass, so the set stores an immutable copy.
                    placement.add(mutablePos.toImmutable());
                }


            }
        }
    }


    public void traceCurve(CurveSampler curve, CurveFlattener emitter) {
        // A zero tolerance hands the whole curve to InterpolationSearch and skips the windowed
        // walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }
        int low = 0;
        final int high = CurveSampler.count();
        double dist = SampleTable.points[low];
        Profiler.mark();
        while (true) {
            int mid;
            double prefix = 0.0;
            double suffix;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // window start derived from the deviation; advance while the next sample lies before the first point
                prefix = dist - InterpolationSearch.tolerance * 0.001;
                // The scan stops at high - 1, so mid never leaves the table in this branch.
                mid = low;
                while (mid < high - 1 &&
                        SampleTable.points[mid + 1] < dist) ++mid;
                suffix = dist;
            } else {
                // window size given as a number of samples
                mid = MathUtil.round(InterpolationSearch.tolerance) + low - 1;
                suffix = SampleTable.points[low];
                if (mid < high) prefix = SampleTable.points[mid];
            }

            int next;

            // Only the ACTIVE branch can push mid past the last sample, so next = mid + 1 then
            // moves low past high and ends the loop.
            if (mid >= high) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? mid + 1 : low;
            } else {
                // pick the window's first value, its last value or their mean
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        suffix = 0.5 * (prefix + suffix);
                    } else {
                        suffix = prefix;
                    }
                }
                // A PENDING window counts only while its first sample lies before the first table
                // point.
                boolean inWindow = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[low] < dist;
                if (InterpolationSearch.phase == Phase.ACTIVE || inWindow) {
                    InterpolationSearch.wrap(curve, suffix, low, mid);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), suffix, 0.0);
                }
                // Windows that were passed to curve skip past mid, and all others advance by a
                // single sample.
                next = InterpolationSearch.phase == Phase.ACTIVE || inWindow ? mid + 1 : low + 1;
            }

            low = next;
            if (low > high - 1) {
                break;
            }
        }
    }
}
