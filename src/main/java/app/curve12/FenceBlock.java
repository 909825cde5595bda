/*
 * Defines a block that faces horizontally and whose outline, collision and occlusion shapes follow
 * its FACING value and three boolean properties. NORTH is toggled by use and by changes in
 * neighbour signal, and while it is set the collision shape is empty. EAST records the last
 * neighbour signal seen. SOUTH is set when a fence sits at either end across the facing axis, and
 * it switches the outline and occlusion to lower shapes. Placement derives all three properties
 * from the surroundings, updateShape keeps SOUTH current, and neighborChanged keeps EAST and NORTH
 * in step with the signal. fillSegments is a separate walk over a shared sample table, driven by
 * the static tolerance, phase and mode of InterpolationSearch.
 */
package app.curve12;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve3.RegionOps;
import app.curve3.ActionResult;

import app.curve5.ShapeMap;

import app.curve20.World;
import app.curve7.BooleanProperty;

import app.curve8.BlockTags;

import app.curve10.BlockGetter;

import app.curve11.InteractionResult;

import app2.Property;
import app2.Direction;

import app3.Actor;

import ai.memory.goal.navigation.SwitchMaps;

import app.curve19.ActionContext;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.SegmentLayout;

import app.curve17.PageLayout;

import app.curve14.VoxelShape;

import aac.spectrum.BlockState;

import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;

import app4.SampleTable;
import app4.Axis2;

import app.geom.CurveFlattener;
import app.geom.TextStyle;

import app.geometry.Blocks;

public class FenceBlock extends SegmentLayout {
    private static String[] names;
    /**
     * These are shared property objects from Blocks, and they only take effect because
     * createBlockStateDefinition registers them.
     */
    public static final BooleanProperty NORTH = Blocks.NORTH;
    public static final BooleanProperty EAST = Blocks.EAST;
    public static final BooleanProperty SOUTH = Blocks.SOUTH;
    /**
     * Block.box coordinates span 0 to 16 for a full block, so the AXIS shapes are 4-wide slabs
     * through the centre that run along X or along Z.
     */
    public static final VoxelShape X_AXIS = Block.box(0.0, 0.0, 6.0, 16.0, 16.0, 10.0);
    public static final VoxelShape Z_AXIS = Block.box(6.0, 0.0, 0.0, 10.0, 16.0, 16.0);
    public static final VoxelShape X_AXIS_LOW = Block.box(0.0, 0.0, 6.0, 16.0, 13.0, 10.0);
    public static final VoxelShape Z_AXIS_LOW = Block.box(6.0, 0.0, 0.0, 10.0, 13.0, 16.0);
    /**
     * The TALL variants reach 24, above the 16-high outline, and only getCollisionShape returns
     * them.
     */
    public static final VoxelShape X_AXIS_TALL = Block.box(0.0, 0.0, 6.0, 16.0, 24.0, 10.0);
    public static final VoxelShape Z_AXIS_TALL = Block.box(6.0, 0.0, 0.0, 10.0, 24.0, 16.0);
    /**
     * The GATE shapes are two 2-wide posts at the ends of the span, with nothing between them.
     * They start at 5, or at 2 in the LOW variants.
     */
    public static final VoxelShape X_GATE = RegionOps.merge(Block.box(0.0, 5.0, 7.0, 2.0, 16.0, 9.0), Block.box(14.0, 5.0, 7.0, 16.0, 16.0, 9.0));
    public static final VoxelShape Z_GATE = RegionOps.merge(Block.box(7.0, 5.0, 0.0, 9.0, 16.0, 2.0), Block.box(7.0, 5.0, 14.0, 9.0, 16.0, 16.0));
    public static final VoxelShape X_GATE_LOW = RegionOps.merge(Block.box(0.0, 2.0, 7.0, 2.0, 13.0, 9.0), Block.box(14.0, 2.0, 7.0, 16.0, 13.0, 9.0));
    public static final VoxelShape Z_GATE_LOW = RegionOps.merge(Block.box(7.0, 2.0, 0.0, 9.0, 13.0, 2.0), Block.box(7.0, 2.0, 14.0, 9.0, 13.0, 16.0));

    public FenceBlock(TextStyle settings) {
        super(settings);
        // All three booleans start false, and FACING keeps whatever default the superclass state
        // gives.
        this.registerDefaultState(this.defaultBlockState().with(NORTH, false).with(EAST, false).with(SOUTH, false));
    }

    @Override
    public VoxelShape getShape(BlockState state, SpatialIndex world, PackedVec3i pos, BlockGetter context) {
        // A block facing along X gets the shape that runs along Z, so the outline always spans
        // across the facing axis. SOUTH lowers its top from 16 to 13.
        boolean south = state.get(SOUTH);
        Direction facing = state.get(FACING);
        if (facing.getAxis() == Axis2.X) {
            return south ? Z_AXIS_LOW : Z_AXIS;
        }

        return south ? X_AXIS_LOW : X_AXIS;
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, RenderContext world, PackedVec3i pos, PackedVec3i neighborPos) {
        Axis2 axis = direction.getAxis();
        // Only neighbours at the gate's ends, across the FACING axis, change SOUTH; every other
        // direction is handled by the superclass.
        if (state.get(FACING).getClockwise().getAxis() == axis) {
            boolean south;
            // SOUTH turns true if either the updated neighbour or the block at the other end is a
            // fence.
            if (!this.isFence(neighborState) && !this.isFence(world.entryAt(pos.offset(direction.getOpposite())))) {
                south = false;
            } else {
                south = true;
            }

            return state.with(SOUTH, south);
        } else {
            return super.updateShape(state, direction, neighborState, world, pos, neighborPos);
        }
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, SpatialIndex world, PackedVec3i pos, BlockGetter context) {
        boolean north = state.get(NORTH);
        // While NORTH is set, the collision is empty; otherwise it is the 24-high shape across the
        // facing axis.
        if (north) {
            return RegionOps.empty();
        } else {
            Direction facing = state.get(FACING);
            // This uses the same axis swap as getShape: facing along Z gives the slab that runs
            // along X.
            return facing.getAxis() == Axis2.Z ? X_AXIS_TALL : Z_AXIS_TALL;
        }
    }

    @Override
    public VoxelShape getOcclusionShape(BlockState state, SpatialIndex world, PackedVec3i pos) {
        boolean south = state.get(SOUTH);
        Direction facing = state.get(FACING);
        // This mirrors getShape, and SOUTH moves both posts down by 3 units.
        if (facing.getAxis() == Axis2.X) {
            return south ? Z_GATE_LOW : Z_GATE;
        }

        return south ? X_GATE_LOW : X_GATE;
    }

    @Override
    public boolean canConnect(BlockState state, SpatialIndex world, PackedVec3i pos, ActionContext context) {
        // The context ordinal is mapped through a switch table. Cases 1 and 3 follow NORTH, while
        // case 2 and any unmapped value return false.
        switch (SwitchMaps.actionContextMap[context.ordinal()]) {
            case 1:
                return state.get(NORTH);
            case 2:
                return false;
            case 3:
                return state.get(NORTH);
        }

        return false;
    }

    @Override
    public BlockState getStateForPlacement(Actor context) {
        World world = context.getWorld();
        PackedVec3i pos = context.getPosition();
        // A signal present at placement starts the block with NORTH and EAST set, so
        // neighborChanged does nothing until the signal drops.
        boolean powered = world.hasNeighborSignal(pos);
        Direction facing = context.getHorizontalDirection();
        Axis2 axis = facing.getAxis();
        // The gate faces the way the player looks; its ends lie across that axis. For example, a
        // Z-facing block with a fence to its east is not detached, so SOUTH becomes true.
        boolean detached = (axis != Axis2.Z || !this.isFence(world.getBlockState(pos.east())) && !this.isFence(world.getBlockState(pos.west()))) && (axis != Axis2.X || !this.isFence(world.getBlockState(pos.north())) && !this.isFence(world.getBlockState(pos.south())));
        // defaultState() supplies the base values, and FACING plus the three booleans are then
        // overridden.
        return this.defaultState().with(FACING, facing).with(NORTH, powered).with(EAST, powered).with(SOUTH, !detached);
    }

    @Override
    public InteractionResult use(BlockState state, World world, PackedVec3i pos, AbstractCurveFiller player, ActionResult hit, PageLayout hand) {
        boolean north = state.get(NORTH);
        BlockState updated;
        if (!north) {
            Direction direction = player.getDirection();
            // When opening from the side FACING points to, it swings round on its own axis to
            // face the way the player looks.
            if (state.get(FACING) == direction.getOpposite()) {
                state = state.with(FACING, direction);
            }

            updated = state.with(NORTH, true);
            world.setBlock(pos, updated, 10);
        } else {
            updated = state.with(NORTH, false);
            world.setBlock(pos, updated, 10);
        }

        // The event id comes from the state just written: 1008 after setting NORTH and 1014 after
        // clearing it. neighborChanged uses the same pair.
        boolean nowNorth = updated.get(NORTH);
        int event;
        if (!nowNorth) {
            event = 1014;
        } else {
            event = 1008;
        }

        world.levelEvent(player, event, pos, 0);
        return InteractionResult.success(world.isClientSide);
    }

    @Override
    public void neighborChanged(BlockState state, World world, PackedVec3i pos, Block block, PackedVec3i fromPos, boolean moving) {
        // This only runs when the world is not client side.
        if (!world.isClientSide) {
            boolean powered = world.hasNeighborSignal(pos);
            // Work happens only when the signal differs from EAST, so a NORTH value set by use
            // survives neighbour updates while the signal stays the same.
            if (state.get(EAST) != powered) {
                world.setBlock(pos, state.with(EAST, powered).with(NORTH, powered), 2);
                // This reads the old state, so the event fires only when NORTH actually flips. For
                // example, if the block was opened by hand and then powered, EAST goes from false
                // to true but NORTH was already true, so no event fires.
                if (state.get(NORTH) != powered) {
                    AbstractCurveFiller player = null;
                    int event;
                    if (!powered) {
                        event = 1014;
                    } else {
                        event = 1008;
                    }

                    world.levelEvent(player, event, pos, 0);
                }
            }

        }
    }

    @Override
    public void createBlockStateDefinition(ShapeMap<Block, BlockState> builder) {
        // Every property this class reads through state.get must be listed here.
        builder.add(new Property[]{FACING, NORTH, EAST, SOUTH});
    }

    /**
     * This returns true when FACING lies on the same axis as direction. getOpposite keeps the
     * axis, so the result equals a direct comparison with direction's axis.
     */
    public static boolean isPerpendicular(BlockState state, Direction direction) {
        return state.get(FACING).getAxis() == direction.getOpposite().getAxis();
    }

    @Override
    public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
        // An exact zero tolerance hands the whole job to InterpolationSearch.wrap and skips the
        // table walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // first stays fixed at the first table point for the whole walk, and the non-ACTIVE
        // branches compare against it.
        double first = SampleTable.points[0];
        Profiler.mark();
        // Walks the sample table in runs, emitting one value per run until the table is exhausted.
        while (true) {
            double lower = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, a run begins at start and extends over the following points that
                // are below first. lower sits just under first; for example, tolerance 2.0 gives
                // first - 0.002.
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }
                value = first;
            } else {
                // In ACTIVE, each run covers floor(tolerance) points. Tolerance 3.0 from start 0
                // gives end 2, value points[0] and lower points[2].
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }

            boolean below = false;
            // A run whose end passes the table emits nothing. With count 5 and the example above,
            // the second run gets end 5 and is skipped.
            if (end < count) {
                // CURRENT keeps value, START takes lower, and any other mode averages the two; for
                // example, 1.0 and 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }

                // below can only be true in PENDING, and only when the start point is under first.
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // When a run was emitted as a range, the walk resumes after its end; otherwise it
            // moves forward by one point.
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                start = end + 1;
            } else {
                ++start;
            }

            // The walk stops once start passes the last index. In the example, start becomes 6
            // with count 5.
            if (start > count - 1) {
                return;
            }
        }
    }

    private boolean isFence(BlockState state) {
        // Membership in the FENCES tag decides what counts as a fence when SOUTH is set at
        // placement and in updateShape.
        return state.getBlock().isIn(BlockTags.FENCES);
    }
}
