/*
 * Models a placed element with a facing direction and a stage that indexes three-entry shape
 * arrays. tick raises the stage at random up to 2, populateRandom raises it by one, getStats picks
 * one of four shape tables by facing and indexes it by stage, and accept requires a
 * SUPPORTS-tagged block on the facing side. hasCapacity and shouldEvict both report stage below 2.
 * fillSegments walks SampleTable.points in windows driven by InterpolationSearch's tolerance,
 * phase and mode, and hands each window to InterpolationSearch.wrap.
 */
package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import java.util.Random;

import javax.annotation.Nullable;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

import app.search.Block;

import config.ConfigKey;
import app.curve5.ShapeMap;

import app.curve8.CachePolicy;
import app.curve8.BlockTags;

import app.geometry.Blocks;

import app.curve10.CollisionContext;

import app2.Direction;

import app3.Actor;

import app.curve14.VoxelShape;

import app.search2.Context2;

import sampling.StateProperties;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import geom.flatten.Settings;
import ai.memory.goal.navigation.SwitchMaps;
import aac.spectrum.BlockState;
import app.curve17.BlockView;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.ActionContext;

import app.curve20.World;

import app8.SegmentLayout;

public class WanderGoal
extends SegmentLayout
implements CachePolicy {
    /**
     * Stage property, set to StateProperties.STAGE in the static block; its value indexes the
     * three-entry shape arrays, so the code reads it as 0, 1 or 2.
     */
    public static final ConfigKey stateKey;
    /**
     * One shape per stage for a single facing, each entry a larger box: lowTierStats goes from x
     * 11..15, y 7..12 at stage 0 to x 7..15, y 3..12 at stage 2, always keeping the side at x=15.
     */
    public static final VoxelShape[] lowTierStats;
    public static final VoxelShape[] midTierStats;
    public static final VoxelShape[] highTierStats;
    public static final VoxelShape[] topTierStats;

    public WanderGoal(Settings settings) {
        super(settings);
        // New instances start facing PRIMARY at stage 0.
        this.setDefaultState(stateFactory.baseState().with(defaultInstance, Direction.PRIMARY).with(stateKey, 0));
    }

    @Override
    public boolean hasCapacity(BlockState blockState) {
        return blockState.get(stateKey) < 2;
    }

    @Override
    public void tick(BlockState blockState, Context2 context, PackedVec3i packedVec3i, Random random) {
        int stage;
        // Roughly one call in five (nextInt(5) == 0 on the context's random, not the random
        // parameter) advances the stage. The stage is read only when that roll hits, and stage 2
        // stays unchanged.
        if (context.random.nextInt(5) == 0 && (stage = blockState.get(stateKey)) < 2) {
            context.setBlock(packedVec3i, blockState.with(stateKey, stage + 1), 2);
        }
    }

    @Override
    public boolean accept(BlockState blockState, BlockView blockView, BlockPos packedVec3i) {
        // Survives only if the block one step from this position in the stored facing direction
        // carries the SUPPORTS tag.
        return blockView.toEntry(packedVec3i.offsetLong(blockState.get(defaultInstance))).getBlockState().isIn(BlockTags.SUPPORTS);
    }

    @Override
    public VoxelShape getStats(BlockState blockState, SpatialIndex spatialIndex, PackedVec3i packedVec3i, CollisionContext collisionContext) {
        int stage = blockState.get(stateKey);
        // SwitchMaps.directionMap turns the facing's ordinal into a case number: cases 1, 3 and 4
        // pick the top, mid and low tables, and any other value falls through to highTierStats.
        switch (SwitchMaps.directionMap[blockState.get(defaultInstance).ordinal()]) {
            case 1: {
                return topTierStats[stage];
            }
            case 3: {
                return midTierStats[stage];
            }
            case 4: {
                return lowTierStats[stage];
            }
        }
        return highTierStats[stage];
    }

    @Override
    @Nullable
    public BlockState findTarget(Actor actor) {
        // Tries the actor's slot directions in order, skipping non-horizontal ones. The first
        // facing whose state passes canSurvive is returned with stage still 0, and null means no
        // horizontal facing fits.
        BlockState blockState = this.getDefaultState();
        World world = actor.getLevel();
        PackedVec3i packedVec3i = actor.getPosition();
        Direction[] directionArray = actor.getSlots();
        int length = directionArray.length;
        int i = 0;
        while (i < length) {
            Direction direction = directionArray[i];
            if (direction.getPlane().isHorizontal()) {
                blockState = blockState.with(defaultInstance, direction);
                if (blockState.canSurvive(world, packedVec3i)) {
                    return blockState;
                }
            }
            ++i;
        }
        return null;
    }

    @Override
    public BlockState findPath(BlockState blockState, Direction direction, BlockState neighbor, RenderContext renderContext, PackedVec3i packedVec3i, PackedVec3i neighborPos) {
        BlockState result;
        // Only an update from the facing side can remove this element: if canSurvive then fails,
        // it becomes air. All other updates go to the parent.
        if (direction != blockState.get(defaultInstance) || blockState.canSurvive(renderContext, packedVec3i)) {
            result = super.findPath(blockState, direction, neighbor, renderContext, packedVec3i, neighborPos);
        } else {
            result = Blocks.AIR.getDefaultState();
        }
        return result;
    }

    @Override
    public boolean shouldEvict(SpatialIndex spatialIndex, PackedVec3i packedVec3i, BlockState blockState, boolean isClient) {
        // Same test as hasCapacity, so only stages 0 and 1 report true.
        return blockState.get(stateKey) < 2;
    }

    @Override
    public boolean shouldSample(World world, Random random, PackedVec3i packedVec3i, BlockState blockState) {
        return true;
    }

    @Override
    public void populateRandom(Context2 context, Random random, PackedVec3i packedVec3i, BlockState blockState) {
        // Unlike tick, there is no random roll here: each call adds one to the stage.
        context.setBlock(packedVec3i, blockState.with(stateKey, blockState.get(stateKey) + 1), 2);
    }

    @Override
    public void registerSources(ShapeMap<Block, BlockState> shapeMap) {
        shapeMap.registerProperties(defaultInstance, stateKey);
    }

    @Override
    public boolean isReady(BlockState blockState, SpatialIndex spatialIndex, PackedVec3i packedVec3i, ActionContext actionContext) {
        return false;
    }

    @Override
    public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
        // Without a step size the sampler is rendered in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = sampler.count();
        // The first sample point is the origin that every non-ACTIVE window is measured against.
        double origin = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double neighbour = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, neighbour sits below the origin by a thousandth of the tolerance
                // (origin 10 and tolerance 2 give 9.998), and end becomes the last index before
                // the points reach the origin.
                neighbour = origin - InterpolationSearch.tolerance * 0.001;
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < origin) {
                    ++index;
                }
                value = origin;
                end = index;
            } else {
                // In ACTIVE the window spans the tolerance in samples: if toInt gives 3 and start
                // is 0, end is 2, value is points[0] and neighbour is points[2]. When end runs
                // past count, neighbour stays 0.0 and the window is skipped below.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    neighbour = SampleTable.points[index];
                }
            }
            if (end < count) {
                // Mode CURRENT keeps value, START replaces it with neighbour, and any other mode
                // averages the two; with 10 and 9.998 that gives 9.999.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (neighbour + value);
                    } else {
                        value = neighbour;
                    }
                }
                // From here on index is a flag: 1 when a clamped run starts below the origin.
                index = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < origin ? 1 : 0;
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    // Ranged call over start..end for ACTIVE or flagged runs; otherwise only the
                    // sampler's current point is wrapped, with value and 0.0.
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(sampler.current(), value, 0.0);
                }
            } else {
                // A window that overruns count wraps nothing and clears the flag.
                index = 0;
            }
            // Unflagged non-ACTIVE passes step forward one sample at a time, while ACTIVE and
            // flagged passes jump past their window, e.g. from end 2 to start 3. The loop ends
            // once start passes the last index.
            int next = InterpolationSearch.phase != Phase.ACTIVE && index == 0 ? start + 1 : end + 1;
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }

    static {
        stateKey = StateProperties.STAGE;
        lowTierStats = new VoxelShape[]{Block.box(11.0, 7.0, 6.0, 15.0, 12.0, 10.0), Block.box(9.0, 5.0, 5.0, 15.0, 12.0, 11.0), Block.box(7.0, 3.0, 4.0, 15.0, 12.0, 12.0)};
        midTierStats = new VoxelShape[]{Block.box(1.0, 7.0, 6.0, 5.0, 12.0, 10.0), Block.box(1.0, 5.0, 5.0, 7.0, 12.0, 11.0), Block.box(1.0, 3.0, 4.0, 9.0, 12.0, 12.0)};
        highTierStats = new VoxelShape[]{Block.box(6.0, 7.0, 1.0, 10.0, 12.0, 5.0), Block.box(5.0, 5.0, 1.0, 11.0, 12.0, 7.0), Block.box(4.0, 3.0, 1.0, 12.0, 12.0, 9.0)};
        topTierStats = new VoxelShape[]{Block.box(6.0, 7.0, 11.0, 10.0, 12.0, 15.0), Block.box(5.0, 5.0, 9.0, 11.0, 12.0, 15.0), Block.box(4.0, 3.0, 7.0, 12.0, 12.0, 15.0)};
    }
}
