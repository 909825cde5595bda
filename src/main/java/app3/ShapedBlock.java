/*
 * Defines a block that carries a level from 1 to 4 and an enabled flag, and whose shape grows with
 * its level. Placing the same block again raises the level, with a cap of 4. A block survives only
 * while the block below has a non-empty upward collision face, and otherwise it turns into air.
 * When the flag is set, the block reports water as its fluid. Random population spreads plants
 * onto stone that sits on leaves. A separate routine steps the search in InterpolationSearch
 * through SampleTable.points.
 */
package app3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import javax.annotation.Nullable;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

import app.search.Block;

import app.connect.ConnectableBlock;

import app.curve5.ShapeMap;
import app.curve5.Color2;

import app.curve20.World;
import app.curve7.BooleanProperty;

import app.curve8.CachePolicy;
import app.curve8.BlockTags;

import app.geometry.Blocks;

import app.curve10.CollisionContext;

import app.curve11.AbstractBlock;

import app2.Property;
import app2.Direction;

import app.curve14.VoxelShape;

import app.search2.Bounds;
import app.search2.Context2;

import app.path.AttributeKey2;

import app4.SampleTable;
import app4.Axis;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;
import app.curve17.BlockView;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.ActionContext;

public class ShapedBlock extends AbstractBlock implements CachePolicy, ConnectableBlock {
    private static String[] stateNames;
    /**
     * Read as an int; placement, replacement and population keep it between 1 and 4.
     */
    public static final Color2 levelProperty;
    public static final BooleanProperty enabledProperty;
    public static final VoxelShape baseShape;
    public static final VoxelShape smallShape;
    public static final VoxelShape mediumShape;
    public static final VoxelShape largeShape;

    public ShapedBlock(final TextStyle properties) {
        super(properties);
        // New blocks start at level 1 with the enabled flag set.
        this.setDefaultState(this.Defaults.getBaseState().withValue(ShapedBlock.levelProperty, 1).withValue(ShapedBlock.enabledProperty, Boolean.valueOf(true)));
    }
    
    @Override
    @Nullable
    public BlockState getStateForPlacement(final Actor context) {
        final BlockState state = context.getLevel().getBlockState(context.getPosition());
        if (!state.isOf(this)) {
            // A fresh placement gets the flag only when the target position's bounds report
            // Axis.WATER.
            final boolean enabled = context.getLevel().boundsOf(context.getPosition()).getAxis() == Axis.WATER;
            return super.getStateForPlacement(context).withValue(ShapedBlock.enabledProperty, enabled);
        }
        // Placing into an existing block raises its level by one: 2 becomes 3, and 4 stays at 4.
        return state.withValue(ShapedBlock.levelProperty, Math.min(4, ((int)state.getValue(ShapedBlock.levelProperty) + 1)));
    }
    
    // True when the enabled property is off.
    public static boolean isEnabled(final BlockState state) {
        return !(boolean)state.getValue(ShapedBlock.enabledProperty);
    }
    
    @Override
    public boolean canSurvive(final BlockState state, final SpatialIndex blockView, final BlockPos blockPos) {
        // Tests the given state's own upward face, so callers pass the state of the supporting
        // block.
        return !state.getCollisionShape(blockView, blockPos).getFaceShape(Direction.UP).isEmpty();
    }
    
    @Override
    public boolean canSurviveInPlace(final BlockState state, final BlockView blockView, final BlockPos blockPos) {
        final BlockPos belowPos = blockPos.below();
        // Applies the upward-face test to the block directly below.
        return this.canSurvive(blockView.getBlockState(new PackedVec3i(belowPos)), blockView, belowPos);
    }
    
    @Override
    public BlockState updateShape(final BlockState state, final Direction direction, final BlockState neighborState, final RenderContext world, final BlockPos blockPos, final BlockPos neighborPos) {
        // Once the position no longer holds this state, the block becomes air and the water
        // handling is skipped.
        if (state.canPlaceAt(world, blockPos)) {
            if ((boolean)state.getValue(ShapedBlock.enabledProperty)) {
                // When enabled, hands Axis.WATER and the value from forSide for this world to the
                // world's block handler at this position.
                world.getBlocks().handle(new PackedVec3i(blockPos), Axis.WATER, Axis.WATER.forSide(world));
            }
            return super.updateShape(state, direction, neighborState, world, blockPos, neighborPos);
        }
        return Blocks.AIR.getDefaultState();
    }
    
    @Override
    public boolean canBeReplacedBy(final BlockState state, final Actor context) {
        // Allows another of the same kind to be placed in, which makes the level rise through
        // getStateForPlacement, only while the level is under 4.
        return (context.getBlock().getMaterial() == this.getEmptyMaterial() && (int)state.getValue(ShapedBlock.levelProperty) < 4) || super.canBeReplacedBy(state, context);
    }
    
    @Override
    public VoxelShape getShape(final BlockState state, final SpatialIndex blockView, final BlockPos blockPos, final CollisionContext shapeContext) {
        final int level = (int)state.getValue(ShapedBlock.levelProperty);
        // Level 1 and any value outside 2 to 4 fall through to the smallest shape.
        switch (level) {
            case 4: {
                return ShapedBlock.largeShape;
            }
            case 3: {
                return ShapedBlock.mediumShape;
            }
            case 2: {
                return ShapedBlock.smallShape;
            }
            default: {
                return ShapedBlock.baseShape;
            }
        }
    }
    
    @Override
    public Bounds getFluidState(final BlockState state) {
        // An enabled block reports the non-source water state from forBoolean(false) instead of
        // the parent's fluid.
        return ((boolean)state.getValue(ShapedBlock.enabledProperty)) ? Axis.WATER.forBoolean(false) : super.getFluidState(state);
    }
    
    @Override
    public void createBlockStateDefinition(final ShapeMap<Block, BlockState> builder) {
        // Both properties must be registered here before withValue can set them on any state of
        // this block.
        builder.add(new Property[] { ShapedBlock.levelProperty, ShapedBlock.enabledProperty });
    }
    
    @Override
    public boolean shouldEvict(final SpatialIndex blockView, final PackedVec3i blockPos, final BlockState state, final boolean b) {
        // Returns true whatever the arguments are.
        return true;
    }
    
    @Override
    public boolean shouldSample(final World world, final Random random, final PackedVec3i blockPos, final BlockState state) {
        // Returns true whatever the arguments are.
        return true;
    }
    
    // Spreads new plants over a diamond-shaped patch around this block, then raises its own level.
    @Override
    public void populateRandom(final Context2 serverLevel, final Random random, final PackedVec3i pos, final BlockState state) {
        // Stops when isEnabled is true, meaning the flag is off, or when the block below is not
        // tagged as leaves.
        if (isEnabled(state) || !serverLevel.getBlockState(pos.below()).isIn(BlockTags.LEAVES)) {
            return;
        }
        final int startX = pos.getX() - 2;
        // Five columns run from x-2 to x+2. Row lengths are 1, 3, 5, 3, 1, and offsets are 0, 1,
        // 2, 1, 0, so column 2 covers z-2 to z+2. That makes 13 cells in a diamond.
        int rowLength = 1;
        int rowOffset = 0;
        int column = 0;
        while (column < 5) {
            int row = 0;
            while (row < rowLength) {
                // The inner loop visits two layers, y-1 and y, in each cell.
                final int top = pos.getY() + 2 - 1;
                int y = top - 2;
                while (y < top) {
                    final BlockPos blockPos = new BlockPos(startX + column, y, pos.getZ() - rowOffset + row);
                    // Each candidate has a one-in-six chance and must be stone with leaves under
                    // it.
                    if (blockPos != pos && random.nextInt(6) == 0 && serverLevel.getBlockState(blockPos).isOf(Blocks.STONE) && serverLevel.getBlockState(blockPos.below()).isIn(BlockTags.LEAVES)) {
                        // The new plant gets a random level from 1 to 4, and the update flag value
                        // is 3.
                        serverLevel.setBlockState(blockPos, Blocks.PLANT.getDefaultState().withValue(ShapedBlock.levelProperty, Integer.valueOf(random.nextInt(4) + 1)), 1 | 0x1 << 1);
                    }
                    ++y;
                }
                ++row;
            }
            // The rows widen over the first two columns and then narrow. After column 4 the row
            // length drops to -1, and the loop ends.
            if (column < 2) {
                rowLength += 2;
                ++rowOffset;
            } else {
                rowLength -= 2;
                --rowOffset;
            }
            ++column;
        }
        // The block itself jumps straight to level 4 whatever its earlier level was, with a flag
        // value of 2.
        serverLevel.setBlockState(pos, state.withValue(ShapedBlock.levelProperty, Integer.valueOf(4)), 2 | 0x1 << 1);
    }
    
    @Override
    public boolean canPassThrough(final BlockState state, final SpatialIndex blockView, final BlockPos blockPos, final ActionContext forceMovement) {
        // Returns false for every state and context.
        return false;
    }
    
    // Walks the sample table segment by segment and hands each segment to the search.
    @Override
    public void addCollisionShapes(final CurveSampler sampler, final CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler to the search in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        int start = 0;
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double sample;
            int end;
            // Outside the ACTIVE phase, the lower bound sits tolerance/1000 below the first
            // sample, and end moves forward over the following points that are smaller than it.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }
                sample = first;
            } else {
                // In the ACTIVE phase a segment spans floor(tolerance) points. With tolerance 3.7
                // and start 0, end is 2, the sample is points[0] and lower is points[2].
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                sample = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }
            boolean useRange = false;
            // A segment whose end runs past the table is not searched. Start still moves past it,
            // and that ends the loop.
            if (end < count) {
                // Mode CURRENT keeps the sample, START swaps in the lower bound, and any other
                // mode takes their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        sample = 0.5 * (lower + sample);
                    } else {
                        sample = lower;
                    }
                }
                // In the PENDING phase, a range search is used only where the current point lies
                // below the first sample.
                useRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || useRange) {
                    InterpolationSearch.wrap(sampler, sample, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), sample, 0.0);
                }
            }
            // A range search moves on to the point after its segment, and a single-point search
            // moves by one.
            if (InterpolationSearch.phase == Phase.ACTIVE || useRange) {
                start = end + 1;
            } else {
                ++start;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
    
    static {
        levelProperty = AttributeKey2.LEVEL;
        enabledProperty = AttributeKey2.ENABLED;
        // The shapes measure 4 by 6 by 4 at level 1, 10 wide at level 2, 12 wide at level 3, and
        // 12 wide by 7 tall at level 4, each one centred.
        baseShape = Block.createCuboidShape(6.0, 0.0, 6.0, 10.0, 6.0, 10.0);
        smallShape = Block.createCuboidShape(3.0, 0.0, 3.0, 13.0, 6.0, 13.0);
        mediumShape = Block.createCuboidShape(2.0, 0.0, 2.0, 14.0, 6.0, 14.0);
        largeShape = Block.createCuboidShape(2.0, 0.0, 2.0, 14.0, 7.0, 14.0);
    }
}
