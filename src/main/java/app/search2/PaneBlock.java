/*
 * Defines a block whose state holds five boolean flags, builds its outline from thin slabs, and
 * keeps or spreads those flags according to how sturdy the surrounding blocks' faces are. Every
 * flag write goes through updateConnections, shouldConnect and isSideConnectable, which read
 * neighbour and above-block states from the world. updateShape and canSurvive drop unsupported
 * flags, and the block becomes empty once no counted flag is left. randomTick grows new panes
 * sideways, up and down, limited by a nearby-pane count, while rotate and mirror permute the
 * flags. sampleCurve walks the static SampleTable, with the static phase, mode and tolerance in
 * InterpolationSearch deciding how it splits the table into ranges.
 */
package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import app.audio.resample.Cell;

import app.pathing.PackedVec3i;

import app.search.Block;
import app.search.ConnectingBlock;

import app.curve3.RegionOps;

import app.curve5.ShapeMap;

import app.curve7.BooleanProperty;

import app.geometry.Blocks;

import app.curve10.CollisionContext;

import app2.Direction;

import app3.Actor;

import app.curve14.VoxelShape;

import app.ai.goal.Kind;

import app.path.Clock;

import app4.SampleTable;
import app.render2.SpatialIndex;
import app4.Axis2;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import app.curve17.BlockView;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import model.Directions;

public class PaneBlock extends Block {


    /**
     * Each of these constants reuses a property object from ConnectingBlock, so reading or setting
     * them touches the same state entries that class defines.
     */
    public static final BooleanProperty NORTH = ConnectingBlock.upProperty;

    public static final BooleanProperty EAST = ConnectingBlock.northProperty;

    public static final BooleanProperty SOUTH = ConnectingBlock.eastProperty;

    public static final BooleanProperty WEST = ConnectingBlock.southProperty;

    public static final BooleanProperty UP = ConnectingBlock.westProperty;

    /**
     * Entries keyed by Direction.NONE are filtered out, so getPropertyFor(NONE) finds nothing, and
     * only the remaining values are counted by countConnections and isPathfindable.
     */
    public static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = ConnectingBlock.propertyByDirection.entrySet().stream().filter((entry) -> {
        return entry.getKey() != Direction.NONE;
    }).collect(Clock.toMap());

    /**
     * Boxes use 0..16 units per block: this one is a 1-unit slab across the top (y 15 to 16), and
     * the four below are 1-unit walls along one edge each.
     */
    public static final VoxelShape POST_SHAPE = Block.box(0.0D, 15.0D, 0.0D, 16.0D, 16.0D, 16.0D);

    public static final VoxelShape WEST_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 1.0D, 16.0D, 16.0D);

    public static final VoxelShape EAST_SHAPE = Block.box(15.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);

    public static final VoxelShape NORTH_SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 1.0D);

    public static final VoxelShape SOUTH_SHAPE = Block.box(0.0D, 0.0D, 15.0D, 16.0D, 16.0D, 16.0D);

    private static String[] sideNames;

    public PaneBlock(TextStyle properties) {
        super(properties);
        // The default state starts with all five flags false, and it needs
        // createBlockStateDefinition to have registered the same five properties.
        this.registerDefaultState(this.stateDefinition.any().setValue(NORTH, Boolean.valueOf(false)).setValue(EAST, Boolean.valueOf(false)).setValue(SOUTH, Boolean.valueOf(false)).setValue(WEST, Boolean.valueOf(false)).setValue(UP, Boolean.valueOf(false)));
    }

    @Override
    public VoxelShape getShape(BlockState blockState, SpatialIndex blockReader, PackedVec3i blockPos, CollisionContext shapeContext) {
        // Starting from an empty shape means a state with no flags set has no outline; each set
        // flag merges in one slab, e.g. NORTH and EAST give the top slab plus the z 0 to 1 wall.
        VoxelShape voxelshape = RegionOps.empty();
        if (blockState.get(NORTH))
            voxelshape = RegionOps.merge(voxelshape, POST_SHAPE);
        if (blockState.get(EAST))
            voxelshape = RegionOps.merge(voxelshape, NORTH_SHAPE);
        if (blockState.get(SOUTH))
            voxelshape = RegionOps.merge(voxelshape, EAST_SHAPE);
        if (blockState.get(WEST))
            voxelshape = RegionOps.merge(voxelshape, SOUTH_SHAPE);
        if (blockState.get(UP))
            voxelshape = RegionOps.merge(voxelshape, WEST_SHAPE);
        return voxelshape;
    }

    @Override
    public boolean canSurvive(BlockState blockState, BlockView worldIn, PackedVec3i pos) {
        // The pruned state is only computed here, not written; the block survives when at least
        // one counted flag stays supported.
        return hasConnections(updateConnections(blockState, worldIn, pos));
    }

    private boolean hasConnections(BlockState blockState) {
        return countConnections(blockState) > 0;
    }

    private int countConnections(BlockState blockState) {
        int connections = 0;
        // Only properties that are values of PROPERTY_BY_DIRECTION are counted.
        for (BooleanProperty booleanproperty : PROPERTY_BY_DIRECTION.values()) {
            if (blockState.get(booleanproperty)) {
                ++connections;
            }
        }
        return connections;
    }

    /**
     * Checks whether a connection on the given side is supported, either by the neighbouring block or by a
     * matching connection of this block directly above.
     */
    private boolean shouldConnect(SpatialIndex worldIn, PackedVec3i pos, Direction direction) {
        // NONE (down) is no side a pane connects to.
        if (direction == Direction.NONE) {
            return false;
        }
        // Asks whether the neighbour in that direction has a sturdy face turned back toward this
        // block.
        if (isSideConnectable(worldIn, pos.offset(direction), direction)) {
            return true;
        }
        // Vertical directions get no fallback to the block above.
        if (direction.getAxis() == Axis2.Y) {
            return false;
        }
        final BooleanProperty booleanproperty = PROPERTY_BY_DIRECTION.get(direction);
        // A horizontal side is also supported when the block directly above is this same block
        // with the same flag set, so a pane can be held up by one above it.
        final BlockState blockstate = worldIn.toEntry(pos.above());
        return blockstate.is(this) && blockstate.get(booleanproperty);
    }

    public static boolean isSideConnectable(SpatialIndex reader, PackedVec3i pos, Direction direction) {
        // The face tested is direction.getOpposite() on the block at pos, which is the face
        // looking back toward the position that stepped in direction to reach pos.
        return Block.isFaceSturdy(reader.toEntry(pos).getOcclusionShape(reader, pos), direction.getOpposite());
    }

    private BlockState updateConnections(BlockState inputState, SpatialIndex worldIn, PackedVec3i pos) {
        // Flags are only ever cleared here: a false flag is never examined, and a true one is kept
        // or turned off.
        PackedVec3i blockpos = pos.above();
        if (inputState.get(NORTH)) {
            // The NORTH flag stays only while the block above has a sturdy face opposite NONE.
            inputState = inputState.setValue(NORTH, Boolean.valueOf(isSideConnectable(worldIn, blockpos, Direction.NONE)));
        }
        BlockState blockstate = null;
        for (Direction direction : Directions.HORIZONTAL) {
            BooleanProperty booleanproperty = getPropertyFor(direction);
            if (inputState.get(booleanproperty)) {
                boolean connects = shouldConnect(worldIn, pos, direction);
                if (!connects) {
                    // The above-block state is fetched lazily, at most once, and only when some
                    // flag fails its own check.
                    if (blockstate == null) {
                        blockstate = worldIn.toEntry(blockpos);
                    }
                    connects = blockstate.is(this) && blockstate.get(booleanproperty);
                }
                inputState = inputState.setValue(booleanproperty, Boolean.valueOf(connects));
            }
        }
        return inputState;
    }

    @Override
    public BlockState updateShape(BlockState stateIn, Direction facing, BlockState facingState, RenderContext worldIn, PackedVec3i currentPos, PackedVec3i facingPos) {
        // Any real neighbour change re-prunes the flags; a facing of NONE is passed on to the
        // parent.
        if (facing != Direction.NONE) {
            BlockState blockstate = updateConnections(stateIn, worldIn, currentPos);
            BlockState result;
            if (hasConnections(blockstate)) {
                result = blockstate;
            } else {
                // Losing the last counted flag replaces this block with the empty block's default
                // state.
                result = Blocks.EMPTY.defaultState();
            }
            return result;
        }
        return super.updateShape(stateIn, facing, facingState, worldIn, currentPos, facingPos);
    }

    /**
     * Performs a random tick on a block.
     */
    @Override
    public void randomTick(BlockState state, Context2 worldIn, PackedVec3i pos, Random random) {
        // A 1-in-4 gate uses the world's random source, while the direction itself comes from the
        // random parameter.
        if (worldIn.random.nextInt(4) == 0) {
            final Direction direction = Direction.getRandom(random);
            final PackedVec3i abovePos = pos.above();
            // The sideways branch runs only for a horizontal direction this pane has no flag for;
            // every other case goes to the else branch.
            if (direction.getAxis().isHorizontal() && !state.get(getPropertyFor(direction))) {
                // Growth into air stops once the density limit in hasNearbyPane is reached.
                if (!hasNearbyPane(worldIn, pos)) {
                    return;
                }
                final PackedVec3i neighbourPos = pos.offset(direction);
                final BlockState neighbour = worldIn.toEntry(neighbourPos);
                if (neighbour.isAir()) {
                    final Direction clockWise = direction.getClockWise();
                    final Direction counterClockWise = direction.getCounterClockWise();
                    final boolean hasClockWise = state.get(getPropertyFor(clockWise));
                    final boolean hasCounterClockWise = state.get(getPropertyFor(counterClockWise));
                    final PackedVec3i clockWisePos = neighbourPos.offset(clockWise);
                    final PackedVec3i counterClockWisePos = neighbourPos.offset(counterClockWise);
                    // The clockwise side is tried before the counter-clockwise one: the new pane
                    // at neighbourPos copies that flag when the block beyond it on that side has a
                    // sturdy face.
                    if (hasClockWise && isSideConnectable(worldIn, clockWisePos, clockWise)) {
                        worldIn.setBlock(neighbourPos, defaultState().setValue(getPropertyFor(clockWise), Boolean.valueOf(true)), 2);
                    } else if (hasCounterClockWise && isSideConnectable(worldIn, counterClockWisePos, counterClockWise)) {
                        worldIn.setBlock(neighbourPos, defaultState().setValue(getPropertyFor(counterClockWise), Boolean.valueOf(true)), 2);
                    } else {
                        final Direction opposite = direction.getOpposite();
                        // Otherwise wrap around the corner onto the diagonal block, checking it is
                        // loaded and empty before writing there.
                        if (hasClockWise && worldIn.isLoaded(clockWisePos) && worldIn.toEntry(clockWisePos).isAir() && isSideConnectable(worldIn, pos.offset(clockWise), opposite)) {
                            // The new corner pane gets the flag for opposite, the side that faces
                            // pos.offset(clockWise), whose face toward it was just checked.
                            worldIn.setBlock(clockWisePos, defaultState().setValue(getPropertyFor(opposite), Boolean.valueOf(true)), 2);
                        } else if (hasCounterClockWise && worldIn.isLoaded(counterClockWisePos) && worldIn.toEntry(counterClockWisePos).isAir() && isSideConnectable(worldIn, pos.offset(counterClockWise), opposite)) {
                            worldIn.setBlock(counterClockWisePos, defaultState().setValue(getPropertyFor(opposite), Boolean.valueOf(true)), 2);
                        } else if (worldIn.random.nextFloat() < 0.05 && isSideConnectable(worldIn, neighbourPos.above(), Direction.DOWN)) {
                            worldIn.setBlock(neighbourPos, defaultState().setValue(NORTH, Boolean.valueOf(true)), 2);
                        }
                    }
                } else if (isSideConnectable(worldIn, neighbourPos, direction)) {
                    worldIn.setBlock(pos, state.setValue(getPropertyFor(direction), Boolean.valueOf(true)), 2);
                }
            } else {
                // The y limit keeps abovePos at or below 255.
                if (direction == Direction.UP && pos.getY() < 255) {
                    // For UP, shouldConnect only checks the block above for a sturdy face, so a
                    // pass just sets NORTH on this pane.
                    if (shouldConnect(worldIn, pos, direction)) {
                        worldIn.setBlock(pos, state.setValue(NORTH, Boolean.valueOf(true)), 2);
                        return;
                    }
                    if (worldIn.isLoaded(abovePos) && worldIn.toEntry(abovePos).isAir()) {
                        if (!hasNearbyPane(worldIn, pos)) {
                            return;
                        }
                        BlockState blockstate = state;
                        for (Direction side : Directions.HORIZONTAL) {
                            // Each horizontal flag survives the copy upward only on a failed coin
                            // flip and only if the block beside abovePos passes the sturdy-face
                            // check toward DOWN.
                            if (random.nextBoolean() || !isSideConnectable(worldIn, abovePos.offset(side), Direction.DOWN)) {
                                blockstate = blockstate.setValue(getPropertyFor(side), Boolean.valueOf(false));
                            }
                        }
                        // The copy is placed only if a flag other than NORTH remains, since NORTH
                        // alone does not count.
                        if (isConnectedSomewhere(blockstate)) {
                            worldIn.setBlock(abovePos, blockstate, 2);
                        }
                        return;
                    }
                }
                // Also reached when the block above was not loaded or not air. Grows downward only
                // into air or an existing pane of this block.
                if (pos.getY() > 0) {
                    final PackedVec3i belowPos = pos.below();
                    final BlockState below = worldIn.toEntry(belowPos);
                    // Downward growth has no density check and may add flags to a pane that
                    // already exists below.
                    if (below.isAir() || below.is(this)) {
                        final BlockState base = below.isAir() ? defaultState() : below;
                        final BlockState spread = randomizeConnections(state, base, random);
                        // The reference comparison skips the write when randomizeConnections
                        // returned its target untouched, i.e. no flag was copied.
                        if (base != spread && isConnectedSomewhere(spread)) {
                            worldIn.setBlock(belowPos, spread, 2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Randomly copies the connections set on the sourceState onto the targetState.
     */
    private BlockState randomizeConnections(BlockState sourceState, BlockState targetState, Random rand) {
        // Each of this pane's horizontal flags is copied with probability 1/2; flags already true
        // on the target are never cleared.
        for (Direction direction : Directions.HORIZONTAL) {
            if (rand.nextBoolean()) {
                final BooleanProperty booleanproperty = getPropertyFor(direction);
                if (sourceState.get(booleanproperty)) {
                    targetState = targetState.setValue(booleanproperty, Boolean.valueOf(true));
                }
            }
        }
        return targetState;
    }


    private boolean isConnectedSomewhere(BlockState pexState) {
        // NORTH is left out, so a state with only NORTH set counts as unconnected here, unlike in
        // countConnections.
        return pexState.get(EAST) || pexState.get(SOUTH) || pexState.get(WEST) || pexState.get(UP);
    }

    /**
     * Returns false once five panes are found in the box around pos.
     */
    private boolean hasNearbyPane(SpatialIndex reader, PackedVec3i pos) {
        int radius = 4;
        // The box spans x and z within 4 and y within 1 of pos, 9 × 3 × 9 = 243 positions, and it
        // includes pos itself.
        final Iterable iterable = PackedVec3i.boxOf(pos.getX() - radius, pos.getY() - 1, pos.getZ() - radius, pos.getX() + radius, pos.getY() + 1, pos.getZ() + radius);

        int remaining = 5;
        for (Iterator iterator = iterable.iterator(); iterator.hasNext(); ) {
            final PackedVec3i blockpos = (PackedVec3i) iterator.next();
            if (reader.toEntry(blockpos).is(this)) {
                // The fifth match ends the search, e.g. the ticking pane plus four others in the
                // box give false.
                --remaining;
                if (remaining <= 0) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public boolean isPathfindable(BlockState state, Actor blockGetter) {
        // The block at the actor's position is read here instead of the state parameter.
        final BlockState blockstate = blockGetter.getIndex().toEntry(blockGetter.getPosition());
        if (blockstate.is(this)) {
            // An existing pane stays passable unless every counted flag is set.
            return countConnections(blockstate) < PROPERTY_BY_DIRECTION.size();
        }
        return super.isPathfindable(state, blockGetter);
    }

    @Override
    @Nullable
    public BlockState getStateForPlacement(Actor context) {
        BlockState existing = context.getIndex().toEntry(context.getPosition());
        final boolean isPane = existing.is(this);
        // Placing into an existing pane builds on its flags; otherwise the search starts from the
        // default state.
        BlockState blockstate = isPane ? existing : this.defaultState();
        final Direction[] directions = context.getSlots();
        // Slots are tried in order, and the first supported side that is not already set is the
        // only one added.
        for (int index = 0; index < directions.length; index++) {
            final Direction direction = directions[index];
            if (direction != Direction.NONE) {
                final BooleanProperty booleanproperty = getPropertyFor(direction);
                // For a fresh placement this is always false, so only the support check decides.
                boolean connected = isPane && existing.get(booleanproperty);
                if (!connected && shouldConnect(context.getIndex(), context.getPosition(), direction)) {
                    return blockstate.setValue(booleanproperty, Boolean.valueOf(true));
                }
            }
        }
        // With no new supported side, an existing pane is returned unchanged and a fresh placement
        // gets null, which means it is refused.
        return isPane ? blockstate : null;
    }

    @Override
    public void createBlockStateDefinition(ShapeMap<Block, BlockState> builder) {
        // These must be the same five properties the constructor sets in the default state.
        builder.add(NORTH, EAST, SOUTH, WEST, UP);
    }


    @Override
    public BlockState rotate(BlockState state, Kind rot) {
        // Every get reads the original state rather than the partly rebuilt chain, so swapped
        // values do not overwrite each other; NORTH is never moved.
        switch (rot) {
            case SECONDARY:
                return state.setValue(EAST, state.get(WEST)).setValue(SOUTH, state.get(UP)).setValue(WEST, state.get(EAST)).setValue(UP, state.get(SOUTH));
            case TERTIARY:
                // This shifts each flag one step around the four sides, e.g. a set SOUTH ends up
                // on EAST, and PRIMARY shifts them the other way.
                return state.setValue(EAST, state.get(SOUTH)).setValue(SOUTH, state.get(WEST)).setValue(WEST, state.get(UP)).setValue(UP, state.get(EAST));
            case PRIMARY:
                return state.setValue(EAST, state.get(UP)).setValue(SOUTH, state.get(EAST)).setValue(WEST, state.get(SOUTH)).setValue(UP, state.get(WEST));
            default:
                return state;
        }
    }


    @Override
    public BlockState mirror(BlockState state, Cell mirrorIn) {
        switch (mirrorIn) {
            case LEFT:
                // LEFT swaps EAST with WEST and RIGHT swaps SOUTH with UP; any other value goes to
                // the parent.
                return state.setValue(EAST, state.get(WEST)).setValue(WEST, state.get(EAST));
            case RIGHT:
                return state.setValue(SOUTH, state.get(UP)).setValue(UP, state.get(SOUTH));
            default:
                return super.mirror(state, mirrorIn);
        }
    }

    public static BooleanProperty getPropertyFor(Direction side) {
        // Returns null for a direction with no entry, such as Direction.NONE, which was filtered
        // out.
        return PROPERTY_BY_DIRECTION.get(side);
    }

    /**
     * Steps through the sample table and emits one value per range until the end of the table is passed.
     */
    @Override
    public void sampleCurve(CurveSampler spec, CurveFlattener lock) {
        if (InterpolationSearch.tolerance == 0.0) {
            // A tolerance of exactly zero hands the whole job to InterpolationSearch.wrap and
            // skips the table walk.
            InterpolationSearch.wrap(this, spec);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        // first stays at the first table point for the whole loop.
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double bound = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase the range runs from start up to the last point still below
                // first.
                bound = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // The range is extended over each following point still below first, e.g. points
                // 5, 3, 4, 6 from start 0 give end 2.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE the range spans tolerance points, e.g. tolerance 3 and start 0 give end 2.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // The bound is read only while end is inside the table; outside ACTIVE, end never
                // passes count − 1, so this test only filters the last ACTIVE range.
                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }

            boolean matched = false;
            if (end < count) {
                // CURRENT keeps the range start, START takes bound, and other modes take the
                // midpoint, e.g. bound 4 and value 2 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }
                // PENDING emits a full range only while the start point is still below first;
                // otherwise just a single value is emitted.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(spec, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // advance past the emitted range, or one sample on
            int next = InterpolationSearch.phase == Phase.ACTIVE || matched ? end + 1 : start + 1;
            start = next;
            // Tracing ACTIVE with tolerance 3 and count 10 gives ranges 0–2, 3–5 and 6–8; at start
            // 9, end 11 is past the table, nothing is emitted, next becomes 12 and the loop
            // returns.
            if (next > count - 1) {
                return;
            }
        }
    }
}
