/*
 * Decides whether and where to place a vertical feature. tryGenerate picks a random height, checks
 * the spot with canPlaceAt, then runs the subclass's fillColumn followed by fillBlocks. One
 * MutableBlockPos is created per attempt and shared by all three calls. canPlaceAt asks the
 * subclass's findSurfaceY how far to check sideways at each level. processSamples walks
 * SampleTable.points in ranges chosen by InterpolationSearch's tolerance, phase and mode.
 */
package app.curve16;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve2.Feature;

import app.curve7.World2;

import app2.Direction;

import app.curve10.MutableBlockPos;

import app.codec2.FeatureConfig;

import app2.WorldGenLevel;
import app2.Direction4;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class AbstractFeature extends Feature<FeatureConfig> {
    public AbstractFeature(Codec<FeatureConfig> codec) {
        super(codec);
    }

    public abstract void fillColumn(RenderContext context, Random random, PackedVec3i pos, int radius, MutableBlockPos outPos, FeatureConfig config);

    public abstract int findSurfaceY(int dx, int dz, int radius, int startY);

    /**
     * Base height is 4 to 6, and a 1-in-12 roll doubles it to 8, 10 or 12.
     */
    public int randomHeight(Random random) {
        int height = random.nextInt(3) + 4;
        if (random.nextInt(12) == 0)
            height *= 2;
        return height;
    }

    public void fillBlocks(RenderContext context, Random random, PackedVec3i origin, FeatureConfig config, int radius, MutableBlockPos outPos) {
        // Fills radius blocks upward from origin, skipping opaque ones. The state is always
        // requested with origin, not the current position.
        for (int dy = 0; dy < radius; dy++) {
            outPos.set(origin).move(Direction4.UP, dy);
            if (!context.getBlockState(outPos).isOpaque(context, outPos)) {
                setBlock(context, outPos, config.stemProvider.getState(random, origin));
            }
        }
    }

    public boolean canPlaceAt(RenderContext context, PackedVec3i origin, int radius, MutableBlockPos outPos, FeatureConfig config) {
        int y = origin.getY();
        // Bounds check, for example y=250 with radius=5 gives 256, so placement is refused.
        if (y < 1 || y + radius + 1 >= 256) {
            return false;
        }
        // Placement needs soil directly below origin; otherwise the method returns false.
        if (isSoil(context.getBlockState(origin.below()).getBlock())) {
            // Checks one level more than fillBlocks fills, because dy runs up to radius inclusive.
            for (int dy = 0; dy <= radius; dy++) {
                // At each level, findSurfaceY gives the half-width of a square of (2*reach+1)^2
                // blocks that must all be air or replaceable.
                int reach = this.findSurfaceY(-1, -1, config.radius, dy);
                for (int dx = -reach; dx <= reach; dx++) {
                    for (int dz = -reach; dz <= reach; dz++) {
                        BlockState state = context.getBlockState(outPos.setOffset(origin, dx, dy, dz));
                        if (!state.isAir() && !state.isIn(Direction.REPLACEABLE)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean tryGenerate(WorldGenLevel level, World2 world, ChunkGenerator generator, Random random, PackedVec3i origin, FeatureConfig config) {
        // This random height is used as the radius for every later step.
        int surfaceY = this.randomHeight(random);
        MutableBlockPos pos = new MutableBlockPos();
        if (this.canPlaceAt(level, origin, surfaceY, pos, config)) {
            this.fillColumn(level, random, origin, surfaceY, pos, config);
            this.fillBlocks(level, random, origin, config, surfaceY, pos);
            return true;
        }
        return false;
    }

    @Override
    public void processSamples(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands all the work to the other wrap overload.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double low = 0.0D;
            int end;
            double value;
            // Outside ACTIVE, end grows while the next point is below first, and low sits just
            // under first.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                low = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE, a window of floor(tolerance) points starts at start, for example
                // tolerance 3.7 and start 2 give end 4.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }
            // set when the range ending at "end" has been consumed
            boolean advance;
            // A window that runs past the sample count calls no wrap.
            if (end >= count) {
                advance = false;
            } else {
                // CURRENT keeps value, START uses low, and any other mode takes their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }
            // A consumed range jumps past end; otherwise the loop steps forward one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
