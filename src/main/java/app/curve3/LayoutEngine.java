/*
 * Applies an item at a position and walks a sample table to emit interpolation ranges. populate
 * resolves a target position from the context's page value, tries three placement actions in a
 * fixed order until one succeeds, and records the outcome in the inherited enabled flag. When the
 * flag stays on, that flag decides whether the stack is hurt. fillColumn reads shared static state
 * in InterpolationSearch and SampleTable on every pass to pick a window and a value, and hands
 * each one to wrap.
 */
package app.curve3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.BlockPos;
import app.pathing.PageCache;

import app.curve20.World;

import app3.PathfindingTask;

import app.curve9.ConnectingBlock;

import ai.patrol.ItemStack;

import app.geometry.Blocks;

import app4.SampleTable;
import app4.AbstractToggleRenderer;

import app.geom.CacheKey;
import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.PlantBlock;

public final class LayoutEngine extends AbstractToggleRenderer {
    private static String[] labels;

    @Override
    public ItemStack populate(Measurable ctx, ItemStack stack) {
        World world = ctx.getWorld();
        boolean success = false;
        this.setEnabled(true);
        // The target is the settings' offsetLong applied to the page value held in the context's
        // state.
        BlockPos blockpos = ctx.getSettings().offsetLong(ctx.getState().getValue(PageCache.KEY_PAGE));
        // State is read before any placement, so the later checks see the block as it was.
        BlockState state = world.getBlockAccess(blockpos);
        if (ConnectingBlock.canPlaceAt(world, blockpos)) {
            world.setBlockState(blockpos, ConnectingBlock.resolveConnection(world, blockpos));
            success = true;
        }
        // Each later branch runs only if every earlier one failed, so at most one action happens.
        if (!success && PlantBlock.hasPlant(state)) {
            world.setBlockState(blockpos, state.with(PlantBlock.FACING, true));
            success = true;
        }
        if (!success && state.getBlock() instanceof PathfindingTask) {
            PathfindingTask.dropStack(world, blockpos);
            world.update(blockpos, false);
            success = true;
        }
        // nothing could be done at the target position
        if (!success) {
            // Setting this to false skips the hurt step below, since the flag was turned on above.
            this.setEnabled(false);
        }
        if (this.isEnabled() && stack.hurt(1, world.random, null)) {
            stack.setCount(0);
        }
        return stack;
    }

    public LayoutEngine() {
        super();
    }

    @Override
    public void fillColumn(CurveSampler sampler, CurveFlattener transformer) {
        // A zero tolerance hands the whole sampler to wrap and skips the loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double high = 0.0;
            int step;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // High sits just below first, by tolerance/1000; e.g. first 2.0 and tolerance 5
                // give 1.995.
                high = first - InterpolationSearch.tolerance * 0.001;
                step = start;
                // skip the points that are still below the first sample
                while (step < count - 1 && SampleTable.points[step + 1] < first) {
                    step++;
                }
                value = first;
                end = step;
            } else {
                // Window of toInt(tolerance) points from start; e.g. start 3, tolerance 4 gives
                // end 6.
                step = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = step;
                if (step < count) {
                    high = SampleTable.points[step];
                }
            }
            boolean matched;
            // A window reaching past the table emits nothing, and matched stays false.
            if (end >= count) {
                matched = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Midpoint of high and value; e.g. 4.0 and 2.0 give 3.0.
                        value = 0.5 * (high + value);
                    } else {
                        value = high;
                    }
                }
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // move past the emitted range, otherwise one sample on
            int next;
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // The loop ends once next passes the last index.
            if (next > count - 1) {
                return;
            }
        }
    }
}
