/*
 * Defines a portal block: a thin collision slab for each horizontal axis, occasional mob spawning
 * below a portal column, marking entities that touch it, ambient sound and particles, and rotation
 * of its axis. Building and breaking portals both rely on SegmentMatcher: findPortalSize tries the
 * X axis first and then Z, trySpawnPortal fills a matched frame, and updateShape turns a block to
 * air once its frame stops matching. findPortalFrame reuses the matcher to build a Drawable facing
 * the less obstructed side. populate walks SampleTable in ranges and passes each range to
 * InterpolationSearch, steered by that class's shared static phase, mode and tolerance.
 */
package app5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.cache.LoadingCache;

import java.util.Random;

import javax.annotation.Nullable;

import app.text.ITextComponent;

import app.pathing.BlockPos;
import app.pathing.SoundEvent;

import app.search.Block;

import app.curve3.CurveTable;


import app.curve6.Anchor;

import app.render.Entity;

import app.curve20.World;

import curve8.PortalCache;

import app.geometry.Blocks;
import app.geometry.ParticleType;
import app.geometry.SegmentMatcher;

import app.curve10.CollisionContext;

import app2.Direction;
import app2.Property;

import app3.Callback;

import app.curve14.VoxelShape;


import app.search2.EntityType;
import app.search2.Context2;

import ai.patrol.ItemStack;

import app.path.MenuAction;
import app.curve5.ShapeMap;

import app.ai.goal.Kind;

import app4.Axis2;
import app4.SampleTable;
import app.curve10.BlockGetter;
import app.curve17.Player;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import app3.Side;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;


import app.layout.EnumProperty;

/**
 * Nether portal block.
 */
public class BlockNetherPortal extends Block {
    public static final EnumProperty<Axis2> AXIS = ShapeMap.HORIZONTAL_AXIS;
    /**
     * Spans the whole block along X but only 6 to 10 along Z, so it is a slab four units thick
     * centred in the block; Z_SHAPE is the same slab turned to run along Z.
     */
    public static final VoxelShape X_SHAPE = Block.makeCuboidShape(0.0D, 0.0D, 6.0D, 16.0D, 16.0D, 10.0D);
    public static final VoxelShape Z_SHAPE = Block.makeCuboidShape(6.0D, 0.0D, 0.0D, 10.0D, 16.0D, 16.0D);

    public BlockNetherPortal(TextStyle properties) {
        super(properties);
        // A new portal block runs along X until a state with another axis is set.
        setDefaultState(stateContainer.getBaseState().with(AXIS, Axis2.X));
    }

    /**
     * Fetch shape
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Only an axis2Map result of 1 gives the Z slab; every other result, including X, falls to
        // the default X slab.
        switch (CurveTable.axis2Map[state.get(AXIS).ordinal()]) {
            case 1:
                return Z_SHAPE;
            default:
                return X_SHAPE;
        }
    }

    /**
     * Now and then spawns an entity on the block below the portal column.
     */
    @Override
    public void randomTick(BlockState state, Context2 world, BlockPos pos, Random random) {
        // A spawn needs a surface world, mob spawning switched on, and a roll below the difficulty
        // id: with id 2 that is 2 chances in 2000, and with id 0 it can never happen.
        if (world.getEnvironment().isSurfaceWorld() && world.getGameRules().getBoolean(Kind.DO_MOB_SPAWNING) && random.nextInt(2000) < world.getDifficulty().getId()) {
            // Steps down through every stacked portal block, so pos ends on the first non-portal
            // block under the column.
            while (world.getBlockState(pos).isBlock(this)) {
                pos = pos.down();
            }

            if (world.getBlockState(pos).canEntitySpawn(world, pos, EntityType.ZOMBIE_PIGMAN)) {
                // The entity is placed one block above that base block, which is the lowest portal
                // cell.
                Entity entity = EntityType.ZOMBIE_PIGMAN.spawn(world, (Callback) null, (ITextComponent) null, (Player) null, pos.up(), MenuAction.STRUCTURE, false, false);
                // spawn can return null, so the cooldown is set only when an entity was actually
                // created.
                if (entity != null) {
                    entity.timeUntilPortal = entity.getPortalCooldown();
                }
            }
        }
    }

    public static boolean trySpawnPortal(RenderContext world, BlockPos pos) {
        // A null size means neither axis held a valid frame, and then nothing is placed.
        SegmentMatcher size = findPortalSize(world, pos);
        if (size == null) {
            return false;
        }
        else {
            // Fills the matched frame with portal blocks before reporting success.
            size.fillRange();
            return true;
        }
    }

    @Nullable
    public static SegmentMatcher findPortalSize(RenderContext world, BlockPos pos) {
        SegmentMatcher size = new SegmentMatcher(world, pos, Axis2.X);
        // A match also needs getStart2 to be 0; when both axes qualify, X wins because it is tried
        // first.
        if (size.isMatched() && SegmentMatcher.getStart2(size) == 0) {
            return size;
        }
        else {
            SegmentMatcher rotatedSize = new SegmentMatcher(world, pos, Axis2.Z);
            return rotatedSize.isMatched() && SegmentMatcher.getStart2(rotatedSize) == 0 ? rotatedSize : null;
        }
    }

    /**
     * Update the provided state given the provided neighbor facing and neighbor state, returning a new state.
     */
    @Override
    public BlockState updateShape(BlockState state, Direction facing, BlockState facingState, RenderContext world, BlockPos currentPos, BlockPos facingPos) {
        Axis2 facingAxis = facing.getAxis();
        Axis2 axis = state.get(AXIS);
        // True only when the neighbour lies on the other horizontal axis; neighbours along the
        // portal's own axis and above or below are not cross-axis.
        boolean crossAxis = axis != facingAxis && facingAxis.isHorizontal();
        // A non-cross neighbour that is not a portal triggers a fresh frame check along this
        // block's axis, and a failed check turns this block into air; every other case defers to
        // the parent.
        return !crossAxis && !facingState.isBlock(this) && !(new SegmentMatcher(world, currentPos, axis)).hasMatch() ? Blocks.AIR.getDefaultState() : super.updateShape(state, facing, facingState, world, currentPos, facingPos);
    }

    /**
     * Marks an entity that neither rides nor is ridden, and is no boss, as standing in the portal.
     */
    @Override
    public void onEntityCollision(BlockState state, World world, BlockPos pos, Entity entity) {
        if (!entity.isPassenger() && !entity.isBeingRidden() && entity.isNonBoss()) {
            entity.setPortal(pos);
        }

    }

    /**
     * Plays the ambient sound now and then and spawns portal particles.
     */
    @Override
    public void animateTick(BlockState state, World world, BlockPos pos, Random random) {
        if (random.nextInt(100) == 0) {
            // About one tick in 100 plays the sound, at volume 0.5 and a pitch drawn from 0.8 up
            // to 1.2.
            world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, SoundEvent.BLOCK_PORTAL_AMBIENT, Anchor.BLOCKS, 0.5F, random.nextFloat() * 0.4F + 0.8F, false);
        }

        // Four particles per call, each starting at a random point inside the block with speeds
        // between -0.25 and 0.25 on each axis.
        for (int i = 0; i < 4; ++i) {
            double x = (double)pos.getX() + random.nextDouble();
            double y = (double)pos.getY() + random.nextDouble();
            double z = (double)pos.getZ() + random.nextDouble();
            double xSpeed = ((double)random.nextFloat() - 0.5D) * 0.5D;
            double ySpeed = ((double)random.nextFloat() - 0.5D) * 0.5D;
            double zSpeed = ((double)random.nextFloat() - 0.5D) * 0.5D;
            // side scales both the offset from the centre line and the sideways speed below.
            int side = random.nextInt(0x1452 & 0x20a2) * (0x142a & 0x112) - (0x601 & 0x200d);
            // A portal neighbour to the west or east means the portal runs along X, so particles
            // are pushed out along Z; otherwise they are pushed out along X.
            if (world.getBlockState(pos.west()).isBlock(this) || world.getBlockState(pos.east()).isBlock(this)) {
                // The particle sits 0.25 times side from the block centre across the thin side,
                // and its speed on that axis is replaced by one scaled by side.
                z = (double)pos.getZ() + 0.5D + 0.25D * (double)side;
                zSpeed = (double)(random.nextFloat() * 2.0F * (float)side);
            }
            else {
                x = (double)pos.getX() + 0.5D + 0.25D * (double)side;
                xSpeed = (double)(random.nextFloat() * 2.0F * (float)side);
            }

            world.addParticle(ParticleType.PORTAL, x, y, z, xSpeed, ySpeed, zSpeed);
        }

    }

    /**
     * Returns the empty stack.
     */
    @Override
    public ItemStack getItem(BlockGetter world, BlockPos pos, BlockState state) {
        return ItemStack.EMPTY;
    }

    /**
     * Update the provided state given the provided rotation.
     */
    @Override
    public BlockState rotate(BlockState state, Kind rotation) {
        // Only rotationMap results 1 and 2 swap the axis; any other rotation returns the state
        // unchanged.
        switch (CurveTable.rotationMap[rotation.ordinal()]) {
            case 1:
            case 2:
                // Under a swapping rotation, an axis2Map result of 1 becomes X, 2 becomes Z, and
                // any other axis stays as it was.
                switch (CurveTable.axis2Map[state.get(AXIS).ordinal()]) {
                    case 1:
                        return state.with(AXIS, Axis2.X);
                    case 2:
                        return state.with(AXIS, Axis2.Z);
                    default:
                        return state;
                }
            default:
                return state;
        }
    }

    /**
     * Add all properties to the builder.
     */
    @Override
    public void fillStateContainer(ShapeMap<Block, BlockState> builder) {
        // AXIS has to be registered here for the state.get and state.with calls on it elsewhere in
        // the class to work.
        builder.add(new Property[] {AXIS});
    }

    /**
     * Locates the portal frame at the position and faces it toward the side with fewer blocked cells.
     */
    public static Drawable findPortalFrame(RenderContext world, BlockPos pos) {
        // axis is the facing axis, not the run of the frame: a frame matched along X faces along
        // Z, and one matched along Z faces along X.
        Axis2 axis = Axis2.Z;
        SegmentMatcher size = new SegmentMatcher(world, pos, Axis2.X);
        // One cache is shared by every Drawable built below, so lookups made while counting are
        // reused.
        LoadingCache cache = PortalCache.createLoadingCache(world, true);
        if (!size.isMatched()) {
            axis = Axis2.X;
            size = new SegmentMatcher(world, pos, Axis2.Z);
        }

        if (!size.isMatched()) {
            // With no frame on either axis, a single-cell Drawable at pos facing north is
            // returned.
            return new Drawable(pos, Direction.NORTH, Direction.UP, cache, 1, 1, 1);
        }
        else {
            // One counter per axis direction, indexed by ordinal, holding the number of non-air
            // cells found on that side.
            int[] blockedCounts = new int[Side.axisDirections().length];
            Direction direction = SegmentMatcher.getStart(size).rotateYCCW();
            // topPos is the current position lifted by getOffset2 minus one, the top row of the
            // frame.
            BlockPos topPos = SegmentMatcher.getCurrent(size).upBy(size.getOffset2() - 1);

            for (Side axisDirection : Side.axisDirections()) {
                // When this side's axis direction differs from that of the rotated start
                // direction, the anchor moves getCount minus one cells along the start direction,
                // to the far end of the frame.
                Drawable frame = new Drawable(direction.getAxisDirection() != axisDirection ? topPos.offset(SegmentMatcher.getStart(size), size.getCount() - 1) : topPos, Direction.getFacingFromAxis(axisDirection, axis), Direction.UP, cache, size.getCount(), size.getOffset2(), 1);

                for (int column = 0; column < size.getCount(); ++column) {
                    for (int row = 0; row < size.getOffset2(); ++row) {
                        // Checks the layer one cell out from the frame: with getCount 2 and
                        // getOffset2 3, six cells per side, and a side with 1 blocked cell beats
                        // one with 4.
                        if (!frame.translateOffset(column, row, 1).getState().isAir()) {
                            ++blockedCounts[axisDirection.ordinal()];
                        }
                    }
                }
            }

            // Strict less-than keeps UPPER on a tie.
            Side bestDirection = Side.UPPER;
            for (Side candidate : Side.axisDirections()) {
                if (blockedCounts[candidate.ordinal()] < blockedCounts[bestDirection.ordinal()]) {
                    bestDirection = candidate;
                }
            }

            // Builds the result with the same anchor rule as the counting loop, now for the side
            // with the fewest blocked cells.
            return new Drawable(direction.getAxisDirection() != bestDirection ? topPos.offset(SegmentMatcher.getStart(size), size.getCount() - 1) : topPos, Direction.getFacingFromAxis(bestDirection, axis), Direction.UP, cache, size.getCount(), size.getOffset2(), 1);
        }
    }

    /**
     * Walks the sample table range by range and hands each range to the interpolation search.
     */
    @Override
    public void populate(CurveSampler sampler, CurveFlattener flattener) {
        // With a span of 0 the table is not walked; the sampler is only attached.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // limit is fixed at the first sample and is what the non-active phase compares against.
        double limit = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, next sits just below limit, by tolerance times 0.001.
                next = limit - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Extends the range while the following sample is still under limit; value stays
                // at limit.
                while (end < count - 1 && SampleTable.points[end + 1] < limit) {
                    end++;
                }
                value = limit;
            } else {
                // In the active phase each range covers floor(tolerance) samples: tolerance 3.7
                // from start 4 gives end 6, samples 4 to 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean inside = false;
            // A range whose end runs past the table is not handed on, though start still advances.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START take the midpoint: value 2 and next 4
                        // give 3.
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // inside marks a pending range whose first sample is below limit; it is then
                // handed over like an active range.
                inside = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < limit;
                if (InterpolationSearch.phase == Phase.ACTIVE || inside) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Ranges not handed over are sent as the current sample with the chosen value
                    // and 0.0.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // The phase is read again here, as the calls above may change it
            start = InterpolationSearch.phase == Phase.ACTIVE || inside ? end + 1 : start + 1;
            // The loop ends once start passes the last index; with count 0 it ends after a single
            // pass that hands nothing on.
            if (start > count - 1) {
                return;
            }
        }
    }
}
