/*
 * Matches a graph cache by comparing its owner's enabled and active flags against two optional
 * criteria, and separately splits the shared sample table into ranges handed to
 * InterpolationSearch. test reads only the two final fields, while solve reads the static
 * tolerance, phase and mode of InterpolationSearch together with SampleTable.points and
 * CurveSampler.count, so those must be set before solve runs.
 */
package app2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample2.FilterSettings;

import app.curve11.Effect;

import app.search2.Context2;

import ai.patrol.GraphCache;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.SpawnPhase;
import app.math.InterpolationSearch;

import app.render4.SplineRenderer;

/**
 * Criteria filter for the graph cache
 */
public class BoundedFilter implements Effect {

    /**
     * Either criterion may be null, which leaves that flag unconstrained; TRUE or FALSE demands an
     * exact match.
     */
    private final Boolean first;
    private final Boolean second;

    private BoundedFilter(Boolean enabled, Boolean active) {
        this.first = enabled;
        this.second = active;
    }

    @Override
    public SplineRenderer getKind() {
        return SpawnPhase.DEFAULT;
    }

    @Override
    public boolean test(GraphCache cache) {
        Context2 owner = cache.getOwner();
        // a null criterion matches any owner
        if (first != null && first.booleanValue() != owner.isEnabled()) {
            return false;
        }
        if (second != null && second.booleanValue() != owner.isActive()) {
            return false;
        }
        return true;
    }

    public static Boolean getFirst(BoundedFilter filter) {
        return filter.first;
    }

    public static Boolean getSecond(BoundedFilter filter) {
        return filter.second;
    }

    /**
     * The FilterSettings argument is not stored or read; only the two criteria are kept.
     */
    public BoundedFilter(Boolean enabled, Boolean active, FilterSettings ks) {
        this(enabled, active);
    }

    /**
     * Walks the sample table from index 0 and hands each range to InterpolationSearch.
     */
    public void solve(CurveSampler env, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to InterpolationSearch in one call, without reading
        // the table.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, env);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Every non-active pass compares samples against this first sample.
        double reference = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int last;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound sits just under the reference, for example tolerance 5 gives
                // reference minus 0.005.
                lower = reference - InterpolationSearch.tolerance * 0.001;
                last = start;
                // advance while the following sample stays below the reference
                while (last < count - 1 && SampleTable.points[last + 1] < reference) {
                    last++;
                }
                value = reference;
            } else {
                // In the active phase each range spans floor(tolerance) samples, so start 4 with
                // tolerance 3.7 gives last 6; last may pass the table end.
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < count) {
                    lower = SampleTable.points[last];
                }
            }
            boolean below = false;
            // Only the active branch can push last past the table end, and then no wrap is made
            // for that range.
            if (last < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START uses the midpoint of the lower
                        // bound and the value.
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(env, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // Outside the active phase, and when the start sample is not below the reference, the
            // walk moves one sample; otherwise it skips past the handled range.
            if (InterpolationSearch.phase != Phase.ACTIVE && !below) {
                next = start + 1;
            } else {
                next = last + 1;
            }
            start = next;
            // The loop ends once start passes the last index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
