/*
 * Places a feature at a tile's centre and walks a sample table in runs, passing values to
 * InterpolationSearch. drawTile picks a kind, places it only when the tile's minimum height is at
 * least 60, then refreshes bounds. paintCurve reads its settings from InterpolationSearch's static
 * tolerance, phase and mode fields, which steer both the run length and the value it sends.
 */
package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.BlockPos;

import app.search.Constraints;

import app.curve3.ScatterFeature;

import app.curve2.Feature;

import app.curve11.Context2;

import app.ai.goal.Kind;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.BaseFeature;
import app4.ConfigHolder;

import ai.memory.goal.FeaturePlacer;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.FeatureConfig;
import app.codec2.BaseRenderer;

public class TileRenderer extends BaseRenderer {

    public TileRenderer(Feature feature, int width, int height, Constraints constraints, int padding, long seed) {
        super(feature, width, height, constraints, padding, seed);
    }

    public void drawTile(ChunkGenerator chunkGenerator, Context2 context, int chunkX, int chunkZ, BaseFeature baseFeature, FeatureConfig baseFeatureConfig) {
        // The kind is drawn before the height check, so random advances even for tiles that end up
        // skipped.
        Kind kind = Kind.pick(random);
        int y = ScatterFeature.computeMinHeight(chunkX, chunkZ, chunkGenerator);
        if (y >= 60) {
            // This converts tile coordinates to the block at the tile's centre, so chunkX = 2 gives x =
            // 40.
            FeaturePlacer.place(context, new BlockPos(chunkX * 16 + 8, y, chunkZ * 16 + 8), kind, pieces, random);
            // Bounds are refreshed only after a placement, so skipped tiles leave them unchanged.
            updateBounds();
        }
    }

    @Override
    public void drawTile(ChunkGenerator chunkGenerator, Context2 context, int chunkX, int chunkZ, BaseFeature baseFeature, ConfigHolder configHolder) {
        // A holder that is not a FeatureConfig makes this cast throw ClassCastException.
        drawTile(chunkGenerator, context, chunkX, chunkZ, baseFeature, (FeatureConfig) configHolder);
    }

    @Override
    public void paintCurve(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // A zero tolerance passes the whole sampler to wrap at once and skips the per-sample loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double current = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, tolerance 5 and current 2.0 give next 1.995.
                next = current - InterpolationSearch.tolerance * 0.001;
                end = index;
                // Skip the samples that stay below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < current) {
                    end++;
                }
                value = current;
            } else {
                // The run spans floor(tolerance) samples from index, so tolerance 3.7 at index 4
                // gives end 6, covering samples 4 to 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                // When the run overruns the table, next stays 0.0 and nothing is wrapped below.
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean advance = false;
            if (end < count) {
                // The mode decides which sample value is used
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // For example, next 2.0 and value 4.0 give the midpoint 3.0.
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // This can be true only in the PENDING phase, when the sample at index lies below
                // current.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < current;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curveSampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Outside the active phase the index moves past a flattened step, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                index = end + 1;
            } else {
                index++;
            }
            // The walk ends once index passes the last sample.
            if (index > count - 1) {
                return;
            }
        }
    }
}
