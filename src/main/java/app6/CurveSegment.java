/*
 * Fits a segment-kind curve by scanning the shared sample table in windows and handing each
 * window, or a single point, to InterpolationSearch. A zero tolerance passes the whole curve over
 * in one call. Otherwise each pass picks a window end, derives a value from the window according
 * to the shared mode, and moves start on until it passes the last sample. Every control value is
 * static state on InterpolationSearch and SampleTable, which must be set before fitSegment runs.
 */
package app6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.fit.BaseCurve;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Link;

import app.codec2.CurveKind;

public final class CurveSegment
extends BaseCurve {

    private static String[] labels;

    public CurveSegment(Link owner, Link nextLink) {
        super(owner, nextLink);
    }


    @Override
    public CurveKind getKind() {
        return CurveKind.SEGMENT;
    }


    @Override
    public void fitSegment(CurveSampler sampler,
            CurveFlattener targetFlattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Index 0 is read before any count check, so the table must hold at least one sample even
        // when count is zero.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double bound = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Window ends at the last sample still below the first one
                bound = first - InterpolationSearch.tolerance * 0.001;
                last = start;
                while (last < count - 1
                        && SampleTable.points[last + 1] < first) {
                    last++;
                }
                value = first;
            }
            else {
                // Window spans a fixed number of samples taken from the tolerance
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < count) {
                    bound = SampleTable.points[last];
                }
            }

            boolean segment = false;
            if (last < count) {
                // Mode picks the window's start, its end, or the mean of both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = bound;
                    }
                    else {
                        value = 0.5 * (bound + value);
                    }
                }
                segment = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                // Active windows and pending segments use the range overload with start and last;
                // every other pass wraps only the sampler's current point with value.
                if (InterpolationSearch.phase == Phase.ACTIVE || segment) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // A completed segment moves the window past it, any other pass one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || segment) {
                start = last + 1;
            }
            else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }


}
