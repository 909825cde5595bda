/*
 * Walks the samples in SampleTable.points, cutting them into consecutive runs and handing each
 * run, or a single sample, with a chosen value to InterpolationSearch.wrap. A zero tolerance hands
 * the whole pass to wrap in one call. Run boundaries depend on InterpolationSearch.phase: a window
 * of floor(tolerance) samples when ACTIVE, otherwise the samples lying below the first point.
 */
package app.curve11;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve6.CurveOperation;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class SortedArrayCursor extends CurveOperation {

    @Override
    public void apply(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance delegates everything to wrap and skips the loop.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // target is taken once from the first sample and stays fixed for every iteration.
        double target = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double lower = 0.0D;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // lower sits tolerance thousandths below target, e.g. tolerance 5 and target 2.0
                // give 1.995.
                lower = target - InterpolationSearch.tolerance * 0.001D;
                index = start;
                // advance while the next sample is still below the target
                while (index < count - 1 && SampleTable.points[index + 1] < target) {
                    index++;
                }
                value = target;
                end = index;
            } else {
                // The window spans floor(tolerance) samples from start, e.g. tolerance 3.7 and
                // start 4 give end 6.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    lower = SampleTable.points[index];
                }
            }

            boolean ranged = false;
            // When end reaches count, wrap is skipped but start still advances below.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lower;
                    } else {
                        // Any mode other than CURRENT or START uses the midpoint of lower and
                        // value.
                        value = 0.5D * (lower + value);
                    }
                }
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // either step past the processed range or one sample on
            int next;
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // The loop stops once next passes the last sample index.
            if (next > count - 1) {
                return;
            }
        }
    }
}
