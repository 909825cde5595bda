/*
 * Keeps one StyleSource that it hands to every BlockEntityImpl it creates. It copies a placed
 * stack's item into the block entity at that position, and resolves child stacks through the
 * nearest BlockEntityImpl in a SpatialIndex. breakLines walks the SampleTable points from index 0
 * and passes spans or single samples to InterpolationSearch.wrap. The static tolerance, phase and
 * mode of InterpolationSearch decide how it steps.
 */
package app.pathing;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.Creature;

import app.curve3.BlockEntityBase;

import curve6.BlockEntityImpl;

import app.curve20.World;

import app.search2.StyleSource;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.AbstractPathNavigator;

public abstract class BaseLayout extends AbstractPathNavigator {

    /**
     * The same instance is passed to each node from createNode and returned by getContext.
     */
    private final StyleSource context;

    public BaseLayout(StyleSource style, TextStyle properties) {
        super(properties);
        context = style;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public BlockEntityBase createNode(SpatialIndex index) {
        return new BlockEntityImpl(context);
    }

    @Override
    public void applyLayout(World world, BlockPos pos, BlockState state, Creature entity, ItemStack stack) {
        // An empty stack changes nothing, and a block entity of any other type is left alone.
        if (!stack.isEmpty()) {
            BlockEntityBase blockEntity = world.getBlockEntity(pos);

            if (blockEntity instanceof BlockEntityImpl) {
                ((BlockEntityImpl) blockEntity).setItem(stack.getItem());
            }
        }
    }

    @Override
    public ItemStack resolveChild(SpatialIndex index, BlockPos pos, BlockState state) {
        var blockEntity = index.nearest(pos);
        // Any nearest entity that is not a BlockEntityImpl, null included, falls back to the
        // superclass result.
        return blockEntity instanceof BlockEntityImpl ? ((BlockEntityImpl) blockEntity).resolve(state) : super.resolveChild(index, pos, state);
    }

    public StyleSource getContext() {
        return context;
    }

    @Override
    public void breakLines(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to the two-argument wrap and skips the sample loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int cursor = 0;
        int bound = CurveSampler.count();
        // The limit is read once from the first sample and never changes inside the loop.
        double limit = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double segTarget = 0.0;
            double runLimit;
            int until;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The target sits tolerance thousandths below the limit, for example limit 5.0 and
                // tolerance 2 give 4.998.
                segTarget = limit - InterpolationSearch.tolerance * 0.001;
                // advance to the last sample that still lies before the limit
                until = cursor;
                while (until < bound - 1 && SampleTable.points[until + 1] < limit) {
                    until++;
                }
                runLimit = limit;
            } else {
                // The span holds floor(tolerance) samples from the cursor, for example tolerance
                // 3.7 and cursor 4 give samples 4 to 6.
                until = MathUtil.floor(InterpolationSearch.tolerance) + cursor - 1;
                runLimit = SampleTable.points[cursor];
                if (until < bound) {
                    segTarget = SampleTable.points[until];
                }
            }

            boolean lagging;
            // A span that runs past the last sample wraps nothing, but the cursor still moves on
            // below.
            if (until >= bound) {
                lagging = false;
            } else {
                // CURRENT keeps runLimit, START uses the target, and other modes use the midpoint,
                // for example 4.998 and 5.0 give 4.999.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        runLimit = segTarget;
                    } else {
                        runLimit = 0.5 * (segTarget + runLimit);
                    }
                }
                lagging = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[cursor] < limit;
                if (InterpolationSearch.phase == Phase.ACTIVE || lagging) {
                    InterpolationSearch.wrap(sampler, runLimit, cursor, until);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), runLimit, 0.0);
                }
            }

            // outside the active phase the cursor moves past a lagging span, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || lagging) {
                cursor = until + 1;
            } else {
                cursor++;
            }
            // The loop ends only once the cursor passes the last sample index.
            if (cursor > bound - 1) {
                return;
            }
        }
    }
}
