/*
 * Defines a block with a fixed box outline, three boolean state properties that all default to
 * false, and one PathAccessor block entity per placed block. Server-side use, placement, neighbour
 * changes and the analog output each look up that entity at the block position and act only when
 * it is a PathAccessor. Client ticks spawn particles just above the block. buildShape walks the
 * sample table in steps and hands each step to InterpolationSearch.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.audio.resample.Creature;

import app.pathing.PackedVec3i;
import app.pathing.Container;
import app.pathing.Alignment;

import app.curve.PathAccessor;

import app.search.Block;

import app.curve3.RegionOps;
import app.curve3.ActionResult;
import app.curve3.BlockEntityBase;

import app.curve5.ShapeMap;

import app.curve20.World;
import app.curve7.BooleanProperty;

import app.geometry.ParticleType;

import app.curve10.CollisionContext;

import app.curve11.InteractionResult;

import app.sampling.EntityTrigger;

import app2.Property;

import app.curve14.VoxelShape;

import ai.patrol.ItemStack;

import app.geometry.Blocks;

import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import app.curve17.PageLayout;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.BlockRenderType;

import app.curve19.ActionContext;

import app.curve20.AbstractPathNavigator;

public class FenceBlock extends AbstractPathNavigator {

    private static String[] stateNames;

    /**
     * A flat base spanning 1 to 15 on x and z and 0 to 2 in height, merged with a column from 7 to
     * 9 rising to 14. getShape returns it for every state.
     */
    public static final VoxelShape BOX_SHAPE;

    static {
        BooleanProperty[] shapes = new BooleanProperty[3];

        shapes[0] = Blocks.BOOL_A;
        shapes[1] = Blocks.BOOL_B;
        shapes[2] = Blocks.BOOL_C;
        SHAPES = shapes;
        BOX_SHAPE = RegionOps.merge(Block.box(0x1, 0x0, 0x1, 0xf, 0x2, 0xf), Block.box(0x7, 0x0, 0x7, 0x9, 0xe, 0x9));
    }

    public static final BooleanProperty[] SHAPES;

    @Override
    public BlockRenderType getRenderShape(BlockState state) {
        return BlockRenderType.MODEL;
    }

    public FenceBlock(TextStyle properties) {
        super(properties);

        BlockState b = BaseStates.defaultState();

        // All three properties are set before registration, so the default state has a value for
        // each property that createBlockStateDefinition adds.
        b = b.setValue(SHAPES[0], false);
        b = b.setValue(SHAPES[1], false);
        b = b.setValue(SHAPES[2], false);

        this.registerDefaultState(b);
    }

    @Override
    public BlockEntityBase newBlockEntity(SpatialIndex levelReader) {
        return new PathAccessor();
    }

    @Override
    public VoxelShape getShape(BlockState blockState, SpatialIndex blockGetter, PackedVec3i blockPos,
            CollisionContext collisionContext) {
        return BOX_SHAPE;
    }

    @Override
    public InteractionResult use(BlockState blockState, World level, PackedVec3i blockPos, AbstractCurveFiller player,
            ActionResult interactionHand, PageLayout blockHitResult) {

        // Only the server acts and reports SUCCESS, even when no PathAccessor is found. The client
        // side returns PASS.
        if (!level.isClient) {
            BlockEntityBase blockEntity = level.getBlockEntity(blockPos);

            if (blockEntity instanceof PathAccessor) {
                player.findToken((PathAccessor) blockEntity);
                player.addItem(Alignment.CENTER);
            }
            return InteractionResult.SUCCESS;
        } else {
            return InteractionResult.PASS;
        }
    }

    @Override
    public void onPlace(World level, PackedVec3i blockPos, BlockState blockState, Creature livingEntity,
            ItemStack itemStack) {
        // The entity takes the item's name only when the stack has one, so unnamed placements
        // leave the entity unchanged.
        if (itemStack.hasName()) {
            BlockEntityBase blockEntity = level.getBlockEntity(blockPos);

            if (blockEntity instanceof PathAccessor) {
                PathAccessor sign = (PathAccessor) blockEntity;

                sign.setName(itemStack.getName());
            }
        }

    }

    @Override
    public void animateTick(BlockState blockState, World level, PackedVec3i blockPos, Random randomSource) {
        // At x = 10 the offset lands in [10.4, 10.6), because nextFloat is in [0, 1). y gets a
        // wider band, [0.7, 1.0) above the block. The particle has zero velocity.
        double d = (double) blockPos.getX() + 0.4D + (double) randomSource.nextFloat() * 0.2D;
        double d1 = (double) blockPos.getY() + 0.7D + (double) randomSource.nextFloat() * 0.3D;
        double d2 = (double) blockPos.getZ() + 0.4D + (double) randomSource.nextFloat() * 0.2D;

        level.addParticle(ParticleType.MOTE, d, d1, d2, 0.0D, 0.0D, 0.0D);
    }

    @Override
    public void neighborChanged(BlockState blockState, World level, PackedVec3i blockPos, BlockState block2,
            boolean z) {
        // The entity trigger and the superclass call both run only when the new state is not the
        // same block.
        if (!blockState.matches(block2.getBlock())) {
            BlockEntityBase blockEntity = level.getBlockEntity(blockPos);
            if (blockEntity instanceof PathAccessor) {
                PathAccessor sign = (PathAccessor) blockEntity;

                EntityTrigger.trigger(level, blockPos, sign);
            }
            super.neighborChanged(blockState, level, blockPos, block2, z);
        }

    }

    @Override
    public boolean canStack(BlockState blockState) {
        return (0x749133 & 0x4d32f9) != 0;
    }

    @Override
    public int getAnalogOutputSignal(BlockState blockState, World level, PackedVec3i blockPos) {
        BlockEntityBase blockEntity = level.getBlockEntity(blockPos);

        return Container.signalOf(blockEntity);
    }

    @Override
    public void createBlockStateDefinition(ShapeMap<Block, BlockState> stateDefinition$Builder) {
        Property[] p = new Property[3];
        p[0] = SHAPES[0];
        p[1] = SHAPES[1];
        p[2] = SHAPES[2];
        stateDefinition$Builder.add(p);
    }

    @Override
    public boolean isPathfindable(BlockState blockState, SpatialIndex blockGetter, PackedVec3i blockPos,
            ActionContext pathComputationType) {
        return false;
    }

    @Override
    public void buildShape(CurveSampler sampler, CurveFlattener flattener) {

        // A zero tolerance hands the whole build to InterpolationSearch and skips the table walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int interval = CurveSampler.count();

        double startKey = SampleTable.points[0];
        Profiler.mark();

        // Walk the sample table from the start index, emitting one step per pass.
        while (true) {
            double endKey = 0.0;
            double t0;
            int i;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, i scans forward to the last sample before startKey and never
                // passes interval - 1. With tolerance 5 and startKey 2.0, endKey is 1.995.
                endKey = startKey - InterpolationSearch.tolerance * 0.001;
                for (i = start; i < interval - 1
                        && SampleTable.points[i + 1] < startKey; ++i)
                    ;
                t0 = startKey;
            } else {
                // In ACTIVE, the window covers floor(tolerance) samples from start. For tolerance
                // 3.7 and start 4, i is 6. If i reaches interval, nothing is emitted and the
                // advance below ends the loop.
                i = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                t0 = SampleTable.points[start];
                if (i < interval)
                    endKey = SampleTable.points[i];
            }

            boolean useRange = false;

            if (i < interval) {
                // CURRENT keeps t0 and START takes endKey. Any other mode uses the midpoint, so t0
                // = 1 and endKey = 3 give 2.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START)
                        t0 = endKey;
                    else
                        t0 = 0.5 * (endKey + t0);
                }

                // Range mode applies only while PENDING and only when the sample at start lies
                // below the first key.
                useRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < startKey;

                if (InterpolationSearch.phase == Phase.ACTIVE || useRange)
                    InterpolationSearch.wrap(sampler, t0, start, i);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), t0, 0.0);
            }

            // Advance past the processed samples in active or range mode, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || useRange)
                start = i + 1;
            else
                ++start;

            // With start 4 and i 6 in ACTIVE, start becomes 7. The walk ends once start passes the
            // last index.
            if (start > interval - 1)
                return;
        }
    }

}
