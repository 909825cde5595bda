/*
 * Defines a block whose collision box is fixed, whatever the state or position, and that reports
 * itself as movable. Walls and empty states count as collidable. Its movement routine walks the
 * sampler's points in windows, picks a value for each window from the static settings in
 * InterpolationSearch and SampleTable, and passes each window to InterpolationSearch.wrap. Those
 * settings must be in place before the call.
 */
package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.BlockPos;

import app.search.Block;

import app.render.RenderShape;

import app.curve8.BlockTags;

import app.geometry.Blocks;

import app.curve10.CollisionContext;

import app.curve11.AbstractBlock;

import app.curve14.VoxelShape;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class MovingBoundsEntity extends AbstractBlock {
    /**
     * Box in block units covering 2 to 14 on x and z and 0 to 13 on y; one instance is shared by
     * every block.
     */
    public static final VoxelShape defaultBounds = Block.createShape(2.0D, 0.0D, 2.0D, 14.0D, 13.0D, 14.0D);

    public MovingBoundsEntity(TextStyle block) {
        super(block);
    }

    @Override
    public VoxelShape getCollisionBoundingBox(BlockState blockState, SpatialIndex iBlockAccess, BlockPos blockPos, CollisionContext entity) {
        return defaultBounds;
    }


    @Override
    public boolean canCollide(final BlockState state, final SpatialIndex worldIn, final BlockPos pos) {
        // Wall-tagged and empty states are accepted before the superclass rule is consulted.
        return state.hasTag(BlockTags.WALLS) || state.is(Blocks.EMPTY) || super.canCollide(state, worldIn, pos);
    }

    @Override
    public RenderShape getMobilityType() {
        return RenderShape.MOVABLE;
    }

    @Override
    public void moveWithCollision(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips windowing and passes the whole sampler over in one call.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int n = sampler.count();
        // The first table point is the cutoff for non-active phases; it is read even when the
        // sampler is empty.
        double limit = SampleTable.points[0];
        Profiler.mark();
        int i = 0;
        while (true) {
            double p = 0.0D;
            int end;
            double v;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                p = limit - InterpolationSearch.tolerance * 0.001;
                end = i;
                // advance to the last sample that still lies before the limit
                while (end < n - 1 && SampleTable.points[end + 1] < limit) {
                    end++;
                }
                v = limit;
            } else {
                // Active windows span floor(tolerance) samples: a tolerance of 3.0 at i = 0 gives
                // end = 2, so the next pass starts at 3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + i - 1;
                v = SampleTable.points[i];
                if (end < n) {
                    p = SampleTable.points[end];
                }
            }
            boolean matched = false;
            // A window that runs past the last sample is dropped without a wrap call.
            if (end < n) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Other modes take the midpoint, so p = 4 and v = 2 give 3.
                        v = 0.5 * (p + v);
                    } else {
                        v = p;
                    }
                }
                // In the pending phase a window counts as matched only while its first sample is
                // below the cutoff.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < limit;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, v, i, end);
                } else {
                    // An unmatched window wraps only the sampler's current point, with zero as the
                    // third argument.
                    InterpolationSearch.wrap(sampler.current(), v, 0.0D);
                }
            }
            // move past the handled range, otherwise step to the next index
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                i = end + 1;
            } else {
                i++;
            }
            // The loop ends once the index passes the final sample.
            if (i > n - 1) {
                return;
            }
        }
    }
}
