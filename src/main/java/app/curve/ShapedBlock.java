package app.curve;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.Maps;

import java.util.Map;

import app.pathing.PackedVec3i;
import app.pathing.Alignment;

import app.search.Block;

import app.curve3.ActionResult;

import app.curve20.World;

import app.geometry.Blocks;

import app.curve10.CollisionContext;

import app.curve11.InteractionResult;

import app2.Direction;

import app.curve14.VoxelShape;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import app.curve17.PageLayout;
import app.curve17.IndexedPage;
import aac.spectrum.BlockState;
import aac.spectrum.Base;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.BlockRenderType;

import app.curve19.ActionContext;

public class ShapedBlock extends Block {

    /**
     * Shared by every instance and keyed by the underlying block, so constructing a second
     * instance for the same block replaces the earlier mapping.
     */
    private static final Map<Block, Block> replacements = Maps.newHashMap();

    /** The subvolume occupied by the block. */
    public static final VoxelShape shape = Block.cuboid(5.0, 0.0, 5.0, 11.0, 6.0, 11.0);

    /** The underlying block. */
    private final Block block;

    public ShapedBlock(Block block, TextStyle style) {
        super(style);
        this.block = block;

        // Registering here is what lets interact find the shaped counterpart of a held block.
        replacements.put(block, this);
    }

    /**
     * Obtains the shape of this block.
     * @return The shape.
     */
    @Override
    public VoxelShape getShape(BlockState blockState, SpatialIndex blockReader, PackedVec3i pos, CollisionContext selectionContext) {
        // Every state and position gets the same shape, whatever the context.
        return shape;
    }
    
    /**
     * Retrieves the render type for this block.
     * @return The render type.
     */
    @Override
    public BlockRenderType getCollisionType(BlockState state) {
        return BlockRenderType.MODEL;
    }

    /**
     * Called to interact with the block. An empty block takes the held block in, a filled block
     * hands its underlying block back when the held item has no shaped counterpart.
     * @return A result signifying whether or not the interaction succeeds.
     */
    @Override
    public InteractionResult interact(BlockState state, World world, PackedVec3i pos, AbstractCurveFiller acurvefiller, ActionResult hand, PageLayout layout) {
        ItemStack stack = acurvefiller.getItemInHand(hand);
        Base item = stack.getItem();
        Block ghostBlock = Blocks.AIR;
        if (item instanceof IndexedPage) {
            // Items that are not an IndexedPage, or whose placed block has no registered
            // counterpart, stay AIR and count as nothing held.
            ghostBlock = replacements.getOrDefault(((IndexedPage) item).getPlacedBlock(), Blocks.AIR);
        }
    
        boolean ghostInHand = ghostBlock != Blocks.AIR;
        boolean occupied = block != Blocks.AIR;

        // Nothing to exchange when both sides or neither side hold a block.
        if (ghostInHand == occupied) {
            return InteractionResult.PASS;
        }

        // This block is empty and the held block has a shaped counterpart: put it in.
        if (!occupied) {
            // The empty block is swapped for the counterpart's default state instead of being
            // modified in place.
            world.setBlockState(pos, ghostBlock.getDefaultState(), 0xffff8e00 ^ 0xffff8e03);
            acurvefiller.awardStat(Alignment.POT_FLOWER);
            // The stat is already awarded, but in creative mode the held stack is left untouched.
            if (acurvefiller.settings.creativeMode)
                return InteractionResult.sidedSuccess(world.isClientSide);
            stack.shrink(0xffff8040 ^ 0xffff8041);
            return InteractionResult.sidedSuccess(world.isClientSide);
        }

        // This block holds something: hand the underlying block back and empty it.
        ItemStack normalBlock = new ItemStack(block);
        // An empty hand takes the block directly; otherwise it goes to the inventory, and it is
        // passed to spawnParticle if insertion fails.
        if (stack.isEmpty()) {
            acurvefiller.setItemInHand(hand, normalBlock);
        } else if (!acurvefiller.tryInsert(normalBlock)) {
            acurvefiller.spawnParticle(normalBlock, false);
        }
        // The block is given back first, then replaced by the flower pot's default state.
        world.setBlockState(pos, Blocks.FLOWER_POT.getDefaultState(), 0xffffe012 ^ 0xffffe011);
        return InteractionResult.sidedSuccess(world.isClientSide);
    }

    /**
     * Obtains the item stack for this block: the underlying block if there is one.
     * @return The item stack.
     */
    @Override
    public ItemStack getPlacementState(SpatialIndex blockReader, PackedVec3i pos, BlockState state) {
        // An empty block falls back to the inherited item stack.
        if (block != Blocks.AIR) {
            return new ItemStack(block);
        }
        return super.getPlacementState(blockReader, pos, state);
    }

    /**
     * Obtains the new state of this block after a neighbour changed.
     * @param ownState The state of the block.
     * @param direction The direction of the changed neighbour.
     * @param state The state of the neighbouring block.
     * @param world The world that holds this block.
     * @param pos The position of this block.
     * @param occupiedPos The position of the neighbouring block.
     * @return Air if the block can no longer stay below, otherwise the inherited result.
     */
    @Override
    public BlockState updateShape(BlockState ownState, Direction direction, BlockState state, RenderContext world, PackedVec3i pos, PackedVec3i occupiedPos) {
        // Only a change below triggers the survival check; other directions use the inherited
        // result.
        if (direction == Direction.DOWN && !ownState.canSurvive(world, pos)) {
            return Blocks.AIR.getDefaultState();
        }
        return super.updateShape(ownState, direction, state, world, pos, occupiedPos);
    }

    /**
     * Returns the underlying block.
     * @return The underlying block.
     */
    public Block getBlock() {
        return block;
    }

    @Override
    public boolean isPassable(BlockState state, SpatialIndex blockReader, PackedVec3i pos, ActionContext env) {
        // Never passable, whatever the state or context.
        return false;
    }

    @Override
    public void updateNeighbors(CurveSampler sampler, CurveFlattener flattener) {
        // Zero tolerance skips the range walk and wraps the whole curve at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int fromIndex = 0;
        int lastIndex = CurveSampler.count();
        // The first sample is read unconditionally, so the sample table must not be empty.
        double threshold = SampleTable.points[0];
        Profiler.mark();
        // Walks the sample table in ranges and hands each range to the search.
        while (true) {
            double lower = 0.0;
            int index;
            double value;
            int toIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is scaled by 0.001, so a tolerance of 50 gives lower = threshold -
                // 0.05.
                lower = threshold - InterpolationSearch.tolerance * 0.001;
                index = fromIndex;
                // Stops before the first sample that reaches the threshold, and never goes past
                // lastIndex - 1.
                while (index < lastIndex - 1 && SampleTable.points[index + 1] < threshold) {
                    index++;
                }
                value = threshold;
                toIndex = index;
            } else {
                // Each range spans floor(tolerance) samples; tolerance 4.7 from index 10 gives 10
                // to 13.
                index = MathUtil.floor(InterpolationSearch.tolerance) + fromIndex - 1;
                value = SampleTable.points[fromIndex];
                toIndex = index;
                if (index < lastIndex) {
                    lower = SampleTable.points[index];
                }
            }

            // A range that runs past the end is not handed to the search.
            if (toIndex >= lastIndex) {
                index = 0;
            } else {
                // START keeps value, END uses lower, and any other mode takes the midpoint, so
                // lower 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                if (InterpolationSearch.phase != Phase.PENDING || !(SampleTable.points[fromIndex] < threshold)) {
                    index = 0;
                } else {
                    index = 1;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(sampler, value, fromIndex, toIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int nextIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE && index == 0) {
                nextIndex = fromIndex + 1;
            } else {
                nextIndex = toIndex + 1;
            }
            fromIndex = nextIndex;
            // The walk ends once the next range would start past the last sample.
            if (nextIndex > lastIndex - 1) {
                return;
            }
        }
    }
}
