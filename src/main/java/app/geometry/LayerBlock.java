/*
 * Models a block whose layer value runs from 0 to 3 and sets its shape, skylight and growth from
 * that value. Random ticks raise the layer one step at a time, so the shape grows from 5 to 14
 * sixteenths high, and skylight stops passing at layer 3. The static block fills the shape table
 * and binds the layer property before any instance reads them. Contact handling walks the shared
 * sample table, steered by InterpolationSearch state.
 */
package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve5.ShapeMap;
import app.curve5.Color2;

import app.curve10.CollisionContext;

import app.curve11.AbstractBlock;

import app2.Property;

import app.curve12.DefaultValues;

import app.curve14.VoxelShape;

import app.search2.Context2;

import ai.patrol.ItemStack;

import app.geometry.Blocks;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class LayerBlock extends AbstractBlock {
    @Override
    public boolean canBeReplaced(BlockState blockState, SpatialIndex blockGetter, PackedVec3i blockPos) {
        return blockState.is(Blocks.AIR);
    }

    @Override
    public boolean propagatesSkylight(BlockState blockState) {
        // Skylight passes for layers 0 to 2 only, so the top layer 3 blocks it.
        return blockState.getValue(layers).intValue() < 3;
    }

    @Override
    public void entityInside(CurveSampler blockState, CurveFlattener level) {
        // without a position the search is only reset
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, blockState);
            return;
        }
        // start marks the first sample not yet consumed, and each pass makes at most one wrap call
        // before moving it forward.
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int index;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the window begins just below the first sample: first
                // 2.0 and tolerance 5.0 give previous 1.995.
                previous = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // skip the samples that still lie below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
            } else {
                // In the active phase the window spans floor(tolerance) samples from start: with
                // tolerance 3.0 and start 0, index is 2.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // An index past the table leaves previous at 0.0, and the wrap below is then
                // skipped.
                if (index < count) {
                    previous = SampleTable.points[index];
                }
            }
            boolean advance;
            if (index >= count) {
                advance = false;
            } else {
                // CURRENT keeps value, START takes previous, and any other mode takes the
                // midpoint, so previous 2.0 and value 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = previous;
                    } else {
                        value = 0.5 * (previous + value);
                    }
                }
                // A pending phase gets the windowed call only while the start sample still lies
                // below the first one.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(blockState, value, start, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Windowed calls jump start past index, for example to 3 after index 2. Otherwise
            // samples are visited one by one.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = index + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }

    @Override
    public void createBlockStateDefinition(ShapeMap<Block, BlockState> builder) {
        builder.add(new Property[] {layers});
    }

    public LayerBlock(TextStyle properties) {
        super(properties);
        // New blocks start at layer 0, the lowest shape.
        registerDefaultState(stateDefinition.any().with(layers, 0));
    }

    @Override
    public void randomTick(BlockState blockState, Context2 level, PackedVec3i blockPos, Random random) {
        int layer = blockState.getValue(layers);
        // An unfinished layer grows with a 1 in 10 chance per tick, and growth stops at 3.
        if (layer < 3 && random.nextInt(10) == 0) {
            level.setBlock(blockPos, blockState.with(layers, layer + 1), 2);
        }
    }

    @Override
    public ItemStack getCloneItemStack(SpatialIndex blockGetter, PackedVec3i blockPos, BlockState blockState) {
        return new ItemStack(DefaultValues.LAYER_ITEM);
    }

    /**
     * Indexed by layer value, with one entry for each value from 0 to 3.
     */
    private static final VoxelShape[] layerShapes;
    public static final Color2 layers;

    @Override
    public VoxelShape getShape(BlockState blockState, SpatialIndex blockGetter, PackedVec3i blockPos, CollisionContext collisionContext) {
        // The layer must stay within 0 to 3, or the array index fails.
        return layerShapes[blockState.getValue(layers).intValue()];
    }

    static {
        // one shape per layer value
        VoxelShape[] shapes = new VoxelShape[4];
        // Heights are in sixteenths of a block and rise by 3 per layer, from 5 to 14.
        shapes[0] = Block.boxShape(0.0, 0.0, 0.0, 16.0, 5.0, 16.0);
        shapes[1] = Block.boxShape(0.0, 0.0, 0.0, 16.0, 8.0, 16.0);
        shapes[2] = Block.boxShape(0.0, 0.0, 0.0, 16.0, 11.0, 16.0);
        shapes[3] = Block.boxShape(0.0, 0.0, 0.0, 16.0, 14.0, 16.0);
        layerShapes = shapes;
        layers = Blocks.LAYER;
    }
}
