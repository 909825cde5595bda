package app.curve;

import support.common.core.Profiler;
import support.common.core.state.Mode;
import support.common.core.state.Phase;
import support.common.core.math.MathUtil;

import pathing.BlockPos;

import search.Block;

import app.render.RenderShape;

import tags.BlockTags;

import geometry.Blocks;

import app.curve10.CollisionContext;

import base.AbstractBlock;

import shape.VoxelShape;

import tables.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class MovingBoundsEntity extends AbstractBlock {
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
        return state.hasTag(BlockTags.WALLS) || state.is(Blocks.EMPTY) || super.canCollide(state, worldIn, pos);
    }

    @Override
    public RenderShape getMobilityType() {
        return RenderShape.MOVABLE;
    }

    @Override
    public void moveWithCollision(CurveSampler spectrumBlock, CurveFlattener entity) {
        // A zero tolerance hands the whole job to InterpolationSearch.wrap and skips the sampling
        // loop.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, spectrumBlock);
            return;
        }
        int n = spectrumBlock.count();
        double limit = SampleTable.points[0];
        Profiler.begin();
        int i = 0;
        while (true) {
            double p = 0.0D;
            int end;
            double v;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // p sits tolerance thousandths below limit; limit 10.0 with tolerance 2.0 gives p
                // = 9.998.
                p = limit - InterpolationSearch.tolerance * 0.001;
                end = i;
                // advance to the last sample that still lies before the limit
                while (end < n - 1 && SampleTable.points[end + 1] < limit) {
                    end++;
                }
                v = limit;
            } else {
                // The range covers floor(tolerance) samples starting at i; tolerance 3.7 with i =
                // 4 gives end = 6.
                end = MathUtil.floorToInt(InterpolationSearch.tolerance) + i - 1;
                v = SampleTable.points[i];
                // Past the last sample p stays 0.0, but nothing is added because end is not below
                // n.
                if (end < n) {
                    p = SampleTable.points[end];
                }
            }
            boolean matched = false;
            if (end < n) {
                // CURRENT keeps v, PREVIOUS takes p, and any other mode takes the midpoint of p
                // and v.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.PREVIOUS) {
                        v = 0.5 * (p + v);
                    } else {
                        v = p;
                    }
                }
                // PARTIAL counts as matched only while sample i is still below limit.
                matched = InterpolationSearch.phase == Phase.PARTIAL && SampleTable.points[i] < limit;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.addRange(spectrumBlock, v, i, end);
                } else {
                    InterpolationSearch.addPoint(spectrumBlock.getTarget(), v, 0.0D);
                }
            }
            // move past the handled range, otherwise stay on the current index
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                i = end + 1;
            }
            // With n of zero the first pass returns here, since i = 0 already exceeds n - 1.
            if (i > n - 1) {
                return;
            }
        }
    }
}
