/*
 * Places a feature only where the position's base is air and the position itself is stone, then
 * calls PathPlanner.spawnPath from the base with 8. carve walks the shared SampleTable.points
 * array in windows sized by the static InterpolationSearch tolerance and phase, picks a value per
 * window by mode, and hands it to InterpolationSearch.wrap.
 */
package app.curve2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.PackedVec3i;

import app.curve7.World2;

import app.geometry.Blocks;

import app2.WorldGenLevel;

import ai.patrol.ChunkGenerator;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;

import app.curve4.PathPlanner;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.FeatureConfig;

public class VeinFeature extends Feature {

    public VeinFeature(Codec codec) {
        super(codec);
    }

    public boolean tryPlace(WorldGenLevel level, World2 gen, ChunkGenerator generator, Random random, PackedVec3i position, FeatureConfig config) {
        // Both checks must pass; otherwise nothing is placed and false is returned.
        if (!level.isAir(position.getBase()) || !level.getBlockState(position).is(Blocks.STONE)) {
            return false;
        }

        PathPlanner.spawnPath(level, position.getBase(), random, 8);
        return true;
    }

    @Override
    public boolean place(WorldGenLevel level, World2 gen, ChunkGenerator generator, Random random, PackedVec3i position, ConfigHolder config) {
        // The cast assumes the holder is a FeatureConfig and throws ClassCastException otherwise.
        return tryPlace(level, gen, generator, random, position, (FeatureConfig) config);
    }

    @Override
    public void carve(CurveSampler sampler, CurveFlattener client) {
        // A zero tolerance hands the whole carve to wrap and skips the windowing loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the fixed reference, so an empty table throws here.
        double base = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = base - InterpolationSearch.tolerance * 0.001;
                // For points [5,3,4,7] and start 0, base is 5, so index steps over 3 and 4 and
                // stops at 2.
                int index = start;
                // advance while the following sample is still below the base value
                while (index < count - 1 && SampleTable.points[index + 1] < base) {
                    index++;
                }
                value = base;
                end = index;
            } else {
                // The window covers floor(tolerance) samples: tolerance 3.7 with start 4 gives end
                // 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean matched = false;
            if (end < count) {
                // CURRENT keeps the window's own value, START takes next, any other mode averages
                // the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // blend the current and next samples
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }

                // A pending phase wraps the window only when its start sample lies below base.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < base;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // After a wrapped window scanning resumes past end, otherwise by one, and stops once
            // start passes the last index.
            start = InterpolationSearch.phase == Phase.ACTIVE || matched ? end + 1 : start + 1;
            if (start > count - 1) {
                return;
            }
        }
    }
}
