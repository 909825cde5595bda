// Stand-in for the host engine's living creature: health, effects, held items, a memory and a walk target.
package app.audio.resample;

import aac.spectrum.Blackboard;
import ai.patrol.ItemStack;
import app.curve.DrawContext;
import app.curve20.World;
import app.curve3.ActionResult;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.codec.AttributeKind;
import app.curve10.agent.Agent;
import app.render.Entity8;
import app.sampling.BlockRef;
import app3.EffectType;
import app.search2.EntityType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import app.curve20.Context;
import app.curve18.Vec3;
import app2.Dimensions;
import app6.Direction2;
import app2.Direction;
import app.geom.Region;
import app.geom.BoundingBox;
import aac.spectrum.Base;
import aac.spectrum.BlockState;
import app.curve6.PathType;

public class Creature extends Agent {

    public float bodyYaw;
    public float prevBodyYaw;

    public int hurtTime;
    public int deathTime;

    /** The head's turn, now and at the end of the last tick. */
    public float headYaw;
    public float prevHeadYaw;

    /** The head's turn, under the name some subclasses use. */
    public float yHeadRot;

    /** The speed the creature moved at before its last change. */
    public float lastSpeed;

    /** How far the limbs have swung, and how wide they swing now and swung last tick. */
    public float limbSwing;
    public float limbSwingAmount;
    public float prevLimbSwingAmount;

    private float swingProgress;

    private float prevSwingProgress;

    private Dimensions pose = Dimensions.STANDING;

    private Direction sleepingDirection;

    private Region mainSide = Region.RIGHT;

    private boolean attacking;

    private boolean child;

    private boolean fallFlying;

    private Entity lastContacted;

    private int lastContactedTime;

    private boolean focusable = true;

    private final Map<Direction2, Float> nodeCosts = new EnumMap<>(Direction2.class);

    private DrawContext stepSound;

    private float health = 20.0F;

    public float speed;

    /** The forward, sideways and upward input: what a mob's move control or a player's keys set. */
    public float forwardSpeed, sidewaysSpeed, upwardSpeed;

    private int stage;

    private int maxStage;

    private boolean busy;

    private boolean resting;

    private boolean reachable = true;

    private BlockRef team;

    private PackedVec3i origin;

    private boolean navigating;

    private DrawContext lastSound;

    /** The creature's memory: its traits board. */
    private final Blackboard blackboard = getTraits();

    private final Map<EffectType, AttributeInstance> attributes = new HashMap<>();

    private final Map<AttributeKind, Float> pathCosts = new EnumMap<>(AttributeKind.class);

    public final List<app.curve6.ActionResult> effects = new ArrayList<>();

    protected final Map<ActionResult, ItemStack> heldItems = new EnumMap<>(ActionResult.class);

    public Creature() {
    }

    public Creature(EntityType<?> type, World world) {
        super(type, world);
    }

    /** One attribute of a creature: its base value, kept within the attribute's bounds. */
    public static class AttributeInstance {

        private final EffectType attribute;

        private double baseValue;

        public AttributeInstance(EffectType attribute) {
            this.attribute = attribute;
            this.baseValue = attribute.getDefaultValue();
        }

        public double getBaseValue() {
            return baseValue;
        }

        public void setBaseValue(double value) {
            this.baseValue = attribute.sanitize(value);
        }

        public double getValue() {
            return baseValue;
        }
    }

    /** The creature's instance of the attribute, made with the attribute's default when first asked for. */
    public AttributeInstance getAttributeInstance(EffectType attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getAttributeValue(EffectType attribute) {
        return getAttributeInstance(attribute).getValue();
    }

    public double getAttribute(EffectType attribute) {
        return getAttributeValue(attribute);
    }

    public double getAttributeBaseValue(EffectType attribute) {
        return getAttributeInstance(attribute).getBaseValue();
    }

    /** What walking through a node of the kind costs the creature; 0 until set. */
    public float getAttribute(AttributeKind kind) {
        return pathCosts.getOrDefault(kind, 0.0F);
    }

    public float getPathfindingMalus(AttributeKind kind) {
        return getAttribute(kind);
    }

    public void setPathfindingMalus(AttributeKind kind, float cost) {
        pathCosts.put(kind, cost);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
        if (this.health <= 0.0F) {
            if (isAlive()) {
                updateChildren();
            }
            kill();
        }
    }

    /** Whether the creature is still there to act on: alive and not removed. */
    public boolean isValid() {
        return isAlive();
    }

    public void addEffect(app.curve6.ActionResult effect) {
        effects.add(effect);
    }

    /** Another name that callers use for {@link #addEffect}. */
    public void applyAction(app.curve6.ActionResult effect) {
        addEffect(effect);
    }

    public void applyResult(app.curve6.ActionResult effect) {
        addEffect(effect);
    }

    public List<app.curve6.ActionResult> getEffects() {
        return effects;
    }

    /** The stack held in the given hand, or the empty stack. */
    public ItemStack find(ActionResult hand) {
        return heldItems.getOrDefault(hand, ItemStack.EMPTY);
    }

    /** The stack in the main hand. */
    public ItemStack getStack() {
        return find(ActionResult.DEFAULT);
    }

    public ItemStack getStack(ActionResult hand) {
        return find(hand);
    }

    public void setStack(ActionResult hand, ItemStack stack) {
        heldItems.put(hand, stack);
    }

    // ---- using the held item: the hand in use and the ticks it has been used, counted by tick ----

    private ActionResult usedHand;

    private int useTicks;

    /** Starts using the stack in the hand. */
    public void setNode(ActionResult hand) {
        usedHand = hand;
        useTicks = 0;
    }

    /** Whether a stack is in use. */
    public boolean hasMoveTarget() {
        return usedHand != null;
    }

    /** The stack in use, or the empty stack. */
    public ItemStack getUseItem() {
        return usedHand == null ? ItemStack.EMPTY : find(usedHand);
    }

    /** The ticks the stack in use has been used. */
    public int getMoveTicks() {
        return usedHand == null ? 0 : useTicks;
    }

    /** Lets go of the stack in use once its use is done. */
    public void finishMove() {
        resetMove();
    }

    /** Stops using the stack before its use is done. */
    public void resetMove() {
        usedHand = null;
        useTicks = 0;
    }

    /** Whether the arm swings, under the name a goal reads it by. */
    public boolean paused;

    /** Swings the arm of the hand. */
    public void setScreen(ActionResult hand) {
        paused = true;
    }

    @Override
    public void swingArm() {
        paused = true;
    }

    /** The hand in use: the one using a stack, else the main hand. */
    public ActionResult createScreen() {
        return usedHand != null ? usedHand : ActionResult.DEFAULT;
    }

    /** Whether any hand holds a stack of the same item as the given one. */
    public boolean hasItem(ItemStack stack) {
        for (ItemStack held : heldItems.values()) {
            if (!held.isEmpty() && held.getItem() == stack.getItem()) {
                return true;
            }
        }
        return false;
    }

    public Blackboard getMemory() {
        return blackboard;
    }

    public Blackboard getStore() {
        return blackboard;
    }

    public Blackboard getHolder() {
        return blackboard;
    }

    public BlockRef getBlock() {
        return getBlockRef();
    }

    public EntityType<?> getKind() {
        return getType();
    }

    public EntityType<?> getSlot() {
        return getType();
    }

    public BlockRef getTeam() {
        return team;
    }

    /** Same team, or the same creature. */
    public boolean isAlliedTo(Entity8 other) {
        if (other == this) {
            return true;
        }
        return team != null && other instanceof Creature && team == ((Creature) other).team;
    }

    /** The height at the given fraction of the creature's height above its feet. */
    public double getEyeY(double fraction) {
        return getY() + height * fraction;
    }

    public double getYAt(double fraction) {
        return getEyeY(fraction);
    }

    public float getRadius() {
        return width / 2.0F;
    }

    public double distanceSq(double px, double py, double pz) {
        return distanceSquared(px, py, pz);
    }

    public double distanceSq(Entity other) {
        return distanceSquared(other.getX(), other.getY(), other.getZ());
    }

    /** The squared distance from the creature to the point, as the chasing goals measure it. */
    public double length(double x, double y, double z) {
        return distanceSquared(x, y, z);
    }

    public BlockPos position() {
        return getBlockPos();
    }

    /** Where the creature came from, once set. */
    public PackedVec3i getOrigin() {
        return origin;
    }

    public void setOrigin(PackedVec3i origin) {
        this.origin = origin;
    }

    /** What the creature adds to a reach measured to it: its width. */
    public float getBaseCost() {
        return width;
    }

    public int getStage() {
        return stage;
    }

    public int getMaxStage() {
        return maxStage;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isResting() {
        return resting;
    }

    public void startResting() {
        this.resting = true;
    }

    /** Rests at the given place: it becomes the creature's origin. */
    public void startResting(PackedVec3i pos) {
        this.origin = pos;
        startResting();
    }

    public void stopResting() {
        this.resting = false;
    }

    public boolean isReachable() {
        return reachable;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public BlockPos getTargetPosition() {
        return getBlockPos();
    }

    public boolean isNavigating() {
        return navigating;
    }

    /**
     * Moves the creature at once onto the first block with a collision shape at or below the
     * position, when the block there is free in its world (or anywhere when it is in none); false
     * where no such block stands under it. The flag tells whether others are told of the move.
     */
    public boolean tryMoveTo(double x, double y, double z, boolean broadcast) {
        BlockPos target = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        World world = getWorld();
        if (world != null) {
            if (!world.isAir(target)) {
                return false;
            }
            while (target.getY() > world.getMinY() && (!world.getBlockState(target.below()).getBlock().hasCollision()
                    || world.getBlockState(target.below()).getCollisionShape(world, target.below()).isEmpty())) {
                target = target.below();
            }
            if (world.getBlockState(target.below()).getCollisionShape(world, target.below()).isEmpty()) {
                return false;
            }
            y = target.getY();
        }
        setPosition(x, y, z);
        return true;
    }

    public void stopNavigating_() {
        this.navigating = false;
    }

    /** Plays a sound at the creature at the given volume and pitch. */
    public void renderPart(DrawContext sound, float volume, float pitch) {
        this.lastSound = sound;
    }

    public void playSound(DrawContext sound, float volume, float pitch) {
        renderPart(sound, volume, pitch);
    }

    public DrawContext getLastSound() {
        return lastSound;
    }

    @Override
    public void tick() {
        super.tick();
        if (usedHand != null) {
            useTicks++;
        }
        prevHeadYaw = headYaw;
        prevLimbSwingAmount = limbSwingAmount;
        prevSwingProgress = swingProgress;
        for (app.curve6.ActionResult effect : new ArrayList<>(effects)) {
            if (effect.getEffect().isCompatible(effect.getDuration(), effect.getAmplifier())) {
                effect.getEffect().onDetach(this, effect.getAmplifier());
            }
        }
        effects.removeIf(effect -> !effect.tick());
        if (hurtTime > 0) {
            hurtTime--;
        }
        // The one that last hurt it is remembered as long as a hurt lasts (hurtTime's 10 ticks), then forgotten.
        if (tickCount - lastContactedTime > 10) {
            lastContacted = null;
        }
        if (!isAlive()) {
            deathTime++;
        }
    }

    /** Loses the amount from its health and makes its hurt sound, or its death sound if it dies; the entity that dealt the damage is the last one it met. */
    @Override
    public boolean hurt(Context source, float amount) {
        if (!super.hurt(source, amount) || getHealth() <= 0.0F) {
            return false;
        }
        setHealth(getHealth() - amount);
        hurtTime = 10;
        DrawContext sound = isAlive() ? onEntityUpdate(source) : getDrawContext();
        if (sound != null) {
            playSound(sound, getScale(), getYOffset());
        }
        if (source != null && source.getEntity() != null) {
            setLastContacted(source.getEntity());
        }
        return true;
    }

    /** The entity that last hurt this one, or null. */
    public Entity getLastContacted() {
        return lastContacted;
    }

    /** Records the entity, at this tick, as the last one that hurt this one. */
    public void setLastContacted(Entity entity) {
        this.lastContacted = entity;
        this.lastContactedTime = tickCount;
    }

    /** The tick at which an entity last hurt this one. */
    public int getLastContactedTime() {
        return lastContactedTime;
    }

    /** Forgets the entity it was after: the one that last hurt it. */
    public void stopTargeting() {
        lastContacted = null;
    }

    /** What the creature remembers. */
    public Blackboard getMemories() {
        return getBlackboard();
    }

    /** How far through its arm swing the creature is, between the last tick and this one. */
    public float getAttackAnim(float partialTicks) {
        float delta = swingProgress - prevSwingProgress;
        if (delta < 0.0F) {
            delta++;
        }
        return prevSwingProgress + delta * partialTicks;
    }

    /** The block under the creature's feet. */
    public BlockPos getGroundPos() {
        return getFootPos();
    }

    public Vec3 getLookVec() {
        return getLookAngle();
    }

    /** The point at the given fraction of the creature's height. */
    public double scaleY(double fraction) {
        return getYAt(fraction);
    }

    public ItemStack getMainHandStack() {
        return find(ActionResult.DEFAULT);
    }

    public ItemStack getOffHandStack() {
        return find(ActionResult.CANDIDATE);
    }

    /** Whether the main hand holds anything. */
    public boolean isHolding() {
        return !getMainHandStack().isEmpty();
    }

    /** Whether either hand holds a stack of the item. */
    public boolean isHolding(Base item) {
        return getMainHandStack().getItem() == item || getOffHandStack().getItem() == item;
    }

    public Region getMainSide() {
        return mainSide;
    }

    public Dimensions getPose() {
        return pose;
    }

    /** The way the bed the creature sleeps in faces, or null when it is awake. */
    public Direction getSleepingDirection() {
        return pose == Dimensions.SLEEPING ? sleepingDirection : null;
    }

    public boolean isAttacking() {
        return attacking;
    }

    public void setAttacking(boolean attacking) {
        this.attacking = attacking;
    }

    public boolean isChild() {
        return child;
    }

    public void setChild(boolean child) {
        this.child = child;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }


    /** Sets what walking through the path node kind costs the creature. */
    public void setAttributeValue(AttributeKind kind, float cost) {
        setPathfindingMalus(kind, cost);
    }

    public void setAttribute(AttributeKind kind, float cost) {
        setPathfindingMalus(kind, cost);
    }

    public double getMovementSpeed() {
        return speed;
    }

    public void setMovementSpeed(float speed) {
        this.lastSpeed = this.speed;
        this.speed = speed;
    }

    /** Whether other creatures may pick this one as a target. */
    public boolean isFocusable() {
        return focusable;
    }

    /** Plays the creature's step sound, softly, for a step on the block. */
    public void playStepSound(PackedVec3i pos, BlockState state) {
        renderPart(stepSound, 0.15F, 1.0F);
    }

    /** The eye height in the pose, at the creature's own size. */
    public float getEyeHeight(Dimensions pose) {
        return pose == Dimensions.SLEEPING ? 0.2F : getEyeHeight();
    }


    /** What walking through the path type costs the creature. */
    public ItemStack getPathfindingMalus(PathType type) {
        return getPathCost(type);
    }

    /** What walking into a node of the type costs the creature: its own cost, or the type's. */
    public float cost(Direction2 type) {
        Float own = nodeCosts.get(type);
        return own != null ? own : type.getMalus();
    }

    public void setCost(Direction2 type, float cost) {
        nodeCosts.put(type, cost);
    }


    /** The current value of the attribute. */
    public double getEffectValue(EffectType attribute) {
        return getAttributeValue(attribute);
    }

    /** Whether the creature may attack the target: one that is there, alive and may be targeted. */
    public boolean canAttack(Creature target) {
        return target != null && target != this && target.isAlive() && target.isFocusable();
    }

    public boolean canReach(Creature target) {
        return canAttack(target);
    }

    /** Strikes the target itself, for the damage of its ATTACK_DAMAGE attribute. */
    public boolean attack(Creature target) {
        return target.hurt(app.curve20.Context.ofEntity(this), (float) getAttributeValue(EffectType.ATTACK_DAMAGE));
    }

    public double getStat(EffectType attribute) {
        return getAttributeValue(attribute);
    }

    /** Shows the message from the sender; a creature that is not a player has nowhere to show it. */
    public void sendInfo(Object message, UUID sender) {
    }

    // ---- as a mount names them ------------------------------------------------------------

    public float getMaxHealth() {
        return (float) getAttributeValue(EffectType.MAX_HEALTH);
    }

    /** Adds to the health, up to the most it may have. */
    public void heal(float amount) {
        setHealth(Math.min(getHealth() + amount, getMaxHealth()));
    }

    /** Whether it has an instance of the attribute of its own. */
    public boolean hasKey(EffectType attribute) {
        return attributes.containsKey(attribute);
    }

    /** The volume its sounds play at: the usual one. */
    public float getScale() {
        return 1.0F;
    }

    /** The pitch its sounds play at: the usual one. */
    public float getYOffset() {
        return 1.0F;
    }

    /** The sound it makes when it dies; a creature without one of its own makes none. */
    public DrawContext getDrawContext() {
        return null;
    }

    /** The sound it makes when the source hurts it; none of its own. */
    public DrawContext onEntityUpdate(Context source) {
        return null;
    }

    /** The sound it makes on its own now and then; none of its own. */
    public DrawContext onIdle() {
        return null;
    }

    /** Whether it is kept from acting: while dead. */
    public boolean isEnabled() {
        return isDead();
    }

    /** A fall of the distance, its damage scaled by the multiplier: it is hurt by what the fall does. */
    public boolean collide(float distance, float multiplier) {
        int damage = computeDamage(distance, multiplier);
        if (damage <= 0) {
            return false;
        }
        hurt(Context.DAMAGE, damage);
        afterCollision();
        return true;
    }

    /** The damage a fall of the distance does: the distance past the first three units, times the multiplier. */
    public int computeDamage(float distance, float multiplier) {
        return (int) ((distance - 3.0F) * multiplier);
    }

    /** After a fall that hurt it: the sound of landing. */
    public void afterCollision() {
        renderPart(app.pathing.SoundEvent.LAND, 1.0F, 1.0F);
    }

    /** Drops what it carries when it dies; a creature carries nothing of its own. */
    public void updateChildren() {
    }

    /** Drops the stack into its world where it stands. */
    public void feed(ItemStack stack) {
        if (!stack.isEmpty() && level != null) {
            app.curve7.Cursor item = new app.curve7.Cursor(stack);
            item.setPosition(getX(), getY(), getZ());
            level.addFreshEntity(item);
        }
    }

    /** Stops the limb animation of the creature: its swing settles at rest. */
    public void stopPlaying(Creature creature, boolean flying) {
        creature.prevLimbSwingAmount = creature.limbSwingAmount;
        creature.limbSwingAmount = 0.0F;
    }

    /** The poses it may take when it gets off a mount: the one it is in. */
    public List<Dimensions> getDimensions() {
        return List.of(pose);
    }

    /** The box it takes in the pose, around its feet at the origin; its size does not change with the pose here. */
    public BoundingBox getBoundingBox(Dimensions pose) {
        double half = width / 2.0D;
        return new BoundingBox(-half, 0.0D, -half, half, height, half);
    }

    public void setPose(Dimensions pose) {
        this.pose = pose;
    }

    private final Map<app.curve6.Anchor2, ItemStack> worn = new EnumMap<>(app.curve6.Anchor2.class);

    /** The stack worn in the slot, EMPTY where none is. */
    public ItemStack getPathMalus(app.curve6.Anchor2 slot) {
        return worn.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setPathMalus(app.curve6.Anchor2 slot, ItemStack stack) {
        worn.put(slot, stack);
    }
}
