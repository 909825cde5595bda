/*
 * Places a feature by walking SampleTable.points in runs and passing each run's bounds and a
 * chosen value to InterpolationSearch, whose static tolerance, phase and mode steer the walk. In
 * the ACTIVE phase a run is floor(tolerance) samples long. In other phases a run stretches while
 * samples stay below the first sample. A run becomes a segment on the sampler when the phase is
 * ACTIVE, or when it is PENDING and the run starts below the first sample; otherwise its value
 * goes to the current sampler.
 */
package app5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.serialization.Codec;

import app.curve2.Feature;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.FeatureSupplier;

import pathing.FeatureFactory;

import app.codec2.FeatureConfig;

public class FeatureType extends Feature<FeatureConfig> {

    public FeatureType(Codec<FeatureConfig> codec) {
        super(codec);
    }

    @Override
    public FeatureSupplier<FeatureConfig> getFactory() {
        return FeatureFactory::new;
    }

    @Override
    public void place(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the sample walk and hands the whole placement to
        // InterpolationSearch.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first sample stays the threshold for the whole walk, so the run starting at index 0
        // never counts as below it.
        double threshold = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double secondary = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Sits a thousandth of the tolerance below the threshold; this is the value used
                // when the mode is START.
                secondary = threshold - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the run while the following samples stay below the first sample
                while (end < count - 1 && SampleTable.points[end + 1] < threshold) {
                    end++;
                }
                value = threshold;
            } else {
                // With tolerance 3 and start 0 this gives end 2; the value is points[0], and it is
                // averaged with points[2] unless the mode is CURRENT or START.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    secondary = SampleTable.points[end];
                }
            }
            boolean matched = false;
            // A run whose end passes the last sample emits nothing.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (secondary + value);
                    } else {
                        value = secondary;
                    }
                }
                // For points 5,3,4,6, the run at start 1 spans indices 1 to 2 and matches because
                // 3 is below 5.
                matched = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < threshold;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // advance past the run when it was emitted as a segment, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }

}
