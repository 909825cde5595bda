// Stand-in for the host engine's fox-like mob: it carries an item in its mouth, crouches, pounces, sleeps and looks about.
package app.render2;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import ai.patrol.ItemStack;
import app.curve6.PathType;
import app.curve7.Cursor;
import app.pathing.BlockPos;
import app.render.Entity;
import app5.Mob;

public class PathContext extends Mob {

    /** Whether the mob is ready to pounce. */
    public boolean ready;

    /** The way the mob faces, in degrees. */
    public float heading;

    private boolean finished;

    private boolean looping;

    private boolean open = true;

    private boolean busy;

    private boolean idle = true;

    private boolean attacking;

    private boolean blocking;

    private boolean crouching;

    private boolean halted;

    private boolean dirty;

    private int attackTicks;

    /** Ticks the mob has been eating the item it holds. */
    private int itemTicks;

    /** Previous and current values of the animation amounts, for the partial tick in between. */
    private float walkPosition, walkPositionO;

    private float walkSpeed, walkSpeedO;

    private float fallProgress, fallProgressO;

    private final Map<PathType, ItemStack> stacks = new HashMap<>();

    public PathContext() {
    }

    /** Items lying about that the mob may pick up: those still in the world. */
    public static Predicate<Entity> entitySelector() {
        return Entity::isAlive;
    }

    /** Lets go of the item in the mouth. */
    public static void tryMove(PathContext mob) {
        ItemStack held = mob.getStack(PathType.DEFAULT_TYPE);
        if (!held.isEmpty()) {
            mob.storeItem(held);
            mob.putStack(PathType.DEFAULT_TYPE, ItemStack.EMPTY);
        }
    }

    public static Random rngOf(PathContext mob) {
        return mob.getRandom();
    }

    public static Random rngOther(PathContext mob) {
        return mob.getRandom();
    }

    public static Random getRandom(PathContext mob) {
        return mob.getRandom();
    }

    public static Random getOwnerRandom(PathContext mob) {
        return mob.getRandom();
    }

    public static Random getMobRandom(PathContext mob) {
        return mob.getRandom();
    }

    public static Random getLevelRandom(PathContext mob) {
        return mob.getRandom();
    }

    public ItemStack getStack(PathType slot) {
        return stacks.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void putStack(PathType slot, ItemStack stack) {
        stacks.put(slot, stack);
    }

    /** Puts an item down where the mob stands, as an item entity in its world. */
    public void storeItem(ItemStack stack) {
        Cursor item = new Cursor(stack);
        item.setPosition(getX(), getY(), getZ());
        level.addFreshEntity(item);
    }

    public int countItems() {
        return itemTicks;
    }

    public boolean hasTarget() {
        return getTarget() != null;
    }

    /** The block the mob stands on. */
    public BlockPos getCursor() {
        return getBlockPos();
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isIdle() {
        return idle;
    }

    public boolean isAttacking() {
        return attacking;
    }

    public void setAttacking(boolean attacking) {
        this.attacking = attacking;
    }

    public int getAttackTicks() {
        return attackTicks;
    }

    public void setAttackTicks(int attackTicks) {
        this.attackTicks = attackTicks;
    }

    public boolean isBlocking() {
        return blocking;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public boolean isCrouching() {
        return crouching;
    }

    public void setCrouching(boolean crouching) {
        this.crouching = crouching;
    }

    /** Whether the mob may look for a spot now: not while it is busy or halted. */
    public boolean canSearch() {
        return !busy && !halted;
    }

    public boolean isHalted() {
        return halted;
    }

    public void setHalted(boolean halted) {
        this.halted = halted;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** The navigation whose path is dropped when the mob halts. */
    public PathMap getPhaseMap() {
        return new PathMap(this);
    }

    /** Sets the animation amounts; the ones before are kept for the partial tick. */
    public void setAnimation(float walkPosition, float walkSpeed, float fallProgress) {
        this.walkPositionO = this.walkPosition;
        this.walkSpeedO = this.walkSpeed;
        this.fallProgressO = this.fallProgress;
        this.walkPosition = walkPosition;
        this.walkSpeed = walkSpeed;
        this.fallProgress = fallProgress;
    }

    public float getWalkPosition(float partialTick) {
        return walkPositionO + (walkPosition - walkPositionO) * partialTick;
    }

    public float getWalkSpeed(float partialTick) {
        return walkSpeedO + (walkSpeed - walkSpeedO) * partialTick;
    }

    public float getFallProgress(float partialTick) {
        return fallProgressO + (fallProgress - fallProgressO) * partialTick;
    }

    public int getHurtTime() {
        return hurtTime;
    }

    /** A mob's path, as the halting mob clears it. */
    public static class PathMap {

        private final PathContext mob;

        PathMap(PathContext mob) {
            this.mob = mob;
        }

        public void reset() {
            mob.getNavigation().stop();
        }
    }
}
