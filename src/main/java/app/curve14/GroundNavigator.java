/*
 * Drives a wandering goal for a pathfinding mob. When the mob has no target and its navigator is
 * clear, flagged hostile mode gives a one-in-ten chance to pick a random direction and claim a
 * passable block beside the mob instead of running the superclass behaviour. computeActive stores
 * the direction and the flagged state, and isActive2 and reset read them, so reset relies on dir
 * set by a prior computeActive. fitSegment separately walks SampleTable.points in runs and hands
 * each run to InterpolationSearch.
 */
package app.curve14;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.EnumSet;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.audio.resample2.NodeChecks;

import app2.Direction;

import app3.GoalFlag;

import ai.patrol.EntityNavigator;

import app.rules.HostileMode;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app6.RenderContext;
import app.geometry2.PathfindingMob;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public
class GroundNavigator extends EntityNavigator
{
    /**
     * Set by computeActive when the block in the chosen direction was passable; it switches
     * isActive2 and reset away from the superclass paths.
     */
    private boolean flagged;
    /**
     * Used only while flagged is true; reset offsets the mob's current position by it again.
     */
    private Direction dir;
    
    public GroundNavigator(final PathfindingMob level) {
        super(level, 1.0, 10);
        this.setFlags(EnumSet.of(GoalFlag.DEFAULT));
    }
    
    @Override
    public boolean computeActive() {
        if (this.level.getTarget() == null) {
            if (!this.level.getNavigator().isClear()) {
                return false;
            }
            final Random random = this.level.getRandom();
            if (this.level.context.getConfig().contains(HostileMode.FLAGGED) && random.nextInt(10) == 0) {
                this.dir = Direction.random(random);
                // The position is taken half a block above the mob's coordinates and then moved
                // one step along dir; reset repeats the same derivation.
                PackedVec3i pos = new PackedVec3i(this.level.getX(), this.level.getY() + 0.5, this.level.getZ());
                pos = pos.offsetLong(this.dir);
                final BlockState state = this.level.context.toEntry(pos);
                if (NodeChecks.isPassable(state)) {
                    this.flagged = true;
                    return true;
                }
            }
            // Reached on a failed roll, a config without FLAGGED, or an impassable block, so a
            // stale flag never carries into later calls.
            this.flagged = false;
            return super.computeActive();
        }
        return false;
    }
    
    @Override
    public boolean isActive2() {
        boolean b;
        // While flagged, this reports false whatever the superclass would say.
        if (!this.flagged) {
            b = super.isActive2();
        }
        else {
            b = false;
        }
        return b;
    }
    
    @Override
    public void reset() {
        if (this.flagged) {
            final RenderContext context = this.level.context;
            PackedVec3i pos = new PackedVec3i(this.level.getX(), this.level.getY() + 0.5, this.level.getZ());
            pos = pos.offsetLong(this.dir);
            final BlockState state = context.toEntry(pos);
            // Passability is checked again because the mob may have moved since computeActive; if
            // the check fails, nothing happens and the superclass reset is not run either.
            if (NodeChecks.isPassable(state)) {
                context.set(pos, NodeChecks.flagOf(state.getId()), 3);
                this.level.stop();
                this.level.clear();
            }
        }
        else {
            super.reset();
        }
    }
    
    @Override
    public void fitSegment(final CurveSampler sampler, final CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int size = CurveSampler.count();
        final double target = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double upper = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Every run is compared with the first sample, so points 5, 3, 4, 6 give a run
                // from index 0 to 2.
                upper = target - InterpolationSearch.tolerance * 0.001;
                // extend the run while the following samples stay below the first one
                end = start;
                while (end < size - 1 && SampleTable.points[end + 1] < target) {
                    end++;
                }
                value = target;
            }
            else {
                // In the ACTIVE phase the window has a fixed length of round(tolerance), so a
                // tolerance of 4 from start 0 ends at index 3; if that passes the last index,
                // upper stays 0.0.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < size) {
                    upper = SampleTable.points[end];
                }
            }
            boolean advance;
            // A run that overshoots the samples makes no call, and it skips past end only in the
            // ACTIVE phase.
            if (end >= size) {
                advance = InterpolationSearch.phase == Phase.ACTIVE;
            }
            else {
                // CURRENT keeps value, START replaces it with upper, and any other mode takes the
                // midpoint, so upper 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (upper + value);
                    }
                    else {
                        value = upper;
                    }
                }
                final boolean bounded = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || bounded) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else {
                    InterpolationSearch.wrap(sampler.current(), value, 0.0);
                }
                // the phase may have been changed by the call above
                advance = InterpolationSearch.phase == Phase.ACTIVE || bounded;
            }
            // Without advance, the start moves one sample on.
            final int next = advance ? end + 1 : start + 1;
            start = next;
            // Stops once the next start is beyond the last index, so a single sample gives exactly
            // one pass.
            if (next > size - 1) {
                return;
            }
        }
    }
    
    private static String[] labels;
}
