/*
 * Ranks Record objects with a Guava ComparisonChain built from boolean tests and a final numeric
 * order, and the raw Comparator overload casts both arguments to Record. sortRange walks indexes
 * into SampleTable.points from 0 up to CurveSampler.count() - 1. At each step it picks an end
 * index and a value and passes them to InterpolationSearch.wrap, steered by InterpolationSearch's
 * static tolerance, phase and mode.
 */
package app.curve10;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

import app3.Side;

import app.curve14.Record;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RecordOrderComparator implements Comparator {

    private static String[] labels;

    private final String key;

    /**
     * Earlier links decide first: LEFT records precede others, then selected before unselected,
     * then a label equal to key, then non-hidden before hidden. For example, of two LEFT records
     * the selected one sorts first whatever their order.
     */
    public int compare(Record left, Record right) {
        ComparisonChain comparisonChain = ComparisonChain.start();
        comparisonChain = comparisonChain
                .compareTrueFirst(left.side == Side.LEFT, right.side == Side.LEFT)
                .compareTrueFirst(left.selected, right.selected)
                .compareTrueFirst(left.label.equals(key), right.label.equals(key))
                .compareFalseFirst(left.hidden, right.hidden);
        // Among records still tied, RIGHT ones come first, and the remaining ties fall to
        // ascending order.
        return comparisonChain.compareTrueFirst(left.side == Side.RIGHT, right.side == Side.RIGHT)
                .compare(left.order, right.order)
                .result();
    }

    @Override
    public int compare(Object left, Object right) {
        // Either argument that is not a Record throws ClassCastException here.
        return compare((Record) left, (Record) right);
    }

    public RecordOrderComparator(String str) {
        key = str;
    }

    public void sortRange(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to the two-argument wrap and skips the loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int startIndex = 0;
        int count = CurveSampler.count();
        double minValue = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previousValue = 0.0d;
            double value;
            int endIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                previousValue = minValue - InterpolationSearch.tolerance * 0.001;
                endIndex = startIndex;
                // skip the samples that still lie below the first point
                while (endIndex < count - 1 && SampleTable.points[endIndex + 1] < minValue) {
                    endIndex++;
                }
                value = minValue;
            } else {
                // In the ACTIVE phase the range spans floor(tolerance) samples, so tolerance 3.7
                // with startIndex 5 gives endIndex 7.
                endIndex = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 1;
                value = SampleTable.points[startIndex];
                if (endIndex < count) {
                    previousValue = SampleTable.points[endIndex];
                }
            }
            boolean advance = false;
            // An endIndex at or past count makes no wrap call for this step.
            if (endIndex < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = previousValue;
                    } else {
                        // Any mode besides CURRENT and START takes the midpoint, so 2.0 and 4.0
                        // give 3.0.
                        value = 0.5d * (previousValue + value);
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < minValue;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, startIndex, endIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // continue after the handled range when it was consumed, otherwise one sample on
            int nextIndex = InterpolationSearch.phase == Phase.ACTIVE || advance ? endIndex + 1 : startIndex + 1;
            startIndex = nextIndex;
            // Stops once the next start passes the last index, count - 1.
            if (nextIndex > count - 1) {
                return;
            }
        }
    }
}
