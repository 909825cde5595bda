/*
 * Walks the values in SampleTable.points from index 0 and passes either a range or one sample to
 * InterpolationSearch.wrap, choosing which by InterpolationSearch.phase and mode. When tolerance
 * is zero, the whole sampler is handed over in one call instead. findWith always returns an empty
 * Optional.
 */
package pathing;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Optional;
import java.util.function.BiFunction;

import app.pathing.BlockPos;

import app.curve7.Level5;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.ScreenHandler;

public final class PathSimplifier implements ScreenHandler {
    private static String[] strings;

    @Override
    public <T> Optional<T> findWith(BiFunction<Level5, BlockPos, T> function) {
        return Optional.empty();
    }

    public void simplify(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance the walk is skipped: the sampler is wrapped once and the method
        // returns.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);

            return;
        }

        int start = 0;

        int count = CurveSampler.count();

        // Index 0 is read before the loop, so points must hold at least one value, and first stays
        // the reference for every pass.
        double first = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double previous = 0.0;

            int end;

            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // previous sits just under first; for example, tolerance 2 gives first minus
                // 0.002.
                previous = first - InterpolationSearch.tolerance * 0.001;

                // skip following samples that stay below the first one
                end = start;

                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }

                value = first;
            } else {
                // In the active phase a range spans tolerance samples; for example, tolerance 3 at
                // start 4 gives end 6.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;

                value = SampleTable.points[start];

                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }

            boolean below = false;

            // If end lies past the last sample, nothing is wrapped on this pass, but start still
            // advances.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // midpoint between both samples
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }

                // below holds only in the pending phase, when the start sample is under first.
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // advance past the handled range, or one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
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
