// Stand-in for the host engine's horizontally facing block: a block with a facing property that
// holds one of the four horizontal directions.
package app8;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app.math.InterpolationSearch;

import java.util.Arrays;
import java.util.Random;

import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve10.CollisionContext;
import app.curve11.InteractionResult;
import app.curve14.VoxelShape;
import app.curve17.BlockView;
import app.curve17.PageLayout;
import app.curve19.ActionContext;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve3.BlockEntityBase;
import app.curve5.ShapeMap;
import app.curve7.Level5;
import app.geom.TextStyle;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;
import app.search.Block;
import app.search2.Context2;
import app2.Direction;
import app2.Property;
import app3.Actor;
import app6.RenderContext;

public abstract class SegmentLayout extends Block {

    /** The facing of the block: north, south, west or east. */
    public static final app.curve9.OptionSet defaultInstance = new app.curve9.OptionSet("facing",
        Arrays.asList(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));

    /** The same property under the name some blocks use. */
    public static final Property<Direction> FACING = defaultInstance;

    /** A full block, the shape a block has unless it gives its own. */
    private static final VoxelShape FULL = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);

    protected SegmentLayout(TextStyle settings) {
        super(settings);
    }

    /** The state this block is placed in: its default state, unless a block gives another. */
    public BlockState getRegistry() {
        return defaultBlockState();
    }

    public BlockState findMatch(Actor context) {
        return getRegistry();
    }

    public BlockState findTarget(Actor context) {
        return getRegistry();
    }

    public BlockState getStateFor(Actor context) {
        return getRegistry();
    }

    /** The state after a neighbour changed: the same state, unless a block reacts to its neighbours. */
    public BlockState findPath(BlockState state, Direction direction, BlockState neighbor, RenderContext level,
        PackedVec3i pos, PackedVec3i neighborPos) {
        return state;
    }

    public BlockState resolveNext(BlockState state, Direction direction, BlockState neighbor, RenderContext level,
        BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    /** Whether the block can stand at the position: on a solid block. */
    public boolean isWalkable(BlockView level, PackedVec3i pos) {
        return level.toEntry(pos).isSolid();
    }

    public boolean accept(BlockState state, BlockView level, BlockPos pos) {
        return level.toEntry(pos.below()).isSolid();
    }

    /** Whether the block may stay where it is, as the host asks it: what accept says. */
    @Override
    public boolean canSurvive(BlockState state, SpatialIndex level, BlockPos pos) {
        return !(level instanceof BlockView) || accept(state, (BlockView) level, pos);
    }

    /** The shapes of the block: a full block unless a block gives its own. */
    public VoxelShape getActualState(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {
        return FULL;
    }

    public VoxelShape getStats(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {
        return FULL;
    }

    public VoxelShape getOcclusionShape(BlockState state, SpatialIndex level, PackedVec3i pos) {
        return FULL;
    }

    /** Hooks through which the host asks a block; without an override the block does not take part. */
    public boolean shouldRecalculate() {
        return false;
    }

    public boolean shouldSeek(BlockState state, BlockView level, PackedVec3i pos) {
        return false;
    }

    public boolean shouldSample(Level5 level, Random random, PackedVec3i pos, BlockState state) {
        return false;
    }

    public boolean hasCapacity(BlockState state) {
        return false;
    }

    public boolean isFinished(BlockState state) {
        return false;
    }

    public boolean isReady(BlockState state, SpatialIndex level, PackedVec3i pos, ActionContext context) {
        return false;
    }

    public boolean canConnect(BlockState state, SpatialIndex level, PackedVec3i pos, ActionContext context) {
        return false;
    }

    /** The signal the block gives on a side, none without an override. */
    public int computeExtent(BlockState state, SpatialIndex level, PackedVec3i pos, Direction side) {
        return 0;
    }

    public int measure(BlockState state, SpatialIndex level, PackedVec3i pos, Direction side) {
        return 0;
    }

    public InteractionResult use(BlockState state, World level, PackedVec3i pos, AbstractCurveFiller player,
        ActionResult hand, PageLayout hit) {
        return InteractionResult.PASS;
    }

    /** Hooks through which the host tells a block what happened; the block itself does nothing. */
    public void updateBlockEntity(BlockState state, World level, PackedVec3i pos, BlockEntityBase entity) {
    }

    public void processDependencies(BlockState state, World level, PackedVec3i pos, BlockState newState,
        boolean moved) {
    }

    public void visitDependencies(BlockState state, World level, PackedVec3i pos, BlockState oldState,
        boolean moved) {
    }

    public void paint(BlockState state, World level, PackedVec3i pos, Block neighbor, PackedVec3i neighborPos,
        boolean moved) {
    }

    /** The end of the block's neighbour hooks (applyChange): what the block paints on a neighbour's change. */
    @Override
    public void applyChange(BlockState state, World level, PackedVec3i pos, Block neighbor, PackedVec3i neighborPos,
        boolean moved) {
        paint(state, level, pos, neighbor, neighborPos, moved);
    }

    public void onPlaced(World level, PackedVec3i pos, BlockState state, Creature placer, ItemStack stack) {
    }

    public void randomTick(BlockState state, Actor level, PackedVec3i pos, Random random) {
    }

    public void registerSources(ShapeMap<Block, BlockState> builder) {
    }

    /** Without a walk of its own a block hands the whole sample table over at once. */
    public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void smoothSegments(CurveSampler sampler, CurveFlattener flattener) {
        fillSegments(sampler, flattener);
    }
}
