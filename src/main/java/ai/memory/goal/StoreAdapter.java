/*
 * Implements a block whose drops and collision shape come from a Record block entity looked up at
 * its position, with empty results when no Record is there. Its state holds a facing property,
 * defaulting to NORTH, and a tag property; cycle and unwrap change only the facing. tick checks
 * the position one step opposite the facing and schedules it when a BisectionSolver there has its
 * handle flag set. solve walks the shared SampleTable points in segments, driven by the static
 * tolerance, phase and mode settings of InterpolationSearch.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import app.audio.resample.Cell;

import app.pathing.PackedVec3i;

import app.search.Record;
import app.search.Block;

import app.curve3.RegionOps;
import app.curve3.Candidate2;
import app.curve3.BlockEntityBase;

import app.curve5.ShapeMap;

import app.curve20.World;

import app.curve9.OptionSet;

import app.curve10.BlockGetter;

import app.curve11.InteractionResult;

import app2.Direction;
import app.codec.BisectionSolver;

import app.curve14.VoxelShape;

import goal.Params;
import app.ai.goal.Kind;

import ai.patrol.ItemStack;

import app.curve15.Request2;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import app.curve17.PageLayout;
import app.curve17.Constants;
import aac.spectrum.BlockState;

import app6.RenderContext;
import app.geometry2.Tag;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.ActionContext;

import app.curve20.AbstractPathNavigator;

import app8.Collection2;

public class StoreAdapter extends AbstractPathNavigator {
    public static final OptionSet OPTION = Constants.DEFAULT_OPTION;
    public static final Collection2<Tag> PROPERTY = Constants.DEFAULT_TAG;

    public StoreAdapter(TextStyle properties) {
        super(properties);
        // The facing and tag given defaults here are the two properties that register adds to the
        // state map.
        setDefaultState(stateDefinition.any().setValue(OPTION, Direction.NORTH).setValue(PROPERTY, Tag.NONE));
    }

    @Override
    @Nullable
    public BlockEntityBase createBlockEntity(SpatialIndex index) {
        // This hook produces no entity; Record entities are built through the static create method
        // instead.
        return null;
    }

    public static BlockEntityBase create(BlockState state, Direction direction, boolean moving, boolean primary) {
        // The state, direction and two flags are passed unchanged to the Record constructor.
        return new Record(state, direction, moving, primary);
    }

    @Override
    public void neighborChanged(BlockState state, World world, PackedVec3i pos, BlockState newState, boolean moved) {
        // Only a change to a different block reaches the Record; state changes within the same
        // block are ignored.
        if (!state.isSameBlock(newState.getBlock())) {
            BlockEntityBase blockEntity = world.getBlockEntity(pos);
            if (blockEntity instanceof Record) {
                Record record = (Record) blockEntity;
                record.onNeighborChange();
            }
        }
    }

    @Override
    public void tick(RenderContext context, PackedVec3i pos, BlockState state) {
        // The neighbour one step against the current facing.
        PackedVec3i behind = pos.offsetLong(state.get(OPTION).getOpposite());
        BlockState behindState = context.toEntry(behind);
        // Scheduling happens only when that neighbour is a BisectionSolver whose DEFAULT_HANDLE
        // value is true.
        if (behindState.getBlock() instanceof BisectionSolver && behindState.get(BisectionSolver.DEFAULT_HANDLE)) {
            context.scheduleAt(behind, false);
        }

    }

    @Override
    public InteractionResult use(BlockState state, World world, PackedVec3i pos, AbstractCurveFiller filler, Candidate2 candidate, PageLayout layout) {
        // On the client, or when an entity already sits here, it returns SUCCESS without
        // scheduling; otherwise it schedules this position and returns PASS.
        if (world.isClientSide || world.getBlockEntity(pos) != null) {
            return InteractionResult.SUCCESS;
        }
        world.schedule(pos, false);
        return InteractionResult.PASS;
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, Request2 request) {
        List<ItemStack> drops;
        // Drops come from the block the Record carries; with no Record here the result is an empty
        // list.
        Record record = findRecord(request.getIndex(), request.getPos(Params.DEFAULT));
        if (record != null) {
            drops = record.getCarriedBlock().collectDrops(request);
        } else {
            drops = Collections.emptyList();
        }

        return drops;
    }

    @Override
    public VoxelShape getShape(BlockState state, SpatialIndex index, PackedVec3i pos, BlockGetter getter) {
        // The outline shape is empty; only the collision shape below can be solid.
        return RegionOps.empty();
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, SpatialIndex index, PackedVec3i pos, BlockGetter getter) {
        VoxelShape shape;
        Record record = findRecord(index, pos);
        // With no Record at the position the block has no collision; otherwise the Record supplies
        // the shape.
        if (record == null) {
            shape = RegionOps.empty();
        } else {
            shape = record.collisionShapeAt(index, pos);
        }

        return shape;
    }

    @Nullable
    private Record findRecord(SpatialIndex index, PackedVec3i pos) {
        BlockEntityBase blockEntity = index.nearest(pos);
        Record record;
        // Any other result from nearest, including null, since instanceof is false for null, gives
        // null.
        if (!(blockEntity instanceof Record)) {
            record = null;
        } else {
            record = (Record) blockEntity;
        }

        return record;
    }

    @Override
    public ItemStack getPickItem(SpatialIndex index, PackedVec3i pos, BlockState state) {
        return ItemStack.EMPTY;
    }

    @Override
    public BlockState cycle(BlockState state, Kind kind) {
        // Only the facing is transformed by the kind; the tag property is left as it was.
        return state.setValue(OPTION, kind.apply(state.get(OPTION)));
    }

    @Override
    public BlockState unwrap(BlockState state, Cell cell) {
        // The facing is mapped through the cell, and the resulting value builds the new state.
        return state.fromValue(cell.toValue(state.get(OPTION)));
    }

    @Override
    public void register(ShapeMap<Block, BlockState> map) {
        map.add(OPTION, PROPERTY);
    }

    @Override
    public boolean canPass(BlockState state, SpatialIndex index, PackedVec3i pos, ActionContext context) {
        return false;
    }

    @Override
    public void solve(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler to InterpolationSearch and skips the segment
        // walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the reference value that the non-active branch measures other points
        // against.
        double first = SampleTable.points[0];
        Profiler.mark();
        // Walks the sample table segment by segment until the start index passes the last sample
        while (true) {
            double low = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the lower bound sits just below first, e.g. tolerance 2
                // and first 5.0 give 4.998, and the segment extends past every following point
                // that is below first.
                low = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // In the active phase a segment spans toInt(tolerance) samples, e.g. tolerance 3
                // from start 0 gives end 2, with low read from the segment end only when that
                // index is in range.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    low = SampleTable.points[index];
                }
            }
            boolean ahead = false;
            if (end < count) {
                // CURRENT keeps value, START replaces it with low, and any other mode takes their
                // midpoint, e.g. low 4 and value 6 give 5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                // A pending pass counts as ahead when the sample at start is below the first
                // sample.
                ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    // Active or ahead segments are sent as a start to end range; otherwise only
                    // the current sampler and the chosen value are sent.
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // Only an active pass or an ahead segment moves start past the segment end; any
            // other moves it one sample on.
            if (InterpolationSearch.phase != Phase.ACTIVE && !ahead) {
                next = start + 1;
            } else {
                next = end + 1;
            }
            start = next;
            // The walk stops once start passes the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
