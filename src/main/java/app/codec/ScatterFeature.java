/*
 * Produces at most one random position per call, and separately walks a shared sample table in
 * windows to drive interpolation calls. place casts its config and hands off to scatterPositions.
 * carveSurface reads the static tolerance, phase and mode of InterpolationSearch together with
 * SampleTable.points, and moves a start index forward until it passes the last sample.
 */
package app.codec;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

import app.pathing.PackedVec3i;

import app.curve2.Feature;

import app.codec2.FeatureConfig;

import app4.SampleTable;

import app.geom.CurveFlattener;
import config.PlacementConfig;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ScatterFeature extends Feature {
    public ScatterFeature(Codec codec) {
        super(codec);
    }

    public Stream<PackedVec3i> scatterPositions(Random random, PlacementConfig placementConfig, PackedVec3i pos) {
        // The roll passes with probability chance; for example, chance 0.25 yields one position on
        // about a quarter of calls, otherwise the stream is empty.
        if (random.nextFloat() < placementConfig.chance) {
            int i = random.nextInt(16) + pos.getX();
            int j = random.nextInt(16) + pos.getZ();
            // Heights span topY minus bottomY values from baseY, so topY must exceed bottomY or
            // nextInt throws; bottomY 0, topY 64, baseY 10 gives 10 to 73.
            int k = random.nextInt(placementConfig.topY - placementConfig.bottomY) + placementConfig.baseY;
            // The random height k goes in the middle argument and the column offset j last.
            return Stream.of(new PackedVec3i(i, k, j));
        }
        return Stream.empty();
    }

    @Override
    public Stream place(Random random, FeatureConfig config, PackedVec3i pos) {
        // A config that is not a PlacementConfig makes this cast throw ClassCastException.
        PlacementConfig placementConfig = (PlacementConfig)config;
        return this.scatterPositions(random, placementConfig, pos);
    }

    @Override
    public void carveSurface(CurveSampler sampler, CurveFlattener segment) {
        // Zero tolerance skips the windowed walk and passes the whole sampler to wrap in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double low = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound sits tolerance thousandths below the first sample, so tolerance
                // 2 gives first minus 0.002.
                low = first - InterpolationSearch.tolerance * 0.001;
                // skip the following samples that lie below the first one
                for (end = start; end < count - 1 && SampleTable.points[end + 1] < first; ++end) {
                }
                value = first;
            } else {
                // An active window spans floor(tolerance) samples from start; tolerance 3.7 with
                // start 4 gives end 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }
            boolean advance = false;
            // A window running past the table makes no wrap call, but start still advances, so the
            // loop ends.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = low;
                    } else {
                        // Any other mode takes the midpoint of low and the current value.
                        value = 0.5 * (low + value);
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // the start index moves past the window only in active mode or after an advancing
            // step, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                ++start;
            }
        } while (start <= count - 1);
    }
}
