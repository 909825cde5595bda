/*
 * Places an item's node into the world, and splits a sampled column into spans for wrapping.
 * populate reads the position from the context's page state and falls back to a plain
 * ParticleSpawner when the node is not valid there. fillColumn is driven by the static tolerance,
 * phase and mode held by InterpolationSearch, and by the shared SampleTable.points array.
 */
package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.PackedVec3i;
import app.pathing.PageCache;

import app.curve3.Measurable;

import app.curve20.World;


import app.curve3.ParticleSpawner;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app5.NumericNode;
import app.geom.CurveFlattener;
import app.curve17.PageLayout;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class PathSimplifier extends ParticleSpawner {
    
    /**
     * Separate spawner instance that handles stacks whose node fails the validity check.
     */
    private final ParticleSpawner delegate;

    public PathSimplifier() {
        delegate = new ParticleSpawner();
    }

    @Override
    public ItemStack populate(final Measurable context, final ItemStack stack) {
        final NumericNode node = (NumericNode) stack.getNode();
        // The page value stored under PageCache.KEY_PAGE is unpacked by the context's settings
        // into the target position.
        final PackedVec3i pos = context.getSettings().unpack(context.getState().get(PageCache.KEY_PAGE));

        final World world = context.getWorld();

        // Nodes that cannot be placed here are left to the default spawner.
        if (!node.isValid((AbstractCurveFiller) null, world, pos, (PageLayout) null)) {
            return delegate.generate(context, stack);
        }
        
        node.place(world, stack, pos);
        // The node was placed into the world, taking one item; what is left of the stack is returned.
        return stack;
    }

    @Override
    public void fillColumn(final CurveSampler sampler, final CurveFlattener flattener) {
        // Without a tolerance the whole column is handed over at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        // At least one sample must exist, since index 0 is read before count is checked.
        final double first = SampleTable.points[0];
        Profiler.mark();
        // Walk the samples span by span; each span is either wrapped as a range or as a single value.
        while (true) {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Outside ACTIVE, the span grows over following samples that lie below the first
                // sample.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // With tolerance 3 and start 0, end is 2, so spans are 0–2, 3–5 and so on; a span
                // whose end reaches count is not wrapped.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }
            boolean ranged = false;
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // START takes the span's end value; any other mode except CURRENT takes the
                    // midpoint.
                    value = InterpolationSearch.mode == Mode.START ? next : 0.5 * (next + value);
                }
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Ranged spans skip past their end; single values advance one sample at a time.
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
