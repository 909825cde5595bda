/*
 * Walks the indices of SampleTable.points from zero and picks a value at each step. The choice
 * depends on InterpolationSearch.tolerance, phase and mode, and the value goes to
 * InterpolationSearch.wrap. It also holds a per-thread char buffer through ThreadLocal.
 */
package app.curve.fit;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class CharBufferLocal extends ThreadLocal<char[]> {
    private static String[] labels;

    public char[] newBuffer() {
        return new char[0xc01 & 0x4548];
    }
    /**
     * ThreadLocal calls this on a thread's first get, so each thread receives its own new array
     * from newBuffer.
     */
    @Override
    public char[] initialValue(){
        return newBuffer();
    }
    public void locate( CurveSampler sampler, CurveFlattener target ) {
        // With zero tolerance no scan happens and the whole walk is left to wrap.
        if( InterpolationSearch.tolerance == 0.0 ) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the reference that every later step compares against.
        double first = SampleTable.points[0];
        Profiler.mark();
        for(;;){
            double pa = 0.0;
            double value;
            int index;
            if( InterpolationSearch.phase != Phase.ACTIVE ) {
                // The lower bound is the reference less a thousandth of the tolerance, e.g. first
                // 1.0 and tolerance 2.0 give pa 0.998.
                pa = first - InterpolationSearch.tolerance * 0.001;
                int ub = start;
                // advance while the next sample is still below the first one
                while(ub < count - 1 && SampleTable.points[ub + 1] < first){
                    ++ub;
                }
                value = first;
                index = ub;
            }
            else {
                // The window end is floor(tolerance) + start - 1, e.g. tolerance 3.7 at start 4
                // gives index 6.
                int ub = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                index = ub;
                // When ub reaches count, pa stays 0.0 rather than reading past the range.
                if( ub < count ) {
                    pa = SampleTable.points[ub];
                }
            }
            boolean matched = false;
            // An index at or past count skips both wrap calls, but start still advances below.
            if( index < count ) {
                if( InterpolationSearch.mode != Mode.CURRENT ) {
                    if( InterpolationSearch.mode != Mode.START ) {
                        // This takes the midpoint of bound and value, e.g. pa 2.0 and value 4.0
                        // give 3.0.
                        value = 0.5 * (pa + value);
                    }
                    else {
                        value = pa;
                    }
                }
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if( InterpolationSearch.phase == Phase.ACTIVE || matched ) {
                    InterpolationSearch.wrap(sampler, value, start, index);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // phase is read again here, the calls above may have changed it
            int next;
            if( InterpolationSearch.phase == Phase.ACTIVE || matched ) {
                // Active or matched steps jump past the window; other steps move one sample.
                next = index + 1;
            }
            else {
                next = start + 1;
            }
            start = next;
            // The loop ends once next passes the last index, count - 1.
            if( next > count - 1 ) {
                return;
            }
        }
    }
}
