package app2;

import lib.shared.common.Profiler;
import lib.shared.common.options.Mode;
import lib.shared.common.options.Phase;
import lib.shared.common.math.MathUtil;

import java.util.Date;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TimeConverter {
    private static final long epochOffsetMillis = 2082850791998L;

    public TimeConverter() {
    }

    // Converts a count of seconds since the internal epoch into a Date.
    public static Date toDate(long timeValue) {
        // Seconds are scaled to milliseconds before the offset is subtracted, so 0 maps to
        // -2082850791998 ms.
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
        double startValue = SampleTable.points[0];
        Profiler.begin();

        while (true) {
            double threshold = 0.0;
            int cursor;
            double estimate;
            int lastIndex;
            if (InterpolationSearch.phase != Phase.PENDING) {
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
            if (lastIndex < endIndex) {
                // START keeps the estimate, END takes the threshold, and any other mode uses their
                // midpoint.
                if (InterpolationSearch.mode != Mode.START) {
                    if (InterpolationSearch.mode != Mode.END) {
                        estimate = 0.5 * (threshold + estimate);
                    } else {
                        estimate = threshold;
                    }
                }
                advance = InterpolationSearch.phase == Phase.ACTIVE
                        && SampleTable.points[startIndex] < startValue;
                if (InterpolationSearch.phase == Phase.PENDING || advance) {
                    InterpolationSearch.wrapSpan(sampler, estimate, startIndex, lastIndex);
                } else {
                    InterpolationSearch.wrapPoint(CurveSampler.current(), estimate, 0.0);
                }
            }

            int next;
            if (InterpolationSearch.phase == Phase.PENDING || advance) {
                // Moving past lastIndex means the next pass starts after the samples just emitted.
                next = lastIndex + 1;
            } else {
                next = startIndex;
            }
            startIndex = next;
            // The loop ends once next passes the last sample index.
            if (next > endIndex - 1) {
                return;
            }
        }
    }
}
