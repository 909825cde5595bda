/*
 * A block with an AGE state property and a box shape one unit short of full height. Random ticks
 * set AGE to 7 when water is nearby or directly below; otherwise they lower it, and at 0 they turn
 * the block into its replacement unless a supporting block stands above. Scheduled ticks,
 * placement, updates from above and heavy falls all lead to replacement through dropAndReplace.
 * fillSegments is a separate routine that walks SampleTable.points and feeds windows to
 * InterpolationSearch.wrap, steered by that class's static tolerance, phase and mode.
 */
package app.curve12;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Iterator;
import java.util.Random;

import app.audio.resample.Creature;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve5.Registry4;
import config.ConfigKey;

import app.render.Entity;

import app.curve20.World;

import app.geometry.Blocks;

import app.curve10.gate.GateBlock;
import app.curve10.CollisionContext;

import app.codec.Material;
import app2.Direction;

import ai.memory.goal.StoreAdapter;
import app.curve13.ShapeNodeEvaluator;
import app3.Actor;

import app.curve14.VoxelShape;

import app.search2.Context2;

import sampling.StateProperties;

import app.curve15.Rule;

import app4.SampleTable;
import app.render2.SpatialIndex;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;
import app.geom.Properties;
import aac.spectrum.BlockState;
import app.curve17.BlockView;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.CropBlock;

import app.curve19.ActionContext;

public class DecorBlock extends Block {
    /**
     * Registered in createBlockStateDefinition, which is what lets state.with(AGE, ...) and
     * state.getValue(AGE) work on this block's states.
     */
    public static final ConfigKey AGE = StateProperties.AGE;

    /**
     * The box is 15 of 16 units tall, so its top sits one unit below a full block.
     */
    public static final VoxelShape SHAPE = createBox(0.0D, 0.0D, 0.0D, 16.0D, 15.0D, 16.0D);

    public DecorBlock(Properties properties) {
        super(properties);

        // New blocks start at AGE 0, the value at which a dry random tick already replaces them.
        this.setDefaultState(this.stateDefinition.any().with(AGE, 0));
    }

    @Override
    public BlockState updateShape(BlockState thisState, Direction neighborDirection, BlockState neighborState, RenderContext level, PackedVec3i thisPos, PackedVec3i neighborPos) {
        // Only a change in the block above triggers the survival check; it then passes this
        // position, this block and 1 to handle.
        if (neighborDirection == Direction.UP && !thisState.canSurvive(level, thisPos)) {
            level.getEntities().handle(thisPos, this, 1);
        }

        return super.updateShape(thisState, neighborDirection, neighborState, level, thisPos, neighborPos);
    }

    @Override
    public boolean canPathThrough(BlockState state, BlockView level, PackedVec3i pos) {
        BlockState aboveState = level.toEntry(pos.above());
        // The soil survives unless the block above is solid and is neither a FenceBlock nor a
        // StoreAdapter.
        if (aboveState.getMaterial().isSolid() && !(aboveState.getBlock() instanceof FenceBlock) && !(aboveState.getBlock() instanceof StoreAdapter)) {
            // Any other block above, solid or not, lets the check pass.
            return false;
        } else {
            return true;
        }
    }

    @Override
    public BlockState getStateForPlacement(Actor context) {
        BlockState state = this.defaultState();
        // Survival is tested on the default state at the target position; on failure placement
        // yields air, so nothing is placed.
        if (state.canSurvive(context.getLevel(), context.getPosition())) {
            return super.getStateForPlacement(context);
        } else {
            return Blocks.AIR.defaultState();
        }
    }

    @Override
    public boolean hasDynamicShape(BlockState state) {
        // Reported as dynamic even though getShape returns the same SHAPE for every state.
        return true;
    }

    @Override
    public VoxelShape getShape(BlockState state, SpatialIndex world, PackedVec3i pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public void tick(BlockState state, Context2 level, PackedVec3i pos, Random random) {
        // Re-checks survival on a scheduled tick, such as one requested from updateShape.
        if (!state.canSurvive(level, pos)) {
            dropAndReplace(state, level, pos);
        }

    }

    @Override
    public void randomTick(BlockState state, Context2 level, PackedVec3i pos, Random random) {
        // The cast relies on AGE holding Integer values.
        int age = (Integer)state.getValue(AGE);
        // With no water within range and no water below, AGE drops by one per random tick. At 0
        // the block turns to dirt unless a crop stands on it. Otherwise AGE jumps straight back
        // to 7.
        if (!hasPlantNearby(level, pos) && !level.isWaterAt(pos.below())) {
            if (age > 0) {
                level.setBlock(pos, state.with(AGE, Integer.valueOf(age - 1)), 2);
            } else if (!isSupportingBlock(level, pos)) {
                // For example, at AGE 0 with no water and a CropBlock above, the block stays at 0
                // and is not replaced.
                dropAndReplace(state, level, pos);
            }
        } else if (age < 7) {
            level.setBlock(pos, state.with(AGE, Integer.valueOf(7)), 2);
        }

    }

    @Override
    public void updateEntityAfterFallOn(World level, PackedVec3i pos, Entity entity, float v) {
        // Replacement needs a server-side level and a random float below v - 0.5, so a fall with v
        // of 0.5 or less never triggers it and v of 1.5 always passes this test. The size test
        // compares width² × height with 0.512: width 0.6 and height 1.8 give 0.648 and pass, while
        // a 0.8 cube gives exactly 0.512 and fails.
        if (!level.isClientSide && level.random.nextFloat() < v - 0.5F && entity instanceof Creature && (entity instanceof AbstractCurveFiller || level.getTags().contains(Rule.FALL_DAMAGE)) &&  (double) (entity.getBbWidth() * entity.getBbWidth() * entity.getBbHeight()) > (double)0.512F) {
            dropAndReplace(level.toEntry(pos), level, pos);
        }

        // The superclass handler runs whether or not the block was replaced.
        super.updateEntityAfterFallOn(level, pos, entity, v);
    }

    public static void dropAndReplace(BlockState state, World world, PackedVec3i pos) {
        // pickReplacement receives dirt's default state as the candidate for the new block.
        world.setBlock(pos, pickReplacement(state, Blocks.DIRT.defaultState(), world, pos));
    }

    private static boolean isSupportingBlock(SpatialIndex level, PackedVec3i pos) {
        Block block = level.toEntry(pos.above()).getBlock();
        // Exactly these three block types above count as support and keep an AGE 0 block from
        // being replaced.
        return block instanceof ShapeNodeEvaluator || block instanceof CropBlock || block instanceof GateBlock;
    }

    private static boolean hasPlantNearby(BlockView level, PackedVec3i pos) {
        // The box spans 9 × 2 × 9 = 162 positions, including this column and the layer above it.
        // The scan stops at the first water.
        Iterator iterator = PackedVec3i.boxBetween(pos.offset(-4, 0, -4), pos.offset(4, 1, 4)).iterator();
        while (iterator.hasNext()) {
            if (level.boundsOf((PackedVec3i) iterator.next()).is(Material.WATER)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void createBlockStateDefinition(Registry4<Block, BlockState> pBuilder) {
        pBuilder.add(AGE);
    }

    @Override
    public boolean canReplace(BlockState state, SpatialIndex iBlockReader, PackedVec3i blockPos, ActionContext iPlacementContext) {
        // Always false, so no placement can replace this block in place.
        return false;
    }

    @Override
    public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance the whole sampler is handed to wrap once and no windows are built.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the reference value used by every non-active pass.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double low = 0.0d;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, tolerance 5 puts low at first - 0.005.
                low = first - InterpolationSearch.tolerance * 0.001d;
                // Example: points [2, 1, 0.5, 3] with start 0 give end 2, because 1 and 0.5 are
                // below 2 and 3 is not.
                end = start;
                // advance while the following sample stays below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }
                value = first;
            } else {
                // The active phase takes a fixed window of floor(tolerance) samples starting at
                // start. For example, tolerance 3.7 and start 10 give end 12.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // If the window runs past the last sample, low stays 0.0 and the end < count check below skips the
                // wrap.
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }

            boolean pending = false;
            if (end < count) {
                // START keeps the first value, END takes the second one, other modes their midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = low;
                    } else {
                        value = 0.5d * (low + value);
                    }
                }
                // Pending applies only in the PENDING phase and only when the window's first
                // sample is below the reference sample.
                pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    // Active or pending windows are wrapped as a range from start to end.
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Other windows pass only the current sampler and the chosen value, with 0.0.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
                }
            }

            // start moves past end in the active or pending phase, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                // In the example above a pending pass moves start from 0 to 3, skipping the
                // consumed run.
                start = end + 1;
            } else {
                ++start;
            }
            // The loop ends once start moves past the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }

}
