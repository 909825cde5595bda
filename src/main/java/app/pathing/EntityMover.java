/*
 * Block-like behaviour on a path navigator subclass. After the inherited travel step, the block is
 * removed in a hot environment, or turned into water when the block below has a visible or enabled
 * material. A random tick does the same once block light passes an opacity-dependent threshold.
 * followPath walks SampleTable.points up to CurveSampler.count(), using the static tolerance,
 * phase and mode of InterpolationSearch to cut the samples into windows and pass each window or
 * single target to InterpolationSearch.wrap. Its outcome depends on static state set elsewhere.
 */
package app.pathing;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import ai.memory.goal.WalkPathNavigator;
import ai.patrol.ItemStack;
import aac.spectrum.BlockState;
import app.BlockRenderType;
import app.curve18.CurveSampler;
import app.curve3.BlockEntityBase;
import app.curve3.CurveFitConfig;
import app.curve6.EntityUtils;
import app.curve20.World;
import app.geometry.Blocks;
import app.math.InterpolationSearch;
import app.render2.AbstractCurveFiller;
import app.search2.Context2;
import app4.SampleTable;
import app.search2.DamageSource;
import app2.Direction;
import app.geom.CurveFlattener;
import app.geom.TextStyle;

public class EntityMover extends WalkPathNavigator {

    public EntityMover(TextStyle style) {
        super(style);
    }

    @Override
    public void travel(World world, AbstractCurveFiller player, PackedVec3i pos, BlockState state, BlockEntityBase blockEntity, ItemStack stack) {
        super.travel(world, player, pos, state, blockEntity, stack);
        // A nonzero PRESERVE level on the stack ends the method right after the inherited travel,
        // leaving the block untouched.
        if (EntityUtils.getLevel(DamageSource.PRESERVE, stack) != 0) {
            return;
        }
        // This check comes before the material check, so a hot world never reaches the water
        // replacement below.
        if (world.getEnvironment().isHot()) {
            world.removeBlock(pos, false);
            return;
        }

        // Only the block directly below decides, and either flag is enough; unlike stopIfIdle, no
        // neighbour notification follows this replacement.
        CurveFitConfig material = world.getBlockState(pos.below()).getMaterial();
        if (material.isVisible() || material.isEnabled()) {
            world.setBlockState(pos, Blocks.WATER.getDefaultState());
        }
    }

    @Override
    public void randomTick(BlockState state, Context2 level, PackedVec3i pos, Random random) {
        // The threshold falls as opacity rises: with an opacity of 2 it is 9, so a block light of
        // 10 triggers stopIfIdle while 9 does not.
        if (level.getLightLevel(Direction.BLOCK, pos) > 11 - state.getOpacity(level, pos)) {
            this.stopIfIdle(state, level, pos);
        }
    }

    /**
     * Hot environments remove the block. Otherwise it turns into water and neighbors are notified
     * of the change.
     */
    public void stopIfIdle(BlockState state, World world, PackedVec3i pos) {
        if (!world.getEnvironment().isHot()) {
            world.setBlockState(pos, Blocks.WATER.getDefaultState());
            world.notifyNeighbor(pos, Blocks.WATER, pos);
        } else {
            world.removeBlock(pos, false);
        }
    }

    @Override
    public BlockRenderType getMoveType(BlockState state) {
        // Every state reports the same move type.
        return BlockRenderType.NORMAL;
    }

    @Override
    public void followPath(CurveSampler path, CurveFlattener flattener) {
        // A zero tolerance skips windowing entirely and hands the whole path over in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int startIndex = 0;
        int count = CurveSampler.count();
        double firstPoint = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double nextTarget = 0.0;
            int lastIndex;
            double target;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the lookahead target sits below the first sample by a thousandth
                // of the tolerance; with tolerance 5 and first point 2.0 it is 1.995.
                nextTarget = firstPoint - InterpolationSearch.tolerance * 0.001;
                lastIndex = startIndex;
                // skip ahead over the samples that still lie before the first one
                while (lastIndex < count - 1 && SampleTable.points[lastIndex + 1] < firstPoint) {
                    lastIndex++;
                }
                target = firstPoint;
            } else {
                // The window spans floor(tolerance) samples from startIndex: tolerance 3.7 at
                // startIndex 2 gives lastIndex 4, covering samples 2 to 4, with target the first
                // and nextTarget the last of them.
                lastIndex = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 1;
                target = SampleTable.points[startIndex];
                if (lastIndex < count) {
                    nextTarget = SampleTable.points[lastIndex];
                }
            }

            boolean emitRange = false;
            // In ACTIVE a window running past the end emits nothing; the advance below then sets
            // nextStart beyond count - 1 and the loop returns.
            if (lastIndex < count) {
                // pick the start sample, the next one or the midpoint of both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Midpoint example: target 1.0 and nextTarget 3.0 give 2.0.
                        target = 0.5 * (nextTarget + target);
                    } else {
                        target = nextTarget;
                    }
                }

                // A PENDING pass emits a range only while the start sample is still below the
                // first sample; otherwise a single target is sent for the sampler's current point.
                emitRange = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[startIndex] < firstPoint;
                if (InterpolationSearch.phase == Phase.ACTIVE || emitRange) {
                    InterpolationSearch.wrap(path, target, startIndex, lastIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), target, 0.0);
                }
            }

            int nextStart;
            // The start moves past the window after a range was emitted, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || emitRange) {
                nextStart = lastIndex + 1;
            } else {
                nextStart = startIndex + 1;
            }

            startIndex = nextStart;
            // The loop ends once the start passes the last sample index.
            if (nextStart > count - 1) {
                return;
            }
        }
    }
}
