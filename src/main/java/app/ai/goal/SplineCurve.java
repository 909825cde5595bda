/*
 * Hands runs of samples from the shared sample table to InterpolationSearch, choosing segment
 * bounds and a representative value from its static tolerance, phase and mode. interpolate walks
 * sample indices upward from 0 and, per segment, passes either an index range with the sampler or
 * a lone value with the current sampler. A zero tolerance skips the walk and hands this object
 * over in one call.
 */
package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve18.CurveSampler;

import app.curve20.ThrowingConsumer;

import app.geom.CurveFlattener;

import app.curve19.Keys;

import app4.SampleTable;

import sampling.Session8;

import app.math.InterpolationSearch;

import ai.memory.goal.CurveSpec;

public class SplineCurve implements ThrowingConsumer
{
    public final CurveSpec source;
    
    public SplineCurve(CurveSpec source)
    {
        this.source = source;
    }
    
    @Override
    public void accept(Session8 cx) {
        // Only the interpolation flag is set on the session.
        cx.setFlag(Keys.INTERPOLATION, true); 
    }

    public void interpolate(CurveSampler sampler, CurveFlattener flattener)
    {
        // A tolerance of exactly 0.0 cannot serve as a segment length, so the whole curve is
        // delegated at once.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int segStart = 0;
        int count = CurveSampler.count();
        // tStart stays fixed at the first sample for the whole walk; later samples are compared
        // against it.
        double tStart = SampleTable.points[0];
        Profiler.mark();
        while (true)
        {
            double endValue = 0.0;
            double value;
            int segEnd;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // endValue sits just before the first point: tolerance 2.0 and tStart 1.0 give 1.0
                // - 0.002 = 0.998.
                endValue = tStart - InterpolationSearch.tolerance * 0.001;
                segEnd = segStart;
                // extend the segment while the following samples still lie before the first point
                while (segEnd < count - 1 && SampleTable.points[segEnd + 1] < tStart) segEnd++;
                value = tStart;
            }
            else
            {
                // If the tolerance rounds to 3 and segStart is 4, segEnd is 6.
                segEnd = MathUtil.round(InterpolationSearch.tolerance) + segStart - 1;
                value = SampleTable.points[segStart];
                if (segEnd < count) endValue = SampleTable.points[segEnd];
            }
            
            // set when the segment is handed over as a whole range
            boolean ranged = false;
            // An active segment running past the last sample is not handed over, and next then
            // exceeds count - 1, ending the walk.
            if (segEnd < count)
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    // Other modes take the midpoint: value 1.0 and endValue 5.0 give 3.0.
                    if (InterpolationSearch.mode != Mode.START) value = 0.5 * (endValue + value);
                    else value = endValue;
                }
                // At segStart 0, points[0] equals tStart, so the first segment is never ranged.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[segStart] < tStart;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged)
                    InterpolationSearch.wrap(sampler, value, segStart, segEnd);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
            
            int next;
            // Only a range hand-over moves past segEnd; otherwise segStart moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) next = segEnd + 1;
            else next = segStart + 1;
            segStart = next;
            if (next > count - 1) return;
        }
    }
}
