/*
 * Holds an immutable labelled record with a score, weight and timestamp, ordered by descending
 * score. refine walks the shared SampleTable points and passes either a range of them or a single
 * value to InterpolationSearch.wrap, steered by the shared tolerance, phase and mode.
 */
package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class Sample implements Comparable<Sample> {
    private static String[] tags;
    public final double score;
    public final double weight;
    public final long timestamp;
    public final String label;

    public Sample(String label, double score, double weight, long timestamp) {
        this.label = label;
        this.score = score;
        this.weight = weight;
        this.timestamp = timestamp;
    }

    // Higher scores sort first; equal scores fall back to the label in reverse order.
    public int compareTo(Sample other) {
        if (other.score < this.score) {
            return -1;
        }

        if (other.score > this.score) {
            return 1;
        }

        // Ties compare the other label against this one, so with equal scores "b" sorts before
        // "a".
        return other.label.compareTo(this.label);
    }

    public int labelHash() {
        // The mask clears the sign bit, so the result always lies between 4473924 and 4473924 +
        // 0xaaaaaa (15658734).
        return (this.label.hashCode() & 0xaaaaaa) + 4473924;
    }

    public void refine(CurveSampler sampler, CurveFlattener flattener) {
        // Without a tolerance the sample is handed over as a whole.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The threshold is read once from the first point, so the table must hold at least one
        // point.
        double threshold = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double pivot = 0.0;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The pivot sits just below the threshold, by one thousandth of the tolerance.
                pivot = threshold - InterpolationSearch.tolerance * 0.001;
                end = start;

                // advance to the last point that is still below the threshold
                while (end < count - 1 && SampleTable.points[end + 1] < threshold) {
                    end++;
                }

                value = threshold;
            } else {
                // In the ACTIVE phase the window holds floor(tolerance) points, so tolerance 3.7
                // with start 2 gives end 4.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];

                if (end < count) {
                    pivot = SampleTable.points[end];
                }
            }

            boolean advance = false;

            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // START takes the pivot and any other non-CURRENT mode takes the midpoint of
                    // pivot and value; CURRENT keeps the value.
                    value = InterpolationSearch.mode == Mode.START ? pivot : 0.5 * (pivot + value);
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < threshold;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // step past the handled range, or one sample on
            int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
            start = next;

            // The loop ends once the next start passes the last point.
            if (next > count - 1) {
                return;
            }
        }
    }
}
