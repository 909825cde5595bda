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
import app.curve14.VoxelShape;
import app.curve17.BlockView;
import app.curve19.ActionContext;
import app.curve20.World;
import app.curve3.BlockEntityBase;
import app.curve5.ShapeMap;
import app.curve7.Level5;
import app.geom.TextStyle;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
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

    protected SegmentLayout(TextStyle settings) {
        super(settings);
    }

    /** The state this block is placed in: its default state, unless a block gives another. */
    public BlockState getRegistry() {
        return defaultBlockState();
    }

    /** The host's placement reaches this block's own forms (findMatch, findTarget, getStateFor) at its end. */
    @Override
    public BlockState stateAt(Actor context) {
        return findMatch(context);
    }

    public BlockState findMatch(Actor context) {
        return findTarget(context);
    }

    public BlockState findTarget(Actor context) {
        return getStateFor(context);
    }

    public BlockState getStateFor(Actor context) {
        return getRegistry();
    }

    /** The host's shape update reaches this block's own forms: findPath among those with PackedVec3i, resolveNext among those with BlockPos. */
    @Override
    public BlockState resolveRange(BlockState state, Direction direction, BlockState neighbor, RenderContext level,
        PackedVec3i pos, PackedVec3i neighborPos) {
        return findPath(state, direction, neighbor, level, pos, neighborPos);
    }

    /** The state after a neighbour changed: the same state, unless a block reacts to its neighbours. */
    public BlockState findPath(BlockState state, Direction direction, BlockState neighbor, RenderContext level,
        PackedVec3i pos, PackedVec3i neighborPos) {
        return super.resolveRange(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public BlockState tryMove(BlockState state, Direction direction, BlockState neighbor, RenderContext level,
        BlockPos pos, BlockPos neighborPos) {
        return resolveNext(state, direction, neighbor, level, pos, neighborPos);
    }

    public BlockState resolveNext(BlockState state, Direction direction, BlockState neighbor, RenderContext level,
        BlockPos pos, BlockPos neighborPos) {
        return super.tryMove(state, direction, neighbor, level, pos, neighborPos);
    }

    /** Whether a block can stand on the one at the position: that one is solid. */
    public boolean isWalkable(BlockView level, PackedVec3i pos) {
        return level.toEntry(pos).isSolid();
    }

    /** Whether the block may stand at the position: as the block's own rule (isPassable, as a diode names it) says. */
    public boolean accept(BlockState state, BlockView level, BlockPos pos) {
        return isPassable(state, level, packed(pos));
    }

    /** A facing block without a rule of its own may stand anywhere. */
    @Override
    public boolean isPassable(BlockState state, BlockView level, PackedVec3i pos) {
        return true;
    }

    /** Whether the block may stay where it is, as the host asks it: what accept says. */
    @Override
    public boolean canSurvive(BlockState state, SpatialIndex level, BlockPos pos) {
        return !(level instanceof BlockView) || accept(state, (BlockView) level, pos);
    }

    /** The host's shape call reaches this block's own forms (getActualState, getStats) first, then the host's. */
    @Override
    public VoxelShape getShape(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {
        return getActualState(state, level, pos, context);
    }

    public VoxelShape getActualState(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {
        return getStats(state, level, pos, context);
    }

    public VoxelShape getStats(BlockState state, SpatialIndex level, PackedVec3i pos, CollisionContext context) {
        return super.getShape(state, level, pos, context);
    }

    /** The host's occlusion call reaches this block's own form. */
    @Override
    public VoxelShape getOcclusionShape(BlockState state, SpatialIndex level, BlockPos pos) {
        return getOcclusionShape(state, level, packed(pos));
    }

    public VoxelShape getOcclusionShape(BlockState state, SpatialIndex level, PackedVec3i pos) {
        return super.getOcclusionShape(state, level, (BlockPos) pos);
    }

    /** Hooks through which the host asks a block; without an override the block does not take part. */
    @Override
    public boolean hasRandomTicks(BlockState state) {
        return hasCapacity(state);
    }

    @Override
    public boolean isSignalSource(BlockState state) {
        return isFinished(state);
    }

    @Override
    public boolean canPass(BlockState state, SpatialIndex level, PackedVec3i pos, ActionContext context) {
        return isReady(state, level, pos, context);
    }

    @Override
    public int getSignal(BlockState state, SpatialIndex level, PackedVec3i pos, Direction side) {
        return computeExtent(state, level, pos, side);
    }

    @Override
    public int getDirectSignal(BlockState state, SpatialIndex level, PackedVec3i pos, Direction side) {
        return measure(state, level, pos, side);
    }

    public boolean shouldRecalculate() {
        return false;
    }

    public boolean shouldSample(Level5 level, Random random, PackedVec3i pos, BlockState state) {
        return false;
    }

    /** Whether the block gets random ticks (hasRandomTicks): as its settings say, unless a block says otherwise. */
    public boolean hasCapacity(BlockState state) {
        return super.hasRandomTicks(state);
    }

    /** Whether the block gives signals (isSignalSource). */
    public boolean isFinished(BlockState state) {
        return super.isSignalSource(state);
    }

    /** Whether an entity may path through the block (the pathfinding forms, canPass): on to canConnect, then the host's next form. */
    public boolean isReady(BlockState state, SpatialIndex level, PackedVec3i pos, ActionContext context) {
        return canConnect(state, level, pos, context);
    }

    public boolean canConnect(BlockState state, SpatialIndex level, PackedVec3i pos, ActionContext context) {
        return super.canPass(state, level, pos, context);
    }

    /** The signal the block gives on a side (getSignal) and straight into the block there (getDirectSignal). */
    public int computeExtent(BlockState state, SpatialIndex level, PackedVec3i pos, Direction side) {
        return super.getSignal(state, level, pos, side);
    }

    public int measure(BlockState state, SpatialIndex level, PackedVec3i pos, Direction side) {
        return super.getDirectSignal(state, level, pos, side);
    }

    /** The host's placement and removal hooks end in this block's own forms (visitDependencies, processDependencies). */
    @Override
    public void onNeighborChanged(BlockState state, World level, PackedVec3i pos, BlockState oldState, boolean moved) {
        visitDependencies(state, level, pos, oldState, moved);
    }

    @Override
    public void neighborChanged(BlockState state, World level, PackedVec3i pos, BlockState newState, boolean moved) {
        processDependencies(state, level, pos, newState, moved);
    }

    /** Drops what the block gives (with its block entity, if any) at the position. */
    public void updateBlockEntity(BlockState state, World level, PackedVec3i pos, BlockEntityBase entity) {
        fillFrom(state, level, pos, entity);
    }

    /** Hooks through which the host tells a block what happened; the block itself does nothing. */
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

    /** The host's call after a placer put the block (applyLayout) reaches this block's own form. */
    @Override
    public void applyLayout(World level, BlockPos pos, BlockState state, Creature placer, ItemStack stack) {
        onPlaced(level, packed(pos), state, placer, stack);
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
