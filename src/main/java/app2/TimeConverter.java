/*
 * Converts second counts from a fixed epoch into Date values and walks the shared
 * SampleTable.points array in runs. Each run's index span and estimated value go to
 * InterpolationSearch.wrap. Static InterpolationSearch state steers the walk: tolerance decides
 * whether to walk at all and sets the step size, phase picks scanning or fixed steps, and mode
 * picks how the estimate is formed.
 */
package app2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Date;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TimeConverter {
    private static final long epochOffsetMillis = 2082844800000L;

    public TimeConverter() {
    }

    // Converts a count of seconds since the internal epoch into a Date.
    public static Date toDate(long timeValue) {
        // Seconds are scaled to milliseconds before the offset is subtracted, so 0 maps to
        // -2082844800000 ms, 1904-01-01T00:00:00Z.
        return new Date(timeValue * 1000L - epochOffsetMillis);
    }

    public void refine(CurveSampler sampler, CurveFlattener listener) {
        // Without a tolerance the whole sampler is handed over at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int startIndex = 0;
        int endIndex = CurveSampler.count();
        // Read once from index 0 and never updated, so every scan compares against the first
        // sample.
        double startValue = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double threshold = 0.0;
            int cursor;
            double estimate;
            int lastIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Skip ahead while the following samples stay below the start value.
                threshold = startValue - InterpolationSearch.tolerance * 0.001;
                cursor = startIndex;
                while (cursor < endIndex - 1 && SampleTable.points[cursor + 1] < startValue) {
                    cursor++;
                }
                estimate = startValue;
                lastIndex = cursor;
            } else {
                // Fixed-size steps of floor(tolerance) samples.
                cursor = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 1;
                estimate = SampleTable.points[startIndex];
                lastIndex = cursor;
                if (cursor < endIndex) {
                    threshold = SampleTable.points[cursor];
                }
            }

            boolean advance = false;
            // A span running past the end emits nothing, but the loop still advances below.
            if (lastIndex < endIndex) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // With mode neither CURRENT nor START, the estimate is the midpoint, so
                        // threshold 4.0 and estimate 2.0 give 3.0.
                        estimate = 0.5 * (threshold + estimate);
                    } else {
                        estimate = threshold;
                    }
                }
                // Only in PENDING phase does a start sample below startValue make the scanned span
                // get emitted and then skipped.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[startIndex] < startValue;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, estimate, startIndex, lastIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), estimate, 0.0);
                }
            }

            int next;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                next = lastIndex + 1;
            } else {
                next = startIndex + 1;
            }
            startIndex = next;
            // Stops once the next start passes the last sample index, endIndex - 1.
            if (next > endIndex - 1) {
                return;
            }
        }
    }
}
