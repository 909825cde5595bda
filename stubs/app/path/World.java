// Stand-in for the host engine's pathfinding mob, as the steering, path and target code names it: its movement speeds, path attributes, look and targets.
package app.path;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.audio.resample.Creature;
import app.geom.PathNavigator;
import app.render2.SpatialIndex;
import app3.EffectType;
import app.codec.AttributeKind;
import app.curve18.Vec3;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.search2.EntityType;
import app5.Mob;

public class World extends Mob {

    /** The walking speed (forward, sideways and upward are the creature's input). */
    public float moveSpeed;

    /** Scales of the move speed on the ground and in the air, the step height, and the time scale of its animation. */
    public float moveSpeedFactor, airSpeed, stepHeight, timeScale;

    /** Ticks the mob has made no progress. */
    public int stuckTicks;

    /** Motion of the last tick and the motion it is drawn with. */
    public Vec3 lastMotion, renderMotion;

    private final Map<AttributeKind, Float> pathCosts = new HashMap<>();
    private final List<Entity> nearby = new ArrayList<>();
    private boolean running;
    private PackedVec3i areaCenter;
    private float areaRadius = -1.0F;

    /** The blocks of the world the mob stands in. */
    public SpatialIndex blocks;

    public World() {
    }

    public World(EntityType<?> type, app.curve20.World world) {
        super(type, world);
        this.blocks = world;
    }

    @Override
    public void setWorld(app.curve20.World world) {
        super.setWorld(world);
        this.blocks = world;
    }

    private float peek;

    private float prevPeek;

    /** How far the mob's shell is open (0 shut, 1 open), between the last tick's amount and this one's. */
    public float wave(float partialTicks) {
        return prevPeek + (peek - prevPeek) * partialTicks;
    }

    /** Opens the shell to the amount for this tick; the amount before is kept for wave. */
    public void setPeek(float amount) {
        this.prevPeek = peek;
        this.peek = amount;
    }

    public Random random() {
        return getRandom();
    }

    public float getWidth() {
        return getBbWidth();
    }

    public boolean hasPath() {
        return getNavigation().hasPath();
    }

    /** The navigation, as the turret and steering code name it. */
    public PathNavigator getTurretManager() {
        return getNavigation();
    }

    public PathNavigator getPathing() {
        return getNavigation();
    }

    /** The look control, as the turret code names it. */
    public LookControl getGraphics() {
        return getLookControl();
    }

    /** Moves the mob by the motion scaled by the factor. */
    public void applyMotion(Vec3 motion, float scale) {
        setPosition(getX() + motion.x * scale, getY() + motion.y * scale, getZ() + motion.z * scale);
    }

    /** Sets whether the mob runs. */
    public void setRunning(World mob, boolean running) {
        mob.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public Vec3 getLookVec() {
        return getLookAngle();
    }

    /** Adds the push to the mob's motion. */
    public void push(double x, double y, double z) {
        setVelocity(getVelocity().add(x, y, z));
    }

    /** The creature the mob is after: its target. */
    public Creature getSource() {
        return getTarget();
    }

    /** The value of the attribute on the mob. */
    public double getEffect(EffectType type) {
        return getAttributeValue(type);
    }

    public void setEffect(EffectType type, double value) {
        getAttributeInstance(type).setBaseValue(value);
    }

    /** Keeps the mob within the radius of the center; a negative radius lifts the bound. */
    public void setArea(PackedVec3i center, float radius) {
        this.areaCenter = center;
        this.areaRadius = radius;
    }

    /** The centre of the mob's area; null where none is set. */
    public PackedVec3i getAreaCenter() {
        return areaCenter;
    }

    /** Whether the point lies within the mob's area: always where no area is set. */
    public boolean isInArea(Vec3 point) {
        if (areaRadius < 0.0F || areaCenter == null) {
            return true;
        }
        double dx = point.x - areaCenter.getX(), dy = point.y - areaCenter.getY(), dz = point.z - areaCenter.getZ();
        return dx * dx + dy * dy + dz * dz < (double) areaRadius * areaRadius;
    }

    /** The mob's movement, as its goals steer it: each moveTo walks it a tick towards the point. */
    public class Movement {
        public void moveTo(double x, double y, double z) {
            walkTowards(x, z, 1.0D);
        }
    }

    /** The mob's movement, which its goals steer. */
    public Movement getEntity() {
        return new Movement();
    }

    /** Whether the mob stands within its area, so it need not walk back to it; always where no area is set. */
    public boolean isFinished() {
        return isInArea(getPosition());
    }

    /** Whether the block lies within the mob's area, as {@link #isInArea} for its corner. */
    public boolean isWithinRestriction(app.pathing.BlockPos pos) {
        return isInArea(new Vec3(pos.getX(), pos.getY(), pos.getZ()));
    }

    public void setForwardSpeed(float speed) {
        this.forwardSpeed = speed;
    }

    public void setSidewaysSpeed(float speed) {
        this.sidewaysSpeed = speed;
    }

    public void setMoveSpeed(float speed) {
        this.moveSpeed = speed;
    }

    /** The direction the host's travel code would move the mob in; the stand-in has none of its own. */
    public void setMoveDirection(Vec3 direction) {
    }

    /** The path cost the mob gives to nodes of the kind; a negative cost closes them. */
    public void setAttribute(AttributeKind kind, float cost) {
        pathCosts.put(kind, cost);
    }

    public Float getPathCost(AttributeKind kind) {
        return pathCosts.get(kind);
    }

    /** The entities the mob has noticed around it, nearest first as they were added. */
    public List<Entity> getNearbyEntities() {
        return nearby;
    }

    /** The creature the mob is busy with now: its target. */
    public void setActiveCreature(Creature creature) {
        setTarget(creature);
    }

    /** The creature that last hurt the mob, or null. */
    public Creature currentCreature() {
        return getLastContacted() instanceof Creature ? (Creature) getLastContacted() : null;
    }

    public Creature findCreature() {
        return getTarget();
    }

    public Creature findTarget() {
        return getTarget();
    }

    /** Takes the creature as the mob's target. */
    public void track(Creature creature) {
        setTarget(creature);
    }

    /** The tick at which the mob was last hurt by an entity. */
    public int typeCount() {
        return getLastContactedTime();
    }

    /** Shoots at the creature: a projectile of the mob's, from where it stands toward the target, into its level. */
    public void fire(Creature target) {
        app.curve4.ProjectileEntity shot = new app.curve4.ProjectileEntity(app.search2.EntityType.ARROW, level);
        shot.setOwner(this);
        shot.setPosition(getX(), getY(), getZ());
        shot.shoot(target.getX() - getX(), target.getY() - getY(), target.getZ() - getZ(), 1.6F, 0.0F);
        level.addFreshEntity(shot);
    }

    /** The block the mob stands in. */
    public PackedVec3i pos() {
        return new PackedVec3i((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()));
    }

    public EntityType<?> entityType() {
        return getType();
    }

    /** The bearing of the mob's body, and the pitch its look eases toward. */
    public float bearing, pitchTarget;

    private app.codec2.SteeringAgent agent;

    /** The mob's move control: it takes the wanted position and moves the mob there a tick at a time. */
    public app.codec2.SteeringAgent getAgent() {
        if (agent == null) {
            agent = new app.codec2.SteeringAgent(this);
        }
        return agent;
    }

    public app.codec2.SteeringAgent getSteering() {
        return getAgent();
    }

    /** Makes the mob jump on its next move, once asked. */
    public class JumpControl {

        private boolean jumping;

        public void jump() {
            jumping = true;
        }

        public boolean isJumping() {
            return jumping;
        }
    }

    private final JumpControl jumpControl = new JumpControl();

    public JumpControl getJumpControl() {
        return jumpControl;
    }

    /** The damage the mob's attacks deal. */
    public float getAttackDamage() {
        return (float) getAttributeValue(EffectType.ATTACK_DAMAGE);
    }

    /** Takes the amount of damage from the named cause. */
    public boolean attack(app.search2.DamageSource source, float amount) {
        return hurt(new app.curve20.Context(source.getName(), null, null), amount);
    }

    /** Takes the amount of damage from the named cause, under the name the breathe-air goal calls. */
    public boolean hurt(app.search2.DamageSource source, float amount) {
        return attack(source, amount);
    }

    /** The world the mob's particles are shown in. */
    public app.curve20.World getParticles() {
        return world;
    }

    private final Map<app.curve6.Anchor2, ai.patrol.ItemStack> anchors = new HashMap<>();

    private app.curve3.ActionResult result;

    /** Puts the stack in the slot; EMPTY clears it. */
    public void setAnchor(app.curve6.Anchor2 slot, ai.patrol.ItemStack stack) {
        anchors.put(slot, stack);
    }

    /** The stack in the slot, EMPTY where none was put. */
    public ai.patrol.ItemStack getAnchor(app.curve6.Anchor2 slot) {
        return anchors.getOrDefault(slot, ai.patrol.ItemStack.EMPTY);
    }

    /** The outcome of what the mob is doing, as its goals mark it. */
    public void setResult(app.curve3.ActionResult result) {
        this.result = result;
    }

    public app.curve3.ActionResult getResult() {
        return result;
    }

    /** Plays the sound at the mob's position (and keeps it as the mob's last sound). */
    public void playSound(app.curve.DrawContext sound, float volume, float pitch) {
        super.playSound(sound, volume, pitch);
        if (world != null) {
            world.playSound(null, getX(), getY(), getZ(), sound, null, volume, pitch);
        }
    }
}
