/*
 * A non-opaque block whose collision shape is full width but only 14 of 16 units high. It puffs
 * smoke above itself on random ticks, and it schedules a tick with delay 20 when a neighbour
 * changes or when an update from above reports water. It also walks the shared SampleTable.points
 * array in runs and feeds each run or single value to InterpolationSearch.wrap. The static
 * tolerance, phase and mode of InterpolationSearch decide how long a run is, what value is
 * emitted, and whether a run or a single value is passed on.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.pathing.BlockPos;

import app.search.Block;

import app.curve3.RegionOps;

import app.curve20.World;

import app.geometry.Blocks;

import app.curve10.CollisionContext;

import app2.Direction;

import app.search2.Context2;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app6.RenderContext;
import app.geometry2.SmokeEffectEntity;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.ActionContext;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;
import app.curve7.BooleanProperty;

public class CustomBlock extends Block {

    private static String[] lookupNames;

    /** The properties of the four sides a block built on this one connects on, and of the water it holds. */
    public static final BooleanProperty NORTH = Blocks.NORTH, EAST = Blocks.EAST, SOUTH = Blocks.SOUTH,
        WEST = Blocks.WEST, ENABLED = Blocks.ENABLED;

    /**
     * Spans 0 to 16 on both horizontal axes but only 0 to 14 vertically. getCollisionBox returns
     * this one shared instance for every state and position.
     */
    public static final VoxelShape BOUNDS =
        Block.box(0.0, 0.0, 0.0, 16.0, 14.0, 16.0);

    public CustomBlock(TextStyle props) {
        super(props);
    }

    @Override
    public VoxelShape getCollisionBox(BlockState state,
                                      SpatialIndex view, BlockPos pos,
                                      CollisionContext context) {
        return BOUNDS;
    }

    @Override
    public VoxelShape getSelectedBox(BlockState state,
                                     SpatialIndex view, BlockPos pos) {
        return RegionOps.infinite();
    }

    @Override
    public VoxelShape getRaytraceBox(BlockState state,
                                     SpatialIndex view,
                                     BlockPos pos, CollisionContext context) {
        return RegionOps.infinite();
    }

    @Override
    public void randomTick(BlockState state, Context2 ctx,
                           BlockPos pos, Random random) {
        // Smoke always goes in the position above, whatever the state.
        SmokeEffectEntity.placeSmoke(ctx, pos.above(), false);
    }

    @Override
    public BlockState getStateForPlacement(BlockState state, Direction dir,
                                           BlockState above,
                                           RenderContext ctx,
                                           BlockPos pos, BlockPos other) {
        // The tick is scheduled only when water sits directly above. Any other update just returns
        // the parent's state.
        if (dir == Direction.UP && above.is(Blocks.WATER)) {
            ctx.getEntities()
                .handle(pos.toImmutable(), this, 20);
        }

        return super.getStateForPlacement(state, dir, above, ctx, pos, other);
    }

    @Override
    public void onNeighborChange(BlockState state, World level,
                                 BlockPos pos, BlockState other, boolean moved) {
        // Every neighbour change schedules a tick, with the same delay of 20 used for water above.
        level.getEntities()
            .scheduleTick(pos, this, 20);
    }

    @Override
    public boolean isOpaque(BlockState state, SpatialIndex view,
                            BlockPos pos, ActionContext ctx) {
        return false;
    }

    @Override
    public void updateSearchIndex(CurveSampler sampler,
                                  CurveFlattener creator) {
        // A zero tolerance skips the run walk and hands the whole sampler over in a single wrap
        // call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // first is read once from index 0 and never reassigned, so every later comparison is
        // against the first sample.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Example: first 5.0 and tolerance 2.0 give next 4.998. On this path end never
                // exceeds count - 1, so the emit branch below always runs.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the run while the following samples stay below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // runs of a fixed length taken from the tolerance
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean split = false;
            if (end < count) {
                // CURRENT keeps value, START takes next, and any other mode averages the two, so
                // value 6 and next 4 give 5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        value = 0.5 * (next + value);
                    }
                }
                // Only the PENDING phase lets a sample below first turn a single value into a run.
                // For points [5, 3, 4, 6] at start 1, end extends to 2 and indices 1 to 2 are
                // emitted.
                split = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // The non-run case passes the sampler's current object and 0.0 instead of an
                    // index range.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // move past the run that was just emitted
            if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                // A run skips its whole range, while a single value advances one index. After a
                // single value, the next pass re-scans from start + 1.
                start = end + 1;
            } else {
                start++;
            }
            // The loop ends once start moves past the last index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
