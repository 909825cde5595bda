// Stand-in for the host engine's mob: a creature with goal selectors, a navigation, a target, controls and a leash.
package app5;

import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve20.World;
import app.geom.PathNavigator;
import app.render.Entity;
import app.search2.EntityType;
import attribute.map.AttributeModifierMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

        public void removeGoal(Object goal) {
            int at = goals.indexOf(goal);
            if (at >= 0) {
                goals.remove(at);
                priorities.remove(at);
            }
        }

        public List<Object> getGoals() {
            return Collections.unmodifiableList(goals);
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

        public void setLookAt(Entity entity, float yawSpeed, float pitchSpeed) {
            setLookAt(entity.getX(), entity.getY(), entity.getZ(), yawSpeed, pitchSpeed);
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

        public void stop() {
            this.looking = false;
        }

        public boolean isLooking() {
            return looking;
        }

        public double getLookX() {
            return x;
        }

        public double getLookY() {
            return y;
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

    public final GoalSelector goalSelector = new GoalSelector();

    public final GoalSelector targetSelector = new GoalSelector();

    /** The mob's navigation, under the names callers use. */
    public PathNavigator navigation;
    public PathNavigator navigator;

    protected final LookControl lookControl = new LookControl();

    protected final MoveControl moveControl = new MoveControl();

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

    private int range = 16;

    private Mob caravanHead;

    private Mob caravanTail;

    public Mob() {
        this(null, null);
    }

    public Mob(EntityType<?> type, World world) {
        super(type, world);
        this.navigation = createNavigation(world);
        this.navigator = this.navigation;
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

    public void setAttackTarget(Creature target) {
        this.target = target;
    }

    public void clearTarget() {
        this.target = null;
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

    public boolean isAggressive() {
        return aggressive;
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

    public boolean isPathing() {
        return pathing;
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

    /** Stops walking: the navigation drops its target. */
    public void stop() {
        navigation.stop();
    }

    public boolean isLeashed() {
        return leashed;
    }

    public void setLeashed(boolean leashed) {
        this.leashed = leashed;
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
        if (navigation != null) {
            navigation.tick();
        }
    }
}
