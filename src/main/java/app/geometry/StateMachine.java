/*
 * Controls a creature's blocking-collision state and walks the shared sample table to emit spline
 * pieces. hasValidState admits a target only if its id differs from the one saved by captureState
 * and the owner's kind carries the BLOCKING flag. register halts that target. drawSpline reads
 * tolerance, phase and mode from InterpolationSearch and hands each run of samples to
 * InterpolationSearch.wrap.
 */
package app.geometry;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.MoveState;

import app.pathing.SoundEvent;

import app.curve.DrawContext;

import app.curve5.CreatureEntity;

import app.curve6.ActionResult;

import app.curve14.BaseState;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.CollisionType;
import app.curve.Options;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import entity.EntityClass;

public class StateMachine extends BaseState {
    public final CreatureEntity owner;
    /**
     * Target id saved by captureState, so the same target is not accepted twice in a row.
     */
    private int savedIndex;

    private StateMachine(CreatureEntity owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public boolean hasValidState() {
        if (super.hasValidState()) {
            if (this.owner.getTarget() != null && this.owner.getTarget().getId() != this.savedIndex) {
                // The BLOCKING flag is looked up by its enum ordinal in the registry entry for the
                // owner's kind.
                return this.owner.registry.lookup(this.owner.getKind()).hasFlag(CollisionType.BLOCKING.ordinal());
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void captureState() {
        super.captureState();
        // getTarget is dereferenced without a null check, so a target must be present here.
        this.savedIndex = this.owner.getTarget().getId();
    }

    @Override
    public int getPriority() {
        return 20;
    }

    @Override
    public int getMaxAge() {
        return 180;
    }

    @Override
    public void register() {
        this.owner.getTarget().applyResult(new ActionResult(MoveState.HALTED, 400));
    }

    @Override
    public DrawContext getDefaultType() {
        return SoundEvent.PRIMARY;
    }

    @Override
    public EntityClass getEntityClass() {
        return EntityClass.STANDARD;
    }

    public StateMachine(CreatureEntity owner, Options options) {
        this(owner);
    }

    @Override
    public void drawSpline(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // A zero tolerance hands the whole sampler to wrap and skips the table walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int index = 0;
        int lastIndex = CurveSampler.count();
        // value stays fixed at the first sample and serves as the threshold for the whole walk.
        double value = SampleTable.points[0];
        Profiler.mark();
        // Walks the sample table run by run until the cursor passes the last sample.
        while (true) {
            double endValue = 0.0;
            double sample;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, endValue is value lowered by tolerance thousandths, e.g. value 5
                // and tolerance 2 give 4.998.
                endValue = value - InterpolationSearch.tolerance * 0.001;
                int next = index;
                while (next < lastIndex - 1 && SampleTable.points[next + 1] < value) {
                    next++;
                }
                sample = value;
                end = next;
            } else {
                // In ACTIVE a run spans floor(tolerance) samples: tolerance 3.7 at index 0 gives
                // end 2 and next index 3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                sample = SampleTable.points[index];
                if (end < lastIndex) {
                    endValue = SampleTable.points[end];
                }
            }
            boolean leading = false;
            // A run ending past the last sample emits nothing, but the cursor still advances.
            if (end < lastIndex) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any other mode takes the midpoint, e.g. endValue 2 and sample 4 give 3.
                        sample = 0.5 * (endValue + sample);
                    } else {
                        sample = endValue;
                    }
                }
                leading = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < value;
                if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
                    InterpolationSearch.wrap(curveSampler, sample, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), sample, 0.0);
                }
            }
            // Only ACTIVE or leading runs jump past end; otherwise the cursor moves by one sample.
            int following = InterpolationSearch.phase == Phase.ACTIVE || leading ? end + 1 : index + 1;
            index = following;
            if (following > lastIndex - 1) {
                return;
            }
        }
    }
}
