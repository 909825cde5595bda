/*
 * Steers a young animal toward the nearest grown animal of its own class, and walks a sample table
 * in windows in fitSegment. computeActive picks a partner 3 to 16 blocks away and stores it in
 * target, which shouldContinue and update then read, so target must be set before either is
 * called; refresh clears it. update re-issues the move on a ten-call cooldown.
 */
package app.geometry2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;

import app.curve10.BaseCurveFitter;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.BreedableAnimal;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathFollower extends BaseCurveFitter {

    private final BreedableAnimal entity;
    private final double speed;
    /**
     * Calls left until the next moveTo; update decrements it before testing.
     */
    private int cooldown;
    private BreedableAnimal target;

    public PathFollower(BreedableAnimal entity, double speed) {
        this.entity = entity;
        this.speed = speed;
    }

    @Override
    public boolean computeActive() {
        // Only negative ages count as young, so a grown animal never starts.
        if (entity.getAge() >= 0) {
            return false;
        }
        // look for the nearest grown-up animal of the same class nearby
        List<? extends BreedableAnimal> partners = entity.world.getEntitiesOfClass(entity.getClass(), entity.getBoundingBox().expand(8.0, 4.0, 8.0));
        BreedableAnimal closest = null;
        double closestDist = Double.MAX_VALUE;
        for (BreedableAnimal otherAnimal : partners) {
            if (otherAnimal.getAge() < 0) continue;
            double otherDist = entity.distanceSqTo(otherAnimal);
            // Using > rather than >= lets a later animal at an equal distance replace the earlier
            // one.
            if (otherDist > closestDist) continue;
            closestDist = otherDist;
            closest = otherAnimal;
        }
        if (closest != null) {
            // Squared distances are compared, so 9.0 is 3 blocks; a partner already this close
            // gives no reason to move.
            if (!(closestDist < 9.0)) {
                target = closest;
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean shouldContinue() {
        if (entity.getAge() >= 0) {
            return false;
        }
        if (!target.isAlive()) {
            return false;
        }
        double distance = entity.distanceSqTo(target);
        // Following stops inside 3 blocks (9.0) or beyond 16 blocks (256.0).
        if (distance < 9.0 || distance > 256.0) {
            return false;
        }
        return true;
    }

    @Override
    public void reset() {
        // With cooldown at 0 the first update decrements it to -1, so the path is requested
        // immediately.
        cooldown = 0;
    }

    @Override
    public void refresh() {
        target = null;
    }

    @Override
    public void update() {
        if (--cooldown <= 0) {
            cooldown = 10;
            entity.getNavigator().moveTo(target, speed);
        }
    }

    @Override
    public void fitSegment(CurveSampler s, CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler to the two-argument wrap and skips windowing.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, s);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double reference = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double boundary = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // window reaching back from the reference point, tolerance given in milliseconds
                boundary = reference - InterpolationSearch.tolerance * 0.001;
                end = index;
                // Moves end to the last sample still below reference.
                while (end < count - 1 && SampleTable.points[end + 1] < reference) {
                    end++;
                }
                value = reference;
            } else {
                // window spanning a fixed number of samples
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < count) {
                    boundary = SampleTable.points[end];
                }
            }
            int next;
            // Only the ACTIVE branch can push end past the table; end + 1 then exceeds count - 1
            // and ends the loop.
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : index;
            } else {
                // CURRENT keeps value, START takes boundary, and any other mode takes the
                // midpoint, so boundary 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (boundary + value);
                    } else {
                        value = boundary;
                    }
                }
                boolean earlier = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < reference;
                if (InterpolationSearch.phase == Phase.ACTIVE || earlier) {
                    InterpolationSearch.wrap(s, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // Windowed calls skip past the window, and single-point calls step one sample.
                next = InterpolationSearch.phase == Phase.ACTIVE || earlier ? end + 1 : index + 1;
            }
            index = next;
            if (next > count - 1) {
                return;
            }
        }
    }

    private static String[] labels;
}
