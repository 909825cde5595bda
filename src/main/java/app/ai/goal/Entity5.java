/*
 * Defines a ground mob that keeps two synced values, a boolean read by isAngry and an integer read
 * by isBoosting, and from them picks sounds, animation and a particle beam toward a target
 * creature. update drives the state on each ground tick: on the client it advances yawOffset,
 * swingSpeed and targetSwing, keeping the previous values so the lerp getters can interpolate
 * between ticks. idleTicks climbs while isBoosting holds, and onSyncedDataUpdated resets it and
 * cachedTarget whenever the integer changes. Other overrides change the liquid path cost, travel
 * under control, damage reaction and spawn rules, and followPath walks SampleTable.points in
 * windows.
 */
package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;
import java.util.Random;

import javax.annotation.Nullable;

import app.audio.resample.Creature;

import app.curve.DrawContext;
import app.curve.fit.CurveSampler;
import app.AbstractCache2;

import app.curve6.AbstractAgent;

import app.render.Entity;

import app.curve20.World;

import app.curve9.NearbyFilter;
import app.curve8.NearestTargetGoal;

import app.geometry.ParticleType;
import app.geometry.PathView;

import app.codec.Material;
import app.codec.AttributeKind;
import app2.Dimensions;

import attribute.map.AttributeModifierMap;
import app3.EffectType;
import app3.GoalFlag;

import app.search2.EntityType;
import app.search2.DamageSource;

import ai.patrol.EntityNavigator;

import app.path.MenuAction;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.AbstractCurveFiller;
import app.curve16.DataManager;

import app.geom.Cursor;
import app.geom.PathNavigator;
import app.geom.CurveFlattener;
import app.curve17.WanderGoal;
import aac.spectrum.PoseSize;
import aac.spectrum.CollisionType;
import app.curve17.BlockView;

import app6.RenderContext;

import app.curve18.MoveType;
import app.curve18.Vec3;

import app.math.InterpolationSearch;

import app.render3.Serializers;

import app.curve20.Context;

import app.pathing.BlockPos;
import app.pathing.SoundEvent;

import app5.Mob.LookControl;
import app.codec2.GroundNavigator;

public class Entity5 extends AbstractAgent {
    /**
     * Read by isAngry and written by setBoosting; its default is false.
     */
    private static final Cursor<Boolean> DATA_HAS_TARGET;
    /**
     * Any nonzero value makes isBoosting true, and on the client findTarget uses the value as an
     * entity id; it is written only through setVariant.
     */
    private static final Cursor<Integer> DATA_VARIANT;
    private static String[] sounds;
    /**
     * Swing angle accumulated by swingSpeed each client ground tick; prevYawOffset holds last
     * tick's value for getYawOffset.
     */
    private float yawOffset;
    private float prevYawOffset;
    private float swingSpeed;
    /**
     * Swing amount eased or randomized in update; prevTargetSwing keeps the prior tick's value for
     * getTargetSwing.
     */
    private float targetSwing;
    private float prevTargetSwing;
    /**
     * Client-side result of resolving the DATA_VARIANT id, cleared in onSyncedDataUpdated so a new
     * id is looked up again.
     */
    private Creature cachedTarget;
    /**
     * Counts boosted ticks up to getMaxIdle, and getIdleProgress scales it to a 0..1 fraction.
     */
    private int idleTicks;
    /**
     * Set at the end of each no-path client tick, so the particle check before it sees the
     * previous tick's value.
     */
    private boolean wasInWater;
    public EntityNavigator wanderGoal;

    static {
        DATA_HAS_TARGET = DataManager.defineId(Entity5.class, Serializers.BOOLEAN);
        DATA_VARIANT = DataManager.defineId(Entity5.class, Serializers.INTEGER);
    }

    public Entity5(EntityType<? extends Entity5> type, World world) {
        super(type, world);
        this.baseExperience = 10;
        this.setAttributeValue(AttributeKind.BASE, 0.0f);
        this.lookControl = new LookControl(this);
        // Random start puts instances out of phase; copying it into prevYawOffset keeps the first
        // interpolation from jumping.
        this.yawOffset = this.random.nextFloat();
        this.prevYawOffset = this.yawOffset;
    }

    @Override
    public void registerGoals() {
        // pathGoal and wanderGoal both get MOVE and LOOK flags below; the two NearestTargetGoal
        // entries share priority 8 with ranges 8 and 12.
        app.curve.fit.CurveSampler pathGoal = new CurveSampler(this, 1.0);
        this.wanderGoal = new EntityNavigator(this, 1.0, 80);
        this.goalSelector.addGoal(4, new GroundNavigator(this));
        this.goalSelector.addGoal(5, pathGoal);
        this.goalSelector.addGoal(7, this.wanderGoal);
        this.goalSelector.addGoal(8, new NearestTargetGoal(this, AbstractCurveFiller.class, 8.0f));
        this.goalSelector.addGoal(8, new NearestTargetGoal(this, Entity5.class, 12.0f, 0.01f));
        this.goalSelector.addGoal(9, new WanderGoal(this));
        this.wanderGoal.setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK));
        pathGoal.setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK));
        // The single target goal picks Creature instances that pass a NearbyFilter built on this
        // mob.
        this.targetSelector.addGoal(1, new AbstractCache2<Creature>(this, Creature.class, 10, true, false, new NearbyFilter(this)));
    }

    public static AttributeModifierMap createAttributes() {
        return AbstractAgent.builder().add(EffectType.ATTACK_DAMAGE, 6.0).add(EffectType.MOVEMENT_SPEED, 0.5).add(EffectType.FOLLOW_RANGE, 16.0).add(EffectType.MAX_HEALTH, 30.0);
    }

    @Override
    public PathNavigator createNavigation(World world) {
        return new PathView(this, world);
    }

    @Override
    public void defineSynchedData() {
        super.defineSynchedData();
        // Defaults: the flag starts false and the id starts 0, so a new mob is neither angry nor
        // boosting.
        this.entityData.define(DATA_HAS_TARGET, false);
        this.entityData.define(DATA_VARIANT, 0);
    }

    @Override
    public boolean isSaddleable() {
        return true;
    }

    @Override
    public MoveType getMobType() {
        return MoveType.GROUND;
    }

    public boolean isAngry() {
        return this.entityData.get(DATA_HAS_TARGET);
    }

    private void setBoosting(boolean value) {
        this.entityData.set(DATA_HAS_TARGET, value);
    }

    public int getMaxIdle() {
        return 80;
    }

    private void setVariant(int variant) {
        this.entityData.set(DATA_VARIANT, variant);
    }

    public boolean isBoosting() {
        return this.entityData.get(DATA_VARIANT) != 0;
    }

    @Nullable
    public Creature findTarget() {
        if (!this.isBoosting()) {
            return null;
        }
        if (!this.level.isClientSide) {
            return this.lookupTarget();
        }
        if (this.cachedTarget != null) {
            return this.cachedTarget;
        }
        Entity entity = this.level.getEntity(this.entityData.get(DATA_VARIANT));
        if (entity instanceof Creature) {
            this.cachedTarget = (Creature) entity;
            return this.cachedTarget;
        }
        return null;
    }

    @Override
    public void onSyncedDataUpdated(Cursor<?> key) {
        super.onSyncedDataUpdated(key);
        // A new id makes the old cached creature and beam progress stale, so both restart.
        if (DATA_VARIANT.equals(key)) {
            this.idleTicks = 0;
            this.cachedTarget = null;
        }
    }

    @Override
    public int getExperienceReward() {
        return 160;
    }

    @Override
    public DrawContext getMoveMode() {
        DrawContext v0;
        if (!this.isCharging()) {
            v0 = SoundEvent.IDLE_SOUND;
        } else {
            v0 = SoundEvent.ANGRY_SOUND;
        }
        return v0;
    }

    @Override
    public DrawContext getNeighbor(Context source) {
        DrawContext v0;
        if (!this.isCharging()) {
            v0 = SoundEvent.STEP_SOUND;
        } else {
            v0 = SoundEvent.EAT_SOUND;
        }
        return v0;
    }

    @Override
    public DrawContext getDirection() {
        DrawContext v0;
        if (!this.isCharging()) {
            v0 = SoundEvent.AMBIENT_SOUND;
        } else {
            v0 = SoundEvent.DEATH_SOUND;
        }
        return v0;
    }

    @Override
    public boolean isSensitiveToWater() {
        return false;
    }

    @Override
    public float getSpeedModifier(Dimensions movement, PoseSize terminus) {
        // Half the terminus width, e.g. width 1.2 gives 0.6; movement is ignored.
        return terminus.width * 0.5f;
    }

    @Override
    public float computeCost(BlockPos posInActiveDims, BlockView cacheView) {
        float v0;
        // Liquid cells cost 10 plus the biome value minus 0.5, e.g. biome value 2 gives 11.5;
        // other cells use the inherited cost.
        if (!cacheView.toEntry(posInActiveDims).is(Material.LIQUID)) {
            v0 = super.computeCost(posInActiveDims, cacheView);
        } else {
            v0 = 10.0f + cacheView.biomeValueAt(posInActiveDims) - 0.5f;
        }
        return v0;
    }

    @Override
    public void update() {
        // All the logic runs only on the ground; super.update still runs every tick.
        if (this.isOnGround()) {
            if (this.level.isClientSide) {
                this.prevYawOffset = this.yawOffset;
                if (!this.hasPath()) {
                    // Without a path the swing speed is fixed at 2.0, and a particle spawns only
                    // when the mob moves upward after a tick that recorded wasInWater.
                    this.swingSpeed = 2.0f;
                    Vec3 velocity = this.getVelocity();
                    if (velocity.y > 0.0 && this.wasInWater && !this.isStuck()) {
                        this.level.spawnParticle(this.getX(), this.getY(), this.getZ(), this.getFamily(), this.getBounds(), 1.0f, 1.0f, false);
                    }
                    this.wasInWater = velocity.y < 0.0 && this.level.isValidSpawn(this.getLevel().getSpawnPos(), this);
                } else if (this.isAngry()) {
                    // The reset to 4.0 only happens when coming from below 0.5 (e.g. the calm
                    // 0.125 level), because easing 10% toward 0.5 from above never crosses it:
                    // 4.0, 3.65, 3.335 and so on.
                    if (this.swingSpeed < 0.5f) {
                        this.swingSpeed = 4.0f;
                    } else {
                        this.swingSpeed += (0.5f - this.swingSpeed) * 0.1f;
                    }
                } else {
                    // Not angry with a path: eases 20% per tick toward 0.125.
                    this.swingSpeed += (0.125f - this.swingSpeed) * 0.2f;
                }
                this.yawOffset += this.swingSpeed;
                this.prevTargetSwing = this.targetSwing;
                // Not charging gives a fresh random value each tick; charging and angry eases 25%
                // toward 0; charging and calm eases 6% toward 1.
                if (!this.isCharging()) {
                    this.targetSwing = this.random.nextFloat();
                } else if (this.isAngry()) {
                    this.targetSwing += (0.0f - this.targetSwing) * 0.25f;
                } else {
                    this.targetSwing += (1.0f - this.targetSwing) * 0.06f;
                }
                if (this.isAngry() && this.hasPath()) {
                    Vec3 velocity = this.computeVelocity(0.0f);
                    for (int i = 0; i < 2; ++i) {
                        // Two splashes spawn behind the mob, offset by 1.5 times its current
                        // velocity.
                        this.level.addParticle(ParticleType.SPLASH, this.getRandomX(0.5) - velocity.x * 1.5, this.getRandomY() - velocity.y * 1.5, this.getRandomZ(0.5) - velocity.z * 1.5, 0.0, 0.0, 0.0);
                    }
                }
                if (this.isBoosting()) {
                    // Capping at 80 keeps getIdleProgress at most 1 when called with 0 partial
                    // ticks.
                    if (this.idleTicks < this.getMaxIdle()) {
                        this.idleTicks += 1;
                    }
                    Creature target = this.findTarget();
                    if (target != null) {
                        this.getLookControl().setLookAt(target, 90.0f, 90.0f);
                        this.getLookControl().stop();
                        double progress = this.getIdleProgress(0.0f);
                        double dx = target.getX() - this.getX();
                        double dy = target.getEyeY(0.5) - this.getHeadY();
                        double dz = target.getZ() - this.getZ();
                        // If the target sits exactly at the head point, length is 0, the loop
                        // condition fails at once and no particles spawn.
                        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
                        double dirX = dx / length;
                        double dirY = dy / length;
                        double dirZ = dz / length;
                        double distance = this.random.nextDouble();
                        // Beam particles spaced along the line towards the target
                        while (distance < length) {
                            // Step = 1.8 - p + rand*(1.7 - p): at p = 0 steps range 1.8..3.5, at p
                            // = 1 they range 0.8..1.5, so the beam gets denser as idleTicks grow.
                            // The step is added before the particle, so the last one can land past
                            // the target.
                            distance += 1.8 - progress + this.random.nextDouble() * (1.7 - progress);
                            this.level.addParticle(ParticleType.SPLASH, this.getX() + dirX * distance, this.getHeadY() + dirY * distance, this.getZ() + dirZ * distance, 0.0, 0.0, 0.0);
                        }
                    }
                }
            }
            // Runs on both sides: charging refills air to 300; otherwise a pending jump adds up to
            // ±0.4 horizontally and 0.5 upward, picks a random yaw, and clears the flag so it
            // fires once.
            if (this.isCharging()) {
                this.setAirSupply(300);
            } else if (this.jumpPending) {
                this.addVelocity(this.getVelocity().add((this.random.nextFloat() * 2.0f - 1.0f) * 0.4f, 0.5, (this.random.nextFloat() * 2.0f - 1.0f) * 0.4f));
                this.targetYaw = this.random.nextFloat() * 360.0f;
                this.jumpPending = false;
                this.isRolling = true;
            }
            if (this.isBoosting()) {
                // While boosting the body yaw follows the head, which the look control aimed at
                // the target.
                this.targetYaw = this.yHeadRot;
            }
        }
        super.update();
    }

    public DrawContext getFamily() {
        return SoundEvent.FLOP_SOUND;
    }

    public float getYawOffset(float partialTicks) {
        return MathHelper.lerp(partialTicks, this.prevYawOffset, this.yawOffset);
    }

    public float getTargetSwing(float partialTicks) {
        return MathHelper.lerp(partialTicks, this.prevTargetSwing, this.targetSwing);
    }

    public float getIdleProgress(float partialTicks) {
        // E.g. 40 ticks at partialTicks 0.5 gives 40.5 / 80 = 0.506.
        return (this.idleTicks + partialTicks) / this.getMaxIdle();
    }

    @Override
    public boolean isPreferredTarget(BlockView pNode) {
        return pNode.accepts(this);
    }

    public static boolean checkSpawnRules(EntityType<? extends Entity5> type, RenderContext world, MenuAction reason, BlockPos pos, Random random) {
        // Passes when either a 1-in-20 roll hits or the position is not safe, the transform is not
        // NONE, and the reason is MOVE or the block is liquid.
        return (random.nextInt(20) == 0 || !world.isSafeAt(pos))
                && world.getTransform() != CollisionType.NONE
                && (reason == MenuAction.MOVE || world.toEntry(pos).is(Material.LIQUID));
    }

    @Override
    public boolean canEnter(Context source, float amount) {
        // When not angry and the source is not riding but has a Creature as controlling passenger,
        // that creature gets a 2.0 canEnter call sourced from this mob unless the source is a
        // vehicle. wanderGoal is then told it arrived on every call, after a null check for calls
        // made before registerGoals has run, and the inherited result is returned.
        if (!(this.isAngry()) && (((!(source.isRiding())) && (source.getControllingPassenger() instanceof Creature)))) {
            Creature attacker = (Creature) source.getControllingPassenger();
            if (!source.isVehicle()) {
                // If the attacker is not a vehicle, it takes 2.0 back.
                attacker.canEnter(Context.ofEntity(this), 2.0f);
            }
        }
        if (this.wanderGoal != null) {
            this.wanderGoal.setArrived();
        }
        return super.canEnter(source, amount);
    }

    @Override
    public int getAmbientSoundDelay() {
        return 180;
    }

    @Override
    public void travel(Vec3 typeIn) {
        // Only when controlled and holding a path: a 0.1 relative move, an IMPACT force, a
        // 0.9-scaled velocity push, and an extra -0.005 vertical push when neither angry nor
        // targeting.
        if (this.isControlled() && (this.hasPath())) {
            this.moveRelative(0.1f, typeIn);
            this.applyForce(DamageSource.IMPACT, this.getVelocity());
            this.addVelocity(this.getVelocity().scale(0.9));
            if (!(this.isAngry()) && this.lookupTarget() == null) {
                this.addVelocity(this.getVelocity().add(0.0, -0.005, 0.0));
            }
        } else {
            super.travel(typeIn);
        }
    }

    /**
     * Static access to the private setters for callers outside the class.
     */
    public static void setVariantOf(Entity5 crab, int type) {
        crab.setVariant(type);
    }

    public static void setBoostingOf(Entity5 crab, boolean mad) {
        crab.setBoosting(mad);
    }

    @Override
    public void followPath(app.curve18.CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler to InterpolationSearch in one call; otherwise
        // the loop below scans SampleTable.points from index 0, with threshold fixed at the first
        // point.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = app.curve18.CurveSampler.count();
        double threshold = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the window grows while the next point stays below threshold, and
                // lower sits tolerance/1000 under it.
                lower = threshold - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Skip the samples that are still below the threshold
                while (end < count - 1 && SampleTable.points[end + 1] < threshold) {
                    end++;
                }
                value = threshold;
            } else {
                // In ACTIVE the window spans floor(tolerance) samples, e.g. tolerance 3.7 at start
                // 0 gives end 2, with lower taken from the window's last point when it is in
                // range.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }
            boolean advance;
            // A window running past the last sample emits nothing and leaves advance false.
            if (end >= count) {
                advance = false;
            } else {
                // CURRENT keeps the value, START switches to lower, and any other mode takes the
                // midpoint of lower and value.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lower;
                    } else {
                        value = 0.5 * (lower + value);
                    }
                }
                // PENDING emits a range only while the start sample is below the first point's
                // value.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < threshold;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
                }
            }
            // The next start moves past the window only when a range was emitted. Otherwise start
            // moves one sample on.
            int next = (InterpolationSearch.phase == Phase.ACTIVE || advance) ? end + 1 : start + 1;
            start = next;
            // The scan ends once the next start passes the last index, which happens at once when
            // an ACTIVE window runs off the end.
            if (next > count - 1) {
                return;
            }
        }
    }
}
