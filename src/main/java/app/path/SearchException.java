/*
 * Defines a runtime exception with the four usual constructors, plus locate, which walks the
 * samples counted by CurveSampler against SampleTable.points and passes each chosen span or single
 * point to InterpolationSearch.wrap. The shared static tolerance, phase and mode of
 * InterpolationSearch steer every pass.
 */
package app.path;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SearchException extends RuntimeException {

    private static final long serialVersionUID = -2022049594558041160L;

    public SearchException()
    {
        super();
    }

    public SearchException(String message)
    {
        super(message);
    }

    public SearchException(Throwable e)
    {
        super(e);
    }

    public SearchException(String message, Throwable e)
    {
        super(message, e);
    }

    public void locate(CurveSampler samples, CurveFlattener targets)
    {
        // A tolerance of exactly zero skips the scan and hands the whole sampler to wrap in one
        // call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, samples);
            return;
        }

        int i = 0;
        int load = CurveSampler.count();
        // The target is always the first table value and stays fixed while i moves.
        double target = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double end = 0.0;
            int offset;
            double start;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                end = target - InterpolationSearch.tolerance * 0.001;
                offset = i;
                // scan forward while the next sample stays below the target
                while (offset < load - 1 && SampleTable.points[offset + 1] < target) {
                    offset++;
                }
                start = target;
            } else {
                // In ACTIVE phase the span covers floor(tolerance) samples from i, so tolerance
                // 2.5 and i = 3 give offset 2 + 3 - 1 = 4.
                offset = MathUtil.floor(InterpolationSearch.tolerance) + i - 1;
                start = SampleTable.points[i];
                if (offset < load) {
                    end = SampleTable.points[offset];
                }
            }

            boolean advance = false;
            if (offset < load) {
                // CURRENT keeps start, START replaces it with end, and any other mode takes the
                // midpoint, so start 1.0 and end 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        start = 0.5 * (end + start);
                    } else {
                        start = end;
                    }
                }
                // PENDING applies a range only while sample i is still below the target.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(samples, start, i, offset);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), start, 0.0);
                }
            }

            // move past the handled range when it was applied as a range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                i = offset + 1;
            } else {
                i++;
            }
            // The loop ends once i passes the last sample index, load - 1.
            if (i > load - 1) {
                return;
            }
        }
    }
}
