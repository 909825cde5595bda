/*
 * Walks a curve's sampled points from front to back and hands ranges of them to
 * InterpolationSearch.wrap; with zero tolerance the search instead takes the whole path in one
 * call. Each pass picks an end index and a midpoint from the search's phase and mode, then emits
 * either the range through the sampler or one point through the current sampler.
 */
package app.pathing;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.Buffer;
import app.math.InterpolationSearch;

@Deprecated
public class PathLayout {

    private static String[] labels;
    public final Buffer buffer;
    public final int capacity;
    public int index = -1;

    public PathLayout(final int capacity, final int minimum) {

        this.capacity = capacity;
        buffer = new Buffer(minimum);

    }

    public void layout(final CurveSampler sampler, final CurveFlattener strategy) {

        // without a delay the search lays out the whole path itself
        if (InterpolationSearch.tolerance == 0.0) {

            InterpolationSearch.wrap(this, sampler);

            return;

        }

        int front = 0;

        final int size = CurveSampler.count();

        final double target = SampleTable.points[0];

        Profiler.mark();

        while (true) {

            double limit = 0.0;
            double midpoint;
            int end;

            // Outside the active phase, the limit lies tolerance/1000 before the first point, and
            // end becomes the last sample at or after front whose next sample is not below the
            // first point.
            if (InterpolationSearch.phase != Phase.ACTIVE) {

                limit = target - (InterpolationSearch.tolerance * 1e-3);

                int i = front;

                // skip the samples that lie before the first point
                while (i < size - 1 && SampleTable.points[i + 1] < target) {

                    i++;

                }

                end = i;

                midpoint = target;

            } else {

                // In the active phase the range spans tolerance samples from front, e.g. front 4
                // and tolerance 3 give end 6. The limit is read only when end is inside the table.
                end = (front + MathUtil.toInt(InterpolationSearch.tolerance)) - 1;

                midpoint = SampleTable.points[front];

                if (end < size) {

                    limit = SampleTable.points[end];

                }

            }

            boolean advance;

            // A range reaching past the table emits nothing, and front then moves on by one
            // sample.
            if (end >= size) {

                advance = false;

            } else {

                // Mode CURRENT keeps the midpoint and START moves it to the limit. Any other mode
                // averages them, e.g. limit 2 and midpoint 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {

                    if (InterpolationSearch.mode != Mode.START) {

                        midpoint = 0.5 * (limit + midpoint);

                    } else {

                        midpoint = limit;

                    }

                }

                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[front] < target;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {

                    InterpolationSearch.wrap(sampler, midpoint, front, end);

                } else {

                    InterpolationSearch.wrap(CurveSampler.current(), midpoint, 0.0);

                }

            }

            // move on behind the emitted range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {

                front = end + 1;

            } else {

                front++;

            }

            if (front > size - 1) {

                return;

            }

        }

    }

}
