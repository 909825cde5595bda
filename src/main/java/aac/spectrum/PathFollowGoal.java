/*
 * A wandering movement goal that may start, on a random draw, at a scored anchor position found
 * near its entity, then heads toward that target in 10-unit hops. computeActive stores the target
 * that shouldContinue and tick read; null means there is no target to follow. tick only plans a
 * new hop once the current path is done, falling back to a random nearby spot when navigation
 * refuses. fitSegment walks the shared SampleTable in windows, with behaviour chosen by the static
 * InterpolationSearch settings.
 */
package aac.spectrum;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;
import java.util.Random;

import app.pathing.PackedVec3i;

import app.search.ChunkPos;

import app.curve.fit.MovingEntity;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import world.SearchContext;

import app.curve15.Kind;

import app4.SampleTable;

import app.geom.PathNavigator;
import app.geom.CurveFlattener;

import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app7.AnchorFinder;

import app.math.InterpolationSearch;

public class PathFollowGoal extends BaseCurveFitter {
    private static String[] names;
    private final MovingEntity entity;
    private final int range;
    private PackedVec3i target;
    public PathFollowGoal(MovingEntity entity, int range) {
        this.entity = entity;
        this.range = range;
        this.setFlags(EnumSet.of(GoalFlag.MOVE));
    }
	@Override
    public boolean computeActive() {
        if (entity.isOccupied()) {
            return false;
        }
        if (entity.context.isBlocked()) {
            return false;
        }
        // Passes with chance 1/range, so range 10 lets about one call in ten through; range must
        // be positive for nextInt.
        if (entity.getRandom().nextInt(range) != 0) {
            return false;
        }
        SearchContext context = (SearchContext) entity.context;
        if (!context.canReach(entity.getBlockPos(), 6)) {
            return false;
        }
        // Each candidate position is weighted by the negated score of its chunk.
        Vec3 found = AnchorFinder.find(entity, 15, 7, pos -> -context.score(ChunkPos.of(pos)));
        target = found != null ? new PackedVec3i(found) : null;
        return target != null;
    }
    @Override
    public boolean shouldContinue() {
        return target != null && !entity.getNavigation().isPathDone() && entity.getNavigation().getTargetPos().equals(target);
    }

    @Override
    public void tick() {
        if (target == null) {
            return;
        }
        PathNavigator navigation = entity.getNavigation();
        if (navigation.isPathDone() && !target.isWithin(entity.getPos(), 10d)) {
            Vec3 targetPos = Vec3.of(target);
            Vec3 selfPos = entity.getPos();
            // Gives the point 10 units from the entity toward the target; self (0,0,0) and target
            // (50,0,0) give (30,0,0) before the subtraction, then direction (1,0,0) and result
            // (10,0,0). The 10-unit distance check above keeps self and target apart here.
            final Vec3 next = selfPos.subtract(targetPos).scale(0.4d).add(targetPos).subtract(selfPos).normalize().scale(10.0d).add(selfPos);
            PackedVec3i blockPos = new PackedVec3i(next);
            PackedVec3i roamPos = entity.context.findNear(Kind.SPOT, blockPos);
            if (!navigation.moveTo(roamPos.getX(), roamPos.getY(), roamPos.getZ(), 1.0d)) {
                moveToRandomSpot();
            }
        }
    }

    private void moveToRandomSpot() {
        Random random = entity.getRandom();
        PackedVec3i spot = entity.context.findNear(Kind.SPOT,
                entity.getBlockPos().offset(-8 + random.nextInt(16), 0, -8 + random.nextInt(16)));
        entity.getNavigation().moveTo(spot.getX(), spot.getY(), spot.getZ(), 1.0d);
    }
    @Override
    public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
        // Without a tolerance the search handles the whole sampler at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int samples = CurveSampler.count();
        // The first sample serves as the threshold for the non-active windows below.
        double first = SampleTable.points[0];
        Profiler.mark();
        // Walk the sample table window by window and hand each window to the sampler.
        while (true) {
            double low = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // With tolerance 5 and first 2.0, low is 1.995; end then runs over the following
                // samples that lie below first.
                low = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < samples - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // The window holds round(tolerance) samples, so tolerance 4 from start 0 ends at
                // index 3.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < samples) {
                    low = SampleTable.points[end];
                }
            }
            boolean split = false;
            // A window reaching past the table end sends nothing to the sampler, but start still
            // advances.
            if (end < samples) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // START takes low; any mode other than CURRENT or START takes the midpoint, so
                    // low 1.0 and value 3.0 give 2.0.
                    value = InterpolationSearch.mode != Mode.START ? 0.5 * (low + value) : low;
                }
                split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(sampler.current(), value, 0.0);
                }
            }
            // The window start moves past a FIXED or split range, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || split) {
                start = end + 1;
            } else {
                start++;
            }
            // The loop ends only here, once start passes the last index.
            if (start > samples - 1) {
                return;
            }
        }
    }

}
