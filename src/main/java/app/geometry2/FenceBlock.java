/*
 * Keeps a block state of seven boolean flags in step with its surroundings. WEST, THIS, DOWN and
 * WATERLOGGED record whether the north, west, south and east neighbours link to this block, as
 * judged by canConnect at placement and on each horizontal neighbour update. Placing, removing and
 * occupancy changes call updateConnections, which walks the north and west lines and calls
 * neighborChanged on the first defaultBlockState block that faces back. Ticks run
 * updateSurroundingShapes, which sets NORTH from the entities inside the shape, while EAST picks
 * the shape and rotate and mirror permute the side flags. sortAndMerge separately passes segments
 * of SampleTable.points to InterpolationSearch.wrap.
 */
package app.geometry2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.audio.resample.Cell;
import app.audio.resample.StairsBlock;

import app.pathing.PackedVec3i;

import app.search.ConnectingBlock;
import app.search.Block;

import app.curve5.ShapeMap;

import app.render.Entity;

import app.curve20.World;
import app.curve7.BooleanProperty;

import app.curve10.BlockBase;
import app.curve10.CollisionContext;

import app2.Property;
import app2.Direction;

import app.curve12.DefaultValues;

import app3.Actor;

import app.curve14.VoxelShape;

import app.ai.goal.Kind;

import app.search2.Context2;

import app.geometry.Blocks;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;
import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class FenceBlock extends Block
{
    /**
     * Occupancy flag: updateSurroundingShapes sets it to whether any entity that does not ignore
     * block triggers lies inside the shape. scheduledTick acts only while the state it is handed
     * has it false, and randomTick only while the world's current state has it true. onRemove
     * hands updateConnections a copy with it forced to true.
     */
    public static final BooleanProperty NORTH;
    /**
     * Shape switch, read only by getShape: true selects UP_AABB and false selects POST_AABB. The
     * registered default leaves it false, so a freshly placed state gets POST_AABB.
     */
    public static final BooleanProperty EAST;
    /**
     * Set to true by setPlacedBy when a non-creative actor on the server places the block while
     * holding DefaultValues.DEFAULT_ITEM. The default state and getStateForPlacement leave it
     * false.
     */
    public static final BooleanProperty SOUTH;
    /**
     * Link flag for the north neighbour. getStateForPlacement fills it from canConnect on the
     * block at position.north() with Direction.NORTH, and rotate and mirror move it among the four
     * link flags.
     */
    public static final BooleanProperty WEST;
    /**
     * Link flag for the west neighbour, filled at placement from the block at position.west() with
     * Direction.WEST.
     */
    public static final BooleanProperty THIS;
    /**
     * Link flag for the south neighbour, filled at placement from position.south() with
     * Direction.SOUTH. Mirroring with RIGHT swaps it with WEST.
     */
    public static final BooleanProperty DOWN;
    /**
     * Link flag for the east neighbour, filled at placement from position.east() with
     * Direction.EAST. Mirroring with LEFT swaps it with THIS.
     */
    public static final BooleanProperty WATERLOGGED;
    /**
     * Chooses which link flag updateShape rewrites for a horizontal direction. It holds the same
     * map object as StairsBlock.valuesByKey, not a copy, so the pairing of directions to flags is
     * whatever that map holds.
     */
    private static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION;
    /**
     * Shape while EAST is true: a thin slab between heights 1.0 and 2.5, spanning 0 to 16 on the
     * other two axes.
     */
    public static final VoxelShape UP_AABB;
    /**
     * Shape while EAST is false: the lower half, from height 0 to 8, across the same 0 to 16
     * footprint.
     */
    public static final VoxelShape POST_AABB;
    /**
     * The block this one links to, distinct from the inherited defaultBlockState() method.
     * canConnect and updateConnections test neighbour states against it and read its
     * BlockBase.FACING, and updateConnections calls its neighborChanged. It is assigned once, in
     * the constructor.
     */
    private final BlockBase defaultBlockState;
    private static String[] stringTable;
    
    static {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0xa3cc700b & 0xb2ec547b;
        // Each field takes the property shown, so a field's name and its source can differ: WEST
        // holds ConnectingBlock.northProperty, THIS westProperty, DOWN southProperty and
        // WATERLOGGED eastProperty, the order in which rotate and mirror turn them. The rest of
        // this class goes by the field names only, so changing a source here changes which flag
        // every method reads and writes.
        NORTH = Blocks.NORTH;
        EAST = Blocks.EAST;
        SOUTH = Blocks.SOUTH;
        WEST = ConnectingBlock.northProperty;
        THIS = ConnectingBlock.westProperty;
        DOWN = ConnectingBlock.southProperty;
        WATERLOGGED = ConnectingBlock.eastProperty;
        PROPERTY_BY_DIRECTION = StairsBlock.valuesByKey;
        // Both shapes are built once, when the class loads. getShape returns them directly, so
        // every state shares these two objects.
        UP_AABB = Block.box(0.0, 1.0, 0.0, 16.0, 2.5, 16.0);
        POST_AABB = Block.box(0.0, 0.0, 0.0, 16.0, 8.0, 16.0);
    }
    
    /**
     * Takes the block to link to and the settings handed up to Block. super(properties) must be
     * the first statement. registerDefaultState then reads this.stateDefinition, which this class
     * never assigns, so it comes from the superclass.
     */
    public FenceBlock(final BlockBase blockBase, final TextStyle properties) {
        super(properties);
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = -1353557868;
        // Registers a default with all seven flags false, because each masked constant works out
        // to zero. For EAST, ~0xe69 & 0xe29 is 0 because every bit of 0xe29 is also set in 0xe69,
        // and the same holds for the other six. getStateForPlacement builds on this default, so
        // changing a value here changes what a newly placed block starts with.
        registerDefaultState(this.stateDefinition.any()
                .setValue(FenceBlock.NORTH, (0x1a2b & ~0x1a2b) != 0)
                .setValue(FenceBlock.EAST, (~0xe69 & 0xe29) != 0)
                .setValue(FenceBlock.SOUTH, (0x4689 & ~0x4ea9) != 0)
                .setValue(FenceBlock.WEST, (~0x685c & 0x285c) != 0)
                .setValue(FenceBlock.THIS, (~0x25cf & 0x21cf) != 0)
                .setValue(FenceBlock.DOWN, (0x6402 & ~0x6402) != 0)
                .setValue(FenceBlock.WATERLOGGED, (~0xe4e & 0x64e) != 0));
        // Stored after registration; the default does not depend on it. canConnect and
        // updateConnections need it before any neighbour test.
        this.defaultBlockState = blockBase;
    }
    
    @Override
    public VoxelShape getShape(final BlockState blockState, final SpatialIndex blockGetter, final PackedVec3i blockPos, final CollisionContext collisionContext) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0xda998c71 & 0x7fbbbfed;
        // Position, level and collision context are ignored, so the shape depends on EAST alone
        // and every state with the same EAST value returns the same VoxelShape object.
        return blockState.getValue(FenceBlock.EAST) ? FenceBlock.UP_AABB : FenceBlock.POST_AABB;
    }
    
    @Override
    public BlockState getStateForPlacement(final Actor entity) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0xb03c8f76 & 0xb01fbfe6;
        // The placing actor supplies both the world lookup and the target position. Each
        // neighbour's state comes from toEntry on that position shifted one step. canConnect
        // receives the direction from here to the neighbour, so a hook there links only when it
        // faces the opposite way.
        final SpatialIndex spatialIndex = entity.getSpatialIndex();
        final PackedVec3i position = entity.getPosition();
        // defaultBlockState() here is the inherited method returning the registered default, so
        // NORTH, EAST and SOUTH stay false. Each of the four sides is set from its own neighbour.
        return this.defaultBlockState()
                .setValue(FenceBlock.WEST, canConnect(spatialIndex.toEntry(position.north()), Direction.NORTH))
                .setValue(FenceBlock.THIS, canConnect(spatialIndex.toEntry(position.west()), Direction.WEST))
                .setValue(FenceBlock.DOWN, canConnect(spatialIndex.toEntry(position.south()), Direction.SOUTH))
                .setValue(FenceBlock.WATERLOGGED, canConnect(spatialIndex.toEntry(position.east()), Direction.EAST));
    }
    
    @Override
    public BlockState updateShape(BlockState blockState, final Direction direction, final BlockState blockState2, final RenderContext levelAccessor, final PackedVec3i blockPos, final PackedVec3i blockPos2) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0xfe81bacf & 0xf7e5bec6;
        // Vertical changes are left to the superclass. A horizontal change rewrites only the flag
        // mapped to that direction, using canConnect on the neighbour's new state blockState2. The
        // other three link flags and the rest of the state stay as they were.
        if (!direction.getAxis().isHorizontal()) {
            guard &= 0xde8befde;
            blockState = super.updateShape(blockState, direction, blockState2, levelAccessor, blockPos, blockPos2);
        }
        else {
            blockState = blockState.setValue(FenceBlock.PROPERTY_BY_DIRECTION.get(direction), canConnect(blockState2, direction));
        }
        int guardTail = guard & 0xfe77cee6;
        return blockState;
    }
    
    @Override
    public void onPlace(final BlockState blockState, final World level, final PackedVec3i blockPos, final BlockState blockState2, final boolean moving) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0x6e98e9db & 0x7e3affe0;
        // blockState2 is the state that was at the position before. The walk runs only when a
        // different block was replaced, so swapping one state of this block for another does not
        // start a walk from here.
        if (!blockState2.is(blockState.getBlock())) {
            this.updateConnections(level, blockPos, blockState);
        }
        int guardTail = guard & 0x6ecbf299;
    }
    
    @Override
    public void onRemove(final BlockState blockState, final World level, final PackedVec3i blockPos, final BlockState blockState2, final boolean moving) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0x11f377df & 0x71733f8f;
        // Skipped while the block is being moved, and when the new state blockState2 is still this
        // block. Only a real removal therefore notifies the hooks.
        if (!moving && !blockState.is(blockState2.getBlock())) {
            // The walk gets a copy with NORTH set instead of the state being removed. (0x1d01 &
            // 0x408d) is 0x0001, so the value is true, and hooks found along the lines receive a
            // state that reads as occupied.
            this.updateConnections(level, blockPos, blockState.setValue(FenceBlock.NORTH, (0x1d01 & 0x408d) != 0));
        }
        int guardTail = guard & 0x3d7ff78d;
    }
    
    @Override
    public void setPlacedBy(final World level, final PackedVec3i blockPos, final BlockState blockState, final AbstractCurveFiller abstractCurveFiller) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0xe9d08a81 & 0xf6778eda;
        // All three conditions must hold: the code is running on the server, the placing inventory
        // is not creative, and its selected item is DefaultValues.DEFAULT_ITEM by reference
        // equality. Otherwise the placed state is left as it is.
        if (!level.isClientSide && !abstractCurveFiller.getInventory().isCreative() && abstractCurveFiller.getInventory().getSelectedItem() == DefaultValues.DEFAULT_ITEM) {
            // SOUTH becomes true, since 0x409 & 0x4971 leaves only bit 0x0001. The flags argument
            // is 0x5002 ^ 0x5006, which is 4.
            level.setBlock(blockPos, blockState.setValue(FenceBlock.SOUTH, Boolean.valueOf((0x409 & 0x4971) != 0)), 0x5002 ^ 0x5006);
        }
        int guardTail = guard & 0x88fdfb93;
        // Runs on every call, after the optional rewrite. It gets the blockState originally passed
        // in, not the rewritten one.
        super.setPlacedBy(level, blockPos, blockState, abstractCurveFiller);
    }
    
    // Walks outward along both scan directions and notifies the first hook found facing back at this wire.
    private void updateConnections(final World level, final PackedVec3i blockPos, final BlockState blockState) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0x35b98bb6 & 0x7a1faf96;
        // Two scan directions: 0xffff8190 ^ 0xffff8192 is 2. Index 0x16c2 & ~0x36c2 is 0 and holds
        // NORTH; index 0x402 ^ 0x403 is 1 and holds WEST, so a wire laid either way finds its hook.
        // The other four directions are never scanned from here.
        final Direction[] directions = new Direction[0xffff8190 ^ 0xffff8192];
        directions[0x16c2 & ~0x36c2] = Direction.NORTH;
        directions[0x402 ^ 0x403] = Direction.WEST;
        final Direction[] scanDirections = directions;
        int length = scanDirections.length;
        // Starts at 0, because every bit of 0x1592 is also set in 0x15f3. The outer loop therefore
        // handles NORTH first, then WEST.
        int index = ~0x15f3 & 0x1592;
        while (true) {
            guard &= 0x7fdd8f66;
            // Returns once both directions are done. guard only receives ANDs here and has no
            // effect on which positions are visited.
            if (index >= length) {
                int guardTail = guard & 0xb35f39f2;
                return;
            }
            final Direction direction = scanDirections[index];
            // Checks distances 1 through 41 along the direction, skipping distance 0, this block's
            // own position. If all 41 positions hold this block, no hook is found and nothing is
            // notified for that direction.
            for (int distance = 0xb2 ^ 0xb3; distance < 42; distance++) {
                final PackedVec3i offset = blockPos.offset(direction, distance);
                final BlockState blockState2 = level.getBlockState(offset);
                // The first block equal to the linked block ends this direction whether or not it
                // faces back, so a hook further out behind it is never reached.
                if (blockState2.is(this.defaultBlockState)) {
                    if (blockState2.getValue(BlockBase.FACING) == direction.getOpposite()) {
                        // Only a hook whose FACING is the opposite of the walk direction, pointing
                        // back toward this position, is told. The two booleans are false (every
                        // bit of 0xf83 is in 0xfc7) and true (0x20bb and 0x4001 share bit 0x0001).
                        // distance and the caller's blockState go with them, so the hook sees the
                        // state the caller chose, such as the occupied copy from onRemove.
                        this.defaultBlockState.neighborChanged(level, offset, blockState2, (0xf83 & ~0xfc7) != 0, (0x20bb & 0x4001) != 0, distance, blockState);
                    }
                    break;
                }
                // Any block that is neither the hook nor this block stops the walk, so a hook is
                // reached only through an unbroken run of this block. For example, a hook at
                // distance 3 is notified only if distances 1 and 2 both hold this block.
                if (!blockState2.is(this)) {
                    break;
                }
            }
            index++;
        }
    }
    
    @Override
    public void scheduledTick(final BlockState blockState, final World level, final PackedVec3i blockPos, final Entity entity) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0x98dbaf20 & 0x97ff8f87;
        // Acts only on the server, and only when the NORTH flag of the state handed to the tick is
        // false. In every other case the tick does nothing.
        if (!level.isClientSide && !blockState.getValue(FenceBlock.NORTH)) {
            this.updateSurroundingShapes(level, blockPos);
        }
        int guardTail = guard & 0x99fb0ffe;
    }
    
    @Override
    public void randomTick(final BlockState blockState, final Context2 level, final PackedVec3i blockPos, final Random random) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0x98b32bcd & 0xbff3fbd8;
        // Reads the state currently in the world at blockPos rather than the blockState argument.
        // It rechecks only when that state has NORTH set, which updateSurroundingShapes leaves
        // behind after finding an entity inside.
        if (level.getBlockState(blockPos).getValue(FenceBlock.NORTH)) {
            this.updateSurroundingShapes(level, blockPos);
        }
        int guardTail = guard & 0xbbf38fae;
    }
    
    // Sets NORTH from whether any entity that triggers blocks stands inside the shape, and keeps ticking while occupied.
    private void updateSurroundingShapes(final World level, final PackedVec3i blockPos) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0x8ad215e & 0x3a618bfe;
        // Read fresh from the world, so the comparison below is against what is stored, not
        // against a state a caller may hold.
        BlockState blockState = level.getBlockState(blockPos);
        // NORTH as 0 or 1, so it can be compared with occupied.
        int currentValue = blockState.getValue(FenceBlock.NORTH) ? 1 : 0;
        // occupied starts at 0, because 0x1fe7 covers every bit of 0x13e6.
        int occupied = 0x13e6 & ~0x1fe7;
        // The query box is the bounds of this state's shape moved to blockPos, so it follows
        // getShape. With EAST true only the thin UP_AABB region counts; with EAST false, the lower
        // half counts. Passing null excludes no entity.
        List entities = level.getEntities((Entity) null, blockState.getShape(level, blockPos).bounds().move(blockPos));
        // An empty list keeps occupied at 0 and guard at its starting value 0x0821015e, which is
        // 0x8ad215e & 0x3a618bfe.
        if (!entities.isEmpty()) {
            Iterator iterator = entities.iterator();
            while (true) {
                // The first AND turns guard into 0x0821001a. Both ANDs in this loop leave that
                // value unchanged afterwards.
                guard &= 0x482f2eba;
                if (!iterator.hasNext()) {
                    break;
                }
                // The first entity that does not ignore block triggers sets occupied to 1 (0x1001
                // & 0x4107 is 0x0001) and ends the scan. Entities that ignore triggers are passed
                // over, so a list holding only those leaves occupied at 0.
                if (!((Entity) iterator.next()).isIgnoringBlockTriggers()) {
                    occupied = 0x1001 & 0x4107;
                    break;
                }
                guard &= 0xd8b1d3db;
            }
        }
        // guard is 0x0821015e or 0x0821001a here, and both have bit 0x10 and bit 0x10000 set. The
        // middle branch therefore always runs: it ANDs guard to 0x0821015a or 0x0821001a and
        // performs the update.
        while (true) {
            int branchGuard = 0;
            int step;
            if ((guard & 0x10) == 0) {
                branchGuard = guard & 0x1163103b;
                step = 1;
            } else if ((guard & 0x10000) != 0) {
                guard &= 0x3eff95fa;
                // When the flag already matches, nothing is written and no neighbour is notified.
                if (occupied == currentValue) {
                    step = 0;
                } else {
                    // Otherwise NORTH is stored with flags 3 (0x1800 ^ 0x1803). updateConnections
                    // then runs with the new state, so hooks along the north and west lines
                    // receive the change.
                    blockState = blockState.setValue(FenceBlock.NORTH, occupied != 0);
                    level.setBlock(blockPos, blockState, 0x1800 ^ 0x1803);
                    updateConnections(level, blockPos, blockState);
                    step = 0;
                }
            } else {
                step = 0;
            }
            while (true) {
                if (step != 0) {
                    if ((branchGuard & 1) != 0) {
                        guard = branchGuard & 0xc84fcef8;
                        step = 0;
                        continue;
                    }
                    if ((branchGuard & 0x1000000) != 0) {
                        guard = branchGuard & 0x31ba5184;
                        break;
                    }
                    int guardTail = branchGuard & 0xcc23abba;
                    return;
                }
                // With step 0, both guard values have bits 0x1000000 and 0x100000 clear, so
                // control passes these two tests and reaches the reschedule check.
                if ((guard & 0x1000000) != 0) {
                    branchGuard = guard & 0x352f9878;
                    step = 1;
                    continue;
                }
                if ((guard & 0x100000) != 0) {
                    break;
                }
                // branchGuard becomes 0x0821015a or 0x0821001a. Both have bit 0 and bit 0x1000000
                // clear, so once step is 1 the method returns without looping back.
                branchGuard = guard & 0xf9a5d15f;
                // An unoccupied result schedules nothing.
                if (occupied == 0) {
                    step = 1;
                    continue;
                }
                // While occupied, a tick for this block is scheduled with delay 10 at a new
                // PackedVec3i built from blockPos.
                level.getBlockTicks().scheduleTick(new PackedVec3i(blockPos), this, 10);
                step = 1;
            }
        }
    }
    
    // True for a hook facing back along the direction, or for another block of this kind.
    public boolean canConnect(final BlockState blockState, final Direction direction) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0xa4bab95b & 0x35fd1dfb;
        // Only the neighbour's block and, for the linked block, its FACING matter; the neighbour's
        // flags are never read.
        final Block block = blockState.getBlock();
        int result;
        int step;
        // Any block other than the linked one takes the step 0 path, which tests for this block.
        if (block != this.defaultBlockState) {
            step = 0;
        }
        else {
            // A linked block facing opposite to the given direction, that is, pointing back toward
            // the caller, returns true (0x5810 ^ 0x5811 is 1). For example, the neighbour to the
            // north links only if its FACING is the opposite of NORTH.
            if (blockState.getValue(BlockBase.FACING) == direction.getOpposite()) {
                result = 0x5810 ^ 0x5811;
                int guardTail = guard & 0xaceffecf;
                return result != 0;
            }
            // A linked block facing any other way takes step 1.
            step = 1;
        }
        // guard starts at 0x24b8195b (0xa4bab95b & 0x35fd1dfb). On step 1 it has bits 2 and
        // 0x200000 set, so result becomes 0xf2 & ~0x10ff, which is 0, and the method returns
        // false.
        while (true) {
            int answer;
            if (step != 0) {
                if ((guard & 2) != 0) {
                    if ((guard & 0x200000) != 0) {
                        guard &= 0x3eba18e7;
                        result = 0xf2 & ~0x10ff;
                        break;
                    }
                    step = 0;
                    continue;
                }
            }
            else {
                // On step 0, bit 0x40 of 0x24b8195b is set and guard is nonzero, so the branch
                // that ANDs guard to 0x24a01942 runs and tests for this block.
                if ((guard & 0x40) == 0) {
                    guard &= 0xb9a1f3a6;
                    step = 1;
                    continue;
                }
                if ((guard & 0x7fffffff) == 0) {
                    guard &= 0x69b29a67;
                }
                else {
                    guard &= 0xe7a41f62;
                    // Another block of this kind links whatever its flags; the answer is true
                    // because 0x6000 ^ 0x6001 is 1.
                    if (block == this) {
                        answer = 0x6000 ^ 0x6001;
                        int guardTail = guard & 0xb7b33e53;
                        return answer != 0;
                    }
                }
            }
            // Reached on step 0 when the block is not this one. 0x24a01942 has bits 0x80 and
            // 0x40000 clear, so false is returned, as ~0x7d80 & 0x3d80 is 0.
            if ((guard & 0x80) != 0) {
                guard &= 0x5200e635;
                step = 1;
                continue;
            }
            if ((guard & 0x40000) == 0) {
                guard &= 0xf5ea3ef2;
                answer = ~0x7d80 & 0x3d80;
                int guardTail = guard & 0xb7b33e53;
                return answer != 0;
            }
            guard &= 0xcad7ce40;
            step = 0;
        }
        int guardTail = guard & 0xaceffecf;
        return result != 0;
    }
    
    @Override
    public BlockState rotate(final BlockState blockState, final Kind kind) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0x9727bab3 & 0x7f33fc72 & 0xfd63be73;
        // Each case reads every value from the incoming blockState, never from the chain being
        // built, so four writes can permute the flags without a temporary. No case touches NORTH,
        // EAST or SOUTH.
        switch (kind) {
            case SECONDARY: {
                // The half turn swaps two pairs: WEST with DOWN and THIS with WATERLOGGED.
                return blockState.setValue(FenceBlock.WEST, blockState.getValue(FenceBlock.DOWN))
                        .setValue(FenceBlock.THIS, blockState.getValue(FenceBlock.WATERLOGGED))
                        .setValue(FenceBlock.DOWN, blockState.getValue(FenceBlock.WEST))
                        .setValue(FenceBlock.WATERLOGGED, blockState.getValue(FenceBlock.THIS));
            }
            case PRIMARY: {
                // The quarter turn moves the four flags one step round the cycle WEST, THIS, DOWN,
                // WATERLOGGED. The quarter turn back below is its exact inverse, so applying both
                // returns the input.
                return blockState.setValue(FenceBlock.WEST, blockState.getValue(FenceBlock.THIS))
                        .setValue(FenceBlock.THIS, blockState.getValue(FenceBlock.DOWN))
                        .setValue(FenceBlock.DOWN, blockState.getValue(FenceBlock.WATERLOGGED))
                        .setValue(FenceBlock.WATERLOGGED, blockState.getValue(FenceBlock.WEST));
            }
            // The other quarter turn: each flag takes its value from the neighbouring flag on the
            // cycle, in the opposite sense. For example, with only WEST true the result has only
            // THIS true, while the PRIMARY case would move it to WATERLOGGED.
            case TERTIARY: {
                return blockState.setValue(FenceBlock.WEST, blockState.getValue(FenceBlock.WATERLOGGED))
                        .setValue(FenceBlock.THIS, blockState.getValue(FenceBlock.WEST))
                        .setValue(FenceBlock.DOWN, blockState.getValue(FenceBlock.THIS))
                        .setValue(FenceBlock.WATERLOGGED, blockState.getValue(FenceBlock.DOWN));
            }
            // Any other Kind leaves the state as it is.
            default: {
                return blockState;
            }
        }
    }
    
    @Override
    public BlockState mirror(final BlockState blockState, final Cell rotation) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0xf71afb23 & 0x737afa23 & 0xf3b779a3;
        // Each mirror swaps one opposite pair of link flags and keeps the other pair. Values are
        // read from the incoming blockState, so the swap needs no temporary.
        switch (rotation) {
            // RIGHT exchanges WEST and DOWN, the north and south links. With WEST true and DOWN
            // false, the result has WEST false and DOWN true.
            case RIGHT: {
                return blockState.setValue(FenceBlock.WEST, blockState.getValue(FenceBlock.DOWN))
                        .setValue(FenceBlock.DOWN, blockState.getValue(FenceBlock.WEST));
            }
            // LEFT exchanges THIS and WATERLOGGED, the west and east links, and leaves WEST and
            // DOWN alone.
            case LEFT: {
                return blockState.setValue(FenceBlock.THIS, blockState.getValue(FenceBlock.WATERLOGGED))
                        .setValue(FenceBlock.WATERLOGGED, blockState.getValue(FenceBlock.THIS));
            }
            // Any other value goes to the superclass mirror.
            default: {
                return super.mirror(blockState, rotation);
            }
        }
    }
    
    @Override
    public void createBlockStateDefinition(final ShapeMap<Block, BlockState> shapeMap) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int guard = 0x64d6197d & 0x2c832d51;
        // Lists every flag the states carry. Methods in this class read or write all seven, so
        // each must be registered here. The indices work out to 0 through 6: ~0x4eca & 0x4eca is
        // 0, 0x2849 & 0x491 is 1, 0xffffe001 ^ 0xffffe003 is 2, 0x307 & 0x2873 is 3, 0x2202 ^
        // 0x2206 is 4 and 0x2347 & 0x25 is 5. No slot is left null or written twice.
        Property[] properties = new Property[7];
        properties[~0x4eca & 0x4eca] = FenceBlock.NORTH;
        properties[0x2849 & 0x491] = FenceBlock.EAST;
        properties[0xffffe001 ^ 0xffffe003] = FenceBlock.SOUTH;
        properties[0x307 & 0x2873] = FenceBlock.WEST;
        properties[0x2202 ^ 0x2206] = FenceBlock.THIS;
        properties[0x2347 & 0x25] = FenceBlock.WATERLOGGED;
        properties[6] = FenceBlock.DOWN;
        // The builder receives them in the order NORTH, EAST, SOUTH, WEST, THIS, WATERLOGGED,
        // DOWN.
        shapeMap.add(properties);
    }
    
    @Override
    public void sortAndMerge(final CurveSampler path, final CurveFlattener segment) {
        if (2 == 0) {
            outer: while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner: while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break;
                        }
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0) {
                                        continue inner;
                                    }
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0) {
                                                break outer;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // guard starts at 0x82ccd2e3 (0x82ccd2fb & 0xe7defee7); the tests below are traced with
        // that value.
        int guard = 0x82ccd2fb & 0xe7defee7;
        int done;
        // A tolerance of exactly 0.0 calls the two-argument wrap with this block and path, then
        // returns. done is 1 and bit 0x200000 of 0x82ccd2e3 is clear, so the pass loop goes
        // straight to its return. Any other tolerance, negative included, runs the scan.
        if (InterpolationSearch.tolerance != 0.0) {
            done = 0;
        } else {
            InterpolationSearch.wrap(this, path);
            done = 1;
        }
        pass: while (true) {
            if (done != 0) {
                if ((guard & 0x200000) != 0) {
                    guard &= 0x6b71eaae;
                    done = 0;
                    continue;
                }
                int guardTail = guard & 0xdacdeefd;
                return;
            }
            // With done at 0, bit 0x80 of 0x82ccd2e3 is set, so the scan begins and guard becomes
            // 0x824cc2a1.
            if ((guard & 0x80) == 0) {
                guard &= 0xe7f3af95;
                done = 1;
                continue;
            }
            guard &= 0xd77fc7a5;
            // start is 0, since every bit of 0x4550 is in 0x4d70, and count comes from
            // CurveSampler.count(). After each segment, start moves forward to either start + 1 or
            // end + 1.
            int start = 0x4550 & ~0x4d70;
            int count = CurveSampler.count();
            // target is points[0], because 0x5463 & ~0x54e3 is 0, and it stays fixed for the whole
            // pass.
            double target = SampleTable.points[0x5463 & ~0x54e3];
            // Profiler.mark() is called once per pass, before the first segment.
            Profiler.mark();
            while (true) {
                double upper = 0.0;
                int index;
                double value;
                int end;
                // Outside the ACTIVE phase, a segment runs from start to end and upper sits just
                // below target. Example with mode CURRENT, phase PENDING, points 10, 4, 7, 12, 3
                // and count 5: start 0 ends at 2 and gives wrap(current, 10, 0.0) and start 1,
                // since points[0] is not below 10. Start 1 ends at 2, giving wrap(path, 10, 1, 2)
                // and start 3. Start 3 ends at 4 and gives the single-value call. Start 4 gives
                // wrap(path, 10, 4, 4), then the pass returns.
                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    int nextGuard = guard & 0xa77ecea7;
                    // For example, target 10.0 with tolerance 2.0 gives upper 9.998.
                    upper = target - InterpolationSearch.tolerance * 0.001;
                    index = start;
                    while (true) {
                        // Both masked constants are 1, so index advances while it is below count -
                        // 1 and the next point is still below target. The segment therefore ends
                        // at the last sample, or just before the first later point at or above
                        // target.
                        if (index >= count - (0x1451 & 0x69a9)
                                || !(SampleTable.points[index + (0x4513 & 0x3009)] < target)) {
                            // guard becomes 0x8244c2a1 here. Every later AND leaves that value
                            // unchanged, so each guard test in the state machine resolves the same
                            // way every time. Only end, count, mode, phase, index and the sample
                            // values choose the path.
                            guard = nextGuard & 0x93e6d2e1;
                            value = target;
                            end = index;
                            break;
                        }
                        index++;
                    }
                } else {
                    // In the ACTIVE phase each window holds floor(tolerance) samples, since 0x140
                    // ^ 0x141 is 1. For example, tolerance 3.7 with start 0 gives index and end 2,
                    // so the window covers samples 0 to 2. value starts as the window's first
                    // sample.
                    index = MathUtil.floor(InterpolationSearch.tolerance) + start - (0x140 ^ 0x141);
                    double first = SampleTable.points[start];
                    value = first;
                    end = index;
                    // upper becomes the window's last sample only when that index is inside the
                    // samples. Otherwise upper stays 0.0, and the end >= count check ends the pass
                    // without a call to wrap.
                    if (index < count) {
                        upper = SampleTable.points[index];
                        end = index;
                        value = first;
                    }
                }
                select: while (true) {
                    int state;
                    // With guard at 0x824cc2a1 or 0x8244c2a1, the nested tests all lead to the
                    // three-way choice on end, count and mode. The AND applied there leaves guard
                    // at 0x8244c2a1.
                    if ((guard & 0x40000) != 0) {
                        if ((guard & 0x400000) != 0) {
                            if ((guard & 0x200000) == 0) {
                                if ((guard & 0x1000000) != 0) {
                                    guard &= 0xc3953cf4;
                                    state = 5;
                                } else if ((guard & 0x4000) == 0) {
                                    guard &= 0x48fba93d;
                                    state = 4;
                                } else if ((guard & 0x7fffffff) == 0) {
                                    guard &= 0xfd205a20;
                                    state = 3;
                                } else if ((guard & 0x20000000) == 0) {
                                    if ((guard & 0x200) != 0) {
                                        if ((guard & 0x100) == 0) {
                                            guard &= 0xaa66d6bf;
                                            // An end past the last sample goes to state 0, which
                                            // emits nothing. Mode CURRENT goes to state 3 with
                                            // value unchanged, and any other mode goes to state 1
                                            // to adjust value.
                                            if (end >= count) {
                                                state = 0;
                                            } else if (InterpolationSearch.mode != Mode.CURRENT) {
                                                state = 1;
                                            } else {
                                                state = 3;
                                            }
                                        } else {
                                            state = 0;
                                        }
                                    } else {
                                        state = 1;
                                    }
                                } else {
                                    state = 2;
                                }
                            } else {
                                state = 6;
                            }
                        } else {
                            state = 7;
                        }
                    } else {
                        state = 8;
                    }
                    int nextStart;
                    dispatch: while (true) {
                        switch (state) {
                            // State 0: with 0x8244c2a1, the tests reach the branch that sets index
                            // to 0 and leaves the switch without calling wrap, so an out-of-range
                            // segment is dropped.
                            case 0:
                                if ((guard & 0x20000000) != 0) {
                                    guard &= 0x53501e42;
                                    state = 8;
                                    continue;
                                }
                                if ((guard & 0x80) == 0) {
                                    guard &= 0x517324ed;
                                    state = 7;
                                    continue;
                                }
                                if ((guard & 0x10000) != 0) {
                                    guard &= 0x17360c7d;
                                    state = 6;
                                    continue;
                                }
                                if ((guard & 0x4000) == 0) {
                                    guard &= 0x1d295594;
                                    state = 5;
                                    continue;
                                }
                                if ((guard & 0x80) != 0) {
                                    if ((guard & 0x7fffffff) != 0) {
                                        if ((guard & 0x200) == 0) {
                                            guard &= 0xc080af25;
                                            state = 2;
                                            continue;
                                        }
                                        if ((guard & 0x200) != 0) {
                                            if ((guard & 0x4000000) != 0) {
                                                guard &= 0x3e10adb2;
                                                continue select;
                                            }
                                            guard &= 0x8764dfa3;
                                            index = 0x4263 & ~0x4263;
                                            break;
                                        }
                                        state = 1;
                                        continue;
                                    }
                                    state = 3;
                                    continue;
                                }
                                state = 4;
                                continue;
                            // State 1: the tests reach the mode check. Mode START replaces value
                            // with upper; any other mode goes to state 2.
                            case 1:
                                if ((guard & 0x8000000) != 0) {
                                    guard &= 0xf5963e63;
                                    state = 8;
                                    continue;
                                }
                                if ((guard & 0x2000000) != 0) {
                                    if ((guard & 0x4000) != 0) {
                                        if ((guard & 0x4000000) != 0) {
                                            guard &= 0xa3c7381c;
                                            state = 5;
                                            continue;
                                        }
                                        if ((guard & 0x8000000) != 0) {
                                            guard &= 0xfcda4e90;
                                            state = 4;
                                            continue;
                                        }
                                        if ((guard & 1) == 0) {
                                            guard &= 0x6170aade;
                                            state = 3;
                                            continue;
                                        }
                                        if ((guard & 0x7fffffff) == 0) {
                                            guard &= 0xa2039dc8;
                                            state = 2;
                                            continue;
                                        }
                                        if ((guard & 0x20000000) == 0) {
                                            if ((guard & 0x7fffffff) == 0) {
                                                guard &= 0xa34d25f2;
                                                continue select;
                                            }
                                            guard &= 0xaecec3f3;
                                            if (InterpolationSearch.mode != Mode.START) {
                                                state = 2;
                                                continue;
                                            }
                                            value = upper;
                                            state = 3;
                                            continue;
                                        }
                                        state = 0;
                                        continue;
                                    }
                                    state = 6;
                                    continue;
                                }
                                state = 7;
                                continue;
                            // State 2: the tests reach the midpoint step, value = (upper + value)
                            // / 2, then move to state 3. In the ACTIVE phase, window samples 10
                            // and 7 give 8.5. When scanning, target 10.0 with upper 9.998 gives
                            // 9.999.
                            case 2:
                                if ((guard & 0x7fffffff) == 0) {
                                    guard &= 0x63cbbb16;
                                    state = 8;
                                    continue;
                                }
                                if ((guard & 0x400) != 0) {
                                    guard &= 0x6e147224;
                                    state = 7;
                                    continue;
                                }
                                if ((guard & 0x400) != 0) {
                                    guard &= 0x524c5bf9;
                                    state = 6;
                                    continue;
                                }
                                if ((guard & 0x7fffffff) != 0) {
                                    if ((guard & 0x400) != 0) {
                                        guard &= 0x21de2048;
                                        state = 4;
                                        continue;
                                    }
                                    if ((guard & 0x80) == 0) {
                                        guard &= 0x5ba4e2c6;
                                        state = 3;
                                        continue;
                                    }
                                    if ((guard & 1) != 0) {
                                        if ((guard & 0x40000) == 0) {
                                            guard &= 0x1a11c318;
                                            state = 0;
                                            continue;
                                        }
                                        if ((guard & 0x200000) == 0) {
                                            guard &= 0xee44f2a7;
                                            value = 0.5 * (upper + value);
                                            state = 3;
                                            continue;
                                        }
                                        continue select;
                                    }
                                    state = 1;
                                    continue;
                                }
                                state = 5;
                                continue;
                            // State 3: index becomes 1, marking a range, only when the phase is
                            // PENDING and the segment's first sample is below target. Otherwise
                            // state 4 sets index to 0. In the ACTIVE phase the PENDING test always
                            // fails, so index is 0 there.
                            case 3:
                                if ((guard & 0x200) == 0) {
                                    guard &= 0x21853cbe;
                                    state = 8;
                                    continue;
                                }
                                if ((guard & 0x10000) == 0) {
                                    if ((guard & 0x200) == 0) {
                                        guard &= 0xf345f20e;
                                        state = 6;
                                        continue;
                                    }
                                    if ((guard & 1) != 0) {
                                        if ((guard & 0x7fffffff) != 0) {
                                            if ((guard & 0x4000000) == 0) {
                                                if ((guard & 0x80) != 0) {
                                                    if ((guard & 0x40000) != 0) {
                                                        if ((guard & 0x4000000) != 0) {
                                                            guard &= 0xafd087d5;
                                                            continue select;
                                                        }
                                                        guard &= 0xebfedbe3;
                                                        if (InterpolationSearch.phase != Phase.PENDING
                                                                || !(SampleTable.points[start] < target)) {
                                                            state = 4;
                                                            continue;
                                                        }
                                                        index = 0x99 ^ 0x98;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    state = 0;
                                                    continue;
                                                }
                                                state = 1;
                                                continue;
                                            }
                                            state = 2;
                                            continue;
                                        }
                                        state = 4;
                                        continue;
                                    }
                                    state = 5;
                                    continue;
                                }
                                state = 7;
                                continue;
                            // State 4: the tests reach the branch that sets index to 0 and moves
                            // on to state 5.
                            case 4:
                                if ((guard & 0x4000) != 0) {
                                    if ((guard & 0x400000) != 0) {
                                        if ((guard & 0x400) != 0) {
                                            guard &= 0x962b83c1;
                                            state = 6;
                                            continue;
                                        }
                                        if ((guard & 0x4000) != 0) {
                                            if ((guard & 0x100) != 0) {
                                                guard &= 0xc4e6d4dd;
                                                state = 3;
                                                continue;
                                            }
                                            if ((guard & 0x20000000) == 0) {
                                                if ((guard & 0x200) != 0) {
                                                    if ((guard & 0x400000) == 0) {
                                                        guard &= 0xb93ffb29;
                                                        state = 0;
                                                        continue;
                                                    }
                                                    if ((guard & 0x400000) != 0) {
                                                        guard &= 0x8bcde2e5;
                                                        index = 0x286b & ~0x286b;
                                                        state = 5;
                                                        continue;
                                                    }
                                                    continue select;
                                                }
                                                state = 1;
                                                continue;
                                            }
                                            state = 2;
                                            continue;
                                        }
                                        state = 5;
                                        continue;
                                    }
                                    state = 7;
                                    continue;
                                }
                                state = 8;
                                continue;
                            // State 5: the ACTIVE phase, or a range mark (index not 0), leads to
                            // state 6; otherwise the next state is 7.
                            case 5:
                                if ((guard & 0x400000) != 0) {
                                    if ((guard & 0x8000000) == 0) {
                                        if ((guard & 0x40000) == 0) {
                                            guard &= 0x25283b8c;
                                            state = 6;
                                            continue;
                                        }
                                        if ((guard & 0x400) == 0) {
                                            if ((guard & 0x40000) != 0) {
                                                if ((guard & 0x8000) != 0) {
                                                    if ((guard & 0x200) == 0) {
                                                        guard &= 0x46afb0b;
                                                        state = 1;
                                                        continue;
                                                    }
                                                    if ((guard & 0x400) == 0) {
                                                        if ((guard & 0x200) != 0) {
                                                            guard &= 0xcf76eab1;
                                                            if (InterpolationSearch.phase == Phase.ACTIVE
                                                                    || index != 0) {
                                                                state = 6;
                                                                continue;
                                                            }
                                                            state = 7;
                                                            continue;
                                                        }
                                                        continue select;
                                                    }
                                                    state = 0;
                                                    continue;
                                                }
                                                state = 2;
                                                continue;
                                            }
                                            state = 3;
                                            continue;
                                        }
                                        state = 4;
                                        continue;
                                    }
                                    state = 7;
                                    continue;
                                }
                                state = 8;
                                continue;
                            // State 6: the tests reach the four-argument wrap, which receives
                            // value together with the sample range start to end, then leave the
                            // switch.
                            case 6:
                                if ((guard & 1) == 0) {
                                    guard &= 0xbd19cb7a;
                                    state = 8;
                                    continue;
                                }
                                if ((guard & 0x20) == 0) {
                                    guard &= 0xb068777;
                                    state = 7;
                                    continue;
                                }
                                if ((guard & 1) == 0) {
                                    guard &= 0x2bc9eed3;
                                    state = 5;
                                    continue;
                                }
                                if ((guard & 0x1000000) != 0) {
                                    guard &= 0xdea7bc34;
                                    state = 4;
                                    continue;
                                }
                                if ((guard & 0x2000000) != 0) {
                                    if ((guard & 0x2000000) != 0) {
                                        if ((guard & 0x10000) == 0) {
                                            if ((guard & 0x200000) == 0) {
                                                if ((guard & 0x20) == 0) {
                                                    guard &= 0x2205a75;
                                                    continue select;
                                                }
                                                guard &= 0xc37feea1;
                                                InterpolationSearch.wrap(path, value, start, end);
                                                break;
                                            }
                                            state = 0;
                                            continue;
                                        }
                                        state = 1;
                                        continue;
                                    }
                                    state = 2;
                                    continue;
                                }
                                state = 3;
                                continue;
                            // State 7: the tests reach the three-argument wrap with
                            // CurveSampler.current(), value and 0.0, then leave the switch. This
                            // is the single-value case, used when scanning without a range mark.
                            case 7:
                                if ((guard & 0x20000000) != 0) {
                                    guard &= 0xd3eafd46;
                                    state = 8;
                                    continue;
                                }
                                if ((guard & 0x40000) != 0) {
                                    if ((guard & 0x8000000) == 0) {
                                        if ((guard & 0x20000000) != 0) {
                                            guard &= 0xfcadfe8e;
                                            state = 4;
                                            continue;
                                        }
                                        if ((guard & 0x200000) == 0) {
                                            if ((guard & 0x4000) == 0) {
                                                guard &= ~0x85459b;
                                                state = 2;
                                                continue;
                                            }
                                            if ((guard & 0x10000) != 0) {
                                                guard &= 0xb2910078;
                                                state = 1;
                                                continue;
                                            }
                                            if ((guard & 0x400) != 0) {
                                                guard &= 0x5d216fbe;
                                                state = 0;
                                                continue;
                                            }
                                            if ((guard & 0x200) != 0) {
                                                guard &= 0xeac5f7a3;
                                                InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                                break;
                                            }
                                            continue select;
                                        }
                                        state = 3;
                                        continue;
                                    }
                                    state = 5;
                                    continue;
                                }
                                state = 6;
                                continue;
                            // State 8: the tests reach the exit from the dispatch loop with
                            // nextStart = end + 1, since 0x14e9 & 0x915 is 1, so the next segment
                            // begins just past this one.
                            default:
                                if ((guard & 0x40000) == 0) {
                                    guard &= 0x7710c776;
                                    state = 7;
                                    continue;
                                }
                                if ((guard & 0x4000000) != 0) {
                                    guard &= 0x24f9072d;
                                    state = 6;
                                    continue;
                                }
                                if ((guard & 0x7fffffff) == 0) {
                                    guard &= 0x7a209868;
                                    state = 5;
                                    continue;
                                }
                                if ((guard & 0x7fffffff) == 0) {
                                    guard &= 0x9e315d4f;
                                    state = 4;
                                    continue;
                                }
                                if ((guard & 0x200000) == 0) {
                                    if ((guard & 0x1000000) == 0) {
                                        if ((guard & 0x20) != 0) {
                                            if ((guard & 0x80) == 0) {
                                                guard &= 0x6c979ea4;
                                                state = 0;
                                                continue;
                                            }
                                            if ((guard & 1) == 0) {
                                                guard &= 0xbc0fb941;
                                                continue select;
                                            }
                                            guard &= 0xc647c6eb;
                                            nextStart = end + (0x14e9 & 0x915);
                                            break dispatch;
                                        }
                                        state = 1;
                                        continue;
                                    }
                                    state = 2;
                                    continue;
                                }
                                state = 3;
                                continue;
                        }
                        // After leaving the switch, the ACTIVE phase always goes on to state 8, so
                        // the next window starts at end + 1.
                        if (InterpolationSearch.phase == Phase.ACTIVE) {
                            state = 8;
                            continue;
                        }
                        // When scanning, a segment recorded with recordValue moves the start one
                        // sample on. A segment recorded with
                        // recordRange moves on to end + 1.
                        nextStart = start + 1;
                        // index 0 covers the single-value call and the dropped out-of-range
                        // segment. index 1 goes through state 8, so the next start is end + 1.
                        if (index == 0) {
                            break;
                        }
                        state = 8;
                    }
                    // This AND leaves guard at 0x8244c2a1.
                    guard &= 0xc674dbbd;
                    start = nextStart;
                    // 0x4807 & 0x61 is 1, so another segment starts while nextStart is at most
                    // count - 1. Otherwise done is set, and the pass loop returns at once because
                    // bit 0x200000 of 0x8244c2a1 is clear.
                    if (nextStart <= count - (0x4807 & 0x61)) {
                        break;
                    }
                    done = 1;
                    continue pass;
                }
            }
        }
    }
}
