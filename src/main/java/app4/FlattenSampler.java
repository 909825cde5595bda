/*
 * Flattens a sampled curve by walking the shared SampleTable points and passing each run or single
 * point to InterpolationSearch.wrap. The static tolerance, phase and mode on InterpolationSearch
 * steer the walk. A zero tolerance hands the whole curve over in one call. An ACTIVE phase cuts
 * fixed-width windows, while other phases group the points that lie below the first one. Each pass
 * sets the next start index, and the loop stops once that index passes the last point.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.codec2.CurveKind;
import app.curve.fit.BaseCurve;
import app.curve18.CurveSampler;
import app.curve20.Link;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

public final class FlattenSampler extends BaseCurve {
    private static String[] tags;

    public FlattenSampler(Link link, Link state) {
        super(link, state);
    }

    @Override
    public CurveKind getKind() {
        return CurveKind.SAMPLED;
    }

    @Override
    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance the point walk is skipped, and this curve and the sampler go over in
        // a single call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, next sits just below the first point, lower by a thousandth of
                // the tolerance.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following point still lies below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // With floor(tolerance) = 3 and start = 2, end is 4, so points 2 to 4 form one
                // window and the next pass begins at 5.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }
            int following;
            if (end >= count) {
                following = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // pick the previous value, the next one, or their midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // For example, value 1.0 and next 3.0 give 2.0.
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // A PENDING phase still emits a whole range when the start point lies below the
                // first point.
                boolean ranged = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                    following = end + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    following = start + 1;
                }
            }
            start = following;
            // Ending here once start passes the last index keeps the next pass from reading
            // outside the sample count.
            if (start > count - 1) {
                return;
            }
        }
    }
}
