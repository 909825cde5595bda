package app.curve13;

import app.render.Entity;

import app.path.World;

import app4.MathHelper;
import app.render2.AbstractCurveFiller;

import travel.geom.TravelState;

import app.curve18.Vec3;

public interface MovementHandler {

    boolean isSwimming();

    /**
     * Applies movement with the given input
     *
     * @param input Movement input vector
     */
    void applyMovement(Vec3 input);

    /**
     * Gets the base move speed for this entity
     *
     * @return Base movement speed
     */
    float getMoveSpeed();

    /**
     * Moves the entity along with the first nearby entity when it is an
     * {@link AbstractCurveFiller}; otherwise applies the plain input.
     *
     * @return true if the movement was handled here
     */
    default boolean travelWithInput(World entity, TravelState state, Vec3 input) {
        if (entity.hasPath()) {
            Entity nearbyEntity = null;
            if (!entity.getNearbyEntities().isEmpty()) {
                nearbyEntity = entity.getNearbyEntities().get(0);
            }

            // An empty nearby list leaves nearbyEntity null, and instanceof is false for null, so
            // the plain-input branch runs.
            if (entity.isOnGround() && entity.isAlive() && nearbyEntity instanceof AbstractCurveFiller) {
                entity.motion = nearbyEntity.motion;
                entity.prevMotion = entity.motion;
                entity.moveScale = nearbyEntity.moveScale * 0.5F;
                entity.applyMotion(entity.motion, entity.moveScale);
                entity.lastMotion = entity.motion;
                entity.renderMotion = entity.motion;

            } else {
                entity.moveSpeedFactor = 0.5F;
                entity.airSpeed = 0.02F;
                applyMovement(input);
                // Returns false even though input was applied.
                return false;
            }
            // Undoes the lowered factor and air speed set by the fallback branch.
            entity.moveSpeedFactor = 1.0F;
            entity.airSpeed = entity.getSpeed() * 0.1F;

            // Count ticks while active; deactivate once the previous count exceeded the limit
            if (state.active) {
                if (state.tickCount++ > state.maxTicks) {
                    state.active = false;
                }
            }

            if (!entity.isStuck()) {
                entity.setRunning(entity, false);
                entity.setMoveDirection(Vec3.ZERO);

            } else {
                // A stuck entity is pushed along +Z and its stuck counter cleared.
                float moveSpeed = getMoveSpeed();

                // Speed boost while active, following a sine over the tick progress
                if (state.active) {
                    float chargeProgress = (float) state.tickCount / state.maxTicks;
                    // At the charge midpoint the sine is 1, so a base speed of 0.2 becomes 0.2 +
                    // 0.2 * 1.15 = 0.43; at progress 0 or 1 nothing is added.
                    moveSpeed += moveSpeed * 1.15F * MathHelper.sin(chargeProgress * (float) Math.PI);
                }

                entity.setMoveSpeed(moveSpeed);
                applyMovement(new Vec3(0.0D, 0.0D, 1.0D));

                entity.stuckTicks = 0;
            }
            return true;
        }
        return false;
    }
}
