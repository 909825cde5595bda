/*
 * Cuts the shared SampleTable points into segments and hands each one to InterpolationSearch.wrap.
 * All tuning comes from static InterpolationSearch state (tolerance, phase, mode), so that state
 * must be set before sample runs.
 */
package app.curve11;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

import app.curve.fit.AbstractLayoutEngine;

import app7.Evaluator;

import app3.Callback;

import app.path.Navigator;

import app4.Behaviors;
import app4.SampleTable;

import app.geom.CurveFlattener;

import weights.WeightedPiece;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathFinder extends Navigator {
    private static String[] labels;
    public Evaluator evaluator;
    public WeightedPiece level;
    /**
     * Both constructors start this as an empty list, and nothing in this class fills it.
     */
    public final List<AbstractLayoutEngine> engines;

    public PathFinder(Random random, int width, int height) {
        super(Behaviors.DEFAULT, 0, random, width, height);
        engines = Lists.newArrayList();
    }

    public PathFinder(Context2 context, Callback callback) {
        super(Behaviors.DEFAULT, callback);
        engines = Lists.newArrayList();
    }

    @Override
    public void sample(CurveSampler sampler, CurveFlattener flattener) {
        // Only a tolerance of exactly 0.0 skips segmenting and passes the whole sampler in one
        // call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // limit stays at the first sample for the whole walk, and phases other than ACTIVE measure
        // each segment against it.
        double limit = SampleTable.points[0];
        Profiler.mark();

        // Walks the sample table segment by segment until the end index passes the last sample.
        while (true) {
            double from = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                from = limit - InterpolationSearch.tolerance * 0.001;
                index = start;
                // Extends the segment while the following sample is still below limit, but never
                // past the last index.
                while (index < count - 1 && SampleTable.points[index + 1] < limit) {
                    index++;
                }
                value = limit;
                end = index;
            } else {
                // In the active phase a segment spans tolerance samples, so with tolerance 4.0 and
                // start 0 it covers indices 0 to 3.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                // When index is out of range, end >= count below, so no wrap call is made.
                if (index < count) {
                    from = SampleTable.points[index];
                }
            }

            if (end >= count) {
                index = 0;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = from;
                    } else {
                        // Any mode other than CURRENT or START takes the midpoint, so from 2.0 and
                        // value 1.0 give 1.5.
                        value = 0.5 * (from + value);
                    }
                }
                // index is reused as a flag here: 1 marks a pending segment whose first sample
                // lies below limit.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < limit) {
                    index = 1;
                } else {
                    index = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next;
            // Segmented calls jump past the covered range, so the next active segment starts at 4.
            // Otherwise start moves on by one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
