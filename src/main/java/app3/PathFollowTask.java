/*
 * Drives a host container toward an anchor point and walks the shared sample table for curve
 * fitting. computeActive picks the anchor, reset passes it with the speed to the host's cache, and
 * isActive2 keeps the goal running while the host is unsaddled, has room and its cache is not
 * full. update3 occasionally consumes or releases the host's first entity. fitSegment cuts the
 * sample table into segments and passes each to InterpolationSearch as chosen by its phase and
 * mode.
 */
package app3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.EnumSet;

import app.curve2.AbstractContainer;

import app.render.Entity;

import app.curve10.BaseCurveFitter;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app7.AnchorFinder;

import app.math.InterpolationSearch;

public class PathFollowTask extends BaseCurveFitter
{
    private final AbstractContainer host;
    private final double speed;
    private double anchorX;
    private double anchorY;
    private double anchorZ;

    public PathFollowTask(AbstractContainer container, double speedValue) {
        this.host = container;
        this.speed = speedValue;
        this.setFlags(EnumSet.of(GoalFlag.MOVE));
    }

    @Override
    public boolean computeActive() {
        if (this.host.isSaddled() || !this.host.hasRoom()) {
            return false;
        }
        // A null result returns false and leaves the previously stored anchor unchanged.
        final Vec3 anchor = AnchorFinder.findAnchor(this.host, 5, 4);
        if (anchor != null) {
            this.anchorX = anchor.x;
            this.anchorY = anchor.y;
            this.anchorZ = anchor.z;
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        // Uses the anchor from the last successful computeActive, or 0.0 on each axis if none was
        // ever found.
        this.host.getCache().apply(this.anchorX, this.anchorY, this.anchorZ, this.speed);
    }

    @Override
    public boolean isActive2() {
        return !this.host.isSaddled() && !this.host.getCache().isFull() && this.host.hasRoom();
    }

    @Override
    public void update3() {
        if (this.host.isSaddled()) {
            return;
        }
        // Proceeds on about one call in fifty.
        if (this.host.getRandom().nextInt(50) != 0) {
            return;
        }
        final Entity entity = (Entity)this.host.getEntities().get(0);
        if (entity == null) {
            return;
        }
        if (entity instanceof AbstractCurveFiller) {
            final int index = this.host.getIndex();
            final int capacity = this.host.getCapacity();
            // Consumes with chance index/capacity: capacity 10, index 3 consumes when the draw is
            // 0, 1 or 2. Skipping the draw when capacity is not positive avoids a zero bound.
            if (capacity > 0 && this.host.getRandom().nextInt(capacity) < index) {
                this.host.consume((AbstractCurveFiller)entity);
                return;
            }
            // A filler that is not consumed advances the index by 5 and then falls through to the
            // release steps below.
            this.host.advanceIndex(5);
        }
        this.host.ejectPassengers();
        this.host.stopMoving();
        this.host.scheduler.schedule(this.host, (byte)6);
    }

    @Override
    public void fitSegment(final CurveSampler curveSampler, final CurveFlattener curveFlattener) {
        // A zero tolerance hands the whole sampler over at once, with no segmenting.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        final int size = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        // Walk the sample table one segment at a time
        while (true) {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, the segment extends from start over following samples
                // that lie below the first sample.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < size - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            }
            else {
                // The active phase takes floor(tolerance) samples: tolerance 4.7 with start 2
                // gives end 5, covering samples 2 to 5.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < size) {
                    next = SampleTable.points[end];
                }
            }
            boolean matched = false;
            if (end < size) {
                // CURRENT keeps the segment's own value, START uses next, and any other mode uses
                // the midpoint of the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    }
                    else {
                        value = next;
                    }
                }
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(curveSampler, value, start, end);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Advance past the segment when it was emitted as a range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                start = end + 1;
            }
            else {
                start++;
            }
            // An end past the table makes start exceed size - 1, so a final partial segment is
            // never emitted.
            if (start > size - 1) {
                return;
            }
        }
    }
}
