/*
 * Samples a curve: one sample overload converts chunk coordinates to a block origin, hands
 * placement to Placer and then calls finish, while the other narrows its extra features to a
 * WeightedEntry and forwards to it. fillCurve walks the shared SampleTable points in windows,
 * chooses one value per window from the phase and mode held in InterpolationSearch, and passes
 * each window to InterpolationSearch.wrap. With zero tolerance the whole path goes to wrap in a
 * single call.
 */
package app;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.BlockPos;

import app.search.Constraints;

import app.curve2.Feature;

import app.curve11.Context2;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.BaseFeature;
import app4.ConfigHolder;

import app.geom.CurveFlattener;

import app5.BaseCurveSampler;


import app.curve20.WeightedEntry;

import app.math.InterpolationSearch;
import app5.Placer;

public class CurveSampler extends BaseCurveSampler {
    private static String[] labels;

    public CurveSampler(Feature type, int index, int width, Constraints constraints, int padding, long seed) {
        super(type, index, width, constraints, padding, seed);
    }

    /**
     * Places samples along the curve.
     * 
     * @param generator  the chunk generator
     * @param cfg  the feature configuration
     * @param chunkX  the chunk X coordinate
     * @param chunkZ  the chunk Z coordinate
     * @param feature  the feature that is being placed
     * @param features  the existing curve features
     */
    public void sample(ChunkGenerator generator, Context2 cfg, int chunkX, int chunkZ, BaseFeature feature, WeightedEntry features) {
        // Chunk coordinates are scaled by 16 to a block origin at height 0, so chunk (3, -2)
        // starts at block (48, 0, -32).
        Placer.place(generator, cfg, new BlockPos(chunkX * 16, 0, chunkZ * 16), padding, spacing, features);
        finish();
    }

    @Override
    public void sample(ChunkGenerator generator, Context2 cfg, int chunkX, int chunkZ, BaseFeature feature, ConfigHolder extraFeatures) {
        // The cast throws ClassCastException when the holder is not a WeightedEntry.
        sample(generator, cfg, chunkX, chunkZ, feature, (WeightedEntry) extraFeatures);
    }

    @Override
    public void fillCurve(app.curve18.CurveSampler path, CurveFlattener curve) {
        // A zero tolerance skips the windowed walk entirely.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int start = 0;
        int segmentCount = app.curve18.CurveSampler.count();
        // The first point serves as the threshold for every window in this call.
        double threshold = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double other = 0.0;
            int end;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, other sits just under the threshold: threshold 10 and
                // tolerance 2 give 9.998.
                other = threshold - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Extend the range while the following samples stay below the threshold.
                while (end < segmentCount - 1 && SampleTable.points[end + 1] < threshold) {
                    end++;
                }
                value = threshold;
                last = end;
            } else {
                // In the active phase the window spans floor(tolerance) points from start, so
                // tolerance 3.7 at start 4 covers indices 4 to 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = end;
                if (end < segmentCount) {
                    other = SampleTable.points[end];
                }
            }
            int next;
            // When the window runs past the table, nothing is passed to wrap for it.
            if (last >= segmentCount) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : start;
            } else {
                // CURRENT keeps value, START takes other, and any other mode averages the two, so
                // 10 and 9.998 give 9.999.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (other + value);
                    } else {
                        value = other;
                    }
                }
                // below can only be true in the pending phase, when the window's first point lies
                // under the threshold.
                boolean below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < threshold;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(path, value, start, last);
                } else {
                    InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
                }
                // A window passed to wrap with the path consumes start through last; otherwise
                // only one point is consumed.
                next = InterpolationSearch.phase == Phase.ACTIVE || below ? last + 1 : start + 1;
            }
            start = next;
            // The walk ends once start moves past the last index.
            if (start > segmentCount - 1) {
                return;
            }
        }
    }
}
