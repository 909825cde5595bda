/*
 * Drives an entity's movement from requests made by callers: setWantedPosition asks for a move
 * toward a point and strafe asks for sideways or forward motion, then each tick turns the pending
 * request into yaw, speed and jump changes on the entity. The operation field works as a small
 * state machine (WAIT, MOVE_TO, STRAFE, JUMPING) that tick reads and resets, so a request must be
 * renewed every tick to keep having an effect. processSamples is separate from movement: it walks
 * SampleTable.points in windows and hands each window to InterpolationSearch.wrap.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.PackedVec3i;

import app.search.Block;

import app.curve18.CollisionSolver;

import app2.Direction;

import app.codec.AttributeKind;

import app3.EffectType;

import app.curve14.VoxelShape;

import app.path.World;

import app4.SampleTable;
import app4.MathHelper;
import app.curve16.State;
import app4.Axis2;

import app.geom.PathNavigator;
import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SteeringAgent {
    public final World entity;
    public double wantedX;
    public double wantedY;
    public double wantedZ;
    public double speedModifier;
    public float strafeForwards;
    public float strafeRight;
    /**
     * Starts as WAIT; tick moves MOVE_TO and STRAFE back to WAIT, and JUMPING back to WAIT once
     * the entity is on the ground.
     */
    public State operation;

    public SteeringAgent(World entity) {
        this.operation = State.WAIT;
        this.entity = entity;
    }

    public boolean hasWanted() {
        return operation == State.MOVE_TO;
    }

    public double getSpeedModifier() {
        return speedModifier;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        // While jumping, the new target is stored but the state stays JUMPING, and landing sets
        // WAIT, so the caller has to set the target again after landing.
        if (operation != State.JUMPING) {
            this.operation = State.MOVE_TO;
        }
    }

    public void strafe(float forward, float right) {
        this.operation = State.STRAFE;
        this.strafeForwards = forward;
        this.strafeRight = right;
        // Strafing always uses a modifier of 0.25, replacing any speed set by setWantedPosition.
        this.speedModifier = 0.25;
    }

    public void tick() {
        if (operation == State.STRAFE) {
            float step = (float) speedModifier * (float) entity.getAttributeValue(EffectType.MOVEMENT_SPEED);
            float lx = strafeForwards;
            float lz = strafeRight;
            float len = MathHelper.sqrt(lx * lx + lz * lz);
            // Clamping the length to at least 1 keeps small inputs from being scaled up, while a
            // diagonal (1, 1) with length about 1.414 is scaled down so it moves no faster than
            // straight ahead.
            if (len < 1.0F) len = 1.0F;
            float scale = step / len;
            float dx = lx * scale;
            float dz = lz * scale;
            // The yaw in degrees is turned into radians, and the local forward/right step is
            // rotated into world x/z so the probe checks the cell the entity would actually enter.
            float yawRad = entity.yaw * 0.017453292F;
            float sin = MathHelper.sin(yawRad);
            float cos = MathHelper.cos(yawRad);
            float worldDx = dx * cos - dz * sin;
            float worldDz = dx * sin + dz * cos;
            // If that cell is not walkable, the strafe falls back to plain forward motion.
            if (!isWalkable(worldDx, worldDz)) {
                strafeForwards = 1.0F;
                strafeRight = 0.0F;
            }
            entity.setSpeed(step);
            entity.setForwardSpeed(strafeForwards);
            entity.setSidewaysSpeed(strafeRight);
            // A strafe lasts for one tick only.
            operation = State.WAIT;
            return;
        }
        if (operation != State.JUMPING) {
            if (operation == State.MOVE_TO) {
                // MOVE_TO is used up on this tick.
                operation = State.WAIT;
                double dx = wantedX - entity.getX();
                double dz = wantedZ - entity.getZ();
                double dy = wantedY - entity.getY();
                // A target this close in squared distance counts as reached, so the entity stops
                // instead of turning toward a near-zero vector.
                if (dx * dx + dy * dy + dz * dz < 2.500000277905201e-07) {
                    entity.setForwardSpeed(0.0F);
                    return;
                }

                // The atan2 result in radians is turned into degrees and offset by 90 to match the
                // entity's yaw.
                float yaw = (float) (MathHelper.atan2(dz, dx) * 57.2957763671875) - 90.0F;
                entity.yaw = rotateTowardAngle(entity.yaw, yaw, 90.0F);
                entity.setSpeed((float) (speedModifier * entity.getAttributeValue(EffectType.MOVEMENT_SPEED)));

                PackedVec3i pos = entity.getBlockPos();
                BlockState state = entity.level.getBlockState(pos);
                Block block = state.getBlock();
                VoxelShape shape = state.getCollisionShape(entity.level, pos);

                // Jump when the target is higher than the step height and the squared horizontal
                // distance is below max(1, width); for a width of 0.6 the limit is 1.
                boolean shouldJump = dy > entity.stepHeight && dx * dx + dz * dz < Math.max(1.0F, entity.getWidth());
                // 脚下碰撞箱高于实体时也起跳，这两类方块除外
                if (shouldJump || !shape.isEmpty() && entity.getY() < shape.max(Axis2.Y) + pos.getY()
                        && !block.is(Direction.NO_JUMP_PRIMARY) && !block.is(Direction.NO_JUMP_SECONDARY)) {
                    entity.getJumpControl().jump();
                    operation = State.JUMPING;
                }
            } else {
                // With no pending request, forward motion is zeroed.
                entity.setForwardSpeed(0.0F);
            }
            return;
        }
        // In the air the speed is reapplied on every tick until the entity touches the ground.
        entity.setSpeed((float) (speedModifier * entity.getAttributeValue(EffectType.MOVEMENT_SPEED)));
        if (entity.isOnGround()) {
            operation = State.WAIT;
        }
    }

    /**
     * Returns true when there is no navigator or no fixture. Otherwise it probes the cell at foot
     * height that the step would reach.
     */
    private boolean isWalkable(float dx, float dz) {
        PathNavigator navigator = this.entity.getNavigation();
        if (navigator != null) {
            CollisionSolver path = navigator.getFixture();
            if (path != null) {
                int nx = MathHelper.floor(entity.getX() + dx);
                int ny = MathHelper.floor(entity.getY());
                int nz = MathHelper.floor(entity.getZ() + dz);
                if (path.tracePath(entity.level, nx, ny, nz) != AttributeKind.WALKABLE) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Turns by at most maxStep toward the target, so a wrapped difference of 120 with a maxStep of
     * 90 turns by 90. Adding or subtracting 360 once keeps the result within 0 to 360.
     */
    public float rotateTowardAngle(float current, float target, float maxStep) {
        float delta = MathHelper.wrapDegrees(target - current);
        if (delta > maxStep) delta = maxStep;
        if (delta < -maxStep) delta = -maxStep;
        float next = current + delta;
        if (next < 0.0F) next += 360.0F;
        if (next > 360.0F) next -= 360.0F;
        return next;
    }

    public double getWantedX() { return wantedX; }
    public double getWantedY() { return wantedY; }
    public double getWantedZ() { return wantedZ; }

    public void processSamples(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler over in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, end moves forward over the samples that lie below the
                // first sample.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the ACTIVE phase a window spans toInt(tolerance) samples; a tolerance of 4
                // with start 0 gives end 3, value points[0] and next points[3].
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }
            boolean matched = false;
            if (end < count) {
                // CURRENT keeps value, START takes next, and any other mode uses the midpoint, so
                // value 2 and next 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // A window outside the ACTIVE phase is passed to the sampler only in PENDING, when
                // its start sample lies below the first sample.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // 未推进时起点前移一个样本
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                // A window that was handed on is skipped as a whole; otherwise the scan moves
                // forward by one sample.
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
