package app8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.BlockPos;

import app.search.Block;

import app.curve3.ActionResult;
import app.curve3.BlockEntityBase;

import app.curve5.ShapeMap;
import app.curve5.Color2;

import app.curve20.World;
import app.curve7.BooleanProperty;

import app.curve10.CollisionContext;

import app.curve11.InteractionResult;

import app.sampling.LineLayout;

import app2.Property;

import app.curve14.VoxelShape;

import app.geometry.Blocks;

import app4.MathHelper;
import app4.SampleTable;
import app.render2.AbstractCurveFiller;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import app2.Direction;
import app.curve17.PageLayout;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.BlockRenderType;

import app.curve20.AbstractPathNavigator;

// 平坦方块
public class FlatBlock extends AbstractPathNavigator
{
    private static String[] stateNames;

    /**
     * 	层次
     */
    public static final Color2 LEVEL =  Blocks.LEVEL_KEY;
    /**
     * 	Enabled
     */
    public static final BooleanProperty ENABLED =  Blocks.ENABLED_KEY;
    /**
     * 	方块额边界
     */
    public static final VoxelShape BOUNDING_BOX =  Block.makeCuboidShape(0.0,0.0,0.0,16.0,6.0,16.0);

    /**
     * 	构造函数
     * @param builder
     */
    public FlatBlock(TextStyle builder) {
       
        super(builder);
        this.setDefaultState(this.stateDefinition.getBaseState().withProperty(LEVEL,0).withProperty(ENABLED,false));
    }

    /**
     * 	获取碰撞的边界
     * @return
     */
    @Override
    public VoxelShape getCollisionBoundingBox(BlockState state,SpatialIndex world, BlockPos pos, CollisionContext context)
    {
       
        return BOUNDING_BOX;
    }

    /**
     * 	始终返回 true
     * @param state
     * @return
     */
    @Override
    public boolean isOpaqueCube(BlockState state)
    {
        return  Boolean.TRUE;
    }

    /**
     * 	获取当前的等级
     * @return
     */
    @Override
    public int getLevel(BlockState state,SpatialIndex world, BlockPos pos, Direction facing)
    {
     
        return (state.getValue(LEVEL));
    }

    /**
     * Recomputes LEVEL from the world's raw signal and angle; nothing happens in a world without a sky.
     *
     * @param state The current state
     * @param world World object
     * @param pos   Block position in world
     */
    public static void updateAngle(final BlockState state,final World world, final BlockPos pos) {
   
        if (world.getEnvironment().hasSkyLight()) {
            int i = world.getRawSignal(Direction.UP, pos) - world.getSignalOffset();
            float r = world.getAngle(1.0f);
            if (state.getValue(ENABLED)) {
                // When enabled the signal is inverted. A raw value above 15 goes negative here,
                // for example 20 becomes -5, and the clamp below lifts it to 0.
                i = 15 - i;
            } else if (i > 0) {
                // Pulls the angle 20% toward 0 or 2π, whichever side of π it is on. For r = π/2
                // and i = 10: r becomes 0.4π, cos is about 0.309, and i becomes 3.
                float target = r < (float) Math.PI ? 0.0F : (float) Math.PI * 2F;
                r += (target - r) * 0.2F;
                i = Math.round((float) i * MathHelper.cos(r));
            }

            // LEVEL is kept within 0..15 whatever the signal and offset produce.
            i = MathHelper.clamp(i, 0, 15);
            if (state.getValue(LEVEL) != i) {
                // Flags 0x60 ^ 0x63 equal 3. The state is written only when the clamped level
                // differs, so an unchanged level causes no update.
                world.setBlockState(pos, state.withProperty(LEVEL, i), 0x60 ^ 0x63);
            }
        }
    }

   
    /**
     * Toggles ENABLED outside the client side and recomputes the level.
     *
     * @param state  The current state
     * @param world  World instance
     * @param pos    Block position in world
     * @param player The acting player
     * @param hand   The hand used
     * @param hit    Hit info
     * @return What happened when the block was interacted with
     */
    @Override
    public InteractionResult getActualState(final BlockState state,
        final World world, final BlockPos pos,
        final AbstractCurveFiller player,
        final ActionResult hand,
        final PageLayout hit)
    {
        // A player that is not online gets the inherited behaviour and no toggle.
        if(!player.isOnline())
        {
            return super.getActualState(state, world, pos, player, hand, hit);
        }
        if(!world.isClientSide)
        {
            final BlockState newState = state.cycle(ENABLED);
            // Flags 0x4222 ^ 0x4226 equal 4.
            world.setBlockState(pos, newState, 0x4222 ^ 0x4226);
            // Passes the toggled state so that ENABLED, which decides the inversion, and the LEVEL
            // comparison both use the state just written.
            updateAngle(newState, world, pos);
        }
        else
            return InteractionResult.PASS;

        return InteractionResult.SUCCESS;
    }


    /**
     * Override method to render Model.
     *
     * @param state The block state
     * @return The render type to use
     */
    @Override
    public BlockRenderType getRenderType(final BlockState state)
    {
        return BlockRenderType.ENTITYBLOCK_ANIMATED;
    }

    /**
     * Always returns true.
     *
     * @param state
     * @return true
     */
    @Override
    public boolean isFullCube(BlockState state)
    {
        return true;
    }

    @Override
    public BlockEntityBase createTileEntity(SpatialIndex world)
    {
        return new LineLayout();
    }

    @Override
    public void addCollisionBoxes(ShapeMap<Block,BlockState> builder)
    {
        builder.addAll(new Property[]{LEVEL,ENABLED});
    }

    @Override
    public void onEntityCollided(CurveSampler sampler, CurveFlattener flattener)
    {
        // A zero tolerance hands the whole work to wrap and skips the scan.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The table must hold at least one point, or this read throws.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Extends the range over the following points that lie below the first sample.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // The window spans round(tolerance) points from start. With tolerance 4 and start
                // 0, end is 3.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // Past the table, next stays 0.0 and nothing is emitted in this pass.
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            // set when the range is emitted through emit() although the phase is not ACTIVE
            boolean ranged = false;
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        // Any mode other than CURRENT or NEXT takes the midpoint of the two
                        // samples.
                        value = 0.5 * (next + value);
                    }
                }
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                // The next window begins right after the one just emitted.
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
