/*
 * Drives an owner along a path-follow goal that closes on a target in three distance bands, and
 * fits curve segments by walking a shared sample table. moveTo compares the distance with
 * computeAttackDistance: it attacks only inside that range with a repath pending, and sits the
 * owner within twice that range while the timer is at or below 10. fitSegment reads the static
 * tolerance, phase and mode of InterpolationSearch and passes each chosen value and index span to
 * wrap.
 */
package app;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.audio.resample.Creature;

import app.geometry.TamableCanine;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.PathFollowGoal;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ArcLengthSampler extends PathFollowGoal {
    public final TamableCanine owner;

    public ArcLengthSampler(TamableCanine owner) {
        super(owner, 1.25, true);
        this.owner = owner;
    }

    @Override
    public void moveTo(Creature target, double distance) {
        double trackedDist = computeAttackDistance(target);
        // The attack needs both conditions; inside the range with no repath pending, control falls
        // to the middle band instead.
        if (distance <= trackedDist && isRepathPending()) {
            resetRepathTimer();
            world.attack(target);
            owner.setSitting(false);
        } else if (distance <= trackedDist * 2.0) {
            if (isRepathPending()) {
                owner.setSitting(false);
                resetRepathTimer();
            }
            if (getRepathTimer() <= 10) {
                owner.setSitting(true);
                owner.tickCountdown();
            }
        } else {
            resetRepathTimer();
            owner.setSitting(false);
        }
    }

    @Override
    public void refresh() {
        owner.setSitting(false);
        super.refresh();
    }

    @Override
    public double computeAttackDistance(Creature target) {
        // Reach grows with the target, so a radius of 0.5 gives 4.5.
        return 4.0F + target.getRadius();
    }

    @Override
    public void fitSegment(CurveSampler sampler, CurveFlattener flat) {
        // Zero tolerance skips the table walk and hands the whole sampler to wrap at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int TERMINAL_IDX = CurveSampler.count();
        double reference = SampleTable.points[0];

        Profiler.mark();
        // Walk the sample table segment by segment until the index passes the last sample.
        while (true) {
            double endValue = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, reference 10 and tolerance 2 give an endValue of 9.998, and end
                // climbs past every following sample below the reference.
                endValue = reference - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < TERMINAL_IDX - 1 && SampleTable.points[end + 1] < reference) {
                    end++;
                }
                value = reference;
            } else {
                // In ACTIVE the span holds round(tolerance) samples, so tolerance 3 from start 0
                // covers indices 0 to 2.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < TERMINAL_IDX) {
                    endValue = SampleTable.points[end];
                }
            }

            boolean inRange = false;
            if (end < TERMINAL_IDX) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START takes the midpoint, so 10 and 9.998
                        // give 9.999.
                        value = 0.5 * (endValue + value);
                    } else {
                        value = endValue;
                    }
                }
                inRange = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < reference;
                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Only the ACTIVE phase or an in-range seek moves start past end; in every other case
            // the next pass starts one sample on.
            int next = InterpolationSearch.phase == Phase.ACTIVE || inRange ? end + 1 : start + 1;
            start = next;
            // An end at or past the table size still moves start beyond the last index, which ends
            // the walk without a wrap.
            if (start > TERMINAL_IDX - 1) {
                return;
            }
        }
    }
}
