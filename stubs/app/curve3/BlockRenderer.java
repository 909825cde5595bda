// Stand-in for the host engine's base of plants that live in water: a block that may hold water, stands on the block below, and asks for a tick when it finds no water in or next to it.
package app.curve3;

import aac.spectrum.BlockState;
import app.curve10.CollisionContext;
import app.curve14.VoxelShape;
import app.curve20.World;
import app.curve7.BooleanProperty;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.SpatialIndex;
import app.search.Block;
import app2.Direction;
import app3.Actor;
import app4.Axis;
import app6.RenderContext;

public abstract class BlockRenderer extends Block {

    /** Whether the block holds water. */
    public static final BooleanProperty STATE_PROPERTY = new BooleanProperty("waterlogged");

    protected BlockRenderer(TextStyle settings) {
        super(settings);
    }

    /** Whether the plant can live where it is: it holds water, or a side of it touches water. */
    protected boolean canPlace(BlockState state, SpatialIndex world, PackedVec3i pos) {
        if (state.getValue(STATE_PROPERTY)) {
            return true;
        }
        for (Direction side : Direction.values()) {
            if (world.getBlockState(pos.offset(side)).is(Blocks.WATER)) {
                return true;
            }
        }
        return false;
    }

    /** The plant stands on the block below: it stays while that block's top face is sturdy. */
    @Override
    public boolean canSurvive(BlockState state, SpatialIndex world, BlockPos pos) {
        PackedVec3i below = pos.below();
        return world.getBlockState(below).isFaceSturdy(world, below, Direction.UP);
    }

    /** The placed plant holds water where the cell it goes into has water. */
    @Override
    public BlockState getStateForPlacement(Actor context) {
        return defaultState().with(STATE_PROPERTY, context.getLevel().boundsOf(context.getPosition()).getAxis() == Axis.WATER);
    }

    /** When the plant cannot live where it is, asks for a tick of its block at the position. */
    protected void applyState(BlockState state, RenderContext world, PackedVec3i pos) {
        if (!canPlace(state, world, pos)) {
            world.getEntities().handle(pos, this, 1);
        }
    }

    /** When the block is placed; the plain block does nothing. */
    public void renderBlock(BlockState state, World world, PackedVec3i pos, BlockState oldState, boolean moving) {
    }

    /** The host's placement hook reaches the block's own (renderBlock). */
    @Override
    public void onPlace(BlockState state, World world, PackedVec3i pos, BlockState oldState, boolean moving) {
        renderBlock(state, world, pos, oldState, moving);
    }

    /** The state after a neighbour changed, as the block's shape update gives it. */
    public BlockState resolveCollision(BlockState state, Direction direction, BlockState neighborState, RenderContext world,
            PackedVec3i pos, PackedVec3i neighborPos) {
        return super.updateShape(state, direction, neighborState, world, pos, neighborPos);
    }

    /** The host's shape update reaches the block's own (resolveCollision). */
    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, RenderContext world,
            PackedVec3i pos, PackedVec3i neighborPos) {
        return resolveCollision(state, direction, neighborState, world, pos, neighborPos);
    }

    /** The host's shape call reaches the block's own (getMaterial) first. */
    @Override
    public VoxelShape getShape(BlockState state, SpatialIndex world, PackedVec3i pos, CollisionContext context) {
        return getMaterial(state, world, pos, context);
    }

    /** The block's shape, as the block gives it; else the host's. */
    public VoxelShape getMaterial(BlockState state, SpatialIndex world, PackedVec3i pos, CollisionContext context) {
        return super.getShape(state, world, pos, context);
    }
}
