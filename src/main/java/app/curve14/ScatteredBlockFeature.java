/*
 * Picks block states for scattered placement and walks a shared sample table to hand bounded
 * windows to InterpolationSearch. sample reads a 2D noise value at the block's X and Z scaled by
 * 1/200: below -0.8 it draws from the four low-noise states, otherwise two draws in three come
 * from the four high-noise states and the rest give the fallback block. interpolate takes its
 * settings from static InterpolationSearch fields (tolerance, phase, mode) and from
 * SampleTable.points, so these must be set before it runs; a zero tolerance hands the whole job to
 * a single wrap call.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.BlockPos;

import app.geometry.Blocks;

import app.curve12.FeatureType;

import app.path.Clock;

import app4.SampleTable;
import app4.BaseFeature;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import aac.spectrum.CurveSampler;


import app.math.InterpolationSearch;

public class ScatteredBlockFeature extends CurveSampler {

    /**
     * Single shared instance; the codec below always decodes to it, and the class holds no
     * instance fields.
     */
    public static final ScatteredBlockFeature INSTANCE = new ScatteredBlockFeature();

    public static final Codec<ScatteredBlockFeature> CODEC4 = Codec.unit(() -> {
        return INSTANCE;
    });

    public ScatteredBlockFeature() {
    }

    @Override
    public FeatureType<?> getConfig() {
        return FeatureType.SCATTERED_BLOCK_FEATURE;
    }

    @Override
    public BlockState sample(Random random, BlockPos pos) {
        // Dividing by 200 makes neighbouring blocks read nearly the same noise value, so the
        // choices cluster into patches.
        if (BaseFeature.noise.getValue(pos.getX() / 200.0, pos.getZ() / 200.0, false) < -0.8) {
            return Clock.pickRandom(primaryStates, random);
        }

        // nextInt(3) returns 0, 1 or 2; only 0 falls through, so the fallback appears one time in
        // three outside low-noise areas.
        if (random.nextInt(3) > 0) {
            return Clock.pickRandom(secondaryStates, random);
        }
        return Blocks.FALLBACK.getDefaultState();
    }

    @Override
    public void interpolate(app.curve18.CurveSampler sampler, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int pos = 0;
        int count = app.curve18.CurveSampler.count();
        // lowerBound stays at the first table point for the whole loop, so every later comparison
        // is against that value.
        double lowerBound = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double nextBound = 0.0;
            double upperBound;
            int index;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // With tolerance 500, nextBound is lowerBound minus 0.5.
                nextBound = lowerBound - InterpolationSearch.tolerance * 0.001;
                index = pos;
                // skip ahead while the following sample stays below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < lowerBound) {
                    index++;
                }
                upperBound = lowerBound;
            } else {
                // The window spans toInt(tolerance) samples starting at pos; if toInt gives 3 and
                // pos is 2, index is 4 and the next pass starts at 5.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + pos - 1;
                upperBound = SampleTable.points[pos];
                if (index < count) {
                    nextBound = SampleTable.points[index];
                }
            }

            boolean pending = false;
            if (index < count) {
                // START keeps the first value, END takes the next one, anything else averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // Mode.CURRENT leaves upperBound as set above; the averaging branch turns
                    // nextBound 4 and upperBound 2 into 3.
                    if (InterpolationSearch.mode != Mode.START) {
                        upperBound = 0.5 * (nextBound + upperBound);
                    } else {
                        upperBound = nextBound;
                    }
                }
                // pending holds only when the sample at pos lies below the first point; those
                // samples get the ranged wrap with the sampler, and others get a single-bound wrap
                // of the current sampler.
                pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[pos] < lowerBound;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(sampler, upperBound, pos, index);
                } else {
                    InterpolationSearch.wrap(app.curve18.CurveSampler.current(), upperBound, 0.0);
                }
            }

            // pos advances past the window here, otherwise one sample on. A window past count
            // fills nothing and ends the loop below.
            if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                pos = index + 1;
            } else {
                pos++;
            }
            // With count 1 or less, the loop returns after its first pass.
            if (pos > count - 1) {
                return;
            }
        }
    }

    /**
     * Drawn when the noise is below -0.8.
     */
    private static final BlockState[] primaryStates = new BlockState[]{
            Blocks.LOW_NOISE_FIRST.getDefaultState(),
            Blocks.LOW_NOISE_SECOND.getDefaultState(),
            Blocks.LOW_NOISE_THIRD.getDefaultState(),
            Blocks.LOW_NOISE_FOURTH.getDefaultState(),
    };

    /**
     * Drawn in two of three cases elsewhere.
     */
    private static final BlockState[] secondaryStates = new BlockState[]{
            Blocks.HIGH_NOISE_FIRST.getDefaultState(),
            Blocks.HIGH_NOISE_SECOND.getDefaultState(),
            Blocks.HIGH_NOISE_THIRD.getDefaultState(),
            Blocks.HIGH_NOISE_FOURTH.getDefaultState(),
    };
}
