/*
 * Cuts the sample table into spans from index 0 and sends each span's bound to
 * InterpolationSearch.wrap, steered by the static tolerance, phase and mode of
 * InterpolationSearch. When tolerance is zero, one wrap call does all the work. Otherwise each
 * pass picks an end index and a high bound, adjusts high by mode, emits, and moves start on until
 * the table is used up.
 */
package app.codec;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.Cursor;

import app.curve18.CurveSampler;
import app.curve18.DrawCall;

import app.math.InterpolationSearch;

import app.curve20.SegmentSearcher;

public final class SpanSolver {

    private final DrawCall interval;

    private final Cursor cursor;

    private SpanSolver(DrawCall interval, Cursor cursor) {
        this.interval = interval;
        this.cursor = cursor;
    }

    public DrawCall getInterval() {
        return interval;
    }

    public SpanSolver(DrawCall interval, Cursor cursor, SegmentSearcher handler) {
        this(interval, cursor);
    }


    public static DrawCall intervalOf(SpanSolver solver){
        return solver.interval;
    }

    public Cursor getCursor() {
        return cursor;
    }



    public static Cursor cursorOf(SpanSolver solver){
        return solver.cursor;
    }



    public void solve(CurveSampler sampler, CurveFlattener target) {

        // With zero tolerance no spans are built; the solver and sampler go to wrap once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // initLow is the first sample and stays the base for every non-active pass, so the table
        // must hold at least one point.
        double initLow = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double low = 0.0;
            double high;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                low = initLow - InterpolationSearch.tolerance * 0.001;
                end = start;
                //기준값보다 작은 샘플은 같은 스팬으로 묶는다
                while (end < count - 1 && SampleTable.points[end + 1] < initLow) {
                    end++;
                }
                high = initLow;
            } else {
                // In ACTIVE phase the tolerance acts as a span length: tolerance 4 with start 0
                // gives end 3, high points[0] and low points[3].
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                high = SampleTable.points[start];
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }
            // A span that would reach past the last sample ends solving without emitting it.
            if (end >= count) {
                return;
            }

            //모드에 따라 스팬 값을 보정한다
            if (InterpolationSearch.mode != Mode.CURRENT) {
                if (InterpolationSearch.mode != Mode.START) {
                    // Other modes take the midpoint, so low 2 and high 6 give high 4.
                    high = 0.5 * (low + high);
                } else {
                    high = low;
                }
            }

            boolean belowBase = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < initLow;
            if (InterpolationSearch.phase == Phase.ACTIVE || belowBase) {
                InterpolationSearch.wrap(sampler, high, start, end);
            } else {
                InterpolationSearch.wrap(CurveSampler.current(), high, 0.0);
            }

            // Start moves past a span emit; otherwise the next pass begins one
            // sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || belowBase) {
                // A whole span was emitted, so end 3 makes the next start 4.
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
