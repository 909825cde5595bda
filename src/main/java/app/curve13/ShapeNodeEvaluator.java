/*
 * Models a block whose integer state, read through getKey, runs from 0 to 7 and picks one of eight
 * full-width boxes that are 2 to 16 units tall. The state rises by one on a random tick, with a
 * chance set by computeStep, or jumps by getRange through populateRandom and propagate, and both
 * paths stop at sampleCount. At that top value isSolid turns true, which flips canPlaceOn and
 * shouldEvict. The sample method works on its own: it reads the static tolerance, phase and mode
 * of InterpolationSearch, walks SampleTable.points in segments and hands each segment to
 * InterpolationSearch.wrap.
 */
package app.curve13;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve5.ShapeMap;
import app.curve5.Color2;

import app.render.Entity;

import app.curve20.World;

import app.curve8.CachePolicy;

import app.geometry.Blocks;

import app.curve10.CollisionContext;

import app.curve11.AbstractBlock;

import app.curve12.DecorBlock;
import app.curve12.DefaultValues;

import app3.ResultSource;

import app.curve14.VoxelShape;

import app.ai.goal.Environment;

import app.search2.Context2;

import ai.patrol.ItemStack;

import sampling.StateProperties;

import app.curve15.WorldRules;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;
import app.curve17.BlockView;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ShapeNodeEvaluator extends AbstractBlock implements CachePolicy
{
    public static final Color2 defaultKey = StateProperties.KEY;

    /**
     * Indexed by the state value, so index k gives a box 2(k + 1) units tall; a value outside 0 to
     * 7 would make the lookup throw.
     */
    private static final VoxelShape[] shapes = new VoxelShape[] { Block.box(0.0, 0.0, 0.0, 16.0, 2.0, 16.0), Block.box(0.0, 0.0, 0.0, 16.0, 4.0, 16.0), Block.box(0.0, 0.0, 0.0, 16.0, 6.0, 16.0), Block.box(0.0, 0.0, 0.0, 16.0, 8.0, 16.0), Block.box(0.0, 0.0, 0.0, 16.0, 10.0, 16.0), Block.box(0.0, 0.0, 0.0, 16.0, 12.0, 16.0), Block.box(0.0, 0.0, 0.0, 16.0, 14.0, 16.0), Block.box(0.0, 0.0, 0.0, 16.0, 16.0, 16.0) };

    public ShapeNodeEvaluator(TextStyle properties) {
        super(properties);
        // New blocks start at value 0, the 2-unit box.
        this.setDefaultState(this.stateManager.instance().withProperty(this.getKey(), Integer.valueOf(0)));
    }

    @Override
    public VoxelShape getShape(BlockState blockState, final SpatialIndex blockGetter, final PackedVec3i blockPos, final CollisionContext collisionContext) {
        return ShapeNodeEvaluator.shapes[blockState.get(this.getKey())];
    }

    @Override
    public boolean isFreeAt(BlockState state, SpatialIndex world, PackedVec3i pos)
    {
        return state.isOf(Blocks.AIR);
    }

    public Color2 getKey() {
        return ShapeNodeEvaluator.defaultKey;
    }

    /**
     * This is the highest state value, not a count of boxes; the shapes array holds eight.
     */
    public int sampleCount()
    {
        return 7;
    }

    public int indexOf(BlockState state) {
        return (Integer)state.get(this.getKey());
    }

    public BlockState stateAt(int index) {
        return this.defaultValues().withProperty(this.getKey(), index);
    }

    /**
     * True only at the top value; randomTick writes at most i + 1 with i below 7, and propagate
     * caps at 7, so neither writes a value above it.
     */
    public boolean isSolid(BlockState blockState) {
        return blockState.get(this.getKey()) >= this.sampleCount();
    }

    @Override
    public boolean canPlaceOn(BlockState state) {
        return !this.isSolid(state);
    }

    @Override
    public void randomTick(BlockState blockState, final Context2 serverWorld, final PackedVec3i blockPos, final Random random) {
        // Growth is tried only when count at the position reaches 9.
        if ((serverWorld.count(blockPos, 0) >= 9)) {
            final int i = this.indexOf(blockState);
            // nextInt(n + 1) returns zero with chance 1 in n + 1, where n is 25 / step truncated:
            // step 1 gives 1 in 26, step 5 gives 1 in 6, step 10 gives 1 in 3, and the lowest
            // step, 0.5, gives 1 in 51.
            if ((i < this.sampleCount()) && random.nextInt((int)(25.0f / computeStep(this, serverWorld, blockPos)) + 1) == 0) {
                serverWorld.setBlock(blockPos, this.stateAt(i + 1), 2);
            }
        }
    }

    public void propagate(final World level, final PackedVec3i blockPos, final BlockState blockState) {
        // Adds getRange in one go; for example index 4 plus range 5 makes 9, which is cut back to
        // 7 below.
        int i = this.indexOf(blockState) + this.getRange(level);
        final int j = this.sampleCount();
        if (i > j) {
            i = j;
        }
        level.setBlock(blockPos, this.stateAt(i), 2);
    }

    public int getRange(final World level) {
        // The XOR bounds work out to 2 and 5, so the jump is level.dimension held within that
        // range.
        return MathHelper.clamp(level.dimension, 0x8 ^ 0xA, 0x8 ^ 0xD);
    }

    /**
     * The result starts at 1. Soil under the centre adds 1, or 3 when it is wet, and soil under
     * each of the eight others adds a quarter of that. At most 1 + 3 + 8 * 0.75 = 10 before halving,
     * and never below 0.5.
     */
    public static float computeStep(final Block hydrationBlock, final SpatialIndex level, final PackedVec3i blockPos) {
        float step = 1.0f;
        final PackedVec3i belowPos = blockPos.below();
        // the 3x3 soil under and around the position; the centre counts fully, the rest a quarter
        for (int dx = -1; dx <= (0xA4 ^ 0xA5); ++dx) {
            for (int dz = -1; dz <= (0x7D ^ 0x7C); ++dz) {
                float soil = 0.0f;
                final BlockState soilState = level.toEntry(belowPos.offset(dx, 0, dz));
                if (soilState.getBlock() instanceof DecorBlock) {
                    soil = 1.0f;
                    // Any AGE above 0 takes the higher weight, and AGE 0 keeps weight 1.
                    if (soilState.get(DecorBlock.AGE) > 0) {
                        soil = 3.0f;
                    }
                }
                final boolean offCentre = dx != 0 || dz != 0;
                if (offCentre) {
                    soil /= 4.0f;
                }
                step += soil;
            }
        }
        final PackedVec3i eastPos = blockPos.east();
        final PackedVec3i northPos = blockPos.north();
        final PackedVec3i southPos = blockPos.south();
        final PackedVec3i westPos = blockPos.west();
        // A side matches only when the isDisabled result of the entry there is the very object
        // passed as hydrationBlock, compared by reference.
        final boolean northOrSouth = hydrationBlock == level.toEntry(southPos).isDisabled() || hydrationBlock == level.toEntry(northPos).isDisabled();
        final boolean eastOrWest = hydrationBlock == level.toEntry(eastPos).isDisabled() || hydrationBlock == level.toEntry(westPos).isDisabled();
        // the same block on both axes, or on a diagonal, halves the step
        if (northOrSouth && eastOrWest) {
            step /= 2.0f;
        }
        else {
            // Reached only when the two axes do not both match; either branch halves at most once,
            // so matches on both axes and on a diagonal still give a single halving.
            final boolean diagonal = hydrationBlock == level.toEntry(southPos.east()).isDisabled() || hydrationBlock == level.toEntry(westPos.south()).isDisabled() || hydrationBlock == level.toEntry(westPos.north()).isDisabled() || hydrationBlock == level.toEntry(eastPos.north()).isDisabled();
            if (diagonal) {
                step /= 2.0f;
            }
        }
        return step;
    }

    @Override
    public boolean canSurvive(BlockState state, BlockView world, PackedVec3i pos)
    {
        // The parent check runs only when the score reaches 8 or isAtLimit holds, since && stops
        // at the first false.
        boolean bl = world.scoreWithOffset(pos, 0) >= 8 || world.isAtLimit(pos);
        return bl && super.canSurvive(state, world, pos);
    }
                
    @Override
    public void entityInside(BlockState state, World world, PackedVec3i pos, Entity entity)
    {
        // Both the entity type and the world tag are needed, and the parent's entityInside still
        // runs for every entity afterwards.
        if ((entity instanceof Environment) && world.getWorldData().hasTag(WorldRules.TRIGGER))
        {
            world.neighborChanged(pos, true, entity);

        }
        super.entityInside(state, world, pos, entity);
    }

    public ResultSource createResult()
    {
        return DefaultValues.DEFAULT;
    }

    @Override
    public ItemStack getDrop(SpatialIndex blockReader, PackedVec3i blockPos, BlockState blockState)
    {
        // Each drop is a new stack built from createResult, whatever the state.
        return new ItemStack(this.createResult());
    }

    @Override
    public boolean shouldEvict(SpatialIndex bl, PackedVec3i blockPos, BlockState blockState, boolean blockState2)
    {
        // The same test as canPlaceOn, so eviction stops at the top value; the other arguments are
        // not read.
        return !this.isSolid(blockState);
    }

    @Override
    public boolean shouldSample(World serverWorld, Random random, PackedVec3i blockPos, BlockState blockState)
    {
        return true;
    }

    @Override
    public void populateRandom(Context2 serverLevel, Random random, PackedVec3i blockPos, BlockState blockState)
    {
        // The level is passed as a World, so the jump comes from its dimension field through
        // getRange.
        this.propagate(serverLevel, blockPos, blockState);
    }

    @Override
    public void fillStates(ShapeMap<Block, BlockState> stateContainer) {
        // Registers the single property that every lookup here reads through getKey.
        stateContainer.setProperties(ShapeNodeEvaluator.defaultKey);
    }

    @Override
    public void sample(CurveSampler sampler, CurveFlattener flattener)
    {
        // A tolerance of exactly zero hands the whole job to the two-argument wrap and skips the
        // segment walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int i = 0;
        final int j = CurveSampler.count();
        // value stays fixed at the first sample for every pass, and j bounds the walk, which ends
        // once i passes j - 1.
        final double value = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double value2 = 0.0;
            int end;
            double current;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, value2 lies one thousandth of the tolerance below the first
                // sample.
                value2 = value - InterpolationSearch.tolerance * 1.0E-3;
                end = i;
                // The segment grows over the next samples lying below the first one; with points
                // 5, 3, 4, 6 and i = 0 it stops at end = 2.
                while (end < j - 1 && SampleTable.points[end + 1] < value) {
                    ++end;
                }
                current = value;
            }
            else {
                // In ACTIVE the segment holds floor(tolerance) samples from i; tolerance 3.7 at i
                // = 0 gives end = 2, current = points[0] and value2 = points[2].
                end = MathUtil.floor(InterpolationSearch.tolerance) + i - 1;
                current = SampleTable.points[i];
                if (end < j) {
                    value2 = SampleTable.points[end];
                }
            }
            // whether the next pass starts after this segment instead of one sample on
            boolean advance;
            // A segment reaching past the last sample makes no wrap call; in ACTIVE, i then moves
            // to end + 1, which is past j - 1, and the walk returns.
            if (end >= j) {
                advance = false;
            }
            else {
                // CURRENT keeps current, START takes value2 and any other mode uses the midpoint,
                // which in the ACTIVE example is (points[0] + points[2]) / 2.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        current = 0.5 * (value2 + current);
                    }
                    else {
                        current = value2;
                    }
                }
                // advance holds only in PENDING, and only when the sample at i lies below the
                // first sample.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < value;
                // A whole segment goes to the four-argument wrap with its bounds; otherwise the
                // single value goes with CurveSampler.current() and 0.0.
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, current, i, end);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), current, 0.0);
                }
            }
            // After a segment is passed whole, i jumps past its end so no sample in it is read
            // again; otherwise i moves on by one.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                i = end + 1;
            }
            else {
                ++i;
            }
            if (i > j - 1) {
                return;
            }
        }
    }
}
