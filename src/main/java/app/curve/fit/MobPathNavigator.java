package app.curve.fit;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.curve4.BoardHelper;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app7.AnchorFinder;

import app.math.InterpolationSearch;

/**
 * Mob AI goal that moves the mob towards a path-accessible position.
 */
public class MobPathNavigator extends BaseCurveFitter {

    private static String[] lookupStrings;

    public final BoardHelper mob;

    public MobPathNavigator(BoardHelper mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(GoalFlag.DEFAULT));
    }

    /**
     * Returns whether execution should begin. You can also read and cache any state necessary for execution in this
     * method as well.
     */
    @Override
    public boolean computeActive() {
        // Starts only when the current navigation is done, and then on roughly one check in ten.
        return BoardHelper.getNavigator(mob).isDone() && BoardHelper.getRandom(mob).nextInt(10) == 0;
    }

    @Override
    public boolean isActive2() {
        return BoardHelper.getPathNavigator(mob).hasPath();
    }

    /**
     * Picks a reachable position and starts moving the mob towards it.
     */
    @Override
    public void reset() {
        Vec3 entityvec3d = findPath();      // find a remote X:Y:Z that is path-accessible

        // With no position found, the mob keeps its current path.
        if (entityvec3d != null) {
            BoardHelper.getPathFinder(mob).moveTo(BoardHelper.getNodeEvaluator(mob).slideAlong(new PackedVec3i(entityvec3d), 1), 1.0D);
        }
    }

    @Nullable
    private Vec3 findPath() {
        // Head towards the target if it is valid but out of reach, otherwise search around the mob's own position
        Vec3 entityvec3d;
        if (BoardHelper.isValid(mob) && !BoardHelper.canReach(mob, BoardHelper.getTargetPos(mob), 22)) {
            entityvec3d = Vec3.of(BoardHelper.getTargetPos(mob));
        }
        else {
            entityvec3d = mob.getPosition(0.0F);
        }

        int z = 8;
        Vec3 entityvec3d1 = AnchorFinder.findAnchor(mob, z, 7, entityvec3d, 1.5707964F, 2, 1);
        // fall back to the alternative search when nothing was found
        if (entityvec3d1 == null) {
            entityvec3d1 = AnchorFinder.findAnchorAlt(mob, z, 4, -2, entityvec3d, 1.5707963705062866D);
        }

        return entityvec3d1;
    }

    @Override
    public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
        // without a tolerance the whole sampler is fitted in a single call
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int offset = 0;
        int count = CurveSampler.count();
        // The threshold is the first sample and stays fixed for every segment.
        double threshold = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double low = 0.0D;
            double value;
            int markIdx;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The start value sits tolerance thousandths below the threshold; for example,
                // tolerance 500 puts it 0.5 lower.
                low = threshold - InterpolationSearch.tolerance * 0.001D;
                markIdx = offset;
                // The bound count - 1 keeps markIdx + 1 inside the table while the mark advances over
                // samples below the threshold.
                while (markIdx < count - 1 && SampleTable.points[markIdx + 1] < threshold) {
                    markIdx++;
                }
                value = threshold;
            }
            else {
                // In the active phase each segment spans floor(tolerance) samples from the offset;
                // for example, tolerance 3.7 at offset 5 gives markIdx 7, covering samples 5 to 7.
                markIdx = MathUtil.floor(InterpolationSearch.tolerance) + offset - 1;
                value = SampleTable.points[offset];
                // markIdx can run past the last sample, and then this round fits nothing.
                if (markIdx < count) {
                    low = SampleTable.points[markIdx];
                }
            }

            boolean ranged = false;
            if (markIdx < count) {
                // pick the value used for this segment: its start, its end or the midpoint of both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = low;
                    }
                    else {
                        value = 0.5D * (low + value);
                    }
                }

                // Ranged fitting outside the active phase happens only while pending and only when
                // the sample at the offset is below the threshold.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[offset] < threshold;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, offset, markIdx);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // move past the fitted range, or one sample on from the offset
            int nextIdx = offset + 1;
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                nextIdx = markIdx + 1;
            }

            offset = nextIdx;
            // The loop ends once the offset passes the last sample index.
            if (nextIdx > count - 1) {
                return;
            }
        }
    }
}
