/*
 * Feeds a strided subset of a point array into the curve of a Grid, and walks the sample indices
 * of SampleTable in ranges, handing each range and a chosen key value to InterpolationSearch.wrap.
 * In run, offset and count choose one of four Grid.curve calls. In renderSegments, phase fixes how
 * far each range reaches, mode picks the key value, and the loop ends once the next start index
 * passes the last sample.
 */
package app.curve.fit;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve8.Grid;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SegmentRenderer implements Runnable {
    private static String[] labels;
    public final int start;
    public final Grid target;
    public final boolean closed;
    public final int offset, count, step;
    public final float[][] points;

    public SegmentRenderer(Grid target, int offset, int count, int start, int step, float[][] points,
            boolean closed) {
        this.target = target;
        this.offset = offset;
        this.count = count;
        this.start = start;
        this.step = step;
        this.points = points;
        this.closed = closed;
    }

    @Override
    public void run() {
        // A zero offset selects the append/write pair; any other offset selects the
        // prepend/insert-at-0 pair, with count then choosing between the two.
        if (this.offset == 0) {
            if (this.count == -1) {
                // Bounded by Grid.size(target), not points.length, and step must be positive to
                // terminate: start 1, step 3, size 8 visits 1, 4, 7.
                for (int idx = this.start; idx < Grid.size(target); idx += step) {
                    Grid.curve(target).append(points[idx]);
                }
                return;
            }
            for (int idx = this.start; idx < Grid.size(target); idx += step) {
                Grid.curve(target).write(points[idx], closed);
            }
            return;
        }

        if (this.count == 1) {
            for (int idx = this.start; idx < Grid.size(target); idx += step) {
                Grid.curve(target).prepend(points[idx]);
            }
            return;
        }
        for (int idx = this.start; idx < Grid.size(target); idx += step) {
            Grid.curve(target).insert(points[idx], 0, closed);
        }
    }

    public void renderSegments(CurveSampler sampler,
                               CurveFlattener set) {
        // A tolerance of exactly zero hands the whole job to the two-argument wrap and skips the
        // range loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(SegmentRenderer.this, sampler);
            return;
        }

        int seg = 0;
        int c = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double last = 0.0;
            int ver;
            double kVal;
            int ret;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // With first 2.0 and tolerance 5, last becomes 1.995.
                last = first - InterpolationSearch.tolerance * 0.001;
                ver = seg;
                // advance while the following sample still lies below the reference value
                while (ver < c - 1 && SampleTable.points[ver + 1] < first) {
                    ver++;
                }
                kVal = first;
                ret = ver;
            } else {
                // the tolerance is taken as a sample count here
                ver = MathUtil.floor(InterpolationSearch.tolerance) + seg - 1;
                kVal = SampleTable.points[seg];
                ret = ver;
                // Reads the table only for an in-range end index; otherwise last keeps 0.0.
                if (ver < c) {
                    last = SampleTable.points[ver];
                }
            }

            int next;
            if (ret >= c) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? ret + 1 : seg;
            } else {
                // CURRENT keeps kVal, START uses last, other modes use the midpoint: last 1.995
                // and kVal 2.0 give 1.9975.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        kVal = 0.5 * (last + kVal);
                    } else {
                        kVal = last;
                    }
                }
                boolean before = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[seg] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || before) {
                    InterpolationSearch.wrap(sampler, kVal, seg, ret);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), kVal, 0.0);
                }
                // Skips past the whole range when it was wrapped as a range, otherwise moves one
                // sample on.
                next = InterpolationSearch.phase == Phase.ACTIVE || before ? ret + 1 : seg + 1;
            }
            seg = next;
            if (next > c - 1) {
                return;
            }
        }
    }
}
