// Stand-in for the host engine's base of blocks that hang on a wall: a horizontal facing (away from
// the wall), a powered flag, and the wall behind that holds the block.
package app5;

import java.util.Random;

import aac.spectrum.BlockState;
import app.curve18.CurveSampler;
import app.curve20.World;
import app.curve7.BooleanProperty;
import app.geom.CurveFlattener;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.SpatialIndex;
import app.search.Block;
import app2.Direction;
import app2.Property;
import app6.RenderContext;
import app8.SegmentLayout;
import app.level.Level;

public abstract class Renderer extends Block {

    /** The side the block faces, away from the wall it hangs on. */
    public static final Property<Direction> PROPERTY_FACING = SegmentLayout.FACING;

    public static final BooleanProperty PROPERTY_POWERED = Blocks.POWERED_PROPERTY;

    protected Renderer(TextStyle settings) {
        super(settings);
    }

    /** The block was placed (other is the state it replaced): nothing of the base's own. */
    public void draw(BlockState state, Level level, BlockPos pos, BlockState other, boolean moved) {
    }

    /** A scheduled tick of the block: nothing of the base's own. */
    public void prepare(BlockState state, World level, BlockPos pos, Random random) {
    }

    /** The state after a neighbour changed: the same state. */
    public BlockState resolve(BlockState state, Direction direction, BlockState neighbor, RenderContext level,
        BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    /** The state a placer puts against the face it clicked: facing away from that wall where the face is a side one, powered where the cell holds water. */
    @Override
    public BlockState getStateForPlacement(app3.Actor context) {
        BlockState state = super.getStateForPlacement(context).with(PROPERTY_POWERED,
            context.getLevel().boundsOf(context.getPosition()).getAxis() == app4.Axis.WATER);
        return context.getFacing().isHorizontal() ? state.with(PROPERTY_FACING, context.getFacing()) : state;
    }

    /** The host's placement call: on to draw. */
    @Override
    public void onPlace(BlockState state, World world, PackedVec3i pos, BlockState other, boolean moved) {
        draw(state, world, pos, other, moved);
    }

    /** The host's scheduled tick (through tick): on to prepare. */
    @Override
    public void updateTick(BlockState state, app.search2.Context2 level, PackedVec3i pos, Random random) {
        prepare(state, level, pos, random);
    }

    /** The host's call when a neighbour changed: on to resolve. */
    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, RenderContext level,
        PackedVec3i pos, PackedVec3i neighborPos) {
        return resolve(state, direction, neighbor, level, pos, neighborPos);
    }

    /** Whether the block may keep its state: while it is powered. */
    public boolean isReady(BlockState state, RenderContext level, BlockPos pos) {
        return Boolean.TRUE.equals(state.get(PROPERTY_POWERED));
    }

    /** Schedules a tick of the block at pos for the next tick when it is not ready. */
    public void drawPage(BlockState state, RenderContext level, BlockPos pos) {
        if (!isReady(state, level, pos)) {
            level.getEntities().handle(new PackedVec3i(pos), this, 1);
        }
    }

    /** The block stays while the block behind it, on the side opposite its facing, is solid. */
    @Override
    public boolean canSurvive(BlockState state, SpatialIndex level, PackedVec3i pos) {
        return level.toEntry(pos.offsetLong(state.get(PROPERTY_FACING).getOpposite())).isSolid();
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void paginate(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
