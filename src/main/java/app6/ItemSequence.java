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
            final CurveFlattener cb) {
        // A zero tolerance registers the whole sequence and skips the segment loop.
        if (InterpolationSearch.tolerance == 0.0) {
            // Without a step width the whole sequence is handed over at once
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int sn = CurveSampler.count();
        final double pa = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double high = 0.0;
            int itOff;
            double low;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // High sits tolerance thousandths below the first sample, e.g. pa 2.0 and
                // tolerance 500 give 1.5.
                high = pa - InterpolationSearch.tolerance * 0.001;
                // Advance while the next sample is still below the first one
                itOff = start;
                while (itOff < sn - 1 && SampleTable.points[itOff + 1] < pa) {
                    itOff++;
                }
                low = pa;
                end = itOff;
            } else {
                // Fixed windows span floor(tolerance) samples, e.g. tolerance 4.7 at start 10 ends
                // at 13.
                itOff = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                low = SampleTable.points[start];
                end = itOff;
                // Past the table end high stays 0.0.
                if (itOff < sn) {
                    high = SampleTable.points[itOff];
                }
            }
            // A window past the last sample samples nothing; in FIXED phase next then exceeds sn -
            // 1 and ends the loop.
            if (end >= sn) {
                itOff = 0;
            } else {
                // Pick the lower bound, the upper bound or their mean
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        low = 0.5 * (high + low);
                    } else {
                        low = high;
                    }
                }
                // itOff is reused here as a flag.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < pa) {
                    itOff = 1;
                } else {
                    itOff = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || itOff != 0) {
                    InterpolationSearch.wrap(sampler, low, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), low, 0.0);
                }
            }
            int next;
            if (InterpolationSearch.phase != Phase.ACTIVE && itOff == 0) {
                next = start + 1;
            } else {
                next = end + 1;
            }
            start = next;
            if (start > sn - 1) {
                return;
            }
        }
    }
}
