/*
 * A wandering goal that, while the mob has no path and is valid and its distance is under limit -
 * 2, looks for an anchor point near the mob at height limit - 1 and moves it there, or sets dirty
 * when none is found so that isActive2 reports false until reset clears it. reset calls
 * setSilent(true) and refresh calls setSilent(false). fitSegment walks windows of
 * SampleTable.points, picks an anchor time by phase and mode, and hands each window to
 * InterpolationSearch.wrap.
 */
package app.pathing;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import curve10.Goal2;

import app.ai.goal.WanderingMob;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app7.AnchorFinder;

import app.math.InterpolationSearch;

public class CurveRenderer2 extends Goal2 {
    private final WanderingMob timeline;
    private final double tolerance;
    private final int limit;
    /**
     * Set by update3 when no anchor is found; it keeps isActive2 false until reset clears it.
     */
    private boolean dirty;

    public CurveRenderer2(final WanderingMob _timeline, final double _tolerance,
            final int _limit) {
        super();
        this.timeline  = _timeline;
        this.tolerance = _tolerance;
        this.limit     = _limit;
    }

    @Override
    public boolean computeActive() {
        boolean result;
        if (!timeline.navigator.hasPath() && timeline.isValid()) {
            // With limit 10 the goal is active only at distance under 8, one below the under-9
            // check in update3.
            result = timeline.distance() < limit - 2;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean isActive2() {
        if (!computeActive() || dirty) {
            return false;
        }
        return true;
    }

    @Override
    public void update3() {
        // A move is tried only within limit - 1 and only while the mover is busy or the mob is
        // near its target; otherwise the tick does nothing.
        if (timeline.distance() < limit - 1
                && (timeline.getMover().isBusy()
                        || timeline.isNearTarget())) {
            // Search around the mob's x/z, one below the limit
            final Vec3 best = AnchorFinder.find(timeline,
                    4, 8, new Vec3(
                            timeline.getX(),
                            limit - 1,
                            timeline.getZ()));
            if (best != null) {
                timeline.getMover().moveTo(best.x, best.y, best.z, tolerance);
                return;
            } else {
                // With no anchor the goal ends itself through isActive2 rather than retrying.
                dirty = true;
            }
        }
    }

    @Override
    public void reset() {
        timeline.setSilent(true);
        dirty = false;
    }

    @Override
    public void refresh() {
        timeline.setSilent(false);
    }

    @Override
    public void fitSegment(final CurveSampler spline, final CurveFlattener seg) {
        // Zero tolerance passes the whole spline to the other wrap overload and skips all
        // windowing.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, spline);
            return;
        }
        // head and tail bound the sample indices, with tail taken from CurveSampler.count().
        int mid, head = 0, tail = CurveSampler.count();
        final    double first  = SampleTable.points[0];
        Profiler.mark();
        double farTime, anchorTime;
        while (true) {
            farTime = 0.0;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Far time sits tolerance * 1e-3 before the first sample time; a tolerance of 500
                // gives first - 0.5.
                farTime = first - InterpolationSearch.tolerance * 1.e-3;
                anchorTime = first;
                // Advance to the last sample that lies before the first sample time
                for (mid = head; mid < tail - 1
                        && SampleTable.points[mid + 1] < anchorTime; ++mid) {
                    ;
                }
            } else {
                // The window spans toInt(tolerance) samples from head: tolerance 3 and head 4 give
                // mid 6, anchor points[4] and far points[6].
                mid       = MathUtil.toInt(InterpolationSearch.tolerance) + head - 1;
                anchorTime = SampleTable.points[head];
                // Past the end, farTime stays 0.0 and the wrap below is skipped, but head still
                // advances.
                if (mid < tail) {
                    farTime   = SampleTable.points[mid];
                }
            }
            boolean advance = false;
            if (mid < tail) {
                // START keeps the anchor time, END takes the far time, any other mode the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Midpoint example: far 2.0 and anchor 3.0 give 2.5.
                        anchorTime = 0.5 * (farTime + anchorTime);
                    } else {
                        anchorTime = farTime;
                    }
                }
                // Outside ACTIVE, head moves past the window only when the phase is PENDING and the
                // head sample comes before the first sample time, otherwise one sample on.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[head] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(spline, anchorTime, head, mid);
                } else {
                    // Single-sample case: only the current sampler and the anchor time are passed,
                    // with 0.0 as the last argument.
                    InterpolationSearch.wrap(CurveSampler.current(), anchorTime, 0.0);
                }
            }
            // A window that was wrapped as a range is skipped as a whole; otherwise the scan steps
            // one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                head = mid + 1;
            } else {
                ++head;
            }
            // The loop stops once head passes the last index.
            if (head > tail - 1) {
                return;
            }
        }
    }
}
