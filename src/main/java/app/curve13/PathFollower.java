/*
 * Computes a distance value from the block in front along the facing direction, optionally
 * subtracting the strongest side value when OUTCOME is SUCCESS, and keeps the result in a PathNode
 * block entity. use cycles OUTCOME and recalculates at once. updateNavigation schedules a two-tick
 * update only when the stored value or the ENABLED flag is out of date, and tick then runs
 * refresh. refresh stores the value, sets ENABLED to match isInRange and calls startNavigation.
 * fillSegments is a separate sampling loop over SampleTable.points driven by the static state of
 * InterpolationSearch.
 */
package app.curve13;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;
import app.pathing.SoundEvent;

import app.search.Block;
import search.PathNode;

import app.curve3.ActionResult;
import app.curve3.BlockEntityBase;

import app.Navigable;

import app.curve5.ShapeMap;

import app.curve6.Anchor;

import app.render.Callback4;

import app.curve20.World;

import app5.Mob;

import entity.Outcome;

import app.curve11.InteractionResult;

import app2.Direction;

import app.search2.Context2;

import app.geometry.Blocks;

import app4.SampleTable;

import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;

import app5.PathGoal;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;
import app.geom.TextStyle;

import app.curve17.PageLayout;

import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.Collection2;

public class PathFollower extends PathGoal implements Navigable {
    private static String[] names;

    static {
        // OUTCOME is a blank final, and assigning it by simple name before its textual declaration
        // is legal Java.
        OUTCOME = Blocks.OUTCOME_PROPERTY;
    }

    public static final Collection2<Outcome> OUTCOME;

    public PathFollower(TextStyle textStyle) {
        super(textStyle);
        // refresh, isInRange and getMaxDistance read these three properties, so each needs a
        // default here.
        this.setDefaultState(((((stateContainer.getBaseState().setValue(defaultInstance, Direction.NORTH)).setValue(ENABLED_KEY, false)).setValue(OUTCOME, Outcome.FAIL))));
    }

    @Override
    public int createPath(BlockState blockState) {
        return 2;
    }

    @Override
    public int getCooldown(SpatialIndex spatialIndex, PackedVec3i blockPos, BlockState blockState) {
        // The value stored in the PathNode is the result, and anything else (null included, since
        // instanceof fails on null) gives 0.
        BlockEntityBase blockEntity = spatialIndex.nearest(blockPos);
        if (!(blockEntity instanceof PathNode)) {
            return 0;
        }
        PathNode pathNode = (PathNode)blockEntity;
        return pathNode.getTicks();
    }

    private int resolveDistance(World world, PackedVec3i blockPos, BlockState blockState) {
        // Only SUCCESS subtracts, with the result clamped at zero: front 10 and side 4 give 6,
        // while front 3 and side 7 give 0.
        return blockState.getValue(OUTCOME) != Outcome.SUCCESS ? getMaxDistance(world, blockPos, blockState) : Math.max(getMaxDistance(world, blockPos, blockState) - getMaxSideDuration(world, blockPos, blockState), 0);
    }

    @Override
    public boolean isInRange(World world, PackedVec3i blockPos, BlockState blockState) {
        // A zero front value is never in range, and a tie counts only under FAIL: front 5 and side
        // 5 give true for FAIL and false for SUCCESS.
        int distance = this.getMaxDistance(world, blockPos, blockState);
        if (distance != 0) {
            int sideDuration = this.getMaxSideDuration(world, blockPos, blockState);
            if (distance > sideDuration) {
                return true;
            }
            return distance == sideDuration && blockState.getValue(OUTCOME) == Outcome.FAIL;
        }
        return false;
    }

    @Override
    public int getMaxDistance(World world, PackedVec3i blockPos, BlockState blockState) {
        // The inherited value is the fallback, and a passable block directly in front replaces it
        // with that block's cost.
        int distance = super.getMaxDistance(world, blockPos, blockState);
        Direction direction = blockState.getValue(defaultInstance);
        PackedVec3i frontPos = blockPos.offsetLong(direction);
        BlockState frontState = world.getBlockState(frontPos);
        if (frontState.isPassable()) {
            distance = frontState.getCostAt(world, frontPos);
        } else if (distance < 15 && frontState.canStep(world, frontPos)) {
            // look one block further, past the block in front
            frontPos = frontPos.offsetLong(direction);
            frontState = world.getBlockState(frontPos);
            Mob mob = this.findMob(world, direction, frontPos);
            // Integer.MIN_VALUE marks "nothing found". If neither a matching mob nor a passable
            // block is there, distance keeps the value from super.
            int mobRange = mob != null ? mob.getRange() : Integer.MIN_VALUE;
            int blockCost = frontState.isPassable() ? frontState.getCostAt(world, frontPos) : Integer.MIN_VALUE;
            // Taking the max means a present mob range or block cost always beats the MIN_VALUE
            // placeholder.
            int bestRange = Math.max(mobRange, blockCost);
            if (bestRange != Integer.MIN_VALUE) {
                distance = bestRange;
            }
        }
        return distance;
    }

    @Nullable
    private Mob findMob(World world, Direction direction, PackedVec3i blockPos) {
        // The box is exactly the one-block cell at blockPos, and only mobs whose side equals the
        // facing direction match.
        List<Mob> list = world.getEntitiesOfClass(Mob.class, new BoundingBox(blockPos.getX(), blockPos.getY(), blockPos.getZ(), blockPos.getX() + 1, blockPos.getY() + 1, blockPos.getZ() + 1), object -> object != null && object.getSide() == direction);
        // Zero or several matches both yield null, so an ambiguous cell counts as having no mob.
        if (list.size() != 1) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public InteractionResult use(BlockState blockState, World world, PackedVec3i blockPos, AbstractCurveFiller abstractCurveFiller, ActionResult actionResult, PageLayout pageLayout) {
        // Without the enabled setting, nothing changes and PASS is returned.
        if (abstractCurveFiller.settings.enabled) {
            blockState = blockState.cycle(OUTCOME);
            // The pitch reflects the new OUTCOME: 0.55 after switching to SUCCESS and 0.5
            // otherwise.
            float pitch = blockState.getValue(OUTCOME) == Outcome.SUCCESS ? 0.55f : 0.5f;
            world.playSound(abstractCurveFiller, blockPos, SoundEvent.PLACE, Anchor.FEET, 0.3f, pitch);
            world.setBlock(blockPos, blockState, 2);
            // refresh runs immediately with the cycled state instead of waiting for a scheduled
            // tick.
            this.refresh(world, blockPos, blockState);
            return InteractionResult.sidedSuccess(world.isClientSide);
        }
        return InteractionResult.PASS;
    }

    @Override
    public void updateNavigation(World world, PackedVec3i blockPos, BlockState blockState) {
        // A tick already queued for this block is left alone, so repeated calls add no duplicates.
        if (!world.getBlockTicks().hasScheduledTick(blockPos, this)) {
            int storedTicks;
            Callback4 callback4;
            int distance = this.resolveDistance(world, blockPos, blockState);
            BlockEntityBase blockEntityBase = world.getBlockEntity(blockPos);
            if (!(blockEntityBase instanceof PathNode)) {
                storedTicks = 0;
            } else {
                PathNode pathNode = (PathNode)blockEntityBase;
                storedTicks = pathNode.getTicks();
            }
            // A tick is scheduled only if the stored value is stale or ENABLED disagrees with
            // isInRange; otherwise the block is left as it is.
            if (distance != storedTicks || blockState.getValue(ENABLED_KEY).booleanValue() != this.isInRange(world, blockPos, blockState)) {
                // The tick priority comes from isPathBlocked, and the delay is two ticks.
                callback4 = this.isPathBlocked(world, blockPos, blockState) ? Callback4.BLOCKED : Callback4.OPEN;
                world.getBlockTicks().scheduleTick(blockPos, this, 2, callback4);
            }
        }
    }

    private void refresh(World world, PackedVec3i blockPos, BlockState blockState) {
        int distance = this.resolveDistance(world, blockPos, blockState);
        BlockEntityBase blockEntityBase = world.getBlockEntity(blockPos);
        int storedTicks = 0;
        if (blockEntityBase instanceof PathNode) {
            PathNode pathNode = (PathNode)blockEntityBase;
            storedTicks = pathNode.getTicks();
            // storedTicks keeps the old value for the comparison below, while the entity already
            // holds the new one. Without a PathNode the old value counts as 0 and nothing is
            // stored.
            pathNode.setTicks(distance);
        }
        // Under FAIL the flag is re-checked even when the value is unchanged.
        if (storedTicks != distance || blockState.getValue(OUTCOME) == Outcome.FAIL) {
            boolean inRange = this.isInRange(world, blockPos, blockState);
            boolean enabled = blockState.getValue(ENABLED_KEY);
            // The block is rewritten only when ENABLED actually flips.
            if (enabled && !inRange) {
                world.setBlock(blockPos, blockState.setValue(ENABLED_KEY, false), 2);
            } else if (!enabled && inRange) {
                world.setBlock(blockPos, blockState.setValue(ENABLED_KEY, true), 2);
            }
            // startNavigation runs whenever this branch is taken, and it receives the state as
            // passed in, not the one with ENABLED updated.
            this.startNavigation(world, blockPos, blockState);
        }
    }

    @Override
    public void tick(BlockState blockState, Context2 world, PackedVec3i blockPos, Random random) {
        // The scheduled tick repeats the same recalculation that use performs directly.
        this.refresh(world, blockPos, blockState);
    }

    @Override
    public boolean triggerEvent(BlockState blockState, World world, PackedVec3i blockPos, int eventId, int eventParam) {
        // The inherited handling always runs, and the result is true only when a block entity
        // exists and accepts the event.
        super.triggerEvent(blockState, world, blockPos, eventId, eventParam);
        BlockEntityBase blockEntityBase = world.getBlockEntity(blockPos);
        if (blockEntityBase == null || !blockEntityBase.triggerEvent(eventId, eventParam)) {
            return false;
        }
        return true;
    }

    @Override
    public BlockEntityBase newBlockEntity(SpatialIndex spatialIndex) {
        // Each block gets its own PathNode, which holds the value read by getCooldown,
        // updateNavigation and refresh.
        return new PathNode();
    }

    @Override
    public void fillStateContainer(ShapeMap<Block, BlockState> shapeMap) {
        // Every property read through getValue in this class must be registered here.
        shapeMap.addAll(defaultInstance, OUTCOME, ENABLED_KEY);
    }

    @Override
    public void fillSegments(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // A zero tolerance hands the whole job to wrap and skips the loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the reference point, and it is read before the loop even when count
        // is small.
        double first = SampleTable.points[0];
        Profiler.mark();
        // The do-while body runs once even if count is 0, but then end is not below count, so
        // nothing is emitted.
        do {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, previous sits tolerance × 0.001 below the first sample.
                previous = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // skip forward over samples lying before the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }
                value = first;
            } else {
                // In ACTIVE the window covers floor(tolerance) samples: tolerance 3.7 and start 4
                // give end 6, covering samples 4 to 6. previous stays 0.0 if end reaches count.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean advance = false;
            // A window that runs past the last sample emits nothing.
            if (end < count) {
                // START keeps the value, END takes the previous one, anything else the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    value = InterpolationSearch.mode == Mode.START ? previous : 0.5 * (previous + value);
                }
                // advance applies only in PENDING and only when the sample at start lies below the
                // first one.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    // The window form is used in ACTIVE or when advancing, and otherwise a single
                    // value is emitted at the current sampler position.
                    InterpolationSearch.wrap(curveSampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // A consumed window makes the loop jump past its end, and otherwise it steps one
                // sample.
                start = end + 1;
            } else {
                ++start;
            }
        } while (start <= count - 1);
    }
}
