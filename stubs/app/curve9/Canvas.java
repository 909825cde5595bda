// Stand-in for the host engine's mob as goals reach into it: its random sources, whether it may
// follow, its breeding state and the owner it is bound to.
package app.curve9;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve18.Vec3;
import app.curve6.Anchor2;
import app.curve6.PathType;
import app.geom.CacheKey;
import app.search2.EntityType;
import app.curve20.World;
import app.render.Entity;
import app5.Mob;

public class Canvas extends Mob {

    private final Random random = new Random();

    private final Random spawnRandom = new Random();

    private boolean inLove;

    private int ownerId = -1;

    private boolean mayFollow = true;

    /** The motion along each axis, as goals that check whether the mob stands still read it. */
    public float motionX;
    public float motionY;
    public float motionZ;

    /** The pitch the mob is tilted by, in degrees, and whether it rests on the ground (set as the entity lands). */
    public float angle;
    public boolean grounded;

    private boolean aiDisabled;
    private boolean mobFlag;
    private boolean mirrored;
    private boolean running;
    private boolean gridVisible;
    private boolean borderVisible;
    private boolean wrapping;
    private boolean intro;
    private boolean settled;
    private float forwardInput;
    private float strafeInput;
    private int age;
    private Entity followTarget;
    private Creature reachedTarget;
    private CacheKey loveCause;

    private final Map<PathType, Float> pathMalus = new EnumMap<>(PathType.class);

    private final Map<Anchor2, ItemStack> items = new EnumMap<>(Anchor2.class);

    private final FollowCamera camera = new FollowCamera();

    public Canvas() {
    }

    public Canvas(EntityType<?> type, World world) {
        super(type, world);
    }

    @Override
    public void onLanded() {
        super.onLanded();
        this.grounded = true;
    }

    /** The camera that follows what the mob leaps at: the entity it follows and how far behind. */
    public static class FollowCamera {

        private Entity target;

        private boolean committed;

        public void follow(Entity target, int distance) {
            this.target = target;
            this.committed = false;
        }

        /** Fixes the camera where it follows now. */
        public void commit() {
            this.committed = true;
        }
    }

    /** Whether the mob may path through nodes of one kind: it may where their malus is not negative. */
    public static class Pathing {

        public final PathType type;

        public final float malus;

        public Pathing(PathType type, float malus) {
            this.type = type;
            this.malus = malus;
        }

        public boolean isValid() {
            return malus >= 0.0F;
        }
    }

    public static Random getRandom(Canvas mob) {
        return mob.random;
    }

    public static Random getSpawnRandom(Canvas mob) {
        return mob.spawnRandom;
    }

    /** Ends the mob's breeding state. */
    public static void release(Canvas mob) {
        mob.inLove = false;
    }

    /** Binds the mob to the owner with the given id. */
    public static void bind(Canvas mob, int ownerId) {
        mob.ownerId = ownerId;
    }

    public static int getOwnerId(Canvas mob) {
        return mob.ownerId;
    }

    /** Clears the state a goal leaves on the mob: out of breeding, free to follow again. */
    public static void resetState(Canvas mob) {
        mob.inLove = false;
        mob.mayFollow = true;
    }

    public static boolean canFollow(Canvas mob) {
        return mob.mayFollow;
    }

    public static boolean isInLove(Canvas mob) {
        return mob.inLove;
    }

    public static void setInLove(Canvas mob, boolean inLove) {
        mob.inLove = inLove;
    }

    public void setAiDisabled(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    public boolean isAiDisabled() {
        return aiDisabled;
    }

    public void setCollidable(boolean collidable) {
        this.collidable = collidable;
    }

    public static void setMobFlag(Canvas mob, boolean flag) {
        mob.mobFlag = flag;
    }

    public static boolean getMobFlag(Canvas mob) {
        return mob.mobFlag;
    }

    /** The malus of nodes of the kind; a negative one bars them. */
    public void setPathMalus(PathType type, float malus) {
        pathMalus.put(type, malus);
    }

    public Pathing getPathing(PathType type) {
        return new Pathing(type, pathMalus.getOrDefault(type, 0.0F));
    }

    public Creature getTargetEntity() {
        return getTarget();
    }

    public Entity getFollowTarget() {
        return followTarget;
    }

    public void setFollowTarget(Entity followTarget) {
        this.followTarget = followTarget;
    }

    /** What the mob goes for: entities still alive. */
    public static Predicate<Entity> getSelector() {
        return Entity::isAlive;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    /** How far the body bobs down, and whether the mob is in the air or up on its hind legs. */
    public float bob;
    public boolean flying;
    public boolean standing;

    public float getPitch(float partialTick) {
        return pitch;
    }

    public float getBob(float partialTick) {
        return bob;
    }

    public boolean isFlying() {
        return flying;
    }

    public boolean isStanding() {
        return standing;
    }

    /** The head's roll at the partial tick, in radians, as the held-item layer reads it: the model's getPitch. */
    public float toRadians(float partialTick) {
        return getPitch(partialTick);
    }

    public ItemStack getItem(Anchor2 slot) {
        return items.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItem(Anchor2 slot, ItemStack stack) {
        items.put(slot, stack);
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public boolean hasTarget() {
        return getTarget() != null;
    }

    /** Sends the mob toward the creature; whether a way there was found. */
    public static boolean move(Canvas mob, Creature target) {
        return mob.getNavigation() != null && mob.getNavigation().moveTo(target, 1.0D);
    }

    public FollowCamera getCamera() {
        return camera;
    }

    /** Where the mob looks. */
    public LookControl getView() {
        return getLookControl();
    }

    /** Gives the mob the velocity that the force leaves it with. */
    public void applyForce(Vec3 velocity) {
        setVelocity(velocity);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setGridVisible(boolean gridVisible) {
        this.gridVisible = gridVisible;
    }

    public void setBorderVisible(boolean borderVisible) {
        this.borderVisible = borderVisible;
    }

    public void setWrapping(boolean wrapping) {
        this.wrapping = wrapping;
    }

    public boolean isIntro() {
        return intro;
    }

    public static void setForwardInput(Canvas mob, float input) {
        mob.forwardInput = input;
    }

    public static void setStrafeInput(Canvas mob, float input) {
        mob.strafeInput = input;
    }

    public static void setSettled(Canvas mob, boolean settled) {
        mob.settled = settled;
    }

    /** The mob has reached the creature it went for. */
    public void reachTarget(Creature target) {
        this.reachedTarget = target;
    }

    /** The young the mob has with the partner: a new mob of its own type, in its world. */
    public Canvas spawnChild(Canvas partner) {
        return (Canvas) getType().create(world);
    }

    /** The player whose feeding put the mob in love, or null. */
    public CacheKey getCacheKey() {
        return loveCause;
    }

    public void setCacheKey(CacheKey loveCause) {
        this.loveCause = loveCause;
    }
}
