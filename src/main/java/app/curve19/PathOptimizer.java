/*
 * A block type that checks light on each update and replaces itself at its position with the
 * default BASE state once the light blocked above reaches the world's maximum. It also walks a
 * shared sample table to emit smoothed values, evicts when the indexed entry at a position's key
 * is air, and applies effect steps during random population. smoothPath reads and depends on
 * static state in InterpolationSearch (tolerance, phase, mode) and SampleTable.points.
 */
package app.curve19;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve20.World;

import app.curve8.CachePolicy;

import app.geometry.Blocks;

import app.curve19.Placer;

import effects.EffectRegistry;

import app2.Direction;

import app.curve12.TerrainFeature;

import app.search2.Context2;

import app4.SampleTable;
import app.render2.SpatialIndex;

import app.geom.CurveFlattener;
import app.geom.TextStyle;
import app5.LevelCache;
import aac.spectrum.BlockState;
import app.curve17.BlockView;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathOptimizer extends Block
implements CachePolicy {

    private static String[] cachedNames;

    public PathOptimizer(TextStyle settings) {
        super(settings);
    }

    // True while the light blocked on the way to the position above stays below the maximum
    private static boolean canStay(BlockState state, BlockView world, PackedVec3i pos) {
        PackedVec3i key = pos.toKey();
        BlockState keyState = world.getState(key);
        return LevelCache.computeLightBlock(world, state, pos, keyState, key, Direction.UP,
                keyState.getOpacity(world, key)) < world.getMaxLight();
    }

    @Override
    public void update(BlockState state, Context2 world,
                       PackedVec3i pos, Random random) {
        // When the light check fails, the state at pos is replaced with the BASE default;
        // otherwise update leaves the world unchanged.
        if (!canStay(state, world, pos)) {
            world.setState(pos, Blocks.BASE.defaultState());
        }
    }

    @Override
    public void smoothPath(CurveSampler sampler, CurveFlattener flattener) {
        double tol = InterpolationSearch.tolerance;
        // An exact zero tolerance hands the whole job to the two-argument wrap and skips the
        // sample loop.
        if (tol == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        // Walks the sample table segment by segment and emits one value per segment
        int start = 0;
        int end = CurveSampler.count();
        // The residual is read once from the first sample and stays fixed for every pass of the
        // loop.
        double residual = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double fEnd = 0.0;
            double fStart;
            int segmentIndex;
            int q;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Example: residual 5.0 and tolerance 2.0 give fEnd 4.998. With points [1, 3, 6]
                // and start 0, q stops at 1 because points[2] is not below 5, so the segment is
                // 0..1.
                fEnd = residual - InterpolationSearch.tolerance * 0.001;
                q = start;
                while (q < end - 1 && SampleTable.points[q + 1] < residual) q++;
                fStart = residual;
                segmentIndex = q;
            } else {
                // Example: tolerance 4 and start 2 give segmentIndex 5; fEnd stays 0.0 when that
                // index is at or past end.
                segmentIndex = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                fStart = SampleTable.points[start];
                if (segmentIndex < end) {
                    fEnd = SampleTable.points[segmentIndex];
                }
            }

            // A segment that runs past the table emits nothing, and q is reset so start advances
            // by one sample.
            if (segmentIndex >= end) {
                q = 0;
            } else {
                // Mode CURRENT keeps fStart, START takes fEnd, and any other mode averages them:
                // fStart 4 and fEnd 6 give 5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        fStart = 0.5 * (fEnd + fStart);
                    } else {
                        fStart = fEnd;
                    }
                }
                // q is 1 only in PENDING phase when the start sample lies below the residual; it
                // chooses the ranged wrap over the single-value one.
                q = (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < residual) ? 1 : 0;
                if (InterpolationSearch.phase == Phase.ACTIVE || q != 0) {
                    InterpolationSearch.wrap(sampler, fStart, start, segmentIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), fStart, 0.0);
                }
            }

            // When phase is not ap.a and q is 0, start moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || q != 0) {
                start = segmentIndex + 1;
            } else {
                start++;
            }
            // The loop ends as soon as start moves past the last index, end - 1.
            if (start > end - 1) return;
        }
    }

    @Override
    public boolean shouldEvict(SpatialIndex index, PackedVec3i particle,
                               BlockState travel, boolean forward) {
        BlockState anchor = index.toEntry(particle.toKey());
        // Only whether the entry at the key is air decides eviction; travel and forward are not
        // used.
        return anchor.isAir();
    }

    @Override
    public boolean shouldSample(World world, Random random,
                                PackedVec3i pos, BlockState state) {
        // Sampling is accepted for every input.
        return true;
    }

    @Override
    public void populateRandom(Context2 world, Random random,
                               PackedVec3i pos, BlockState state) {
        BlockState current = world.getState(pos);
        PackedVec3i key = pos.toKey();

        // An EMPTY block gets a single EFFECT_C step and none of the steps below.
        if (current.isOf(Blocks.EMPTY)) {
            Placer.applyStep(world, random, key,
                EffectRegistry.EFFECT_C, 3, 1);
            return;
        }
        // Blocks other than EMPTY and this one get no effects.
        if (!current.isOf(this)) return;

        Placer.applyStep(world, random, key,
            EffectRegistry.EFFECT_A, 3, 1);
        Placer.applyStep(world, random, key,
            EffectRegistry.EFFECT_B, 3, 1);

        // nextInt(8) returns 0 to 7, so the feature is tried on about one call in eight, after
        // both effect steps.
        if (random.nextInt(8) == 0) {
            TerrainFeature.tryPlace(world, random, key,
                3, 1, 2);
        }
    }
}
