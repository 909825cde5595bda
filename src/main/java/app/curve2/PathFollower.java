/*
 * Moves an entity toward a point near its target and walks a sample table in windows.
 * computeActive reads the entity's target, rejects it when it is beyond radius, and caches the
 * point AnchorFinder returns; reset then sends navigation to that cached point with range.
 * isActive2 keeps the goal running while navigation is unfinished and the target stays reachable
 * and within radius, and refresh drops the target. fitSegment steps start through
 * SampleTable.points, wrapping each window with InterpolationSearch settings.
 */
package app.curve2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import app.audio.resample.Creature;

import app.curve.fit.MovingEntity;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app7.AnchorFinder;

import app.math.InterpolationSearch;

public class PathFollower
extends BaseCurveFitter {

    private final MovingEntity entity;
    private final float radius;
    private Creature target;
    /**
     * Cached anchor coordinates, written only when computeActive finds a point and read by reset.
     */
    private double minX;
    private double minY;
    private double minZ;
    private final double range;

    public PathFollower(MovingEntity newEntity, double newRange, float newRadius) {
        entity = newEntity;
        range = newRange;
        radius = newRadius;
        setFlags(EnumSet.of(GoalFlag.MOVE));
    }

    @Override
    public boolean computeActive() {
        target = entity.getTarget();
        // Squared distances avoid a square root; a radius of 4 gives a limit of 16.
        if (target == null || target.distanceSq(entity) > radius * radius) {
            return false;
        }
        var vec3 = AnchorFinder.find(entity, 16, 7, target.getPosition());
        if (vec3 != null) {
            minX = vec3.x;
            minY = vec3.y;
            minZ = vec3.z;
            return true;
        }
        return false;
    }

    @Override
    public boolean isActive2() {
        // Expects target to have been set by an earlier successful computeActive.
        return !entity.getNavigation().isDone() && target.isReachable() && target.distanceSq(entity) < radius * radius;
    }

    @Override
    public void refresh() {
        target = null;
    }

    @Override
    public void reset() {
        entity.getNavigation().moveTo(minX, minY, minZ, range);
    }

    @Override
    public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
        // Without a tolerance the whole sampler is handled in one pass
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int segLen = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double q = 0.0;
            double p;
            int i;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // q lies tolerance thousandths below the first point; a tolerance of 2 gives first
                // - 0.002.
                q = first - InterpolationSearch.tolerance * 0.001;
                i = start;
                // Skip the samples that still lie before the first point
                while (i < segLen - 1 && SampleTable.points[i + 1] < first) {
                    i++;
                }
                p = first;
                end = i;
            } else {
                // Active windows end floor(tolerance) - 1 samples after start; a tolerance of 3.7
                // and a start of 4 give an end of 6.
                i = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                p = SampleTable.points[start];
                end = i;
                if (i < segLen) {
                    q = SampleTable.points[i];
                }
            }

            // A window that runs past the sample count is not wrapped, and clearing i leaves the
            // step choice to phase alone.
            if (end >= segLen) {
                i = 0;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START use the midpoint; q of 2 and p of 4
                        // give 3.
                        p = 0.5 * (q + p);
                    } else {
                        p = q;
                    }
                }
                // i flags a pending pass whose start sample still lies before the first point;
                // that pass wraps the window and skips past it.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    i = 1;
                } else {
                    i = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || i != 0) {
                    InterpolationSearch.wrap(sampler, p, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), p, 0.0);
                }
            }

            int next;
            // Active or flagged passes move past the window. Otherwise start moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || i != 0) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // Stops once start passes the last index, segLen - 1.
            if (start > segLen - 1) {
                return;
            }
        }
    }
}
