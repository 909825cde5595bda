/*
 * Defines a zero-height, invisible block whose behavior is driven by a COUNT attribute and by the
 * MovementResolver given at construction. Nine Bounds are precomputed from the resolver, and
 * getStack picks one by count. Placement and neighbor changes run canUpdate first. That check may
 * swap the block for another when a fluid or target neighbor is found; otherwise a tick entry is
 * put into the world's block queue. sampleCurve walks the shared SampleTable using the static
 * tolerance, phase and mode in InterpolationSearch, and forwards each chosen value to
 * InterpolationSearch.wrap.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve3.RegionOps;

import app.curve4.Node;

import app.curve5.ShapeMap;
import app.curve5.Color2;

import app.render.Entity;

import app.curve20.World;

import app.geometry.ItemBehavior;
import app.geometry.Blocks;

import app.curve10.BlockGetter;

import app2.Direction;
import app.codec.Material;

import app.curve14.VoxelShape;

import app.search2.Bounds;
import app.search2.Context2;

import ai.patrol.ItemStack;

import sampling.StateProperties;

import app4.SampleTable;
import app4.Axis;
import app.render2.MovementResolver;
import app.render2.SpatialIndex;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.BlockRenderType;

import app.curve19.ActionContext;

public class ItemSlotBehavior extends Block implements ItemBehavior {
    private static String[] stringTable;
    public static final Color2 COUNT_KEY = StateProperties.COUNT;
    /**
     * The box covers the full width and depth but only the lower half of the height (0 to 8 of
     * 16). It is returned as a collision shape only when COUNT is 0.
     */
    public static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 8.0D, 16.0D);
    public final MovementResolver resolver;
    /**
     * Holds exactly nine entries indexed by COUNT. It is filled once in the constructor and never
     * changed afterwards.
     */
    private final List<Bounds> stacks;

    public ItemSlotBehavior(final MovementResolver wall, final TextStyle settings) {
        super(settings);
        this.resolver = wall;
        this.stacks = Lists.<Bounds>newArrayList();
        // Index 0 is the resolver's default box.
        this.stacks.add(wall.getDefaultBox(false));

        // Indices 1 to 7 get relative boxes in reverse order, so index 1 gets 7 and index 7 gets
        // 1. For example, COUNT 3 selects getRelativeBox(5, false).
        for (int i = 1; i < 8; ++i) {
            this.stacks.add(wall.getRelativeBox(8 - i, false));
        }

        // Index 8 is the only entry built with the true flag.
        this.stacks.add(wall.getRelativeBox(8, true));
        // New states start with COUNT 0. That value enables the collision shape and makes
        // findPlacement clear the block.
        this.applyDefaults(defaults.builder().with(COUNT_KEY, 0));
    }

    @Override
    public VoxelShape getCollisionShape(final BlockState state, final SpatialIndex world, final PackedVec3i pos,
                                        final BlockGetter context) {
        // Both conditions must hold: the context must intersect SHAPE at pos, and COUNT must be 0.
        // The context then also has to accept the bounds of the block below against the resolver.
        if (context.intersects(SHAPE, pos, true) && state.getAttribute(COUNT_KEY) == 0) {
            final PackedVec3i blockpos = pos.below();

            if (context.canStand(world.boundsOf(blockpos), this.resolver)) {
                return SHAPE;
            }
        }

        return RegionOps.empty();
    }

    @Override
    public boolean isOpaque(final BlockState state) {
        return state.getBlock().isOpaque();
    }

    @Override
    public void randomTick(final BlockState state, final Context2 world, final PackedVec3i pos, final Random random) {
        state.getBlock().tick(world, pos, random);
    }

    @Override
    public boolean canSurvive(final BlockState state, final SpatialIndex world, final PackedVec3i pos) {
        return false;
    }

    /**
     * Returns true unless the resolver reports SOLID material.
     */
    @Override
    public boolean onEntityHit(final BlockState state, final SpatialIndex world, final PackedVec3i pos,
                               final ActionContext hit) {
        final boolean flag;

        if (this.resolver.hasMaterial(Material.SOLID)) {
            flag = false;
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    public Bounds getStack(final BlockState state) {
        // Counts above 8 are clamped, so COUNT 12 still gets the index-8 box.
        return this.stacks.get(Math.min(state.getAttribute(COUNT_KEY), 8));
    }

    @Override
    public boolean canConnect(final BlockState state, final BlockState facingState, final Direction facing) {
        return facingState.getBlock().getType().isSelf(this.resolver);
    }

    @Override
    public BlockRenderType getRenderType(final BlockState state) {
        return BlockRenderType.INVISIBLE;
    }

    @Override
    public List<ItemStack> getDrops(final BlockState state, final Request2 builder) {
        return Collections.<ItemStack>emptyList();
    }

    @Override
    public VoxelShape getVisualShape(final BlockState state, final SpatialIndex world, final PackedVec3i pos,
                                     final BlockGetter context) {
        return RegionOps.empty();
    }

    @Override
    public void onPlace(final BlockState state, final World world, final PackedVec3i pos,
                        final BlockState neighbor, final boolean flag) {
        if (this.canUpdate(world, pos, state)) {
            // Runs only when canUpdate returned true. If canUpdate replaced the block, nothing is
            // scheduled.
            world.getBlocks().put(pos, state.getBlock().getType(), this.resolver.count(world));
        }
    }

    @Override
    public BlockState updateShape(final BlockState state, final Direction facing, final BlockState facingState,
                                  final RenderContext world, final PackedVec3i pos, final PackedVec3i facingPos) {
        // The queue entry is made if either this state or the facing state is empty. The
        // superclass result is still returned in every case.
        if (state.getBlock().isEmpty() || facingState.getBlock().isEmpty()) {
            world.getBlocks().handle(pos, state.getBlock().getType(), this.resolver.count(world));
        }

        return super.updateShape(state, facing, facingState, world, pos, facingPos);
    }

    @Override
    public void neighborChanged(final BlockState state, final World world, final PackedVec3i pos, final Block block,
                                final PackedVec3i fromPos, final boolean flag) {
        if (this.canUpdate(world, pos, state)) {
            world.getBlocks().put(pos, state.getBlock().getType(), this.resolver.count(world));
        }
    }

    /**
     * Returns false only after replacing the block at pos. Only SOLID resolvers are checked; any
     * other resolver always returns true.
     */
    private boolean canUpdate(final World world, final PackedVec3i pos, final BlockState state) {
        if (this.resolver.hasMaterial(Material.SOLID)) {
            // Read once, before the scan, from the block below (pos.offset()).
            final boolean onTarget = world.blockAt(pos.offset()).is(Blocks.TARGET);
            final Direction[] directions = Direction.values();
            int i = directions.length;

            // Directions are visited in the order Direction.values() gives, and the first match
            // wins. Within each direction, the fluid check comes before the target check.
            for (int j = 0; j < i; ++j) {
                final Direction direction = directions[j];

                if (direction != Direction.NONE) {
                    final PackedVec3i neighbor = pos.relative(direction);

                    if (world.stateAt(neighbor).isMaterial(Material.FLUID)) {
                        // A source (level 0) becomes OTHER, a flowing fluid RELAY.
                        world.setBlock(pos, (state.getAttribute(COUNT_KEY) == 0 ? Blocks.OTHER : Blocks.RELAY)
                                .defaultState());
                        // Each replacement is followed by resetting tile 1501 at pos to 0.
                        this.resetTile(world, pos);

                        return false;
                    }

                    // This needs both conditions: the block below pos is TARGET, and this neighbor
                    // is ALT_TARGET.
                    if (onTarget && world.blockAt(neighbor).is(Blocks.ALT_TARGET)) {
                        world.setBlock(pos, Blocks.PLACEHOLDER.defaultState());
                        this.resetTile(world, pos);

                        return false;
                    }
                }
            }
        }

        return true;
    }

    private void resetTile(final RenderContext world, final PackedVec3i pos) {
        world.setTile(1501, pos, 0);
    }

    @Override
    public void registerStates(final ShapeMap<Block, BlockState> container) {
        container.register(COUNT_KEY);
    }

    @Override
    public Node findPlacement(final RenderContext world, final PackedVec3i pos, final BlockState state) {
        // A nonzero COUNT leaves the world untouched and returns Axis.KEEP.
        if (state.getAttribute(COUNT_KEY) != 0) {
            return Axis.KEEP;
        } else {
            // For COUNT 0, pos is cleared to air with flag value 11, and the resolver is returned
            // as the result.
            world.setBlock(pos, Blocks.AIR.defaultState(), 11);

            return this.resolver;
        }
    }

    @Override
    public void tickEntity(final BlockState state, final World world, final PackedVec3i pos, final Entity entity) {
        if (this.resolver.hasMaterial(Material.SOLID)) {
            // The threshold f is the block's Y plus the offset reported by its block at this
            // position. Only SOLID resolvers run this check.
            final float f = pos.getY() + state.getBlock().getOffset(world, pos);
            final BoundingBox axisalignedbb = entity.getBoundingBox();

            if (axisalignedbb.minY < f || f > axisalignedbb.maxY) {
                entity.onLanded();
            }
        }
    }

    @Override
    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
        // A tolerance of exactly 0 skips sampling entirely and hands the whole block to the
        // wrapping overload.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.<ItemSlotBehavior>wrap(this, sampler);
            return;
        }

        // Both count and first are read once before the loop. Reading points[0] requires
        // SampleTable.points to be non-empty.
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        int start = 0;

        while (true) {
            double previous = 0.0;
            int index;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, previous sits just below first. For example, tolerance
                // 2 and first 1.0 give previous 0.998.
                previous = first - InterpolationSearch.tolerance * 0.001;
                index = start;

                // Index moves forward from start as long as the following sample is still below
                // first.
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    ++index;
                }

                value = first;
            } else {
                // In the ACTIVE phase, end lies floor(tolerance) - 1 samples past start. For
                // example, tolerance 2.5 and start 0 give index 1, previous = points[1] and value
                // = points[0].
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];

                // When index reaches count, previous stays 0.0 and the out-of-range check below
                // skips emitting anything.
                if (index < count) {
                    previous = SampleTable.points[index];
                }
            }

            final int end = index;
            boolean advance;

            if (end >= count) {
                // With advance false, the next step for the ACTIVE phase is end + 1, which is past
                // count - 1. The loop therefore returns.
                advance = false;
            } else {
                // Combine the previous and current samples according to the active mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START averages the two values. For
                        // example, previous 0.998 and value 1.0 give 0.999.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }

                // Advancing only happens in the PENDING phase, and only while the sample at start
                // is still below first.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    // Range wrapping passes the sampler together with both start and end. The
                    // other branch wraps only the current sampler's value at 0.0.
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // The indexed phase or a forward advance moves start past end. Otherwise start moves
            // one sample on, and the loop exits only when next passes count - 1.
            final int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
            start = next;

            if (next > count - 1) {
                return;
            }
        }
    }
}
