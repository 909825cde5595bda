package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.Effect;

import sampling.Session;
import sampling.Session8;

import app.render2.PathContext;

import app4.SampleTable;
import app.curve16.FlatItem;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app.curve20.ThrowingConsumer;

/**
 * Populates the {@link Session} with the {@link FlatItem} of its root.
 */
public class PathInterpolator implements ThrowingConsumer {

    private static String[] labels;

    public final PathContext source;

    public PathInterpolator(PathContext source) {
        this.source = source;
    }

    @Override
    public void accept(Session8 session) throws Exception {
        FlatItem flatItem = Effect.flatten(((Session) session).getRoot());
        
        session.store(Keys.FLAT_ITEM, flatItem);
    }
    
    /**
     * Walks SampleTable.points in windows from left to right and interpolates each window; a zero
     * tolerance hands the whole job to InterpolationSearch.wrap instead.
     */
    public void interpolate(CurveSampler curveSampler, CurveFlattener flattener)
    {
        if (InterpolationSearch.tolerance == 0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }

        int left = 0;
        int total = CurveSampler.count();
        double origin = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double secondary = 0.0;
            double primary;
            int right;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, tolerance is scaled by 0.001, so tolerance 500 puts secondary
                // 0.5 before origin.
                secondary = origin - InterpolationSearch.tolerance * 0.001;

                // skip the samples that still lie before the origin
                right = left;
                while (right < total - 1 && SampleTable.points[right + 1] < origin) {
                    right++;
                }
                primary = origin;
            }
            else {
                // When ACTIVE, tolerance is a window length, so tolerance 4 from left 0 gives
                // right 3.
                right = MathUtil.toInt(InterpolationSearch.tolerance) + left - 1;
                primary = SampleTable.points[left];
                if (right < total) {
                    secondary = SampleTable.points[right];
                }
            }

            boolean behind = false;
            // A window that reaches past the last sample is not interpolated.
            if (right < total) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Uses the midpoint of the two bounds, so primary 2.0 and secondary 4.0
                        // give 3.0.
                        primary = 0.5 * (secondary + primary);
                    }
                    else {
                        primary = secondary;
                    }
                }

                behind = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[left] < origin;
                if (InterpolationSearch.phase == Phase.ACTIVE || behind) {
                    InterpolationSearch.wrap(curveSampler, primary, left, right);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), primary, 0.0);
                }
            }

            // the search moves on past the current range when active or behind the origin,
            // otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || behind) {
                left = right + 1;
            }
            else {
                left++;
            }
            // The loop ends once left passes the last index.
            if (left > total - 1) {
                return;
            }
        }
    }

}
