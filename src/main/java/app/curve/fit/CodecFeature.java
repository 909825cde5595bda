/*
 * CodecFeature is a patch feature whose settings come from a PathResult: the ConfigHolder
 * overrides cast to PathResult and forward to typed overloads, which read the spread ranges,
 * attempt count, block picker and blocked states from it. generatePath walks SampleTable.points in
 * runs and passes each run, or a single value, to InterpolationSearch.wrap, steered by
 * InterpolationSearch's shared tolerance, phase and mode.
 */
package app.curve.fit;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import java.util.Random;

import app.pathing.BlockPos;

import app.curve12.PathResult;

import patch.PatchFeature;

import app4.SampleTable;
import app4.ConfigHolder;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CodecFeature extends PatchFeature {
    public CodecFeature(Codec codec) {
        super(codec);
    }

    public boolean canPlaceAt(RenderContext worldView, BlockPos pos, PathResult config) {
        // Placement is allowed only where the entry at pos is absent from config.blockedStates.
        return !config.blockedStates.contains(worldView.toEntry(pos));
    }

    /**
     * The number of placement attempts comes straight from config.attempts.
     */
    public int getLength(PathResult config) {
        return config.attempts;
    }

    public BlockPos pickCandidate(Random random, BlockPos pos, PathResult config) {
        // Each axis offset is the difference of two draws, so it runs from -(range-1) to range-1
        // and clusters near zero; spreadX 8 gives -7..7. Every range must be positive or nextInt
        // throws.
        return pos.offset(random.nextInt(config.spreadX) - random.nextInt(config.spreadX), random.nextInt(config.spreadY) - random.nextInt(config.spreadY), random.nextInt(config.spreadZ) - random.nextInt(config.spreadZ));
    }

    public BlockState createState(Random random, BlockPos pos, PathResult config) {
        return config.blockPicker.pick(random, pos);
    }

    /**
     * Each ConfigHolder override casts to PathResult, so any other holder type throws
     * ClassCastException before reaching the typed overload.
     */
    @Override
    public BlockState createState(Random random, BlockPos pos, ConfigHolder config) {
        return this.createState(random, pos, (PathResult)config);
    }

    @Override
    public BlockPos pickCandidate(Random random, BlockPos pos, ConfigHolder config) {
        return this.pickCandidate(random, pos, (PathResult)config);
    }

    @Override
    public int getLength(ConfigHolder config) {
        return this.getLength((PathResult)config);
    }

    @Override
    public boolean canPlaceAt(RenderContext worldView, BlockPos pos, ConfigHolder config) {
        return this.canPlaceAt(worldView, pos, (PathResult)config);
    }

    @Override
    public void generatePath(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler to the other wrap overload and skips the run
        // scan below.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = sampler.count();
        // Every run is compared against this first sample, which is never updated during the loop.
        double threshold = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double endValue = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE the run's end value sits just under the threshold, lowered by one
                // thousandth of the tolerance.
                endValue = threshold - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the run while the following samples stay below the first sample
                while (end < count - 1 && SampleTable.points[end + 1] < threshold) {
                    end++;
                }
                value = threshold;
            } else {
                // fixed-size run sized from the tolerance
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    endValue = SampleTable.points[end];
                }
            }
            boolean below = false;
            // A run whose end falls past the last sample emits nothing, but start still advances
            // below.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // START takes the end value and any mode other than CURRENT or START takes the
                    // midpoint, so value 2 with end value 6 gives 4.
                    value = InterpolationSearch.mode == Mode.START ? endValue : 0.5 * (endValue + value);
                }
                // In PENDING a run is emitted only when its first sample is below the threshold.
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < threshold;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(sampler.current(), value, 0.0);
                }
            }
            // the phase is read again here, after the emit call
            int next = InterpolationSearch.phase == Phase.ACTIVE || below ? end + 1 : start + 1;
            start = next;
            // The loop ends once start passes the last index, so an empty sampler returns after
            // one pass.
            if (next > count - 1) {
                return;
            }
        }
    }
}
