/*
 * A block whose state holds a facing value from 0 to 15 under KEY, with a fixed selection box and
 * an empty collision shape. Placement turns the placing actor's yaw into that value, and rotate
 * and mirror pass it on with 16 steps. sample walks SampleTable.points in runs, choosing how far
 * each run reaches and which value to pass on from InterpolationSearch's tolerance, phase and
 * mode.
 */
package app;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.audio.resample.Cell;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve3.RegionOps;

import config.ConfigKey;
import app.curve5.ShapeMap;

import app.curve10.CollisionContext;

import app3.Actor;

import app.curve13.BaseBlock;

import app.curve14.VoxelShape;

import app.ai.goal.Kind;

import app.geometry.Blocks;

import app4.MathHelper;
import app4.SampleTable;

import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.ShapeWorld;

public class StairBlock extends BaseBlock {
    public static final ConfigKey KEY = Blocks.FACING;

    /**
     * The same box is returned for every state: 4 to 12 on both horizontal axes and 0 to 8
     * vertically.
     */
    private static final VoxelShape SHAPE = Block.box(4, 0, 4, 12, 8, 12);

    public StairBlock(ShapeWorld properties, TextStyle properties2) {
        super(properties, properties2);
        // Every new state starts at facing 0 until placement sets it.
        registerDefaultState(stateFactory.create().setValue(KEY, 0));
    }

    @Override
    public VoxelShape getShape(BlockState state, SpatialIndex world, PackedVec3i blockPos, CollisionContext selectionContext) {
        return SHAPE;
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, SpatialIndex world, PackedVec3i blockPos, CollisionContext selectionContext) {
        return RegionOps.empty();
    }

    /**
     * Example: yaw 350 gives 15.56 + 0.5 = 16.06, which floors to 16, and & 15 wraps it to 0; yaw
     * 100 gives 4.94, which floors to 4.
     */
    @Override
    public BlockState getStateForPlacement(Actor blockPlaceContext) {
        // Yaw is mapped onto 16 steps.
        return this.defaultState().setValue(KEY, MathHelper.floor(blockPlaceContext.getYaw() * 16.0F / 360.0F + 0.5) & 15);
    }

    @Override
    public BlockState rotate(BlockState blockState, Kind rotation) {
        return blockState.setValue(KEY, rotation.format(blockState.get(KEY), 16));
    }

    @Override
    public BlockState mirror(BlockState blockState, Cell mirror) {
        return blockState.setValue(KEY, mirror.apply(blockState.get(KEY), 16));
    }

    @Override
    public void createBlockStateDefinition(ShapeMap<Block, BlockState> builder) {
        builder.add(KEY);
    }

    @Override
    public void sample(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler to wrap and skips the run loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        // Walks the sample table run by run until start passes the last entry.
        while (true) {
            double low = 0.0;
            double value;
            int stop;
            // Outside the ACTIVE phase, a run grows from start while the next point is below the
            // first point, and low sits tolerance * 0.001 below that first point.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                low = first - InterpolationSearch.tolerance * 0.001;
                stop = start;
                while (stop < count - 1 && SampleTable.points[stop + 1] < first) {
                    stop++;
                }
                value = first;
            } else {
                // In the ACTIVE phase, the run covers the integer part of tolerance: with
                // tolerance 4 and start 0, stop is 3.
                stop = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (stop < count) {
                    low = SampleTable.points[stop];
                }
            }

            boolean advance;
            // A run that reaches past the table ends without any wrap call and does not advance.
            if (stop >= count) {
                advance = false;
            } else {
                // CURRENT keeps value, START takes low, and any other mode takes the midpoint: low
                // 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                // Only in the PENDING phase, and only when the point at start lies below the first
                // point, does the run count as marked.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, stop);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // An active phase or a marked run moves past the current run, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // With tolerance 4, start moves from 0 to 4.
                start = stop + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
