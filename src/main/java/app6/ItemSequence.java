package app6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Iterator;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.TreeNode;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Every call to iterator() returns the same source iterator, so the sequence can be walked only
 * once.
 */
public class ItemSequence implements Iterable<TreeNode> {
    private static String[] strings;
    private Iterator<TreeNode> source;

    public ItemSequence(Iterator<TreeNode> source) {
        this.source = source;
    }

    @Override
    public Iterator<TreeNode> iterator() {
        return source;
    }

    public void interpolateSegment(final CurveSampler sampler,
            final CurveFlattener flattener) {
        // A zero tolerance registers the whole sequence and skips the segment loop.
        if (InterpolationSearch.tolerance == 0.0) {
            // Without a step width the whole sequence is handed over at once
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double bound = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The bound sits tolerance thousandths below the first sample, e.g. first 2.0 and
                // tolerance 500 give 1.5.
                bound = first - InterpolationSearch.tolerance * 0.001;
                // Advance while the next sample is still below the first one
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // Fixed windows span floor(tolerance) samples, e.g. tolerance 4.7 at start 10 ends
                // at 13.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                // Past the table end bound stays 0.0.
                if (index < count) {
                    bound = SampleTable.points[index];
                }
            }
            // A window past the last sample samples nothing; in FIXED phase next then exceeds count -
            // 1 and ends the loop.
            if (end >= count) {
                index = 0;
            } else {
                // Pick the lower bound, the upper bound or their mean
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }
                // index is reused here as a flag.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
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
            if (InterpolationSearch.phase != Phase.ACTIVE && index == 0) {
                next = start + 1;
            } else {
                next = end + 1;
            }
            start = next;
            if (start > count - 1) {
                return;
            }
        }
    }
}
