// Stand-in for the host engine's player: the entity a person plays, with hands, an inventory, abilities, stats and messages.
package app.render2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import ai.patrol.ItemStack;
import aac.spectrum.Base;
import app.curve.fit.AbstractPredicateFilter;
import app.curve17.ComponentFont;
import app.curve17.Player;
import app.curve18.Vec3;
import app.curve3.ActionResult;
import app.curve3.Candidate2;
import app.pathing.Alignment;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.text.TranslationTextComponent;
import app2.Direction;

public class AbstractCurveFiller extends Player {

    /** The hook the player has cast, or null. */
    public app.codec.FishHook fishHook;

    /** What the player may do: the abilities of its game mode. */
    public static class Abilities {
        /** Whether the player may build, as a new player (in survival) may; creative is the game mode's own flag. */
        public boolean enabled = true;
        public boolean creative;
        public boolean creativeMode;
        public boolean infinite;
        public boolean unlimited;
        public boolean ignoreBlocks;
        /** Whether the player builds at once (creative), under the name some code reads it by. */
        public boolean dirty;
    }

    /** Tasks the player has scheduled, each with its delay in ticks. */
    public static class Schedule {
        public final Map<Object, Integer> tasks = new HashMap<>();

        public void schedule(Object task, int delay) {
            tasks.put(task, delay);
        }
    }

    /** The player's food: its level (full at 20, as a new player is) and its saturation. */
    public static class View {
        public int range = 20;
        public float fade;

        /** Eats: the food adds to the level, up to full, and the saturation grows with it, up to the level. */
        public void setRange(int range, float fade) {
            this.range = Math.min(this.range + range, 20);
            this.fade = Math.min(this.fade + range * fade * 2.0F, this.range);
        }
    }

    /** The player's inventory: the selected item and the game mode. */
    public class Inventory {
        public Base getSelectedItem() {
            ItemStack held = getHeldStack();
            return held == null ? null : held.getItem();
        }

        public boolean isCreative() {
            return abilities.creative;
        }
    }

    public final Abilities abilities = new Abilities();
    public final Abilities settings = abilities;
    public final Abilities options = abilities;

    public double motionX;
    public double motionY;
    public double motionZ;
    /** The pitch and yaw under the names a thrown item's use reads them, set with the rotation. */
    public float originX;
    public float originY;
    public Direction direction;
    /** The menu the player has open, set as one opens (findToken). */
    public Object curve;
    public Object owner;

    /** The stacks the player carries. */
    public final List<ItemStack> children = new ArrayList<>();

    @Override
    public java.util.OptionalInt findToken(Object provider) {
        java.util.OptionalInt id = super.findToken(provider);
        this.curve = getOpenMenu();
        return id;
    }

    @Override
    public void setRotation(float yaw, float pitch) {
        super.setRotation(yaw, pitch);
        this.originX = pitch;
        this.originY = yaw;
    }

    private final Map<Object, Integer> stats = new HashMap<>();

    /** The parts of the skin the player hides; none unless set. */
    private final java.util.Set<app.codec2.ModelPartSet> hiddenParts = java.util.EnumSet.noneOf(app.codec2.ModelPartSet.class);
    private final List<Object> messages = new ArrayList<>();
    private final Schedule box = new Schedule();
    private final View renderer = new View();
    private final Inventory inventory = new Inventory();

    /** The player's slots: main, armour, off hand and the stack held on the mouse. */
    public final ComponentFont font = new ComponentFont(this);
    private final UUID uuid = UUID.randomUUID();
    private ActionResult activeHand;

    private ActionResult brokenHand;
    private int useTicks;
    private boolean online = true;
    private boolean persistent;
    private boolean locked;
    private boolean visible2 = true;
    private boolean running;
    private Object active;
    private BlockPos target;
    private int fadeTime;

    /** A player: an entity of the player type. */
    public AbstractCurveFiller() {
        super(app.search2.EntityType.PLAYER, null);
    }

    // ---- hands ------------------------------------------------------------------------------

    public ItemStack getItemInHand(ActionResult hand) {
        return heldItems.getOrDefault(hand, ItemStack.EMPTY);
    }

    public ItemStack getItemInHand(Candidate2 hand) {
        return getItemInHand(toHand(hand));
    }

    public void setItemInHand(ActionResult hand, ItemStack stack) {
        heldItems.put(hand, stack);
    }

    public void setItemInHand(Candidate2 hand, ItemStack stack) {
        setItemInHand(toHand(hand), stack);
    }

    public ItemStack getHeldStack(ActionResult hand) {
        return getItemInHand(hand);
    }

    public ItemStack getStackInHand(ActionResult hand) {
        return getItemInHand(hand);
    }

    /** The stack in the first hand that holds one. */
    public ItemStack getHeldStack() {
        for (ItemStack stack : heldItems.values()) {
            if (stack != null && !stack.isEmpty()) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    public ItemStack toItem(ActionResult hand) {
        return getItemInHand(hand);
    }

    public ItemStack toStack(Candidate2 hand) {
        return getItemInHand(hand);
    }

    /** Takes the stack out of the hand. */
    public ItemStack takeItem(ActionResult hand) {
        ItemStack stack = getItemInHand(hand);
        heldItems.remove(hand);
        return stack;
    }

    /** Puts the stack in the hand, which the player then holds instead of what it held. */
    /** Tells the players around that the stack in the hand broke; the stand-in keeps the hand. */
    public void send(ActionResult hand) {
        this.brokenHand = hand;
    }

    /** The hand whose stack broke last, or null. */
    public ActionResult getBrokenHand() {
        return brokenHand;
    }

    @Override
    public void notifyBroken(ActionResult hand) {
        send(hand);
    }

    public void useOn(ActionResult hand, ItemStack stack) {
        setItemInHand(hand, stack);
    }

    public void startUsingItem(ActionResult hand) {
        activeHand = hand;
        useTicks = 0;
    }

    public void completeUse(ActionResult hand, boolean done) {
        if (hand == activeHand) {
            activeHand = null;
        }
    }

    public void releaseCandidate(Candidate2 hand) {
        startUsingItem(toHand(hand));
    }

    /** The stack in the hand broke: the hand is empty now. */
    public void onItemBroken(ActionResult hand) {
        heldItems.remove(hand);
    }

    public ActionResult getActiveHand() {
        return activeHand;
    }

    /** The main hand is DEFAULT and the off hand CANDIDATE, as a creature's hands count them. */
    private ActionResult toHand(Candidate2 hand) {
        return hand == Candidate2.OFF_HAND ? ActionResult.CANDIDATE : ActionResult.DEFAULT;
    }

    // ---- inventory --------------------------------------------------------------------------

    /** Adds the stack to what the player carries; false when it is empty. */
    public boolean tryInsert(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }
        return children.add(stack);
    }

    /** Drops the stack into the world as an item. */
    public void spawnParticle(ItemStack stack, boolean randomly) {
        drop(stack, randomly);
    }

    /** The ammo for the ranged weapon stack: the first carried stack its filter takes, or the empty stack. */
    public ItemStack findChild(ItemStack stack) {
        if (!(stack.getItem() instanceof AbstractPredicateFilter)) {
            return ItemStack.EMPTY;
        }
        Predicate<ItemStack> ammo = ((AbstractPredicateFilter) stack.getItem()).getFilter();
        for (ItemStack child : children) {
            if (ammo.test(child)) {
                return child;
            }
        }
        return ItemStack.EMPTY;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int countEntries(Set<?> entries) {
        int count = 0;
        for (Object entry : entries) {
            if (entry != null) {
                count++;
            }
        }
        return count;
    }

    /** Whether the player shows the part of its skin. */
    public boolean hasModelPart(app.codec2.ModelPartSet part) {
        return !hiddenParts.contains(part);
    }

    public void setModelPart(app.codec2.ModelPartSet part, boolean shown) {
        if (shown) {
            hiddenParts.remove(part);
        } else {
            hiddenParts.add(part);
        }
    }

    // ---- stats and messages -----------------------------------------------------------------

    public void addItem(Alignment stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    /** Counts one more of a custom stat that another constant names. */
    public void addItem(Enum<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public void awardStat(Alignment stat) {
        addItem(stat);
    }

    public void incrementStat(Alignment stat) {
        addItem(stat);
    }

    public int getStat(Alignment stat) {
        return stats.getOrDefault(stat, 0);
    }

    public void sendMessage(TranslationTextComponent message, boolean actionBar) {
        messages.add(message);
    }

    /** Plays the sound to this player alone, under the sound category, at the volume and pitch. */
    public void renderPartWith(app.curve.DrawContext sound, app.curve6.Anchor category, float volume, float pitch) {
        renderPart(sound, volume, pitch);
    }

    /** Keeps the message with the others the player was shown. */
    @Override
    public void sendInfo(Object message, UUID sender) {
        messages.add(message);
    }

    public List<Object> getMessages() {
        return messages;
    }

    // ---- state ------------------------------------------------------------------------------

    public UUID getUUID() {
        return uuid;
    }

    public Vec3 getEyePosition(float partialTicks) {
        return new Vec3(getX(), getY() + getBbHeight() * 0.85, getZ());
    }

    /** The way the player looks, a fraction of a tick on: what the tracer stretches its search along. */
    public Vec3 newVector(float partialTicks) {
        return getViewVector(partialTicks);
    }

    /** The horizontal direction the player looks toward, from its yaw. */
    public Direction getDirection() {
        return Direction.fromYaw(yaw);
    }

    public PackedVec3i getCenter() {
        return new PackedVec3i(getBlockPos());
    }

    /** The position the player marks: the one set, else the block it stands in. */
    public BlockPos getTarget() {
        return target != null ? target : getBlockPos();
    }

    public void setTarget(BlockPos target) {
        this.target = target;
    }

    public Schedule getBox() {
        return box;
    }

    public View getRenderer() {
        return renderer;
    }

    public int getFadeTime() {
        return fadeTime;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isVisible2() {
        return visible2;
    }

    /** Whether the player may use the blocks kept for operators. */
    public void setVisible2(boolean visible2) {
        this.visible2 = visible2;
    }

    /** Whether the player can eat: always when told so, else while it is not full. */
    public boolean shouldDisplay(boolean always) {
        return always || renderer.range < 20;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /** The channel the player listens to now. */
    public Object getActive() {
        return active;
    }

    public void setActive(Object active) {
        this.active = active;
    }

    /** The entity the player's view is seen from: the player itself unless set to another. */
    public app.render.Entity cameraEntity = this;

    public app.render.Entity getCameraEntity() {
        return cameraEntity;
    }

    private app.curve17.SegmentBuffer openContainer;

    /** Opens the container of the owner (a mount's saddle slots) on the player. */
    public void configure(Object owner, app.curve17.SegmentBuffer container) {
        this.openContainer = container;
    }

    public app.curve17.SegmentBuffer getOpenContainer() {
        return openContainer;
    }

    private final curve20.SelectionSet recipeBook = new curve20.SelectionSet();

    /** The player's recipe book. */
    public curve20.SelectionSet getSelection() {
        return recipeBook;
    }
}
