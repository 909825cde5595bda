/*
 * Handles a use action on a block position and walks a sample table window by window. findPath
 * first tries to switch an activatable block at the origin in place. Otherwise it places a
 * connecting block on the neighbour in the context's direction, and both paths play a sound and
 * wear the held item. followPath reads the shared static tolerance, phase and mode of
 * InterpolationSearch and the static SampleTable.points array, picks each window and its value,
 * and passes them to InterpolationSearch.wrap.
 */
package app;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.FitContext;

import app.pathing.SoundEvent;
import app.pathing.PackedVec3i;

import app.curve6.Anchor;

import app.curve11.InteractionResult;

import app.curve12.Context;

import app.curve9.ConnectingBlock;

import ai.patrol.ItemStack;

import app.path.Renderer;
import app.geometry.Blocks;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CacheKey;
import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.Base;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.PlantBlock;

public class PathNavigator extends Base {
    private static String[] entries;

    public PathNavigator(Context properties) {
        super(properties);
    }

    @Override
    public InteractionResult findPath(FitContext context) {
        AbstractCurveFiller player = context.player();
        RenderContext ctx = context.renderContext();
        PackedVec3i pos = context.origin();
        BlockState state = ctx.toEntry(pos);
        // A block that can be activated in place is switched on instead of placing a new one
        if (PlantBlock.canActivate(state)) {
            // The last argument is 0.8 plus up to 0.4 of a random float, so it lies in [0.8, 1.2).
            ctx.renderBlock(player, pos, SoundEvent.PLACE, Anchor.PRIMARY, 1.0f, random.nextFloat() * 0.4f + 0.8f);
            ctx.setBlock(pos, state.withValue(PlantBlock.FACING, true), 11);
            // Item wear here needs only a non-null player, whereas the placing path below wears
            // the item only when the player is a CacheKey.
            if (player != null) {
                context.itemStack().damageAndBreak(1, player, r -> {
                    r.send(context.packet());
                });
            }
            return InteractionResult.of(ctx.isClientSide());
        }
        // The neighbour is one step from the origin along the context's direction; the placement
        // check, the sound and the block write all target it.
        PackedVec3i pos2 = pos.offsetLong(context.direction());
        if (!ConnectingBlock.canPlaceAt(ctx, pos2)) {
            return InteractionResult.FAILURE;
        }
        ctx.renderBlock(player, pos2, SoundEvent.PLACE, Anchor.PRIMARY, 1.0f, random.nextFloat() * 0.4f + 0.8f);
        ctx.setBlock(pos2, ConnectingBlock.resolveConnection(ctx, pos2), 11);
        ItemStack stack = context.itemStack();
        if (player instanceof CacheKey) {
            Renderer.BLOCK_PLACED.trigger((CacheKey) player, pos2, stack);
            stack.damageAndBreak(1, player, r -> {
                r.send(context.packet());
            });
        }
        return InteractionResult.of(ctx.isClientSide());
    }

    /**
     * Each pass picks a window from start to end and a value, calls wrap, then moves start on
     * until it passes the last sample index.
     */
    @Override
    public void followPath(CurveSampler sampler, CurveFlattener flattener) {
        // Without a tolerance the whole sampler is handled in one call
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int limit = sampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        // Walk the sample table segment by segment
        while (true) {
            double previous = 0.0;
            int index;
            double value;
            int end;
            // Outside ACTIVE, the window runs from start to the last sample before the first point
            // reaching the table's first value. Previous sits tolerance thousandths below that
            // value, so first 10 and tolerance 50 give 9.95.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                previous = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                while (index < limit - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // In ACTIVE, the window spans a rounded tolerance of samples from start: a
                // tolerance rounding to 3 with start 4 gives end 6, value points[4] and previous
                // points[6].
                index = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < limit) {
                    previous = SampleTable.points[index];
                }
            }
            boolean stepped = false;
            // A window ending at or past limit makes no wrap call, and stepped stays false.
            if (end < limit) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START take the midpoint, so 10 and 9.95
                        // give 9.975.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                stepped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // This path passes only the sampler's current element, the value and 0.0, with
                    // no window bounds.
                    InterpolationSearch.wrap(sampler.current(), value, 0.0);
                }
            }
            int next;
            // Only DIRECT or stepped segments move start past the handled window; any other moves
            // it one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // In ACTIVE, an end at or past limit puts next past the last index, so the walk ends
            // here.
            if (next > limit - 1) {
                return;
            }
        }
    }
}
