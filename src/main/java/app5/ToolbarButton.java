/*
 * Keeps the block's POWERED flag in step with whether its position is powered. Placement reads the
 * world's power, a neighbour change switches on at once or schedules switching off four ticks
 * later, and a random update clears a stale powered flag. balanceSegments walks SampleTable.points
 * from index 0 in runs or fixed windows. It hands each one to InterpolationSearch, steered by that
 * class's static tolerance, phase and mode.
 */
package app5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve5.ShapeMap;

import app.curve20.World;
import app.curve7.BlockProperty;

import app2.Property;

import ai.memory.goal.MemoryTargetGoal;
import app3.Actor;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ToolbarButton extends Block
{
    public static final BlockProperty POWERED = MemoryTargetGoal.memoryModuleType;

    public ToolbarButton(TextStyle style)
    {
        super(style);
        // New blocks start unpowered until placement or an update says otherwise.
        this.setDefaultState(this.getBaseState().with(POWERED, false));
    }

    @Override
    @Nullable
    public BlockState resolveValue(Actor context)
    {
        // A block placed on a powered position starts out powered.
        return this.getBaseState().with(POWERED, context.getWorld().isPowered(context.getPosition()));
    }

    @Override
    public void applyChange(BlockState state, World world, PackedVec3i pos, Block block, PackedVec3i fromPos, boolean moving)
    {
        // State changes happen only when world.isRemote is false.
        if (!world.isRemote) {
            boolean powered = state.get(POWERED);
            // Nothing happens unless the stored flag disagrees with the world's power.
            if (powered != world.isPowered(pos)) {
                if (powered) {
                    // switching off is delayed, switching on happens at once
                    world.getPendingTicks().schedule(pos, this, 4);
                } else {
                    // cycle flips the boolean, here from false to true.
                    world.setState(pos, state.cycle(POWERED), 2);
                }
            }
        }
    }

    @Override
    public void randomizeState(BlockState state, Context2 world, PackedVec3i pos, Random random)
    {
        // This only clears the flag; it never switches the block on.
        if (state.get(POWERED) && !world.isPowered(pos)) {
            world.setState(pos, state.cycle(POWERED), 2);
        }
    }

    @Override
    public void fillSlots(ShapeMap<Block, BlockState> builder)
    {
        // POWERED is the one property registered for this block.
        Property[] properties = new Property[0 + 1];
        properties[0 + 0] = POWERED;
        builder.add(properties);
    }

    @Override
    public void balanceSegments(CurveSampler sampler, CurveFlattener flattener)
    {
        // With zero tolerance the whole curve is handed over in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the lower bound sits tolerance/1000 below the first
                // sample, e.g. tolerance 5 and first 2.0 give 1.995.
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the run while the following samples stay below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the active phase the window spans floor(tolerance) samples, e.g. tolerance
                // 3.7 and start 0 give end 2.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }

            int next;
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // CURRENT keeps value, START uses lower, any other mode takes the midpoint, e.g.
                // lower 1.0 and value 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                boolean ahead = InterpolationSearch.phase == Phase.PENDING
                    && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // Runs jump past their end; single values advance by one sample.
                next = InterpolationSearch.phase == Phase.ACTIVE || ahead ? end + 1 : start + 1;
            }

            start = next;
            // The loop ends once the next index passes the last sample.
            if (next > count - 1) {
                return;
            }
        }
    }
}
