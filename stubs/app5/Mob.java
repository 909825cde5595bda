// Stand-in for the host engine's mob: a creature with goal selectors, a navigation, a target, controls and a leash.
package app5;

import ai.memory.goal.Goal;
import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve20.World;
import app.curve10.CollisionResult;
import app.curve11.RayTraceContext;
import app.render3.CameraConfig;
import app6.Direction2;
import app.geom.PathNavigator;
import app.render.Entity;
import app.search2.EntityType;
import attribute.map.AttributeModifierMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import aac.spectrum.BlockState;
import aac.spectrum.PoseSize;
import app.curve.DrawContext;
import app.curve11.InteractionResult;
import app.curve17.BlockView;
import app.curve18.MoveType;
import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.curve20.Context;
import app.curve3.ActionResult;
import app.curve6.AnimationCurve;
import app.path.MenuAction;
import app.path.SearchMarker;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app2.Dimensions;
import app3.Callback;
import app3.GoalFlag;
import app6.RenderContext;
import java.util.Random;
import app.audio.resample.Entity3;

public class Mob extends Creature {

    /** The goals a mob runs, by priority: lower numbers go first. */
    public static class GoalSelector {

        private final List<Object> goals = new ArrayList<>();

        private final List<Integer> priorities = new ArrayList<>();

        public void addGoal(int priority, Object goal) {
            int at = 0;
            while (at < priorities.size() && priorities.get(at) <= priority) {
                at++;
            }
            priorities.add(at, priority);
            goals.add(at, goal);
        }

        public List<Object> getGoals() {
            return Collections.unmodifiableList(goals);
        }

        private final EnumSet<GoalFlag> heldBack = EnumSet.noneOf(GoalFlag.class);

        /** Holds back the goals that take control of the flag, until it is removed again. */
        public void addFlag(GoalFlag flag) {
            heldBack.add(flag);
        }

        public void removeFlag(GoalFlag flag) {
            heldBack.remove(flag);
        }

        public boolean isHeldBack(GoalFlag flag) {
            return heldBack.contains(flag);
        }

        private final List<Goal> running = new ArrayList<>();

        /**
         * The host's step of the selector each tick: stops each running goal that may not go on or whose flag is held
         * back; by priority, starts each goal whose flags are free (not held back, and held by no running goal of its
         * priority or a higher one, while a lower one that holds one stops for it) and that may start; then ticks the
         * running goals.
         */
        public void tick() {
            for (Goal goal : new ArrayList<>(running)) {
                if (!goal.canContinueToUse() || goal.getFlags().stream().anyMatch(heldBack::contains)) {
                    running.remove(goal);
                    goal.stop();
                }
            }
            for (int at = 0; at < goals.size(); at++) {
                Goal goal = (Goal) goals.get(at);
                List<Goal> replaced = new ArrayList<>();
                boolean free = !running.contains(goal) && goal.getFlags().stream().noneMatch(heldBack::contains);
                for (Goal other : running) {
                    if (free && other.getFlags().stream().anyMatch(goal.getFlags()::contains)) {
                        free = priorities.get(goals.indexOf(other)) > priorities.get(at);
                        replaced.add(other);
                    }
                }
                if (free && goal.canUse()) {
                    for (Goal other : replaced) {
                        running.remove(other);
                        other.stop();
                    }
                    running.add(goal);
                    goal.start();
                }
            }
            for (Goal goal : new ArrayList<>(running)) {
                goal.tick();
            }
        }
    }

    /** Where the mob looks: an entity or a point, and how fast it turns. */
    public static class LookControl {

        private double x;
        private double y;
        private double z;
        private float yawSpeed;
        private float pitchSpeed;
        private boolean looking;

        /** The mob that turns; none for a control made on its own. */
        private final Mob mob;

        public LookControl() {
            this(null);
        }

        public LookControl(Mob mob) {
            this.mob = mob;
        }

        public void setLookAt(Entity entity, float yawSpeed, float pitchSpeed) {
            setLookAt(entity.getX(), entity.getY(), entity.getZ(), yawSpeed, pitchSpeed);
        }

        public void emit(double x, double y, double z, float yawSpeed, float pitchSpeed) {
            setLookAt(x, y, z, yawSpeed, pitchSpeed);
        }

        public void setLookAt(double x, double y, double z, float yawSpeed, float pitchSpeed) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.yawSpeed = yawSpeed;
            this.pitchSpeed = pitchSpeed;
            this.looking = true;
        }

        public void lookAt(Entity entity, float yawSpeed, float pitchSpeed) {
            setLookAt(entity, yawSpeed, pitchSpeed);
        }

        public void lookAt(double x, double y, double z) {
            setLookAt(x, y, z, yawSpeed, pitchSpeed);
        }

        public void lookAt(double x, double y, double z, float yawSpeed, float pitchSpeed) {
            setLookAt(x, y, z, yawSpeed, pitchSpeed);
        }

        public void stop() {
            this.looking = false;
        }

        public boolean isLooking() {
            return looking;
        }

        public double getLookX() {
            return x;
        }

        public double getLookZ() {
            return z;
        }
    }

    /** Where the mob wants to walk and how fast. */
    public static class MoveControl {

        private double x;
        private double y;
        private double z;
        private double speed;
        private boolean moving;

        public void moveTo(double x, double y, double z, double speed) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.speed = speed;
            this.moving = true;
        }

        /** Whether the control still moves the mob somewhere. */
        public boolean isBusy() {
            return isMoving();
        }

        public boolean isMoving() {
            return moving;
        }

        public void stop() {
            this.moving = false;
        }

        public double getWantedX() {
            return x;
        }

        public double getWantedY() {
            return y;
        }

        public double getWantedZ() {
            return z;
        }

        public double getSpeed() {
            return speed;
        }
    }

    /** The mob's brain: whether its behaviours run. */
    public static class Brain {

        private boolean running = true;

        public void stop() {
            this.running = false;
        }

        public void start() {
            this.running = true;
        }

        public boolean isRunning() {
            return running;
        }
    }

    /** What the mob senses of the entities around it. */
    public class Sensing {

        /** Whether the mob sees the entity: it is in the mob's world and no block with a collision shape stands between their eyes. */
        public boolean canSee(Entity target) {
            return target != null && target.world == Mob.this.world && world.rayTrace(new RayTraceContext(getEyePosition(),
                target.getEyePosition(), Direction2.COLLIDER, CameraConfig.NONE, Mob.this)).getType() == CollisionResult.MISS;
        }
    }

    private final Sensing sensing = new Sensing();

    /** What the mob senses, under the name the steering code uses. */
    public Sensing getGrid() {
        return sensing;
    }

    public final GoalSelector goalSelector = new GoalSelector();

    public final GoalSelector targetSelector = new GoalSelector();

    /** The mob's navigation, under the names callers use. */
    public PathNavigator navigation;
    public PathNavigator navigator;

    protected LookControl lookControl = new LookControl(this);

    protected MoveControl moveControl = new MoveControl();

    private final Brain brain = new Brain();

    public Creature target;

    private Creature owner;

    private boolean aggressive;

    private boolean sleeping;

    private boolean fleeing;

    private boolean moving;

    private boolean silent;

    private boolean pathing;

    private boolean leashed;

    private Entity leashHolder;

    private int range = 16;

    private Mob caravanHead;

    private Mob caravanTail;

    /** The experience the mob drops, before what it picked up is added. */
    public int baseExperience;

    /** Whether the mob jumps on its next move, and whether it rolls about. */
    public boolean jumpPending;
    public boolean isRolling;

    /** The yaw the mob turns towards. */
    public float targetYaw;

    private boolean persistenceRequired;

    private boolean charging;

    private boolean sitting;

    private BlockState heldBlock;

    private MoveType mobType = MoveType.GROUND;

    private int maxHeadRotation = 40;

    private int ambientSoundDelay = 80;

    /** Ticks since the mob's last idle sound, counted from minus the delay. */
    private int ambientSoundTime;

    private int maxFallDistance = 3;

    public Mob() {
        this(null, null);
    }

    public Mob(EntityType<?> type, World world) {
        super(type, world);
        this.navigation = createNavigation(world);
        this.navigator = this.navigation;
        registerGoals();
    }

    /** The navigation that this kind of mob walks with; subclasses give their own. */
    public PathNavigator createNavigation(World world) {
        return new PathNavigator(this, world);
    }

    public static AttributeModifierMap attributeBuilder() {
        return new AttributeModifierMap();
    }

    public static AttributeModifierMap createMobAttributes() {
        return attributeBuilder();
    }

    public PathNavigator getNavigation() {
        return navigation;
    }

    public PathNavigator getMoves() {
        return navigation;
    }

    public PathNavigator getNavigator() {
        return navigation;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public MoveControl getMoveControl() {
        return moveControl;
    }

    public Brain getBrain() {
        return brain;
    }

    public Creature getTarget() {
        return target;
    }

    public void setTarget(Creature target) {
        this.target = target;
    }

    public Creature getAttackTarget() {
        return target;
    }

    public void clearTarget() {
        this.target = null;
    }

    /** The entity that last hurt the mob, or null. */
    public Entity getAttacker() {
        return getLastContacted();
    }

    /** Whether the mob needs shelter now: while it burns. */
    public boolean needsShelter() {
        return isBurning();
    }

    public Creature getOwner() {
        return owner;
    }

    public void setOwner(Creature owner) {
        this.owner = owner;
    }

    /** Whether the mob may walk on its own: not leashed and not riding. */
    public boolean canMove() {
        return !leashed && !isPassenger();
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    public boolean isFleeing() {
        return fleeing;
    }

    public void setFleeing(boolean fleeing) {
        this.fleeing = fleeing;
    }

    /** Whether the mob wants to move but its navigation has nowhere to go. */
    public boolean isStuck() {
        return moving && navigation != null && navigation.isDone();
    }

    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPathing(boolean pathing) {
        this.pathing = pathing;
    }

    public float getMoveSpeed() {
        return getSpeed();
    }

    /** Whether the mob can take and use the stack: anything that is not empty. */
    public boolean canUse(ItemStack stack) {
        return !stack.isEmpty();
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    /** Turns the mob to face the entity, its yaw by at most maxYaw and its pitch by at most maxPitch degrees. */
    public void moveAround(Entity target, float maxYaw, float maxPitch) {
        double dx = target.getX() - getX();
        double dy = target.getY() - getY();
        double dz = target.getZ() - getZ();
        float wantedYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float wantedPitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        yaw += Math.max(-maxYaw, Math.min(maxYaw, app4.MathHelper.wrapDegrees(wantedYaw - yaw)));
        pitch += Math.max(-maxPitch, Math.min(maxPitch, app4.MathHelper.wrapDegrees(wantedPitch - pitch)));
    }

    /** The players linked to the mob. */
    private final java.util.Set<AbstractCurveFiller> linked = new java.util.HashSet<>();

    public void setLinked(AbstractCurveFiller player, boolean link) {
        if (link) {
            linked.add(player);
        } else {
            linked.remove(player);
        }
    }

    public static boolean isLinked(Mob mob, AbstractCurveFiller player) {
        return mob.linked.contains(player);
    }

    /** Whether the target stands still: it has no motion. */
    public static boolean isStalled(Mob mob, Entity target) {
        return target.getMotion().lengthSqr() == 0.0D;
    }

    /** Stops walking: the navigation drops its target. */
    public void stop() {
        navigation.stop();
    }

    public boolean isLeashed() {
        return leashed;
    }

    /** The entity the mob is leashed to, or null. */
    public Entity getLeashHolder() {
        return leashHolder;
    }

    /** Where a leash ties on, from the mob's feet: at its eyes. */
    public Vec3 getLeashOffset() {
        return new Vec3(0.0D, getEyeHeight(), 0.0D);
    }

    /** The entity the mob is leashed to, under the name the moving mobs use. */
    public Entity findNearbyEntity() {
        return leashHolder;
    }

    /** Leashes the mob to the entity; null lets it go. */
    public void setLeashHolder(Entity holder) {
        this.leashHolder = holder;
        this.leashed = holder != null;
    }

    /**
     * Leashes the mob to the entity, under the name a fence knot uses (app.search.TrackerEntity); the
     * host also tells the players around when {@code broadcast} is set.
     */
    public void linkTo(Entity holder, boolean broadcast) {
        setLeashHolder(holder);
    }

    public boolean isLinked() {
        return isLeashed();
    }

    /** Lets go of the leash, under the name a fence knot uses. */
    public void unlink(boolean broadcast, boolean dropLeash) {
        playSound(broadcast, dropLeash);
    }

    /**
     * Lets go of the leash, under the name the moving mobs use once the holder is too far. The host
     * also tells the players around when {@code broadcast} is set and drops the leash as an item when
     * {@code dropLeash} is; the stand-in only lets go.
     */
    public void playSound(boolean broadcast, boolean dropLeash) {
        setLeashHolder(null);
    }

    /** Follows the other mob in its caravan. */
    public void joinCaravan(Mob head) {
        this.caravanHead = head;
        head.caravanTail = this;
    }

    public void leaveCaravan() {
        if (caravanHead != null) {
            caravanHead.caravanTail = null;
        }
        caravanHead = null;
    }

    public boolean inCaravan() {
        return caravanHead != null;
    }

    public boolean hasCaravanTail() {
        return caravanTail != null;
    }

    public Mob getCaravanHead() {
        return caravanHead;
    }

    @Override
    public void tick() {
        super.tick();
        // On the server a living mob's target goals, then its goals, run before its navigation moves it.
        if (isAlive() && world != null && !world.isClientSide) {
            targetSelector.tick();
            goalSelector.tick();
        }
        if (navigation != null) {
            navigation.tick();
        }
        // The move control walks the mob one tick towards the point it was last given; a goal gives it again to go on.
        if (moveControl.isMoving()) {
            moveControl.stop();
            walkTowards(moveControl.getWantedX(), moveControl.getWantedZ(), moveControl.getSpeed());
        }
        // The idle sound comes at random, the likelier the longer since the last: surely 1000 ticks past the delay.
        if (isAlive() && random.nextInt(1000) < ambientSoundTime++) {
            ambientSoundTime = -getAmbientSoundDelay();
            DrawContext idle = onIdle();
            if (idle != null) {
                playSound(idle, 1.0F, 1.0F);
            }
        }
        // A leash whose holder has gone (a knot broken off, a holder removed or dead) is let go.
        if (leashHolder != null && !leashHolder.isAlive()) {
            playSound(true, true);
        }
        update();
    }

    /**
     * Adds the mob's goals to its selectors; the constructor calls it once the selectors exist, so a
     * subclass's fields set in its own constructor are not set yet when it runs.
     */
    public void registerGoals() {
    }

    /** Whether a saddle fits the mob: only mobs that say so take one. */
    public boolean isSaddleable() {
        return false;
    }

    public MoveType getMobType() {
        return mobType;
    }

    /** How the mob moves, under another name. */
    public MoveType getSoundEvent() {
        return getMobType();
    }

    public int getExperienceReward() {
        return baseExperience;
    }

    /** The host's idle sound: on to getMoveMode, the name mobs give it. */
    @Override
    public DrawContext onIdle() {
        return getMoveMode();
    }

    /** The sound the mob makes when idle: none, unless the mob overrides this (or getDirection2). */
    public DrawContext getMoveMode() {
        return getDirection2();
    }

    public DrawContext getDirection2() {
        return null;
    }

    /** The host's hurt and death sounds, which a blow plays: on to getNeighbor and getDirection, the names mobs give them. */
    @Override
    public DrawContext onEntityUpdate(Context source) {
        return getNeighbor(source);
    }

    @Override
    public DrawContext getDrawContext() {
        return getDirection();
    }

    /** The sound the mob makes when the source hurts it: none, unless the mob overrides this. */
    public DrawContext getNeighbor(Context source) {
        return null;
    }

    /** The sound the mob makes when it dies: none, unless the mob overrides this. */
    public DrawContext getDirection() {
        return null;
    }

    /** Ticks between two idle sounds. */
    public int getAmbientSoundDelay() {
        return ambientSoundDelay;
    }

    /** Whether water hurts the mob. */
    public boolean isSensitiveToWater() {
        return false;
    }

    /** The eye height the mob has in a pose of the given size. */
    public float getSpeedModifier(Dimensions pose, PoseSize size) {
        return getStandingEyeHeight(pose, size);
    }

    /** The eye height in a pose of the given size, as the mob's own form above gives it. */
    @Override
    public float getEyeHeight(Dimensions pose, PoseSize size) {
        return getSpeedModifier(pose, size);
    }

    /**
     * How much the mob wants to walk to the position: higher is better. A mob with no preference
     * finds every block as good as another.
     */
    public float computeCost(BlockPos pos, BlockView view) {
        return 0.0F;
    }

    public float computeCost(PackedVec3i pos, BlockView view) {
        return computeCost((BlockPos) pos, view);
    }

    /** Whether the mob may stand where it is: the block at its feet is free. */
    public boolean isPreferredTarget(BlockView view) {
        return view.isAirAt(getBlockPos());
    }

    /**
     * The mob's living step each tick, after its goals ran (the host's tick runs it last): it travels by its input and
     * its motion. A mob's own step overrides this and goes on to it.
     */
    public void update() {
        travel(new Vec3(sidewaysSpeed, upwardSpeed, forwardSpeed));
    }

    /**
     * One tick of the mob's walk towards the point, as its move control and travel make it: level, at the fraction
     * of its movement speed and no farther than the point, along each axis as far as no block stops it; whether it moved.
     */
    public boolean walkTowards(double x, double z, double speed) {
        double dx = x - getX(), dz = z - getZ();
        double scale = Math.min(1.0D, speed * getAttributeValue(app3.EffectType.MOVEMENT_SPEED) / Math.max(1.0E-7D, Math.sqrt(dx * dx + dz * dz)));
        double stepX = world == null || world.walk(this, getBoundingBox().move(dx * scale, 0.0D, 0.0D)) ? dx * scale : 0.0D;
        double stepZ = world == null || world.walk(this, getBoundingBox().move(stepX, 0.0D, dz * scale)) ? dz * scale : 0.0D;
        setPosition(getX() + stepX, getY(), getZ() + stepZ);
        return stepX != 0.0D || stepZ != 0.0D;
    }

    /** The creature the mob is after. */
    public Creature lookupTarget() {
        return getTarget();
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    /** Whether the navigation has a path it still follows. */
    public boolean hasPath() {
        return navigation != null && navigation.hasPath();
    }

    public boolean isSitting() {
        return sitting;
    }

    public void setSitting(boolean sitting) {
        this.sitting = sitting;
    }

    public BlockState getHeldBlock() {
        return heldBlock;
    }

    public void setHeldBlock(BlockState state) {
        this.heldBlock = state;
    }

    /** Whether the mob stays when no player is near. */
    public boolean requiresPersistence() {
        return persistenceRequired;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    /** Whether the mob may go away at the given distance from the nearest player. */
    public boolean canDespawnAt(double distance) {
        return !requiresPersistence();
    }

    /** How far, in degrees, the head turns from the body. */
    public int getMaxHeadRotation() {
        return maxHeadRotation;
    }

    /** A player uses the hand on the mob: a mob with no use of its own lets it pass. */
    public InteractionResult mobInteract(AbstractCurveFiller player, ActionResult hand) {
        return InteractionResult.PASS;
    }

    /** Called when a block is placed next to the mob: a plain mob does not care. */
    public void onBlockPlaced(BlockPos pos, BlockState state) {
    }

    /**
     * Sets the mob up when it spawns in the world for the reason; gives back the group data the next
     * mob of the group spawns with.
     */
    public SearchMarker finalizeSpawn(RenderContext world, AnimationCurve difficulty, MenuAction reason,
            SearchMarker data, Callback tag) {
        return createRideHandler(world, difficulty, reason, data, tag);
    }

    public SearchMarker createRideHandler(RenderContext world, AnimationCurve difficulty, MenuAction reason,
            SearchMarker data, Callback tag) {
        if (tag != null) {
            readAdditionalSaveData(tag);
        }
        return data;
    }

    /** Whether a mob of the type may spawn at the position: it needs a block under it. */
    public static boolean canMoveInto(EntityType<?> type, RenderContext world, MenuAction reason, PackedVec3i pos,
            Random random) {
        return world.getBlockState(pos.below()).isOccupied();
    }

    /** Hands the whole sample table to the search: a mob has no walk of its own. */
    public void moveAlongPath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }


    /** Targets the entity when it is a creature; any other entity, or none, clears the target. */
    public void setTarget(Entity3 target) {
        setTarget(target instanceof Creature ? (Creature) target : null);
    }


    /** The mob goes into the block it turned, as the hiding goal ends: it leaves the world. */
    public void clear() {
        discard();
    }


    /** How far the mob lets itself drop along a path. */
    public int getMaxSteps() {
        return maxFallDistance;
    }


    public float getWidth() {
        return width;
    }
}
