/*
 * Steers a flying mob by overriding a steering agent's per-tick update and its sample processing.
 * When a nearby player is present and the mob is in water, tick turns the mob toward the inherited
 * wanted position, eases its speed and pushes its movement. In any other case it adds a downward
 * pull when airborne and then runs the parent tick. processSamples walks the shared sample table,
 * picks a range end and value from InterpolationSearch's static settings, and passes each to wrap.
 */
package app.path;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.Creature;

import app3.EffectType;

import app.ai.goal.WanderingMob;

import app4.SampleTable;
import app4.MathHelper;
import app.curve16.State;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.SteeringAgent;

public class FlyingMob extends SteeringAgent {
    private final WanderingMob body;
    private static String[] stringTable = null;

    public FlyingMob(WanderingMob wanderingMob) {
        super(wanderingMob);
        this.body = wanderingMob;
    }

    @Override
    public void tick() {
        Creature target = this.body.getTarget();
        if (WanderingMob.isNearbyPlayerPresent(this.body) && this.body.isInWater()) {
            // Drift upwards while the target is above or the mob wants to rise
            if (target != null && target.getY() > this.body.getY() || WanderingMob.shouldRise(this.body)) {
                this.body.addDeltaMovement(this.body.getDeltaMovement().add(0.0d, 0.002d, 0.0d));
            }
            // Zeroing speed here keeps the mob from coasting once it has no wanted position or
            // navigation has finished.
            if (this.operation != State.MOVE_TO || this.body.getNavigation().isDone()) {
                this.body.setSpeed(0.0f);
                return;
            }
            double dx = this.wantedX - this.body.getX();
            double dy = this.wantedY - this.body.getY();
            double dz = this.wantedZ - this.body.getZ();
            // d is the vertical share of the unit vector toward the wanted point: for dx 3, dy 4,
            // dz 0 the distance is 5 and d is 0.8.
            double d = dy / MathHelper.sqrt((dx * dx) + (dy * dy) + (dz * dz));
            // Converts the atan2 heading to degrees, offsets it by 90, and passes 90 as the turn
            // limit to rotateTowardAngle.
            this.body.yRot = rotateTowardAngle(this.body.yRot, ((float) (MathHelper.atan2(dz, dx) * 57.29577636718750d)) - 90.0f, 90.0f);
            this.body.yRotO = this.body.yRot;
            float f = (float) (this.speedModifier * this.body.getAttributeValue(EffectType.MOVEMENT_SPEED));
            // Eases speed one eighth of the way toward the target each tick: from 0 toward 0.8 it
            // becomes 0.1, then 0.1875.
            float lerp = MathHelper.lerp(0.125f, this.body.getSpeed(), f);
            this.body.setSpeed(lerp);
            // The horizontal push uses raw offsets, so it grows with distance, while the vertical
            // push uses the normalised d.
            this.body.addDeltaMovement(this.body.getDeltaMovement().add(lerp * dx * 0.005d, (lerp * d) * 0.1d, lerp * dz * 0.005d));
        } else {
            // An airborne mob gets a 0.008 downward nudge before the parent steering runs.
            if (!this.body.onGround) {
                this.body.addDeltaMovement(this.body.getDeltaMovement().add(0.0d, -0.008d, 0.0d));
            }
            super.tick();
        }
    }

    @Override
    public void processSamples(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // Without an offset the sampler is handled in one go
        if (InterpolationSearch.tolerance == 0.0d) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0d;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                previous = first - InterpolationSearch.tolerance * 0.001d;
                end = index;
                // Extends end over the following points below first, testing end + 1 against count
                // - 1 so the read stays in range.
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // With tolerance 3.0 and index 0, end is 2 and the next pass starts at 3; if count
                // is 5, the pass at 3 gets end 5, skips wrapping and then returns.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean advance = false;
            if (end < count) {
                // CURRENT keeps value, START takes previous, and any other mode averages the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = previous;
                    } else {
                        value = 0.5d * (previous + value);
                    }
                }
                // At index 0 this is false, since a point is never below itself.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curveSampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
                }
            }
            // Continue after the sampled range; otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                index = end + 1;
            } else {
                index++;
            }
            if (index > count - 1) {
                return;
            }
        }
    }
}
