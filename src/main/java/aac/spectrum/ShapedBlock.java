/*
 * Defines a directional block whose facing property selects one of three box shapes, is turned by
 * rotate and mirror, is chosen on placement from the clicked face and a matching neighbour, and
 * shifts ambient particles along the facing. The constructor and the facing-based methods all
 * depend on FACING being registered in the state definition. The neighbour-change hook ignores
 * block state and instead walks the shared SampleTable points under the settings held in
 * InterpolationSearch, passing each computed value and index range to InterpolationSearch.wrap.
 */
package aac.spectrum;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.audio.resample.Cell;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.math.BlockRenderType;
import app.support.SearchNode;

import app.curve5.ShapeMap;

import app.curve20.World;

import app.geometry.ParticleType;

import app.curve10.CollisionContext;

import app.sampling.BaseState;

import app2.Direction;

import app3.Actor;

import app.curve14.VoxelShape;

import app.ai.goal.Kind;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.ActionContext;

public class ShapedBlock extends BaseState {
    private static String[] strings;

    /**
     * Shapes for different axes.
     */
    public static final VoxelShape xAxisShape = Block.box(6.0, 0.0, 6.0, 10.0, 16.0, 10.0);
    /**
     * The box above spans the full 0 to 16 height, this one the full z depth and the next the full
     * x width; each is 4 units thick and centred at 8.
     */
    public static final VoxelShape zAxisShape = Block.box(6.0, 6.0, 0.0, 10.0, 10.0, 16.0);
    public static final VoxelShape pillarShape = Block.box(0.0, 6.0, 6.0, 16.0, 10.0, 10.0);

    /**
     * Starts from the registry default and fixes facing to NORTH, so an unplaced state still
     * carries a facing value.
     */
    public ShapedBlock(final TextStyle settings) {
        super(settings);
        this.setDefaultState(this.stateRegistry.getDefault().with(ShapedBlock.FACING, Direction.NORTH));
    }
    
    @Override
    public BlockState rotate(final BlockState state, final Kind kind) {
        return state.with(ShapedBlock.FACING, kind.apply(state.get(ShapedBlock.FACING)));
    }
    
    @Override
    public BlockState mirror(final BlockState state, final Cell rotation) {
        return state.with(ShapedBlock.FACING, rotation.rotate(state.get(ShapedBlock.FACING)));
    }
    
    @Override
    public VoxelShape getShape(final BlockState state, final SpatialIndex level, final PackedVec3i pos, final CollisionContext context) {
        // The axis ordinal is first translated through SearchNode.axisMap: a mapped 2 gives the
        // full-depth z box, 3 the full-height box, and any other value the full-width x box.
        switch (SearchNode.axisMap[state.get(ShapedBlock.FACING).getAxis().ordinal()]) {
            case 2: {
                return ShapedBlock.zAxisShape;
            }
            case 3: {
                return ShapedBlock.xAxisShape;
            }
            default: {
                return ShapedBlock.pillarShape;
            }
        }
    }
    
    @Override
    public BlockState getStateForPlacement(final Actor context) {
        final Direction direction = context.getFacing();
        // The neighbour is looked up one step opposite the facing, and only its facing is compared
        // below.
        final BlockState neighbour = context.getBoard().toEntry(context.getPosition().offsetLong(direction.getOpposite()));
        // The new block faces the clicked face; if the block clicked is this block facing that
        // way, the new block faces the opposite way.
        return neighbour.isValidFor(this) && neighbour.get(ShapedBlock.FACING) == direction ? this.defaultState().with(ShapedBlock.FACING, direction.getOpposite()) : this.defaultState().with(ShapedBlock.FACING, direction);
    }
    
    @Override
    public void animateTick(final BlockState state, final World world, final PackedVec3i pos, final Random random) {
        final Direction facing = state.get(ShapedBlock.FACING);
        // Each coordinate starts between 0.45 and 0.55 into the block, and these draws happen on
        // every call even when no particle follows.
        double x = pos.getX() + 0.55 - random.nextFloat() * 0.1f;
        double y = pos.getY() + 0.55 - random.nextFloat() * 0.1f;
        double z = pos.getZ() + 0.55 - random.nextFloat() * 0.1f;
        // Two draws put offset in (-0.4, 0.4], clustered near 0; draws 0.25 and 0.25 give 0.4 -
        // 0.2 = 0.2.
        final double offset = 0.4f - (random.nextFloat() + random.nextFloat()) * 0.4f;
        // About one call in five emits a particle, moved along the facing's step vector by offset
        // and given a small Gaussian velocity.
        if (random.nextInt(5) == 0) {
            y += facing.getStepY() * offset;
            x += facing.getStepX() * offset;
            z += facing.getStepZ() * offset;
            world.addParticle(ParticleType.DEFAULT, x, y, z, random.nextGaussian() * 0.005, random.nextGaussian() * 0.005, random.nextGaussian() * 0.005);
        }
    }
    
    @Override
    public void createBlockStateDefinition(final ShapeMap<Block, BlockState> builder) {
        // Without this registration the with and get calls on FACING elsewhere would have no
        // property to act on.
        builder.addProperties(ShapedBlock.FACING);
    }
    
    @Override
    public BlockRenderType getRenderType(final BlockState state) {
        return BlockRenderType.MODEL;
    }
    
    @Override
    public boolean isPathfindable(final BlockState state, final SpatialIndex level, final PackedVec3i pos, final ActionContext context) {
        return false;
    }
    
    @Override
    public void neighborChanged(final CurveSampler sampler, final CurveFlattener flattener) {
        // A tolerance of exactly zero skips the sample walk and hands this block and the sampler
        // to wrap instead.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        final int count = CurveSampler.count();
        // Every pass compares against the first sample point, not the point at index.
        final double time = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            // holds the searched position first, then whether to advance past the segment
            int cursor;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, next lies tolerance thousandths before time (tolerance 50 gives
                // time - 0.05), and end is pushed over following points still below time.
                next = time - InterpolationSearch.tolerance * 0.001;
                cursor = index;
                while (cursor < count - 1 && SampleTable.points[cursor + 1] < time) {
                    cursor++;
                }
                value = time;
                end = cursor;
            } else {
                // In ACTIVE the range covers floor(tolerance) samples from index: tolerance 3.7 at
                // index 2 gives end 4 and next = points[4]. If end runs past the table, next stays
                // 0.0.
                cursor = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                end = cursor;
                if (cursor < count) {
                    next = SampleTable.points[cursor];
                }
            }
            // A range ending past the last sample clears the flag and calls nothing.
            if (end >= count) {
                cursor = 0;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START average the two, so next 4.0 and
                        // value 2.0 give 3.0.
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // PENDING with the sample at index still before time sets the flag. The flag
                // selects the ranged wrap call.
                cursor = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < time ? 1 : 0;
                if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // The index moves past end only when INDEXED or when the flag is set; otherwise it
            // moves one sample on.
            index = InterpolationSearch.phase == Phase.ACTIVE || cursor != 0 ? end + 1 : index + 1;
            // The walk stops as soon as index passes the last sample.
            if (index > count - 1) {
                return;
            }
        }
    }
}
